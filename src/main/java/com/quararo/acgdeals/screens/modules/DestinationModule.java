/*
 * Lists destinations returned by a DestinationsTask for the given search type and screen title,
 * and turns a tap on one into a search. The adapter is created once in initViews over dataSet, and
 * each successful load hands it the new list through changeDataSource. Loading starts after the
 * view is created, through a post on the swipe layout, and again on each pull to refresh.
 * isRefreshing lets only one request run at a time. A tap sends a "POPULAR_DESTINATIONS" broadcast
 * carrying a SearchType built from the destination, along with the selected filter tab.
 */
package com.quararo.acgdeals.screens.modules;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.DestinationAdapter;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.holders.DestinationHolder;
import com.quararo.acgdeals.models.Destination;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.workers.DestinationsTask;
import com.quararo.api.adapters.CollectionAdapter;
import com.quararo.api.fragments.ScreenFragment;

import java.util.ArrayList;
import java.util.List;

public class DestinationModule extends ScreenFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView destinations;
    private DestinationAdapter adapter;
    private List<Destination> dataSet = new ArrayList<>();
    private int frameId;
    private SearchType searchType;
    private FilterTabType selectedTab;
    private String screenTitle;
    private SwipeRefreshLayout swipe;
    /**
     * Starts false, so the load posted from onViewCreated is not blocked.
     */
    private boolean isRefreshing = false;

    public static DestinationModule newInstance(FilterTabType selectedTab, SearchType searchType, String screenTitle, int frameId) {
        DestinationModule f = new DestinationModule();
        f.setScreenTitle(screenTitle);
        f.setFrameId(frameId);
        f.setSearchType(searchType);
        f.setSelectedTab(selectedTab);

        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_destinations;
    }

    @Override
    protected int getFragmentContainerId() {
        return frameId;
    }

    @Override
    protected void initViews(View rootView) {
        destinations = (RecyclerView) rootView.findViewById(R.id.destinations);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip a
        // full relayout on adapter updates.
        destinations.setHasFixedSize(true);
        destinations.setItemViewCacheSize(20);

        destinations.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new DestinationAdapter(getActivity(), dataSet, R.layout.acgdeal_cardview_category_parent);

        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener<Destination, DestinationHolder>() {
            @Override
            public void onItemClick(Destination destination, DestinationHolder holder, int position) {
                // The trimmed destination name is the search label and the destination itself is
                // the payload.
                SearchType temp = new SearchType(5, destination.destinationName.trim(), destination);
                Intent broadcast = new Intent("POPULAR_DESTINATIONS");
                broadcast.putExtra("actionType", "add:searchType");
                broadcast.putExtra("searchType", temp);
                broadcast.putExtra("searchFilter", selectedTab);

                sendBroadcast(broadcast);

            }
        });

        destinations.setAdapter(adapter);

        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipe.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // swipe is used without a null check, so initViews must have assigned it before this runs.
        // The post defers the first load to a later pass of the UI queue.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    private void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;

        if (swipe != null) {
            swipe.setRefreshing(refreshing);
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a running load is ignored until one of the callbacks clears the flag.
        if (!isRefreshing) {
            setRefreshing(true);

            DestinationsTask task = new DestinationsTask(getActivity(), callBack);
            task.setScreenTitle(screenTitle);
            task.setInternalRequest(getInternalRequestStatus());
            task.setSearchType(searchType);
            task.execute();
        }
    }

    private SimpleWorkerCallBack<List<Destination>> callBack = new SimpleWorkerCallBack<List<Destination>>() {
        @Override
        public void runOnUIThread(List<Destination> result) {
            super.runOnUIThread(result);

            // The spinner stops whether or not the fragment is still attached; only the list
            // update is skipped when it is detached.
            setRefreshing(false);

            if (!isDetached()) {
                // dataSet is replaced rather than filled, so it now refers to the task's list.
                dataSet = result;
                adapter.changeDataSource(dataSet);
            }
        }

        @Override
        public void runOnUIThread(Exception ex) {
            super.runOnUIThread(ex);

            setRefreshing(false);
        }
    };

    //region [ Setters ]
    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public void setSelectedTab(FilterTabType selectedTab) {
        this.selectedTab = selectedTab;
    }
    //endregion
}
