/*
 * Shows the points of interest of one category as a scrolling list of cards, with an optional
 * filter link and a message when the list is empty. onCreate reads the arguments packed by
 * newInstance and fetches the category's items from the repository for the given provider.
 * onCreateView then builds the header and the list, whose adapter reads those items on every bind.
 * While the fragment is resumed, a local broadcast naming this category triggers reloadData, which
 * fetches the items again, refreshes the adapter and resets the empty-list message. Card actions
 * come back through the card callback methods, which log a tag and, for booking, hand the booking
 * path to ViewUtilsV2.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poitablistv2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poicardholderv2.PoiCardFragmentCallbackV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.aaamapsv2.viewv2.PoiCardViewHolderV2;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

public class PoiCategoryListFragmentV2 extends Fragment implements PoiCardFragmentCallbackV2 {

    /**
     * Bundle keys written by newInstance and read back in onCreate. ARG_CAT_CODE also serves as
     * the action of the reload broadcast and as the extra that carries the category code in it.
     */
    public static String ARG_SECTION_TITLE = "ARG_SECTION_TITLE";
    public static String ARG_CAT_CODE = "ARG_CAT_CODE";
    public static String ARG_CAN_FILTER = "ARG_CAN_FILTER";
    public static String ARG_POI_PROVIDER = "ARG_POI_PROVIDER";
    public static String ARG_CURRENT_LAT_LNG = "currentLatLng";

    private String catCode;
    private String title;
    String poiProvider;

    TextView noneInArea;
    LinearLayout categoryParent;
    TextView categoryName;
    TextView categoryFilter;
    RecyclerView categoryPoiList;

    CategoryPoiListAdapter categoryPoiListAdapter;
    MarkerPoiItemsRepo markerPoiItemsRepo;
    ViewOnActionListener viewOnActionListener;
    /**
     * Items shown by the adapter. reloadData replaces the whole list, and the adapter reads this
     * field on each call, so it always sees the current list.
     */
    private ArrayList<MarkerPoiItem> categoryMarkerPoiItems;

    private boolean canFilter;

    /**
     * Created once with the fragment so that the same instance can be registered in onResume and
     * unregistered in onPause.
     */
    private CategoryFilterReceiver categoryFilterReceiver = new CategoryFilterReceiver();

    DistanceUnits distanceUnits;

    /**
     * Set by the tab list fragment and used only to launch the filter screen.
     */
    private PoiTabListFragmentCallbackV2 poiTabListFragmentV2Callback;
    LatLng currentLocation;

    /**
     * Packs every argument into a Bundle so the values survive when the system recreates the
     * fragment; onCreate reads them back.
     */
    public static PoiCategoryListFragmentV2 newInstance(String catCode, String title, String poiProvider, LatLng currentLocation, boolean canFilter) {
        PoiCategoryListFragmentV2 currentFragment = new PoiCategoryListFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_CAT_CODE, catCode);
        args.putString(ARG_SECTION_TITLE, title);
        args.putParcelable(ARG_CURRENT_LAT_LNG, currentLocation);
        args.putBoolean(ARG_CAN_FILTER, canFilter);
        args.putString(ARG_POI_PROVIDER, poiProvider);
        currentFragment.setArguments(args);
        return currentFragment;
    }

    // Fonts
    Typeface latoRegular;
    Typeface latoHeavy;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null or false, and a null poiProvider is then passed
        // to the repository lookup below.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_SECTION_TITLE);
            catCode = getArguments().getString(ARG_CAT_CODE);
            canFilter = getArguments().getBoolean(ARG_CAN_FILTER);
            poiProvider = getArguments().getString(ARG_POI_PROVIDER);
            currentLocation = getArguments().getParcelable(ARG_CURRENT_LAT_LNG);
        }

        // getAAAaaMapsApplicationContext throws IllegalStateException unless the host activity
        // implements AAAMapsApplication, so only such an activity can host this fragment.
        distanceUnits = getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getDistanceUnits();

        this.markerPoiItemsRepo = getAAAaaMapsApplicationContext().getMarkerPoiItemsRepo(poiProvider);
        this.categoryMarkerPoiItems = this.markerPoiItemsRepo.getPOIListByCategory(this.catCode, true);
        // A listener given through setViewOnActionListener before onCreate takes priority;
        // otherwise the host activity is used when it implements the interface.
        if (viewOnActionListener == null && getActivity() instanceof ViewOnActionListener) {
            viewOnActionListener = (ViewOnActionListener) getActivity();
        }

        // Loaded once here and reused for the header labels and by every view holder the adapter
        // creates.
        latoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());
    }

    public void setViewOnActionListener(ViewOnActionListener viewOnActionListener) {
        this.viewOnActionListener = viewOnActionListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poi_category_list_v2, container, false);
        noneInArea = (TextView) view.findViewById(R.id.noneInArea);
        noneInArea.setTypeface(latoRegular);

        this.categoryParent = (LinearLayout) view.findViewById(R.id.categoryParent);
        this.categoryName = (TextView) view.findViewById(R.id.categoryName);
        this.categoryName.setTypeface(latoRegular);
        this.categoryName.setText(title);
        this.categoryFilter = (TextView) view.findViewById(R.id.categoryFilters);
        this.categoryFilter.setTypeface(latoRegular);

        // Set the listener for category filter icon
        if(canFilter) {
            this.categoryFilter.setVisibility(View.VISIBLE);
            this.categoryFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive before setPoiTabListFragmentV2Callback is called are
                    // ignored, and nothing is logged.
                    if(poiTabListFragmentV2Callback != null) {
                        TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(
                            getActivity(),
                            "logTTPPoiListPageView",
                            getCategoryStrTag2(catCode),
                            "TTPFuelFilter",
                            null);

                        poiTabListFragmentV2Callback.onLaunchFilter(catCode, title);
                    }
                }
            });
        }

        this.categoryPoiList = (RecyclerView) view.findViewById(R.id.categoryPoiList);
        this.categoryPoiList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.categoryPoiListAdapter = new CategoryPoiListAdapter();
        this.categoryPoiList.setAdapter(this.categoryPoiListAdapter);
        // Depends on onCreate having already filled categoryMarkerPoiItems.
        updateNoneInAreaMessage();

        return view;
    }

    /**
     * Chooses the empty-list text from the last zoom level. For example, with a last zoom of 10.5
     * and a ceiling of 12 the dense-area text is chosen; at 12 or above, the none-in-area text is
     * chosen. The message is shown only when the list has no items.
     */
    private void updateNoneInAreaMessage() {
        LastMapStateRepoV2 lastMapStateRepoV2 = ((LastMapStateRepoV2)getAAAaaMapsApplicationContext().getLastMapStateRepoV2());
        float currentZoomLevel = lastMapStateRepoV2.getLastLiveZoomLevel();
        int lowerZoomBarrierForAllPoi = getAAAaaMapsApplicationContext().getZoomCeilingForOnlyPois();
        if(currentZoomLevel < lowerZoomBarrierForAllPoi){
            noneInArea.setText(R.string.dense_area_adjust);
        }
        else{
            noneInArea.setText(R.string.none_in_this_area);
        }
        noneInArea.setVisibility(View.GONE);
        if(categoryMarkerPoiItems.size() == 0) {
            noneInArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on onCreateView having run, because it uses the adapter and the empty-list label
     * created there.
     */
    public void reloadData() {
        this.categoryMarkerPoiItems = this.markerPoiItemsRepo.getPOIListByCategory(this.catCode, true);
        categoryPoiListAdapter.notifyDataSetChanged();
        updateNoneInAreaMessage();
    }

    @Override
    public void triggerSaveToMyPlaces() {
        //not used here.
    }

    @Override
    public void triggerChromeTabLaunch(Poi currentPoi) {
        // Only a POI with a booking path is logged and opened; any other POI is ignored.
        if(currentPoi != null && currentPoi.getOpenTablePath() != null){
            HashMap<String, String> poiList = TTPTagHelperV2.getPoiExtras(currentPoi);
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(
                getActivity(),
                "logTTPPoiListPageView",
                getCategoryStrTag2(catCode),
                "TTPBookRestaurant",
                poiList);
            ViewUtilsV2.triggerChromeTabLaunchOpenTable(getActivity(), currentPoi.getOpenTablePath());
        }
    }

    @Override
    public void triggerShowYouTubeVideo(Poi currentPoi) {
        // Logs only when the video indicator is exactly "Y" and a link exists. The category tag
        // here is fixed rather than taken from catCode.
        if(currentPoi != null && "Y".equals(currentPoi.getOaVideoLinkInd()) && currentPoi.getOaVideoLink() != null){
            HashMap<String, String> poiList = TTPTagHelperV2.getPoiExtras(currentPoi);
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(
                getActivity(),
                "logTTPPoiListPageView",
                "TTPPOIList",
                "TTPPOICardVideo",
                poiList);
        }
    }

    //this one is for the tab fragment.
    public void setPoiTabListFragmentV2Callback(PoiTabListFragmentCallbackV2 poiTabListFragmentV2Callback) {
        this.poiTabListFragmentV2Callback = poiTabListFragmentV2Callback;
    }

    /**
     * Throws both when the fragment is detached and when the host does not implement the
     * interface, because instanceof is false for a null activity.
     */
    private AAAMapsApplicationContext getAAAaaMapsApplicationContext() throws IllegalStateException {
        Activity activity = this.getActivity();
        if (!(activity instanceof AAAMapsApplication)) {
            throw new IllegalStateException("Hosting activity needs to implement AAAMapsApplication interface or activity is null");
        }
        return ((AAAMapsApplication) activity).getAAAMapsApplicationContext();
    }

    private class CategoryPoiListAdapter extends RecyclerView.Adapter<PoiCardViewHolderV2> {

        @Override
        public PoiCardViewHolderV2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_poi_card_v2, parent, false);

            // Each holder gets the category code, this class's simple name and the category tag,
            // which it uses when it logs its own actions.
            PoiCardViewHolderV2 poiCardViewHolderV2 = new PoiCardViewHolderV2(itemView, catCode, PoiCategoryListFragmentV2.class.getSimpleName(), getCategoryStrTag2(catCode));
            poiCardViewHolderV2.setDefaultFont(latoRegular);
            poiCardViewHolderV2.setDefaultBoldFont(latoHeavy);
            return poiCardViewHolderV2;
        }

        @Override
        public void onBindViewHolder(PoiCardViewHolderV2 viewHolder, int position) {
            // Null entries and items without a Poi are skipped, so the holder keeps whatever views
            // it already had.
            if (categoryMarkerPoiItems == null || categoryMarkerPoiItems.get(position) == null || categoryMarkerPoiItems.get(position).getPoi() == null)
                return;

            MarkerPoiItem markerPoiItem = categoryMarkerPoiItems.get(position);

            // Passes this fragment as the card callback, so card actions arrive at the trigger
            // methods above.
            viewHolder.bindViewHolder(getAAAaaMapsApplicationContext(), getContext(), viewOnActionListener, markerPoiItem, null, distanceUnits, currentLocation, PoiCategoryListFragmentV2.this, false, latoRegular);
        }

        @Override
        public int getItemCount() {
            return categoryMarkerPoiItems == null ? 0 : categoryMarkerPoiItems.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //register receiver
        IntentFilter filter = new IntentFilter(PoiCategoryListFragmentV2.ARG_CAT_CODE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(categoryFilterReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        //Unregister receiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(categoryFilterReceiver);
    }

    private class CategoryFilterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundling information
            Bundle data = intent.getExtras();
            if(data != null){
                String newCatCode = data.getString(PoiCategoryListFragmentV2.ARG_CAT_CODE);
                //update poi list in category fragment.
                if(catCode != null && catCode.equals(newCatCode)){
                    reloadData();
                }
            }
        }
    }

    /**
     * Maps a category code to the tag sent with link-click logs. Any code not listed, including
     * null, yields null.
     */
    private String getCategoryStrTag2(String catCode){
        String strTag2 = null;
        if(AAAMapsCategories.LODGGING.code.equals(catCode)){
            strTag2 = "TTPHotels";
        }else if(AAAMapsCategories.DINNING.code.equals(catCode)){
            strTag2 = "TTPRestaurants";
        }else if(AAAMapsCategories.ATTRACTIONS.code.equals(catCode)){
            strTag2 = "TTPAttractions";
        }else if(AAAMapsCategories.FUEL.code.equals(catCode)){
            strTag2 = "TTPFuel";
        }else if(AAAMapsCategories.EVENTS.code.equals(catCode)){
            strTag2 = "TTPEvents";
        }else if(AAAMapsCategories.CAMPGROUNDS.code.equals(catCode)){
            strTag2 = "TTPCamping";
        }else if(AAAMapsCategories.AAA_SAVINGS.code.equals(catCode)){
            strTag2 = "TTPSavings";
        }else if(AAAMapsCategories.AAR.code.equals(catCode)){
            strTag2 = "TTPAutoRepair";
        }else if(AAAMapsCategories.HERTZ_CAR.code.equals(catCode)){
            strTag2 = "TTPCarRental";
        }else if(AAAMapsCategories.AAA_OFFICES.code.equals(catCode)){
            strTag2 = "TTPOffices";
        }
        return strTag2;
    }
}
