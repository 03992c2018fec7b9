/*
 * Shows a horizontal strip of search-type tabs for one filter tab and swaps a child fragment into
 * the page frame for whichever type is chosen. Options are first read from SearchTypeManager in
 * initViews, then refreshed by a background SearchTypesTask when this page becomes the selected
 * pager page, through onViewCreated or onActivated. A fresh result replaces the adapter data, is
 * cached, and drives renderTab, which opens the default sub-tab or the first entry. Broadcast
 * messages and executeQuery route searches through performSearch, which stores the query in the
 * static FilteredDealList.queryFilter that the refresh callback and tab taps also read and clear.
 * show only commits a child when this page is the one currently selected in the parent's pager.
 */
package com.quararo.acgdeals.screens;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.adapters.FilteredDealSearchTypeAdapter;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.holders.SearchTypeHolder;
import com.quararo.acgdeals.managers.SearchTypeManager;
import com.quararo.acgdeals.models.Category;
import com.quararo.acgdeals.models.Search;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.models.SubCategory;
import com.quararo.acgdeals.screens.modules.CategoryModule;
import com.quararo.acgdeals.screens.modules.DestinationModule;
import com.quararo.acgdeals.workers.SearchTypesTask;
import com.quararo.api.adapters.CollectionAdapter;
import com.quararo.api.callbacks.MessageReceiver;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.delegates.SearchWatcher;
import com.quararo.api.fragments.ScreenFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

/**
 * MessageReceiver delivers broadcast actions to onMessageReceiver, and SearchWatcher delivers
 * queries to executeQuery; both end in performSearch.
 */
