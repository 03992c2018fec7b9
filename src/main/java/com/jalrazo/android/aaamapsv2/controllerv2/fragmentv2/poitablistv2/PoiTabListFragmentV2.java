/*
 * Shows points of interest as a tabbed dialog with one pager page per enabled map category.
 * onViewCreated reads the enabled categories and the last chosen category from the categories repo
 * and turns them into a fixed-order tab list. It builds a pager adapter that creates one
 * PoiCategoryListFragmentV2 per tab, selects the restored tab, and listens for page changes to
 * save the choice and log a page view. The sort action button opens a sort dialog that writes to
 * the shared sort settings repo and then tells every created list page to reload. List pages call
 * back into onLaunchFilter, which opens a filter screen for fuel only.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poitablistv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poitablistv2.filtersv2.PoiCategoryListFilterFragmentV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PoiTabListFragmentV2 extends ToolBarDialogFragment2 implements PoiTabListFragmentCallbackV2 {

    /**
     * Argument key that newInstance writes the start location under and onCreate reads it back
     * from.
     */
    private static String ARG_CURRENT_LAT_LNG = "currentLatLng";
    /**
     * One tab's data: the category code, the tab icon resource, the page title, and whether the
     * list page is told it can filter. The constructor always overwrites the -1 icon default.
     */
    private class OrderedCategory{
        private String catCode;
        private int tabResId = -1;
        private String title;
        private boolean canFilter;
        public OrderedCategory(String categoryCode, int tabResourceId, String categoryTitle, boolean filterable){
            this.catCode = categoryCode;
            this.tabResId = tabResourceId;
            this.title = categoryTitle;
            this.canFilter = filterable;
        }
        public String getCatCode(){
            return this.catCode;
        }
        public int getTabResId(){
            return  this.tabResId;
        }
        public String getTitle(){ return  this.title; }
        public boolean getCanFilter() { return  this.canFilter; }
    }
    /**
     * Set in onCreate and handed to each list page when the adapter creates it, so the pages use
     * the location given at construction.
     */
    LatLng currentLatLng;
    IMapCategoriesRepo mapCategoriesRepo;

    AAAViewPager poiListPager;
    PoiListPagerAdapter poiListPagerAdapter;
    /**
     * Restored from the repo in onViewCreated, then replaced and written back on every page
     * change.
     */
    String lastSelectedCategory;

    /**
     * The tab the sort action applies to. It stays null until onViewCreated picks a tab, and
     * actionButtonCallback checks for that.
     */
    OrderedCategory selectedCategoryTab;
    /**
     * The adapter holds this same list instance, so a pager position, a tab index and an index
     * here all name the same category.
     */
    ArrayList<OrderedCategory> orderedCategories;



    public PoiTabListFragmentV2() {

    }

    /**
     * The flags hide the bottom menu bar and show the toolbar. The location and title travel as
     * arguments so onCreate can restore them.
     */
    public static PoiTabListFragmentV2 newInstance(String fragTag, LatLng currentLocation, String title) {
        PoiTabListFragmentV2 frag = new PoiTabListFragmentV2();
        frag.setFragTag(fragTag);
        frag.putArg("show_bottom_menu_bar", Boolean.valueOf(false));
        frag.putArg("show_toolbar", Boolean.valueOf(true));
        frag.putArg(ARG_CURRENT_LAT_LNG, currentLocation);
        frag.putArg("title", title);
        return frag;
    }

    @Override
    protected int getMenuPosition() {
        return 0;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_poi_tab_list_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return PoiTabListFragmentV2.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance. The location must be read before any page is
        // created, because getItem passes it on.
        this.currentLatLng = getArguments().getParcelable(ARG_CURRENT_LAT_LNG);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setNavigationIcon(R.drawable.x_icon_white);

            // The repo is kept in a field because the page-change listener writes the chosen
            // category back through it.
            this.mapCategoriesRepo = getAAAaaMapsApplicationContext().getIMapCategoriesRepo();
            List<String> onCategories = mapCategoriesRepo.getOnCategories();
            lastSelectedCategory = mapCategoriesRepo.getLastSelectedCategory();
            this.orderedCategories = getOrderedOnMenuCategory(onCategories);
            TabLayout tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
            // The pages are added through this fragment's child fragment manager.
            this.poiListPagerAdapter = new PoiListPagerAdapter(getChildFragmentManager(), this.orderedCategories, tabLayout);
            poiListPager = (AAAViewPager) view.findViewById(R.id.poiListPager);
            // A limit equal to the tab count keeps every page alive off screen, so each one is
            // created and stays in the adapter's list that reloadListData walks.
            poiListPager.setOffscreenPageLimit(this.orderedCategories.size());
            poiListPager.setAdapter(poiListPagerAdapter);
            // setupWithViewPager rebuilds the tabs from the adapter, so the icons can only be set
            // after this call. Because getPageTitle returns null, the tabs carry icons only.
            tabLayout.setupWithViewPager(this.poiListPager);
            this.poiListPagerAdapter.setUpTabIcons();

            // With no saved choice the first tab is used. An empty category list makes get(0)
            // throw, and the catch below then pops this fragment.
            if(lastSelectedCategory == null) {
                this.poiListPager.setCurrentItem(0);

                this.selectedCategoryTab = this.orderedCategories.get(0);
                logPoiCategorySelected(getCatCodeByIndex(0));
            }
            else{
               // An unknown or stale saved code maps to index 0, so a valid tab is still selected.
               int index = getIndexOfOnOrderedCategoryForCatCode(lastSelectedCategory);
                this.poiListPager.setCurrentItem(index);

                this.selectedCategoryTab = this.orderedCategories.get(index);
                logPoiCategorySelected(getCatCodeByIndex(index));
            }

            // The listener is attached after the first setCurrentItem, so that initial selection
            // is logged once above and not written back to the repo.
            this.poiListPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                        // The position is an index into the same list the adapter uses, so the
                        // matching category is read directly.
                        selectedCategoryTab = orderedCategories.get(position);
                        lastSelectedCategory = selectedCategoryTab.catCode;
                        logPoiCategorySelected(lastSelectedCategory);
                        mapCategoriesRepo.setLastSelectedCategory(lastSelectedCategory);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Labels the right toolbar button as sort. Its presses arrive in actionButtonCallback.
            setActionButtonNumberResourceIdText(ActionButtonEnum.RightMenuButton1, R.string.sort);
        }
        catch(Exception ex){
            ex.printStackTrace();
            popMeOffBackStack();
        }
    }

    // Falls back to the first tab when the category is not among the ordered ones
    private int getIndexOfOnOrderedCategoryForCatCode(String catCode){

        // Counts positions during the scan. For tabs [LODGGING, FUEL] and a FUEL code, the loop
        // returns 1.
        int index = 0;

        if(catCode != null) {

            for(OrderedCategory onOrderedCategory : this.orderedCategories){
                if (catCode.equals(onOrderedCategory.getCatCode())){
                    return index;
                }
                index++;
            }
        }

        return 0;
    }

    /**
     * Returns null when the index is past the end. logPoiCategorySelected then logs nothing.
     */
    private String getCatCodeByIndex(int index){

        String catCode = null;

        if(this.orderedCategories.size() > index){
            catCode = this.orderedCategories.get(index).getCatCode();
        }

        return catCode;
    }

    /**
     * Tab order comes from the order of the checks below, not from onCategories. For example,
     * [FUEL, LODGGING] gives LODGGING then FUEL. Codes not checked here get no tab, and a repeated
     * code still gives only one tab. The filter flag is true only for FUEL, EVENTS and AAR.
     */
    private ArrayList<OrderedCategory> getOrderedOnMenuCategory(List<String> onCategories){
        ArrayList<OrderedCategory> orderedOnCategories = new ArrayList<>();

        if (onCategories.contains(AAAMapsCategories.LODGGING.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.LODGGING.code, R.drawable.hotel_list_view_nav_icon, getContext().getString(R.string.menu_hotels), false));
        }
        if (onCategories.contains(AAAMapsCategories.DINNING.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.DINNING.code, R.drawable.restaurant_list_view_nav_icon, getContext().getString(R.string.menu_restaurants), false));
        }
        if (onCategories.contains(AAAMapsCategories.ATTRACTIONS.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.ATTRACTIONS.code, R.drawable.attractions_list_view_nav_icon, getContext().getString(R.string.menu_attractions), false));
        }
        if (onCategories.contains(AAAMapsCategories.FUEL.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.FUEL.code, R.drawable.fuel_list_view_nav_icon, getContext().getString(R.string.menu_fuel), true));
        }
        if (onCategories.contains(AAAMapsCategories.EVENTS.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.EVENTS.code, R.drawable.events_list_view_nav_icon, getContext().getString(R.string.menu_events), true));
        }
        if (onCategories.contains(AAAMapsCategories.CAMPGROUNDS.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.CAMPGROUNDS.code, R.drawable.camping_list_view_nav_icon, getContext().getString(R.string.menu_camping), false));
        }
        if (onCategories.contains(AAAMapsCategories.AAA_SAVINGS.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.AAA_SAVINGS.code, R.drawable.savings_list_view_nav_icon, getContext().getString(R.string.menu_savings), false));
        }
        if (onCategories.contains(AAAMapsCategories.AAR.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.AAR.code, R.drawable.auto_repair_list_view_nav_icon, getContext().getString(R.string.menu_auto_repair), true));
        }
        if (onCategories.contains(AAAMapsCategories.HERTZ_CAR.code)){
            orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.HERTZ_CAR.code, R.drawable.hertz_list_view_nav_icon_2, getContext().getString(R.string.menu_rental_car), false));
        }
        if (onCategories.contains(AAAMapsCategories.AAA_OFFICES.code)){

            // The offices tab keeps the same title. Only its icon changes, based on the
            // association check.
            if (GlobalUtilities.isAssociationCAA(getApplicationContext())) {
                orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.AAA_OFFICES.code, R.drawable.caa_list_view_nav_icon, getContext().getString(R.string.offices), false));
            }
            else
            {
                orderedOnCategories.add(new OrderedCategory(AAAMapsCategories.AAA_OFFICES.code, R.drawable.aaa_list_view_nav_icon, getContext().getString(R.string.offices), false));
            }
        }

        return orderedOnCategories;
    }

    /**
     * Acts only on the sort button, and only once a tab is selected. It logs the click with the
     * current category's tag, then opens the fuel dialog for the fuel tab and the shorter dialog
     * for all other tabs.
     */
    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
        if(ActionButtonEnum.RightMenuButton1 == actionButtonNumber && this.selectedCategoryTab != null){

            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiListPageView", getCategoryStrTag2(this.selectedCategoryTab.getCatCode()), "TTPPOISort", null);

            if (AAAMapsCategories.FUEL.code.equals(selectedCategoryTab.getCatCode())) {
                showFuelSortDialog();
            }
            else {
                showCondensedSortDialog();
            }
        }
    }

    /**
     * Offers name or distance sorting. The item index picked maps to the order of entries in the
     * sort_list_no_fuel_v2 array, so reordering that array changes which sort is applied.
     */
    protected void showCondensedSortDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.sort_options)
                .items(R.array.sort_list_no_fuel_v2)
                .negativeText(R.string.close)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {

                        // Index 0 sorts by name and index 1 by distance. The setting lives in the
                        // app-wide repo, not per tab, so every list page is reloaded.
                        if (which == 0) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiListPageView", getCategoryStrTag2(selectedCategoryTab.getCatCode()), "TTPSortByName", null);
                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.NAME, true);
                            poiListPagerAdapter.reloadListData();
                        } else if (which == 1) {
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiListPageView", getCategoryStrTag2(selectedCategoryTab.getCatCode()), "TTPSortByDistance", null);
                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.DISTANCE, true);
                            poiListPagerAdapter.reloadListData();
                        }
                    }
                });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Fuel-specific dialog with a third choice, price, taken from the order of entries in
     * sort_list_fuel_v2.
     */
    protected void showFuelSortDialog(){

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(R.string.sort_options)
                .items(R.array.sort_list_fuel_v2)
                .negativeText(R.string.close)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {

                        // Name and distance also reset the gas-station sort to DEFAULT, so an
                        // earlier price sort stops applying.
                        if(which == 0){
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiListPageView", getCategoryStrTag2(selectedCategoryTab.getCatCode()), "TTPSortByName", null);
                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.NAME, true);
                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortGasStations(SortSettingsStateRepo.SortGasStations.DEFAULT);
                            poiListPagerAdapter.reloadListData();
                        }
                        else if(which == 1){
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiListPageView", getCategoryStrTag2(selectedCategoryTab.getCatCode()), "TTPSortByDistance", null);
                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortListBy(SortSettingsStateRepo.SortListBy.DISTANCE, true);
                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortGasStations(SortSettingsStateRepo.SortGasStations.DEFAULT);
                            poiListPagerAdapter.reloadListData();
                        }
                        else if(which == 2){
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPPoiListPageView", getCategoryStrTag2(selectedCategoryTab.getCatCode()), "TTPSortByPrice", null);
                            getAAAaaMapsApplicationContext().getSortSettingsStateRepo().setSortGasStations(SortSettingsStateRepo.SortGasStations.PRICE);
                            poiListPagerAdapter.reloadListData();
                        }
                    }
                });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Reached from a list page through the callback set in getItem. Only the fuel code opens the
     * filter screen, as a child back fragment; other codes do nothing here.
     */
    @Override
    public void onLaunchFilter(String catCode, String title) {
        if (AAAMapsCategories.FUEL.code.equals(catCode)) {
            String fragTag = getFragmentTagName(PoiCategoryListFilterFragmentV2.class);
            addChildBackFragment(PoiCategoryListFilterFragmentV2.newInstance(fragTag, catCode, title), fragTag);
        }
    }

    /**
     * Builds one list page per ordered category. It also keeps its own record of the pages it
     * created so a sort change can reach all of them.
     */
    public class PoiListPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Each page made by getItem is appended here. reloadListData walks this list.
         */
        List<PoiCategoryListFragmentV2> poiCategoryListFragmentV2s = new LinkedList<>();
        ArrayList<OrderedCategory> orderedCategories;
        TabLayout tabLayout;

        public PoiListPagerAdapter(FragmentManager fm, ArrayList<OrderedCategory> categoryList, TabLayout tabs){
            super(fm);
            this.orderedCategories = categoryList;
            this.tabLayout = tabs;
        }


        /**
         * Reads the category at position i and builds its page with that code, title, filter flag,
         * the marker manager class name and the start location.
         */
        @Override
        public Fragment getItem(int i) {

            String catCode = orderedCategories.get(i).getCatCode();
            String title = orderedCategories.get(i).getTitle();
            boolean canFilter =  orderedCategories.get(i).getCanFilter();
            PoiCategoryListFragmentV2 poiCategoryListFragmentV2 = PoiCategoryListFragmentV2.newInstance(catCode, title, BaseMapMarkerPoiItemsManager.class.getSimpleName(), currentLatLng, canFilter);
            // Sets this outer fragment as the page's callback so filter requests come back to
            // onLaunchFilter.
            poiCategoryListFragmentV2.setPoiTabListFragmentV2Callback(PoiTabListFragmentV2.this);
            poiCategoryListFragmentV2s.add(poiCategoryListFragmentV2);
            return poiCategoryListFragmentV2;
        }

        @Override
        public int getCount() {
            return orderedCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
             // No text titles, because setUpTabIcons gives each tab an icon instead.
             return null;
        }

        /**
         * Expects one tab per category in the same order, which setupWithViewPager provides from
         * getCount. Tab i gets the icon of category i.
         */
        public void setUpTabIcons(){

            if(this.tabLayout != null && orderedCategories != null){
                int i = 0;
                for(OrderedCategory orderedCategory : orderedCategories){
                    this.tabLayout.getTabAt(i).setIcon(orderedCategory.getTabResId());
                    i++;
                }
            }
        }

        /**
         * Asks every page created so far to reload, so they pick up the new sort settings from the
         * repo.
         */
        public void reloadListData(){

           for(PoiCategoryListFragmentV2 poiCategoryListFragmentV2: this.poiCategoryListFragmentV2s){
               poiCategoryListFragmentV2.reloadData();
           }
        }
    }

    /**
     * Sends a page-view event tagged with the category's name. A null or unmatched code sends
     * nothing.
     */
    private void logPoiCategorySelected(String selectedCategory){

        if(AAAMapsCategories.LODGGING.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(),  "logTTPPoiListPageView", "TTPHotels");
        }
        else if(AAAMapsCategories.DINNING.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(),  "logTTPPoiListPageView", "TTPRestaurants");
        }
        else if(AAAMapsCategories.ATTRACTIONS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(),  "logTTPPoiListPageView", "TTPAttractions");
        }
        else if(AAAMapsCategories.FUEL.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiListPageView", "TTPFuel");
        }
        else if(AAAMapsCategories.EVENTS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiListPageView", "TTPEvents");
        }
        else if(AAAMapsCategories.CAMPGROUNDS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiListPageView", "TTPCamping");
        }
        else if(AAAMapsCategories.AAA_SAVINGS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiListPageView", "TTPSavings");
        }
        else if(AAAMapsCategories.AAR.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiListPageView", "TTPAutoRepair");
        }
        else if(AAAMapsCategories.HERTZ_CAR.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiListPageView", "TTPCarRental");
        }
        else if(AAAMapsCategories.AAA_OFFICES.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPPoiListPageView", "TTPOffices");
        }
    }

    /**
     * Maps a category code to the same tag strings that logPoiCategorySelected uses, for click
     * events. It returns null for an unmatched code, so the two mappings must be kept in step.
     */
    private String getCategoryStrTag2(String catCode){

        String strTag2 = null;

        if(AAAMapsCategories.LODGGING.code.equals(catCode)) {
            strTag2 = "TTPHotels";
        }
        else if(AAAMapsCategories.DINNING.code.equals(catCode)) {
            strTag2 = "TTPRestaurants";
        }
        else if(AAAMapsCategories.ATTRACTIONS.code.equals(catCode)) {
            strTag2 = "TTPAttractions";
        }
        else if(AAAMapsCategories.FUEL.code.equals(catCode)) {
            strTag2 = "TTPFuel";
        }
        else if(AAAMapsCategories.EVENTS.code.equals(catCode)) {
            strTag2 = "TTPEvents";
        }
        else if(AAAMapsCategories.CAMPGROUNDS.code.equals(catCode)) {
            strTag2 = "TTPCamping";
        }
        else if(AAAMapsCategories.AAA_SAVINGS.code.equals(catCode)) {
            strTag2 = "TTPSavings";
        }
        else if(AAAMapsCategories.AAR.code.equals(catCode)) {
            strTag2 = "TTPAutoRepair";
        }
        else if(AAAMapsCategories.HERTZ_CAR.code.equals(catCode)) {
            strTag2 = "TTPCarRental";
        }
        else if(AAAMapsCategories.AAA_OFFICES.code.equals(catCode)) {
            strTag2 = "TTPOffices";
        }

        return strTag2;
    }
}
