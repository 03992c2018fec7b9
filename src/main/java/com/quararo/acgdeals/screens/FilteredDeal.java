/*
 * Shows one tab of deals as a vertically scrolling, paged card list that first fills from a
 * per-tab cache and then reloads from the server. The first display or a pull calls sync with page
 * 1, which replaces the list and the cache; reaching the list's end calls sync with the next page,
 * whose deals are appended. Each request is built from the tab's SearchType unless the shared
 * FilteredDealList.queryFilter names this tab or all deals; in that case the filter's criteria
 * shape the request and a styled label describes it. Search messages replace that filter and
 * reload, and favorite toggles broadcast from the detail page update the matching card.
 */
package com.quararo.acgdeals.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.transition.Fade;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.FilteredDealAdapter;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.holders.FilteredDealHolder;
import com.quararo.acgdeals.managers.DealListSearchManager;
import com.quararo.acgdeals.models.Deal;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.models.Destination;
import com.quararo.acgdeals.models.Search;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.util.GeoUtil;
import com.quararo.acgdeals.workers.DealListSearchTask;
import com.quararo.api.adapters.CollectionAdapter;
import com.quararo.api.callbacks.MessageReceiver;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.SearchWatcher;
import com.quararo.api.enums.AssetFontType;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.util.TypefaceSpanUtil;
import com.quararo.api.views.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class FilteredDeal extends ScreenFragment implements SwipeRefreshLayout.OnRefreshListener, MessageReceiver, CollectionAdapter.OnScrollEndListener, SearchWatcher<Search> {

    /**
     * Keys the cache together with searchType and supplies both the request's screen title and the
     * name matched against the shared filter.
     */
    private FilterTabType tabType;
    private SearchType searchType;
    /**
     * Container the detail screen is added into, also returned as this screen's container id.
     */
    private int frameId;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView dealList;
    private RecyclerView.LayoutManager layoutManager;
    private FilteredDealAdapter adapter;

    /**
     * True while a request is outstanding; onScrollEnd won't page while it is set, and a pull
     * during it only clears it and the spinner.
     */
    private boolean isRefreshing;
    /**
     * Page number of the last sync call, 0 before the first one. The callback reads it to choose
     * between replacing and appending, so sync stores it before starting the task.
     */
    private int page = 0;

    private View rootView;

    private TextView searchFilter;

    private DealListSearchManager manager;
    /**
     * Current list plus paging metadata (currentPage, totalPages); the change listener and the
     * callbacks keep its deals list in step with the adapter's list.
     */
    private DealListSearch data;

    /**
     * Use a factory so frameId, tabType and searchType are set before onCreate; initViews, sync
     * and the click handler read them without null checks.
     */
    public static FilteredDeal newInstance(int frameId, FilterTabType tabType, SearchType searchType) {
        FilteredDeal f = new FilteredDeal();
        f.setFrameId(frameId);
        f.setTabType(tabType);
        f.setSearchType(searchType);
        return f;
    }

    public static FilteredDeal newInstance(int frameId, FilterTabType tabType, SearchType searchType, AuthenticationManager authenticator) {
        FilteredDeal f = new FilteredDeal();
        f.setFrameId(frameId);
        f.setTabType(tabType);
        f.setSearchType(searchType);
        // Same as the other factory, but it also hands the authentication manager to the base
        // screen.
        f.setAuthenticatorManager(authenticator);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because initViews reads the cache through it.
        manager = new DealListSearchManager(getContext());
        // Registered for the whole fragment lifetime, not only while visible, so favorite changes
        // made on a detail screen stacked above still reach this list; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("DEAL_DETAILS_EVENT"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity can be null once the fragment is detached, and the unregister is skipped
        // then.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_filtered_deal;
    }

    @Override
    protected int getFragmentContainerId() {
        return frameId;
    }

    @Override
    protected void initViews(View rootView) {

        this.rootView = rootView;

        searchFilter = (TextView) rootView.findViewById(R.id.search_filter);
        // Hidden by default; onViewCreated shows it only when the shared filter applies to this
        // tab.
        searchFilter.setVisibility(View.GONE);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        int blue = ContextCompat.getColor(getActivity(), R.color.acgdeal_blue);
        swipeRefresh.setColorSchemeColors(blue, blue);
        swipeRefresh.setOnRefreshListener(this);

        dealList = (RecyclerView) rootView.findViewById(R.id.deals);
        dealList.setHasFixedSize(true);
        dealList.setItemViewCacheSize(20);
        dealList.setDrawingCacheEnabled(true);
        dealList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        dealList.setLayoutManager(layoutManager);

        // The cached result fills the list at once, before the refresh posted in onViewCreated
        // replaces it.
        data = getCacheData();

        adapter = new FilteredDealAdapter(getActivity(), data.deals, R.layout.acgdeal_cardview_deal);
        adapter.setParent(this);
        adapter.setItemViewCacheSize(20);
        adapter.setOnScrollEndedListener(this);
        adapter.setInternalRequest(getInternalRequestStatus());
        adapter.setSearchType(searchType);

        /**
         * Show deal detail page.
         */
        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener<Deal, FilteredDealHolder>() {
            @Override
            public void onItemClick(Deal item, FilteredDealHolder holder, int position) {

                // The detail screen receives the banner view under the shared name bannerImage for
                // the transition, plus the container id and this tab's name.
                DealDetailScreen f = DealDetailScreen.newInstance(item.dealId, EntryPoint.FILTERED_LIST_VIEW,
                                                                   "bannerImage", holder.banner, frameId, tabType.getName(getResources()));

                f.setFilterTabType(tabType);
                f.setDnRFlagRequired(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    FilteredDeal.this.setExitTransition(new Fade());
                }

                // The detail screen is added on top instead of replacing this one, so this list's
                // views stay in place; Back pops the entry named after FilteredDealList.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(frameId, f, f.getClass().getName())
                        .addToBackStack(FilteredDealList.class.getName())
                        .commit();
            }
        });

        adapter.setCollectionChangeListener(new CollectionAdapter.CollectionChangeListener<Deal>() {
            @Override
            public void onChange(List<Deal> dataSource) {
                // Keeps data.deals pointing at the adapter's current list and writes it to the
                // cache whenever the adapter reports a change.
                if (data != null) {
                    data.deals = dataSource;
                    addToCache(data);
                }
            }
        });

        dealList.setAdapter(adapter);
        // The empty view stays hidden until a result arrives and showEmpty decides.
        rootView.findViewById(R.id.empty).setVisibility(View.GONE);
    }

    /**
     * Cache failures are logged and swallowed, so a write error never interrupts the list update
     * that triggered it.
     */
    private void addToCache(DealListSearch data) {
        try {
            manager.addToCache(tabType, searchType, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The filter applies only when its title equals this tab's name or the all-deals title,
        // ignoring case; sync uses the same test to decide whether the filter shapes the request.
        if (FilteredDealList.queryFilter != null && (FilteredDealList.queryFilter.title.equalsIgnoreCase(tabType.getName(getResources())) || FilteredDealList.queryFilter.title.equalsIgnoreCase(getString(R.string.all_deals)))) {

            searchFilter.setVisibility(View.VISIBLE);

            String stringFormat = getString(R.string.filtered_search_text);

            // A vacations filter uses its own format string; both formats receive primaryCriteria
            // and secondaryCriteria in that order.
            if (FilteredDealList.queryFilter.title.equalsIgnoreCase(getString(R.string.saving_tab_vacations))) {
                stringFormat = getString(R.string.filtered_search_vacations_text);
            }

            String filterText = String.format(Locale.getDefault(), stringFormat,
                    FilteredDealList.queryFilter.primaryCriteria, FilteredDealList.queryFilter.secondaryCriteria);

            // Line breaks are stripped so the label stays on one line; setSpan strips them from
            // primaryCriteria the same way so its offsets line up.
            searchFilter.setText(getString(R.string.filtered_search_prefix) + " " + filterText.replace("\n", "").replace("\r", ""));

            setSpan(searchFilter, FilteredDealList.queryFilter);
        }

        if (swipeRefresh != null) {
            // Posting runs the first load after the view is laid out. executeQuery re-enters this
            // method, so every new filter also reloads page 1.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    FilteredDeal.this.onRefresh();
                }
            });
        }

    }

    public void setTabType(FilterTabType tabType) {
        this.tabType = tabType;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;

        // The spinner shows only for page 0 or 1, so loading a later page doesn't drop the pull
        // indicator, while isRefreshing is still set for every page.
        if (swipeRefresh != null && (page == 0 || page == 1)) {
            swipeRefresh.setRefreshing(refreshing);
        }
    }

    @Override
    public void onRefresh() {
        if (!isRefreshing) {
            setRefreshing(true);
            sync(1);
        } else {
            // A pull during a load only clears the flag and spinner; the running task is left
            // alone and the callback still applies its result.
            setRefreshing(false);
        }
    }

    /**
     * Builds one DealListSearchTask with page size 20 from this tab's SearchType and the last
     * known location, then lets an applicable shared filter override it. Example: a filter titled
     * with the all-deals tab string, keyword pizza and a place name sets id 8, the keyword and
     * that place's coordinates; with an empty keyword the id stays 2.
     */
    private void sync(int page){
        // Stored before the task starts so the callback can tell a first page from an appended
        // one.
        this.page = page;

        DealListSearchTask task = new DealListSearchTask(getActivity(), dealListCallBack);
        task.setScreenTitle(tabType.getName(getResources()));
        task.setSearchType(searchType);
        task.setSearchTypeId(searchType.searchTypeId);
        task.setCategory(searchType.category);
        task.setDestination(searchType.destination);
        task.setLatitude(getBestLastKnowLocation().latitude);
        task.setLongitude(getBestLastKnowLocation().longitude);
        task.setPage(page);
        task.setPageSize(20);

        if(FilteredDealList.queryFilter != null && (FilteredDealList.queryFilter.title.equalsIgnoreCase(tabType.getName(getResources())) ||
                FilteredDealList.queryFilter.title.equalsIgnoreCase(getResources().getString(R.string.all_deals)))) {

            // Every applicable filter starts from id 2 and its own title; the branches below
            // refine both.
            task.setSearchTypeId(2);
            task.setScreenTitle(FilteredDealList.queryFilter.title);

            if(FilteredDealList.queryFilter.title.equalsIgnoreCase(getString(R.string.saving_tab_all_deals))) {

                String keyword = FilteredDealList.queryFilter.primaryCriteria;

                task.setKeyword(keyword);

                if (keyword != null && !keyword.isEmpty())
                    task.setSearchTypeId(8);

                // If toLatLng returns null, the last known location set above is kept.
                LatLng latLng = GeoUtil.toLatLng(getActivity(), FilteredDealList.queryFilter.secondaryCriteria);

                if (latLng != null) {
                    task.setLatitude(latLng.latitude);
                    task.setLongitude(latLng.longitude);
                }

            }else if(FilteredDealList.queryFilter.title.equalsIgnoreCase(getString(R.string.saving_tab_vacations))) {

                // A vacations filter carries the start date in secondaryCriteria and a Destination
                // in its object field.
                task.setSearchTypeId(5);
                task.setKeyword(FilteredDealList.queryFilter.primaryCriteria);
                task.setTravelStartDate(FilteredDealList.queryFilter.secondaryCriteria);
                task.setDestination((Destination) FilteredDealList.queryFilter.object);

            }
        }else{
            // Without an applicable filter, the keyword comes from the tab's own SearchType.
            task.setKeyword(searchType.keyword);
        }

        task.setInternalRequest(getInternalRequestStatus());
        task.execute();

    }

    private SimpleWorkerCallBack<DealListSearch> dealListCallBack = new SimpleWorkerCallBack<DealListSearch>() {
        @Override
        public void runOnUIThread(final DealListSearch result) {
            super.runOnUIThread(result);
            // Cleared first, even when detached, so a later refresh or scroll end isn't blocked.
            FilteredDeal.this.setRefreshing(false);

            if (!isDetached()) {

                if (result != null) {
                    // Page 1 replaces the held result, the adapter's contents and the cache.
                    if (page == 1) {
                        data = result;

                        if (adapter != null)
                            adapter.changeDataSource(data.deals);

                        addToCache(data);

                    } else {
                        // Later pages keep the new result's paging metadata but append its deals
                        // to the existing list. Example: 20 shown deals plus 20 fetched give a
                        // 40-item data.deals whose currentPage comes from the new result.
                        List<Deal> deals = data.deals;
                        deals.addAll(result.deals);

                        data = result;
                        data.deals = deals;

                        if (adapter != null) {
                            // result.deals is now the whole list: the adapter adds only the newly
                            // fetched deals, because the earlier pages are already shown.
                            adapter.insertAll(result.deals);
                            // Undoes the detach done in onScrollEnd, so the next scroll end can
                            // request the following page.
                            adapter.setOnScrollEndedListener(FilteredDeal.this);
                        }
                    }
                }

                // Runs after either branch, and also when result is null, so an empty adapter
                // shows the empty view.
                if (adapter != null)
                    showEmpty(adapter.getItemCount());
            }
        }

        @Override
        public void runOnUIThread(Exception ex) {
            super.runOnUIThread(ex);
            if (!isDetached())
                FilteredDeal.this.setRefreshing(false);
            // The scroll listener is restored after a failure as well, so scroll-end events reach
            // onScrollEnd again.
            if (adapter != null)
                adapter.setOnScrollEndedListener(FilteredDeal.this);
        }
    };

    private void showEmpty(int itemCount) {
        if (rootView != null) {
            rootView.findViewById(R.id.empty).setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the whole label in the light face, then bolds the primary criterion right after the
     * prefix and the secondary criterion at the end. Example: an 11-character prefix and primary
     * pizza give offset 12 and a bold range from 12 to 17; a 6-character secondary in a
     * 40-character label is bolded from 34 to 40.
     */
    public void setSpan(TextView span, Search query) {

        Typeface mgLight = Typeface.createFromAsset(getActivity().getAssets(), AssetFontType.MISSION_GOTHIC_LIGHT.getAssetPath());
        Typeface mgBold = Typeface.createFromAsset(getActivity().getAssets(), AssetFontType.MISSION_GOTHIC_BOLD.getAssetPath());
        SpannableStringBuilder str = new SpannableStringBuilder(span.getText().toString());
        int length = span.getText().toString().length();
        str.setSpan(new TypefaceSpanUtil("", mgLight), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (query.primaryCriteria != null) {

            // +1 for the space after the prefix.
            int offSet = getString(R.string.filtered_search_prefix).length() + 1;

            // The bold range matches the text only where the format string places primaryCriteria
            // first.
            length = offSet + query.primaryCriteria.replace("\n", "")
                    .replace("\r", "")
                    .length();

            str.setSpan(new TypefaceSpanUtil("", mgBold), offSet, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (query.secondaryCriteria != null) {

            length = span.getText().toString().length();

            // Counted back from the end, so it lines up only when the label ends with
            // secondaryCriteria.
            int offset = length - query.secondaryCriteria.length();

            length = span.getText().toString().length();

            str.setSpan(new TypefaceSpanUtil("", mgBold), offset, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        span.setText(str);

    }

    @Override
    public void onMessageReceiver(Context context, Intent data ) {
        // Only the search action is handled; a missing intent, bundle or action is ignored.
        Bundle extras = data != null ? data.getExtras() : null;

        if (extras != null && extras.containsKey("actionType")) {

            String actionType = extras.getString("actionType");

            if (actionType != null && !actionType.isEmpty()) {

                switch (actionType) {

                    case "search":

                        // A null searchFilter extra clears the shared filter, and the reload then
                        // uses the tab's own search.
                        executeQuery((Search) extras.getSerializable("searchFilter"));

                        break;
                }
            }
        }
    }

    @Override
    public List<IntentFilter> getChannels() {
        List<IntentFilter> channels = new ArrayList<>();
        // The single channel name this receiver reports through getChannels.
        channels.add(new IntentFilter("FILTERED_DEAL_LIST_EVENTS"));
        return channels;
    }

    @Override
    public void onScrollEnd(int size, int position) {
        // Example: after page 1 with currentPage 1 and totalPages 3, nextPage is 2 and page 1 < 2,
        // so page 2 is requested; a second event with page already 2 fails page < nextPage until
        // the result raises currentPage.
        int nextPage = data.currentPage + 1;

        // The scroll-end listener is detached before requesting the next page, so further
        // scroll-end events cannot start duplicate loads while one is in flight. Either callback
        // re-attaches it. Paging stops once page exceeds totalPages.
        if (!isRefreshing && page <= data.totalPages && page < nextPage) {
            adapter.setOnScrollEndedListener(null);
            sync(nextPage);
        }

    }

    @Override
    public void executeQuery(Search query) {

        // The filter is a static field on FilteredDealList, so every tab's instance sees it; each
        // decides in onViewCreated and sync whether it applies.
        FilteredDealList.queryFilter = query;

        if(!isDetached())
            onViewCreated(rootView, null);

    }

    /**
     * Find and get the cached data.
     */
    public DealListSearch getCacheData(){
        // If the lookup throws, this fresh DealListSearch is returned instead, so initViews has an
        // object to read deals from.
        DealListSearch dealListSearch = new DealListSearch();

        try {
            dealListSearch = manager.get(tabType, searchType);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return dealListSearch;
    }

    /**
     * Updates the favorite flag of a listed deal
     * when it is toggled on the detail page.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionType = intent.getStringExtra("actionType");
            // Only deal:favorite actions are handled; the toggleFavoritePartner extra names the
            // deal by dealId and carries the new flag.
            if ( actionType != null && actionType.equals("deal:favorite")) {

                Thread t = new Thread() {
                    @Override
                    public void run() {

                        try {

                            final ToggleFavoritePartner partner = (ToggleFavoritePartner) intent.getSerializableExtra("toggleFavoritePartner");

                            if (partner != null && adapter != null &&
                                    data != null && data.deals != null && !data.deals.isEmpty()) {

                                // Finds the first listed deal with the same dealId; its index in
                                // data.deals is passed to the adapter, which works because the
                                // change listener keeps both lists in step.
                                final Deal deal = CollectionUtils.find(data.deals, new Predicate<Deal>() {
                                    @Override
                                    public boolean evaluate(Deal compareTo) {
                                        return compareTo.dealId.equals(partner.dealId);
                                    }
                                });

                                if (deal != null) {
                                    // The adapter is changed through runOnUiThread, and only while
                                    // an activity is attached.
                                    if(getActivity()!=null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    adapter.setFavoriteFlag(data.deals.indexOf(deal),
                                                            partner.favoritePartnerFlag);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any failure, such as a cast error on the extra, is logged and the
                            // list is left unchanged.
                            ex.printStackTrace();
                        }
                    }
                };
                t.run();

            }
        }
    };
}
