/*
 * A deal-list screen that shows one ViewPager page per FilterTabType value, with a TabLayoutView
 * strip, and opens a search screen from its search button. initViews fills the tab list from the
 * enum and builds the adapter on the child fragment manager. It also wires a page listener, after
 * which onViewCreated moves to the static default tab if one is set. Search results come back
 * through executeQuery, which either moves to the query's tab and broadcasts the query, or passes
 * it to the current page's fragment. The static queryFilter is shared by executeQuery and the page
 * listener, and is cleared when the view is destroyed or the user leaves the query's tab.
 */
package com.quararo.acgdeals.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.FilteredDealListAdapter;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.Search;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.SearchWatcher;
import com.quararo.api.enums.AssetFontType;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.views.TabLayoutView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilteredDealList extends ScreenFragment implements View.OnClickListener, SearchWatcher<Search>
{
    private static final String TAG = "FilteredDealList";

    /**
     * These three fields are static, so every instance shares them. A newInstance overload that
     * takes no default tab clears defaultTab.
     */
    public static FilterTabType defaultTab;

    public static String defaultSubTab;

    public static Search queryFilter;

    /**
     * Reset to false in onDestroyView.
     */
    public boolean initialized;

    private View rootView;

    private FragmentManager fManager;

    private FilteredDealListAdapter adapter;

    private ViewPager pager;

    private TabLayoutView tabLayout;

    /**
     * Used three ways: as this screen's fragment container, passed on to the adapter, and as the
     * container the search screen is added into.
     */
    private int containerId;

    /**
     * Kept in FilterTabType.values() order, so a tab's index here is its pager position, which
     * onViewCreated relies on.
     */
    private List<FilterTabType> tabs = new ArrayList<>();

    public ViewPager getPager()
    {
        return this.pager;
    }

    public FilteredDealListAdapter getAdapter()
    {
        return this.adapter;
    }

    /**
     * Every overload sets the static defaultTab, but only the defaultSubTab overloads set
     * defaultSubTab; the others leave whatever value was last set.
     */
    public static FilteredDealList newInstance(int containerId)
    {
        FilteredDealList f = new FilteredDealList();
        f.setContainerId(containerId);
        f.setDefaultTab(null);
        f.setRequestLocationUpdates(true);

        return f;
    }

    public static FilteredDealList newInstance(int containerId, FilterTabType defaultTab)
    {
        FilteredDealList f = new FilteredDealList();
        f.setContainerId(containerId);
        f.setDefaultTab(defaultTab);
        f.setRequestLocationUpdates(true);

        return f;
    }

    public static FilteredDealList newInstance(int containerId, FilterTabType defaultTab, @Nullable String defaultSubTab)
    {
        FilteredDealList f = new FilteredDealList();
        f.setContainerId(containerId);
        f.setDefaultTab(defaultTab);
        f.setDefaultSubTab(defaultSubTab);
        f.setRequestLocationUpdates(true);

        return f;
    }

    public static FilteredDealList newInstance(int containerId, AuthenticationManager authenticator)
    {
        FilteredDealList f = new FilteredDealList();
        f.setContainerId(containerId);
        f.setAuthenticatorManager(authenticator);
        f.setDefaultTab(null);
        f.setRequestLocationUpdates(true);

        return f;
    }

    public static FilteredDealList newInstance(int containerId, AuthenticationManager authenticator, FilterTabType defaultTab)
    {
        FilteredDealList f = new FilteredDealList();
        f.setContainerId(containerId);
        f.setAuthenticatorManager(authenticator);
        f.setDefaultTab(defaultTab);
        f.setRequestLocationUpdates(true);

        return f;
    }

    public static FilteredDealList newInstance(int containerId, AuthenticationManager authenticator, FilterTabType defaultTab, @Nullable String defaultSubTab)
    {
        FilteredDealList f = new FilteredDealList();
        f.setContainerId(containerId);
        f.setAuthenticatorManager(authenticator);
        f.setDefaultTab(defaultTab);
        f.setDefaultSubTab(defaultSubTab);
        f.setRequestLocationUpdates(true);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initTabs hands this manager to the adapter, so it must exist before initViews runs.
        this.fManager = getChildFragmentManager();
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.acgdeal_filtered_deal_list;
    }

    @Override
    protected int getFragmentContainerId()
    {
        return this.containerId;
    }

    @Override
    protected void initViews(View rootView)
    {
        this.rootView = rootView;

        // Clearing first keeps the list from doubling when the view is built again.
        this.tabs.clear();
        Collections.addAll(this.tabs, FilterTabType.values());
        initTabs();

        rootView.findViewById(R.id.action_search).setOnClickListener(this);
    }

    private void initTabs()
    {
        this.pager = (ViewPager) this.rootView.findViewById(R.id.pager);
        this.adapter = new FilteredDealListAdapter(getActivity(), this.fManager, this.containerId, this.tabs);
        this.pager.setAdapter(this.adapter);

        this.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                // Puts back the white indicator that executeQuery may have made transparent.
                FilteredDealList.this.tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

                // While a query is active, selecting its own tab keeps the filter and skips
                // activation; moving to any other tab drops the filter and activates that page.
                if (queryFilter != null)
                {
                    FilterTabType tabType = FilterTabType.getValue(getResources(), queryFilter.title);
                    if (position == adapter.getPosition(tabType))
                    {
                        return;
                    }

                    queryFilter = null;
                }

                // Finds the page fragment by the "android:switcher:<pager id>:<position>" tag; if
                // no fragment has that tag, no page is activated.
                ScreenFragment f = (ScreenFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
                if (f != null)
                {
                    f.onActivated();
                }
            }
        });

        this.tabLayout = (TabLayoutView) this.rootView.findViewById(R.id.tab);

        // Runs after the pager has its adapter, so the tab strip is built from the adapter's
        // pages.
        this.tabLayout.setupWithViewPager(this.pager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // tabLayout is set only when initViews has run, so the font is applied only then.
        if (this.tabLayout != null)
        {
            this.tabLayout.setAssetFontType(AssetFontType.MISSION_GOTHIC_REGULAR);
        }

        if (defaultTab != null)
        {
            // For example, if defaultTab is the third enum constant, index is 2; -1 would mean it
            // is not in tabs, and the pager is left alone.
            int index = this.tabs.indexOf(defaultTab);
            if (index > -1)
            {
                this.pager.setCurrentItem(index);
            }
        }
    }

    public void setContainerId(int containerId)
    {
        this.containerId = containerId;
    }

    @Override
    public void onClick(View view)
    {
        int viewId = view.getId();
        if (viewId == R.id.action_search)
        {
            try
            {
                // Passing this as the watcher routes the search screen's results back into
                // executeQuery.
                SearchScreen f = SearchScreen.newInstance(this.containerId, this, getAuthInstance());
                FragmentManager fManager = getActivity().getSupportFragmentManager();
                // The search screen goes on the activity's fragment manager over the same
                // container, with fades, and joins the back stack so Back removes it; any
                // exception is only logged and no screen is shown.
                fManager.beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                        .add(this.containerId, f, f.getClass().getName())
                        .addToBackStack(this.getClass().getName())
                        .commit();
            }
            catch (Exception e)
            {
                LogUtil.error(TAG, e);
            }
        }
    }

    @Override
    public void executeQuery(Search query)
    {
        if (query != null)
        {
            // Stored before the pager moves, so the onPageSelected fired by setCurrentItem sees
            // the query's own tab and keeps the filter.
            queryFilter = query;
            FilterTabType tabType = FilterTabType.getValue(getResources(), queryFilter.title);
            int position = adapter.getPosition(tabType);
            int current = pager.getCurrentItem();

            tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

            // -2: the query has no tab of its own, so the current page handles it
            if (position == -2)
            {
                tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
                ScreenFragment f = (ScreenFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + current);
                if (f instanceof SearchWatcher)
                {
                    ((SearchWatcher) f).executeQuery(query);
                }
            }
            else
            {
                // Worked case: with current 1 and position 3, the pager moves to 3, but 3 is
                // outside 0..2, so no broadcast is sent; with position 2 the pager moves and the
                // query is broadcast.
                if (position != current)
                {
                    pager.setCurrentItem(position, true);
                }

                if (position <= (current + 1) && position >= (current - 1))
                {
                    submitQuery(query);
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        this.initialized = false;
        // The field is static, so clearing it stops a later instance from starting with a stale
        // query.
        queryFilter = null;
    }

    private void submitQuery(Search query)
    {
        // The query travels as the "searchFilter" extra, tagged with actionType "search".
        Intent broadcast = new Intent("FILTERED_DEAL_LIST_EVENTS");
        broadcast.putExtra("actionType", "search");
        broadcast.putExtra("searchFilter", query);

        sendBroadcast(broadcast);
    }

    /**
     * Writes the static field, so the change is seen by every instance, not only this one.
     */
    public void setDefaultTab(FilterTabType tab)
    {
        defaultTab = tab;
    }

    public void setDefaultSubTab(@Nullable String subTab)
    {
        defaultSubTab = subTab;
    }
}
