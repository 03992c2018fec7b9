/*
 * Lists deal categories as an expandable list and turns a tap on a subcategory into a search.
 * Loading starts once the view is created, through a post on the swipe layout, and again on each
 * pull to refresh. isRefreshing lets only one CategoryListTask run at a time, and the request
 * carries the last known location. Each successful result builds a fresh CategoryAdapter. A child
 * tap sends a "POPULAR_CATEGORIES" broadcast with the chosen SearchType and the selected filter
 * tab. viewCreated keeps results that arrive after the view is gone from touching it.
 */
package com.quararo.acgdeals.screens.modules;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.CategoryAdapter;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.delegates.SimpleExpandableItemClick;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.Category;
import com.quararo.acgdeals.models.CategoryList;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.models.SubCategory;
import com.quararo.acgdeals.workers.CategoryListTask;
import com.quararo.api.fragments.ScreenFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryModule extends ScreenFragment implements SwipeRefreshLayout.OnRefreshListener  {

    private List<Category> dataSet = new ArrayList<>();
    private CategoryAdapter adapter;
    private RecyclerView categories;
    private View layoutView;
    /**
     * Position of the parent last expanded, or -1 before any expansion; the expand listener reads
     * it to collapse the previous parent.
     */
    private int lastExpandedPosition = -1;
    private FilterTabType selectedTab;
    private boolean isRefreshing;
    /**
     * True between onViewCreated and onDestroyView; the load callback checks it before touching
     * categories.
     */
    private boolean viewCreated;
    private int frameId;
    private SwipeRefreshLayout swipe;

    public static CategoryModule newInstance(FilterTabType selectedTab, int frameId) {
        CategoryModule f = new CategoryModule();
        f.setSelectedTab(selectedTab);
        f.setFrameId(frameId);

        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_module_expandable_categories;
    }

    @Override
    protected int getFragmentContainerId() {
        return frameId;
    }

    @Override
    protected void initViews(View rootView) {
        layoutView = rootView;

        categories = (RecyclerView) rootView.findViewById(R.id.categories);
        categories.setItemViewCacheSize(20);
        categories.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipe.setOnRefreshListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;

        if (swipe != null) {
            // Posting defers the first load to a later pass of the UI message queue. swipe is null
            // if initViews has not run, and then no load starts here.
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewCreated = false;
    }

    @Override
    public void onRefresh() {
        // A pull while a load is still running does nothing; the flag is cleared only by one of
        // the two callbacks.
        if (!isRefreshing) {
            setRefreshing(true);

            CategoryListTask task = new CategoryListTask(getActivity(), callBack);
            task.setLatitude(getBestLastKnowLocation().latitude);
            task.setLongitude(getBestLastKnowLocation().longitude);
            task.setInternalRequest(getInternalRequestStatus());
            task.execute(getExecutor());
        }
    }

    private void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;

        if (swipe != null) {
            swipe.setRefreshing(refreshing);
        }
    }

    private SimpleWorkerCallBack<CategoryList> callBack = new SimpleWorkerCallBack<CategoryList>() {
        @Override
        public void runOnUIThread(Exception ex) {
            super.runOnUIThread(ex);

            setRefreshing(false);
        }

        @Override
        public void runOnUIThread(CategoryList result) {
            super.runOnUIThread(result);

            setRefreshing(false);

            // The result is kept even when the view is gone, but nothing is drawn from it until a
            // later load succeeds while the view exists.
            dataSet = result.categories;

            if (!viewCreated || isDetached()) {
                return;
            }

            // A new adapter is built on every successful load, so the listeners below are attached
            // afresh each time.
            adapter = new CategoryAdapter(getActivity(), dataSet);
            adapter.setOnExpandableListeners(new SimpleExpandableItemClick<Category>() {
                @Override
                public <C> void onChildItemClick(View itemView, Category parent, C child, int position) {
                    super.onChildItemClick(itemView, parent, child, position);

                    // The search carries a copy of the parent narrowed to the tapped child; the
                    // shown Category keeps all its subcategories.
                    Category category = new Category();
                    category.id = parent.id;
                    category.name = parent.name;
                    category.image = parent.image;
                    category.subCategories.add((SubCategory) child);

                    // The subcategory's name becomes the search label and the narrowed copy
                    // becomes its payload.
                    SearchType temp = new SearchType(13, ((SubCategory) child).name, category);
                    Intent broadcast = new Intent("POPULAR_CATEGORIES");
                    broadcast.putExtra("actionType", "add:searchType");
                    broadcast.putExtra("searchType", temp);
                    broadcast.putExtra("searchFilter", selectedTab);

                    sendBroadcast(broadcast);
                }
            });
            adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                @Override
                public void onListItemExpanded(int position) {
                    // Keep only one parent expanded at a time
                    if (lastExpandedPosition != -1 && position != lastExpandedPosition) {
                        adapter.collapseParent(lastExpandedPosition);
                        adapter.notifyParentItemChanged(lastExpandedPosition);
                    }

                    lastExpandedPosition = position;
                }

                @Override
                public void onListItemCollapsed(int position) {

                }
            });

            // With true, the views bound by the previous adapter are removed and recycled instead
            // of being kept.
            categories.swapAdapter(adapter, true);

            adapter.notifyDataSetChanged();
        }
    };

    //region [ Setters ]
    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setSelectedTab(FilterTabType selectedTab) {
        this.selectedTab = selectedTab;
    }
    //endregion
}