public class FilteredDealPage extends ScreenFragment implements
        View.OnClickListener,
        MessageReceiver, SearchWatcher<Search> {

    /**
     * Container id handed to every child fragment this page creates and returned by
     * getFragmentContainerId.
     */
    private int frameId;
    /**
     * Selects which options are loaded and cached, and whether the nav bar is hidden. Its display
     * name is compared with the pager title to decide whether this page is selected.
     */
    public FilterTabType filterType;
    private View rootView;
    private SearchTypeManager searchTypeManager;
    private RecyclerView navItems;
    private List<SearchType> options;
    private FilteredDealSearchTypeAdapter adapter;
    /**
     * True while a search type inserted by an "add:searchType" message sits as the last adapter
     * item. It is cleared when the user taps another item, which deletes that item, or when a
     * refresh replaces the options.
     */
    private boolean onTemp = false;
    private Resources resources;
    /**
     * Set before a SearchTypesTask starts and reset in both of its callbacks, so calls made while
     * a fetch is running do not start a second one.
     */
    private boolean isRefreshing = false;
    /**
     * Forces the next task result to be applied even when its size equals the current list. It is
     * set whenever the page is shown or activated as the selected page.
     */
    private boolean notifyOptionsChanged = false;
    // FRAGMENT CONSTRUCTORS

    public FilteredDealPage() {

    }

    public static FilteredDealPage newInstance(int frameId, FilterTabType filterType) {
        FilteredDealPage instance = new FilteredDealPage();
        instance.setFrameId(frameId);
        instance.setFilterType(filterType);
        return instance;
    }

    /**
     * Same as the two-argument factory, but also passes an AuthenticationManager to the base
     * class.
     */
    public static FilteredDealPage newInstance(int frameId, FilterTabType filterType, AuthenticationManager authenticator) {
        FilteredDealPage instance = new FilteredDealPage();
        instance.setFrameId(frameId);
        instance.setFilterType(filterType);
        instance.setAuthenticatorManager(authenticator);
        return instance;
    }


    // FRAGMENT LIFECYCLES

    @Override
    protected int getLayoutResource() {
        return R.layout.acgdeal_filtered_deal_list_page;
    }

    @Override
    protected int getFragmentContainerId() {
        return frameId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so initViews, which reads options from it, relies on onCreate having
        // already run.
        searchTypeManager = new SearchTypeManager(getContext());
        resources = getResources();
    }



    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;

        // Any exception while reading stored options leaves an empty list, so the adapter starts
        // out empty instead of failing.
        try {
            options = searchTypeManager.get(filterType);
        } catch (Exception e) {
            options = new ArrayList<>();
            e.printStackTrace();
        }


        navItems = (RecyclerView) rootView.findViewById(R.id.nav);
        navItems.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        navItems.setLayoutManager(layoutManager);
        adapter = new FilteredDealSearchTypeAdapter(getActivity(), options, R.layout.acgdeal_single_row);

        adapter.setOnItemClickListener(new CollectionAdapter.OnItemClickListener<SearchType, SearchTypeHolder>() {
            @Override
            public void onItemClick(SearchType item, SearchTypeHolder holder, final int position) {
                // An id of -1 marks an entry that opens a browser page instead of a child
                // fragment.
                if(item.searchTypeId != -1) {
                    adapter.setSelected(position);
                    // When a temporary item is last and the user taps a different position, that
                    // item is deleted and the selection is applied again to the shortened list.
                    // Example: with four items and the temporary one at index 3, tapping index 1
                    // deletes index 3 and leaves three items with index 1 selected.
                    if(onTemp && position != adapter.getItemCount()-1) {
                        // Remove the temporary item
                        onTemp =false;
                        adapter.delete(adapter.getItemCount()-1);
                        adapter.setSelected(position);
                    }
                    // Dispatches on the lowercased name; renderTab uses the same mapping for the
                    // initial tab.
                    switch (item.searchTypeName.toLowerCase()) {
                        case "category":
                            showCategories();
                            break;
                        case "destination":
                        case "cruise vacations":
                        case "tour vacations":
                            showDestinations(item, filterType.getName(resources));
                            break;
                        // Shows a synthetic SearchType with a fixed Category holding one
                        // SubCategory, not the tapped item itself.
                        case "attractions and events":
                            Category category = new Category();
                            category.id = 3;
                            category.name = "Entertainment & Travel";
                            List<SubCategory> subCategories = new ArrayList<>();
                            subCategories.add(new SubCategory(83,"Attractions & Event Tickets"));
                            category.subCategories = subCategories;
                            show(new SearchType(13, "Attractions & Event Tickets", category));
                            break;
                        default:
                            // Clears the shared query, so the next refresh selects the first tab
                            // instead of re-running a search.
                            FilteredDealList.queryFilter = null;
                            show(item);
                            break;
                    }
                }
                else {
                    // Any exception while launching the browser, such as no activity to handle the
                    // intent, is ignored.
                    try {
                        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.deals.example/fun"));
                        getActivity().startActivity(browser);
                    } catch (Exception ex) {
                    }
                }
            }
        });

        navItems.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pager creates neighbouring pages too; only the visible one starts a fetch.
        if (isSelectedPage()) {
            Log.i("FilteredDealPage", "OnViewCreated executed for " + filterType.getName(resources));
            notifyOptionsChanged = true;
            //Only refresh if the current view is the selected page.
            onViewCreated();
        }
    }

    /**
     * Compares the filter type's display name with the title of the parent's current pager page,
     * ignoring case. Any exception, for example a parent that is not a FilteredDealList, yields
     * false. The computed position is only logged.
     */
    private boolean isSelectedPage()
    {
        boolean selected = false;
        try {
            FilteredDealList parent = ((FilteredDealList)getParentFragment());
            CharSequence pageTitle = parent.getAdapter().getPageTitle(parent.getPager().getCurrentItem());

            int position = parent.getAdapter().getPosition(filterType);
            Log.i("FilteredDealPage", String.format(Locale.getDefault(), "%s position: %d", filterType.getName(resources), position));
            Log.i("FilteredDealPage", "PageTitle: " + pageTitle);
            selected = (filterType.getName(resources).equalsIgnoreCase(pageTitle.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return selected;
    }

    private void onViewCreated ()
    {
        // AAA_DOLLARS and FAVORITES have no sub-tabs: the nav bar is hidden and a fixed search
        // type is shown. While a fetch is already running, the nav bar is also hidden, and other
        // types show nothing, so no second task starts. Either outcome of the fetch makes the nav
        // bar visible again.
        if(filterType.equals(FilterTabType.AAA_DOLLARS) || filterType.equals(FilterTabType.FAVORITES) || isRefreshing) {

            rootView.findViewById(R.id.nav_container).setVisibility(View.GONE);

            switch (filterType) {
                case AAA_DOLLARS:
                    SearchType searchType = new SearchType(1, FilterTabType.AAA_DOLLARS.getName(resources));
                    show(searchType);
                    break;

                case FAVORITES:
                    searchType = new SearchType(6, FilterTabType.FAVORITES.getName(resources));
                    show(searchType);
                    break;
                default:
                    break;
            }

        }
        else {
            // Set before the task is built, so any call made before a callback runs takes the
            // first branch and starts nothing.
            isRefreshing = true;
            SearchTypesTask task = new SearchTypesTask(getActivity(), new SimpleWorkerCallBack<List<SearchType>>() {
                @Override
                public void runOnUIThread(List<SearchType> result) {
                    super.runOnUIThread(result);
                    isRefreshing=false;
                    // Results arriving after detach, or while another page is selected, are
                    // dropped; isRefreshing has already been reset, so a later activation can
                    // fetch again.
                    if (!isDetached()) {
                        if (isSelectedPage()) {
                            if (options == null) {
                                options = new ArrayList<>();
                            }
                            if (result == null) {
                                result = new ArrayList<>();
                            }

                            // Example: with five cached options, a five-item result and no forced
                            // flag, the data is left alone and only a pending query is re-run; a
                            // six-item result replaces the list.
                            if (options.size() != result.size() || notifyOptionsChanged) {
                                Log.i("SearchTypesTask", "Options Changed Successfully");
                                notifyOptionsChanged = false;
                                options = result;
                                onTemp = false;
                                if (adapter != null) {
                                    adapter.changeDataSource(options);

                                    // Without a query the first tab is highlighted; with a query
                                    // no tab is, since -1 selects nothing.
                                    if (FilteredDealList.queryFilter == null) {
                                        adapter.setSelected(0);
                                    }
                                    else {
                                        adapter.setSelected(-1);
                                    }

                                    // renderTab reads options.get(0), so it runs only for a
                                    // non-empty list and no query. Otherwise performSearch runs;
                                    // with a null query it only makes the nav bar visible.
                                    if (options != null && !options.isEmpty() && FilteredDealList.queryFilter == null) {
                                        searchTypeManager.addToCache(filterType, options);
                                        renderTab();
                                    } else {
                                        performSearch(FilteredDealList.queryFilter);
                                    }

                                    // In the success path the nav bar is shown again only when an
                                    // adapter exists.
                                    if(rootView != null) {
                                        rootView.findViewById(R.id.nav_container).setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if(FilteredDealList.queryFilter != null) {
                                    performSearch(FilteredDealList.queryFilter);
                                }
                            }
                        }
                    }
                }

                @Override
                public void runOnUIThread(Exception ex) {
                    super.runOnUIThread(ex);
                    isRefreshing = false;
                    if(rootView != null) {
                        rootView.findViewById(R.id.nav_container).setVisibility(View.VISIBLE);
                    }
                }
            });
            // The screen title, the last known location and the internal-request flag must be set
            // before execute.
            task.setScreenTitle(filterType.getName(resources));
            task.setLatitude(getBestLastKnowLocation().latitude);
            task.setLongitude(getBestLastKnowLocation().longitude);
            task.setInternalRequest(getInternalRequestStatus());
            task.execute();
        }
    }

    /**
     * Precondition: options is non-empty. The parent's default sub-tab is used only when this
     * filter type is the parent's default tab, and it is consumed once by being set to null.
     * Example: a default sub-tab "Destination" matches an option named "destination" and selects
     * it; with no match, the first option is used.
     */
    private void renderTab() {
        SearchType searchType;
        final String defaultSubTab = FilteredDealList.defaultSubTab;
        if(defaultSubTab != null && !defaultSubTab.isEmpty() && filterType == FilteredDealList.defaultTab )
        {
            SearchType temp = CollectionUtils.find(options, new Predicate<SearchType>() {
                @Override
                public boolean evaluate(SearchType compareTo) {
                    boolean same = false;
                    try {
                        // An option with a null name throws here and counts as no match.
                        same = compareTo.searchTypeName.equalsIgnoreCase(defaultSubTab);
                    }
                    catch (Exception ex){}
                    return same;
                }
            });
            if(temp != null) {
                searchType = temp;
            }
            else{
                searchType = options.get(0);
            }
            FilteredDealList.defaultSubTab = null;
            // The selection moves only in this branch; otherwise it stays at index 0, as set by
            // the refresh callback.
            adapter.setSelected(options.indexOf(searchType));
        }
        else {
            searchType = options.get(0);
        }
        switch (searchType.searchTypeName.toLowerCase()) {
            case "category":
                showCategories();
                break;
            case "destination":
            case "cruise vacations":
            case "tour vacations":
                showDestinations(searchType, filterType.getName(resources));
                break;
            case "attractions and events":
                Category category = new Category();
                category.id = 3;
                category.name = "Entertainment & Travel";
                List<SubCategory> subCategories = new ArrayList<>();
                subCategories.add(new SubCategory(83,"Attractions & Event Tickets"));
                category.subCategories = subCategories;
                show(new SearchType(13, "Attractions & Event Tickets", category));
                break;
            default:
                show(searchType);
                navItems.scrollToPosition(0);
                break;
        }
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setFilterType(FilterTabType filterType) {
        this.filterType = filterType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            default:
                break;
        }
    }


    /**
     * Does nothing unless this page is selected. It replaces the frame's child with a FilteredDeal
     * tagged with the class name plus a random UUID, so each tag is unique, and adds the change to
     * the back stack. Exceptions from commit, such as one thrown after state is saved, are only
     * logged.
     */
    private void show(SearchType searchType) {
        if(isSelectedPage()) {
            FragmentManager fManager = getChildFragmentManager();
            if (fManager != null) {
                FilteredDeal f = FilteredDeal.newInstance(frameId, filterType,  searchType, getAuthInstance());
                FrameLayout frame = (FrameLayout) rootView.findViewById(R.id.filtered_page);
                try {
                    fManager.beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(frame.getId(), f, (f.getClass().getName() + UUID.randomUUID().toString()))
                            .addToBackStack(null)
                            .commit();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Skips the replacement when the frame already holds a CategoryModule, so repeated taps on the
     * category tab do not stack duplicates. Unlike show, it does not check whether this page is
     * selected.
     */
    private void showCategories () {
        FragmentManager fManager = getChildFragmentManager();
        if (fManager != null) {
            CategoryModule f = CategoryModule.newInstance(filterType, frameId);
            FrameLayout frame = (FrameLayout) rootView.findViewById(R.id.filtered_page);
            Fragment stack = fManager.findFragmentById(frame.getId());
            if(stack == null || !(stack instanceof  CategoryModule)) {
                try {
                    fManager.beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(frame.getId(), f, (f.getClass().getName() + UUID.randomUUID().toString()))
                            .addToBackStack(null)
                            .commit();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Always replaces the frame's child and uses the plain class name as the tag.
     */
    public void showDestinations (SearchType searchType, String screenTitle) {
        FragmentManager fManager = getChildFragmentManager();
        if (fManager != null) {
            DestinationModule f = DestinationModule.newInstance(filterType, searchType, screenTitle, frameId);
            FrameLayout frame = (FrameLayout) rootView.findViewById(R.id.filtered_page);
            fManager.findFragmentById(frame.getId());
            try {
                fManager.beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(frame.getId(), f, (f.getClass().getName()))
                        .addToBackStack(null)
                        .commit();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The "actionType" extra picks the action. The "searchFilter" key holds a Search for "search"
     * but a FilterTabType for "add:searchType".
     */
    @Override
    public void onMessageReceiver(Context context, Intent data) {
        String actionType = null;
        Bundle extras = (data != null)? data.getExtras() : null;
        if(extras != null && extras.containsKey("actionType")) {
            actionType = extras.getString("actionType");
        }
        if(actionType != null && !actionType.isEmpty()) {
            switch (actionType) {
                case "search":
                    performSearch((Search)extras.getSerializable("searchFilter"));
                    break;
                case "add:searchType":
                    final FilterTabType target = (FilterTabType)extras.getSerializable("searchFilter");

                    // Only the page whose filter type matches the message acts on it.
                    if(target != null && filterType == target) {
                        final SearchType temp = (SearchType) extras.getSerializable("searchType");

                        if (temp != null && !isDetached()) {
                            List<SearchType> dataSet = adapter.getCollection();
                            // A duplicate is an existing item with an equal name and id; when one
                            // is found, nothing changes, not even the selection.
                            SearchType item = CollectionUtils.find(dataSet, new Predicate<SearchType>() {
                                @Override
                                public boolean evaluate(SearchType compareTo) {
                                    return compareTo.searchTypeName.equals(temp.searchTypeName) && compareTo.searchTypeId == temp.searchTypeId;
                                }
                            });
                            if (item == null) {
                                // A new type is appended, selected and scrolled into view, and
                                // marked temporary so that tapping another tab removes it.
                                adapter.insert(temp);
                                adapter.setSelected(adapter.getItemCount()-1);
                                navItems.scrollToPosition(adapter.getItemCount()-1);
                                onTemp = true;
                                show(temp);

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The query is stored in the shared static field before the detach check, so even a detached
     * page leaves it for the next refresh to re-run. The nav bar is shown first and hidden again
     * only for the "all deals" title. A null title gives an empty mode, which falls to the id-5
     * branch.
     */
    private void performSearch(Search query)
    {
        rootView.findViewById(R.id.nav_container).setVisibility(View.VISIBLE);
        FilteredDealList.queryFilter = query;
        // refresh the ui

        if(!isDetached() && FilteredDealList.queryFilter != null) {

            adapter.setSelected(-1);
            String searchMode = (FilteredDealList.queryFilter.title != null)? FilteredDealList.queryFilter.title.toLowerCase() : "";

            if(searchMode.equalsIgnoreCase(getString(R.string.all_deals))) {
                rootView.findViewById(R.id.nav_container).setVisibility(View.GONE);
            }

            FrameLayout frame = (FrameLayout) rootView.findViewById(R.id.filtered_page);
            FragmentManager fManager = getChildFragmentManager();
            if (fManager != null) {
                fManager.findFragmentById(frame.getId());
                SearchType searchType;
                if (searchMode.equalsIgnoreCase(getString(R.string.all_deals)))
                {
                    // The "all deals" search uses fixed id 2 and any other titled search uses
                    // fixed id 5; both carry the query title as their name.
                    searchType = new SearchType(2, query.title);
                }
                else {
                    searchType = new SearchType(5, query.title);
                }
                show(searchType);
            }
        }
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Repeats the view-creation refresh with the result forced to apply, but only for the
        // selected, attached page.
        if(!isDetached() && isSelectedPage()) {
            notifyOptionsChanged = true;
            onViewCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerForReceiver();
        // Resources are read again on every resume, after the receiver is registered.
        resources = getResources();
    }

    @Override
    public List<IntentFilter> getChannels() {
        // One IntentFilter per action name, three in all.
        List<IntentFilter> channels = new ArrayList<>();

        channels.add(new IntentFilter("FILTERED_DEAL_LIST_EVENTS"));
        channels.add(new IntentFilter("POPULAR_CATEGORIES"));
        channels.add(new IntentFilter("POPULAR_DESTINATIONS"));

        return channels;
    }

    @Override
    public void executeQuery(Search query) {
        // Same path as a "search" broadcast message.
        performSearch(query);
    }
}
