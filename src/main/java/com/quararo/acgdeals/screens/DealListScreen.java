/*
 * Shows a pull-to-refresh vertical list of deals around a given coordinate. It first fills the
 * list from a cached search result, then replaces it with a fresh search. onCreate builds the
 * cache manager and registers a local broadcast receiver, and initViews backs the adapter with the
 * cached data. Both onViewCreated and onResume call onRefresh, which runs a search task and, on
 * success, swaps the adapter's data and writes the result back to the cache. Adapter edits come
 * back through onChange and are cached too, taps go out as a local broadcast, and favorite-toggle
 * broadcasts update the matching row's flag.
 */
package com.quararo.acgdeals.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.DealListAdapter;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.holders.DealItem;
import com.quararo.acgdeals.managers.DealListSearchManager;
import com.quararo.acgdeals.models.Deal;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.workers.DealListSearchTask;
import com.quararo.api.adapters.CollectionAdapter;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.FragmentScreen;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.util.Logger;
import com.quararo.api.views.TextView;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class DealListScreen extends ScreenFragment implements FragmentScreen,
        SwipeRefreshLayout.OnRefreshListener,
        CollectionAdapter.CollectionChangeListener<Deal>,
        CollectionAdapter.OnItemClickListener<Deal,DealItem>{


    /**
     * Search type id sent with every request built in onRefresh.
     */
    private final int searchTypeId = 10;
    /**
     * Container view id set by the factory methods and overwritten by show when it is given a
     * non-zero frame id.
     */
    private int fragmentContainerId;
    /**
     * True while a search task is pending, so another onRefresh from a swipe, resume or the posted
     * call does nothing until the callback or the no-executor branch clears it.
     */
    private boolean isRefreshing;

    /**
     * Coordinate for the search; when null, the task is sent without latitude or longitude.
     */
    private LatLng latLng = null;

    private SwipeRefreshLayout swipe;
    private RecyclerView recycler;
    private LinearLayoutManager layoutManager;
    private DealListAdapter adapter;
    private DealListSearch dealListSearch;
    private DealListSearchManager manager;
    /**
     * Key paired with FilterTabType.ALL_DEALS for every cache read and write, so this screen's
     * results sit under their own cache entry.
     */
    private SearchType searchType = new SearchType(-5,"MapListSearch");


    /**
     * Each factory sets the coordinate and container and turns on location updates; the overloads
     * differ only in taking raw coordinates and in also setting an authenticator.
     */
    public static DealListScreen newInstance(LatLng latLng, int frameId) {
        DealListScreen f = new DealListScreen();
        f.setLatLng(latLng);
        f.setFragmentContainerId(frameId);
        f.setRequestLocationUpdates(true);
        return f;
    }

    public static DealListScreen newInstance(double latitude, double longitude, int frameId) {
        DealListScreen f = new DealListScreen();
        f.setLatLng(latitude, longitude);
        f.setFragmentContainerId(frameId);
        f.setRequestLocationUpdates(true);
        return f;
    }


    public static DealListScreen newInstance(LatLng latLng, int frameId, AuthenticationManager authenticator) {
        DealListScreen f = new DealListScreen();
        f.setLatLng(latLng);
        f.setFragmentContainerId(frameId);
        f.setAuthenticatorManager(authenticator);
        f.setRequestLocationUpdates(true);
        return f;
    }

    public static DealListScreen newInstance(double latitude, double longitude, int frameId, AuthenticationManager authenticator) {
        DealListScreen f = new DealListScreen();
        f.setLatLng(latitude, longitude);
        f.setFragmentContainerId(frameId);
        f.setAuthenticatorManager(authenticator);
        f.setRequestLocationUpdates(true);
        return f;
    }


    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one has to stay.
     */
    public DealListScreen() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getCacheData and addToCache both use this manager, so it has to exist before either
        // runs.
        manager = new DealListSearchManager(getContext());

        // Paired with the unregister in onDestroy so the receiver does not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("DEAL_DETAILS_EVENT"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The activity can already be gone here; in that case the unregister is skipped.
        if(getActivity() != null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_screen_deal_list;
    }

    @Override
    protected int getFragmentContainerId() {
        return fragmentContainerId;
    }

    public void setFragmentContainerId(int fragmentContainerId) {
        this.fragmentContainerId = fragmentContainerId;
    }

    /**
     * Sets up the swipe layout and recycler, then backs the adapter with the cached deal list so
     * rows show before the first search returns.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initViews(View rootView) {

        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        int blue = ContextCompat.getColor(getActivity(), R.color.acgdeal_blue);
        swipe.setColorSchemeColors(blue, blue);
        swipe.setOnRefreshListener(this);
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setItemViewCacheSize(20);
        recycler.setDrawingCacheEnabled(true);
        recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        // Never null: getCacheData falls back to an empty DealListSearch when the cache has
        // nothing or fails.
        dealListSearch = getCacheData();

        adapter = new DealListAdapter(getActivity(), dealListSearch.deals, R.layout.acgdeal_cardview_deal_item);
        adapter.setParent(this);
        adapter.setCollectionChangeListener(this);
        adapter.setOnItemClickListener(this);

        adapter.setInternalRequest(getInternalRequestStatus());

        recycler.setAdapter(adapter);

        TextView mapView = (TextView) rootView.findViewById(R.id.action_switch);
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The switch button leaves the list by acting as a back press, returning to
                // whatever screen is below it.
                dispatchKeyBack();

            }
        });


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting defers the first refresh until the view is attached and laid out, so the spinner
        // can be shown on it.
        if (swipe != null) {
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }

    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLatLng(double latitude, double longitude) {
        this.latLng = new LatLng(latitude, longitude);
    }

    @Override
    public void onRefresh() {

        // A second call while a search is pending returns without starting another task.
        if (!isRefreshing) {

            isRefreshing = true;
            if (swipe != null)
                swipe.setRefreshing(true);

            DealListSearchTask task = new DealListSearchTask(getActivity(), new SimpleWorkerCallBack<DealListSearch>() {
                @Override
                public void runOnUIThread(DealListSearch result) {

                    // The flag and spinner are reset before the detached check so later refreshes
                    // can still start even if this result is thrown away.
                    isRefreshing = false;
                    if (swipe != null)
                        swipe.setRefreshing(false);

                    if (isDetached())
                        return;

                    // A null result keeps the current list and cache as they are.
                    if (result != null) {

                        dealListSearch = result;
                        // The fresh result becomes the cache entry that initViews reads the next
                        // time the view is built.
                        addToCache(dealListSearch);

                        if (adapter != null)
                            adapter.changeDataSource(dealListSearch.deals);

                    }


                }

                @Override
                public void runOnUIThread(Exception ex) {
                    isRefreshing = false;
                    if (swipe != null)
                        swipe.setRefreshing(false);
                }
            });

            task.setSearchTypeId(searchTypeId);

            if (latLng != null) {
                task.setLatitude(latLng.latitude);
                task.setLongitude(latLng.longitude);
            }

            task.setInternalRequest(getInternalRequestStatus());

            // Without an executor the task never runs, so the refresh state is undone here;
            // otherwise isRefreshing would stay true and block every later refresh.
            if (getExecutor() != null)
                task.execute(getExecutor());
            else {
                isRefreshing = false;
                if (swipe != null)
                    swipe.setRefreshing(false);
            }

        }

    }


    /**
     * Cache errors are printed and dropped so a failed write interrupts neither the refresh
     * callback nor the adapter change.
     */
    private void addToCache(DealListSearch dealListSearch) {
        try {
            manager.addToCache(FilterTabType.ALL_DEALS, searchType, dealListSearch);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the adapter when its list changes; the new list replaces the deals of the current
     * search, which is then cached again.
     */
    @Override
    public void onChange(List<Deal> dataSource) {
        if (dealListSearch != null) {

            dealListSearch.deals = dataSource;
            addToCache(dealListSearch);

        }
    }

    /**
     * Sends the tapped deal's id and the deal itself as a local "DEAL_ID_EVENT" broadcast for the
     * host to act on.
     */
    @Override
    public void onItemClick(Deal o, DealItem item, int position) {

        Intent intent = new Intent("DEAL_ID_EVENT");
        Bundle extras = new Bundle();
        extras.putString("dealID", o.dealId);
        extras.putSerializable("deal", o);
        intent.putExtras(extras);
        sendBroadcast(intent);
    }

    @Override
    public void show(FragmentManager fManager, int frameId, @Nullable String addToBackStack, boolean animate) {

        // Nothing happens for a null manager or a zero frame id; otherwise the screen is added on
        // top of the container, tagged with its class name, and put on the back stack only for a
        // non-empty name.
        if (fManager != null && frameId != 0) {
            this.fragmentContainerId = frameId;
            FragmentTransaction fTransact = fManager.beginTransaction();
            if (animate)
                fTransact.setCustomAnimations(R.anim.klt_slide_in_from_right, R.anim.klt_slide_out_to_right, R.anim.klt_slide_in_from_left, R.anim.klt_slide_out_to_right);

            fTransact.add(fragmentContainerId, this, getClass().getName());
            if (addToBackStack != null && !addToBackStack.isEmpty())
                fTransact.addToBackStack(addToBackStack);
            fTransact.commit();
        }

    }

    /**
     * Returns the cached search for this screen's key, or a new empty DealListSearch if there is
     * none or the read throws.
     */
    public DealListSearch getCacheData(){

        DealListSearch data = new DealListSearch();

        try {
            data = manager.get(FilterTabType.ALL_DEALS, searchType);
            if(data == null){
                data = new DealListSearch();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }

    public void setDnRFlagRequired(boolean flag) {
        setInternalRequest(flag);
    }
    /**
     * Handles only "deal:favorite" actions: it finds the first listed deal whose dealId equals the
     * partner's dealId and sets that row's favorite flag; a missing partner, adapter or deal list
     * leaves the list unchanged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String actionType = intent.getStringExtra("actionType");

            if(actionType != null && actionType.equals("deal:favorite")) {


                new Thread() {
                    @Override
                    public void run() {
                        try {

                            final ToggleFavoritePartner partner = (ToggleFavoritePartner) intent.getSerializableExtra("toggleFavoritePartner");

                            if (partner != null
                                    && adapter != null
                                    && dealListSearch != null
                                    && dealListSearch.deals != null
                                    && !dealListSearch.deals.isEmpty()) {

                                final Deal deal = CollectionUtils.find(dealListSearch.deals, new Predicate<Deal>() {
                                    @Override
                                    public boolean evaluate(Deal compareTo) {
                                        return compareTo.dealId.equals(partner.dealId);
                                    }
                                });


                                if(deal != null){


                                    if(getActivity() != null){
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {
                                                    // The row position comes from indexOf on the current
                                                    // list when the UI runnable runs, not from when the
                                                    // deal was found.
                                                    adapter.setFavoriteFlag(dealListSearch.deals.indexOf(deal), partner.favoritePartnerFlag);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    }


                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }.run();


            }
        }
    };

    /**
     * Refreshes again each time the screen resumes; if a search is already pending the
     * isRefreshing check ignores it, and any exception is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {

            onRefresh();

        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

    }


}
