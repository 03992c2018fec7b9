/*
 * Shows saved places and saved trips as two pages of a pager inside a toolbar dialog, and serves
 * as the callback both pages call for list data, sorting, empty-state updates and item actions.
 * Launch arguments read in onCreate pick the starting page and decide whether the tabs and swiping
 * are turned off. Item actions do one of four things: send a Bundle to the parent container and
 * clear child fragments, write to the current itinerary repository, open an external map view, or
 * show a child or dialog fragment. The route choice dialog works from lastRouteMarkerPoiItem,
 * which launchDirections sets before the storage permission check, so the item survives a
 * permission round trip.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.service.myplaces.MyPlacesAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationAPI;
import com.jalrazo.android.aaamaps.service.registration.TPTRegistrationServiceCallback;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.moreinfov2.AAAMoreInfoFragmentV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.itineraryv2.CurrentItineraryRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class MyPlacesMyTripsFragmentV2 extends ToolBarDialogFragment2 implements MyPlacesMyTripsFragmentCallbackV2 {

    /**
     * Key of the flag put in the Bundle that onLoadItinerary sends to the parent container after a
     * trip is loaded.
     */
    public static final String HAS_LOADED_TRIP = "HAS_LOADED_TRIP";

    /**
     * Argument key holding the start state. onViewCreated compares it only with MY_PLACES_STATE,
     * so any other value, null included, starts on the trips page.
     */
    private static final String INITIAL_STATE = "INITIAL_STATE";
    public static final String MY_PLACES_STATE = "MY_PLACES_STATE";
    public static final String MY_TRIPS_STATE = "MY_TRIPS_STATE";
    /**
     * Argument keys for single-mode launches, which hide the tabs and stop paging in
     * onViewCreated.
     */
    public static final String LAUNCHED_IN_MY_PLACES_MODE = "LAUNCHED_IN_MY_PLACES_MODE";
    public static final String LAUNCHED_IN_MY_TRIPS_MODE = "LAUNCHED_IN_MY_TRIPS_MODE";

    LinearLayout myPlacesMyTripsFragmentParentV2;
    TabLayout tabLayout;

    private MyPlacesMyTripsPagerAdapter myPlacesMyTripsPagerAdapter;
    private AAAViewPager myPlacesTripsPager;


    /**
     * Both are assigned in getItem or in onAttachFragment, whichever runs for that page, and stay
     * null until then.
     */
    MyPlacesFragmentV2 myPlacesFragmentV2;
    MyTripsFragmentV2 myTripsFragmentV2;

    /**
     * Page count, used both as the adapter count and as the offscreen page limit.
     */
    static final int viewPagerPages = 2;

    private String initialState;
    private boolean launchInMyPlacesMode;
    private boolean launchInMyTripsMode;


    /**
     * Only stores values as arguments, which onCreate reads back, so the settings survive the
     * fragment being re-created from saved state. The bottom menu bar is always hidden and the
     * toolbar always shown for this screen.
     */
    public static MyPlacesMyTripsFragmentV2 newInstance(String title,
                                                        String fragTag,
                                                        final String initialState,
                                                        final Boolean launchInMyTripsMode,
                                                        final Boolean launchInMyPlacesMode
    ){

        MyPlacesMyTripsFragmentV2 myPlacesMyTripsFragment = new MyPlacesMyTripsFragmentV2();
        myPlacesMyTripsFragment.setFragTag(fragTag);
        myPlacesMyTripsFragment.putArg("show_bottom_menu_bar", false);
        myPlacesMyTripsFragment.putArg("show_toolbar", true);


        myPlacesMyTripsFragment.putArg("title", title);
        myPlacesMyTripsFragment.putArg(INITIAL_STATE, initialState);

        myPlacesMyTripsFragment.putArg(LAUNCHED_IN_MY_PLACES_MODE, launchInMyPlacesMode);
        myPlacesMyTripsFragment.putArg(LAUNCHED_IN_MY_TRIPS_MODE, launchInMyTripsMode);


        return myPlacesMyTripsFragment;
    }


    /**
     * Looked up by the same key that is passed to the details and save dialogs, so all of them
     * work from one repository.
     */
    MarkerPoiItemsRepo markerPoiItemsRepo;
    SortSettingsStateRepo sortSettingsStateRepo;

    /**
     * Item picked for routing. launchDirections writes it, and the route dialog callbacks,
     * getDirections, launchNavigation and addToItinerary read it later.
     */
    MarkerPoiItem lastRouteMarkerPoiItem = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: a null start state and both modes
        // false, which gives the trips page with visible tabs.
        if (getArguments() != null)  {
            initialState = getArguments().getString(INITIAL_STATE);
            launchInMyPlacesMode = getArguments().getBoolean(LAUNCHED_IN_MY_PLACES_MODE);
            launchInMyTripsMode = getArguments().getBoolean(LAUNCHED_IN_MY_TRIPS_MODE);
        }

        // Looked up once per creation and used by getMyPlacesList and setSortSettings.
        markerPoiItemsRepo = getAAAaaMapsApplicationContext().getMarkerPoiItemsRepo(BaseMapMarkerPoiItemsManager.class.getSimpleName());
        sortSettingsStateRepo = getAAAaaMapsApplicationContext().getSortSettingsStateRepo();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState){

        super.onViewCreated(view, savedInstanceState);

        setNavigationIcon(R.drawable.x_icon_white);

        myPlacesMyTripsFragmentParentV2 = (LinearLayout) view.findViewById(R.id.myPlacesMyTripsFragmentParentV2);


        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The pager pages are managed by this fragment's child FragmentManager.
        myPlacesMyTripsPagerAdapter = new MyPlacesMyTripsPagerAdapter(getChildFragmentManager());

        myPlacesTripsPager = (AAAViewPager)view.findViewById(R.id.myPlacesTripsPager);
        // A limit of 2 keeps both pages alive once built. The myPlacesFragmentV2 and
        // myTripsFragmentV2 fields are set when a page attaches, and the sort
        // button and the empty callbacks call straight into them.
        myPlacesTripsPager.setOffscreenPageLimit(viewPagerPages);
        myPlacesTripsPager.setAdapter(myPlacesMyTripsPagerAdapter);

        // The tabs take their labels from the adapter's getPageTitle, and this call creates the
        // tab views that changeTabsFont walks, so the font change must come after it.
        tabLayout.setupWithViewPager(myPlacesTripsPager);
        changeTabsFont();

        // Example: MY_PLACES_STATE logs the places page view and shows page 0, while
        // MY_TRIPS_STATE or null logs the trips page view and shows page 1.
        if (MY_PLACES_STATE.equals(initialState)){
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPSavedPlacesPageView");
            myPlacesTripsPager.setCurrentItem(0);
        }
        else{
            TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPSavedTripsPageView");
            myPlacesTripsPager.setCurrentItem(1);
        }


        //Special case if we are in my trips mode, hide the tabs
        if (launchInMyTripsMode){
            tabLayout.setVisibility(View.GONE);
            //Also disable swiping title pages on view pager
            myPlacesTripsPager.setPagingEnabled(false);
        }
        else if (launchInMyPlacesMode){
            tabLayout.setVisibility(View.GONE);
            //Also disable swiping title pages on view pager
            myPlacesTripsPager.setPagingEnabled(false);

            // The sort button appears only in places mode. Pressing it reaches
            // actionButtonCallback, which opens the sort dialog of the places page.
            setActionButtonNumberResourceIdText(ActionButtonEnum.RightMenuButton1, R.string.sort);
        }


        // The My Trips string is only the fallback. Any non-null User replaces it with the welcome
        // text plus the member's first name.
        String title = getActivity().getResources().getString(R.string.my_trips);

        User user = User.getInstance(getContext());
        if (user != null) {
            title = getString(R.string.welcome_comma) + user.getMembershipInfo().getFirstName();
        }

        setTitle(title);
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Pages the child manager re-creates from saved state never go through getItem, so they
        // are wired here as they attach.
        if (childFragment instanceof MyPlacesFragmentV2) {
            myPlacesFragmentV2 = (MyPlacesFragmentV2) childFragment;
            myPlacesFragmentV2.setMyPlacesMyTripsFragmentCallback(this);
        } else if (childFragment instanceof MyTripsFragmentV2) {
            myTripsFragmentV2 = (MyTripsFragmentV2) childFragment;
            myTripsFragmentV2.setMyPlacesMyTripsFragmentCallback(this);
        }
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {

        // Only the first right menu button is handled, and any other button does nothing here.
        if (ActionButtonEnum.RightMenuButton1 == actionButtonNumber){

            // Relies on myPlacesFragmentV2 having already been set by getItem or onAttachFragment.
            myPlacesFragmentV2.showCondensedSortDialog();
        }
    }




    /**
     * Applies the typeface from getTypeFaceLatoRegular to each TextView directly inside each tab
     * view. Child 0 of the TabLayout is taken as the strip holding the tab views, and each tab's
     * non-TextView children, such as icons, are skipped.
     */
    private void changeTabsFont() {

        Typeface typeFace = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {

            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount;

            tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeFace);
                }
            }
        }
    }


    @Override
    protected int getMenuPosition() {
        return 0;
    }

    @Override
    protected boolean actionNavigationCallback() {
        return onCloseAction();
    }


    /**
     * Closes the whole activity only when the PARAMETER_ALWAYS_HIDE_MAIN_MENU argument is true.
     * Otherwise it returns false so the caller falls back to its normal handling.
     */
    private boolean onCloseAction(){
        boolean wasHandled = false;
        if (shouldCloseMapsApp()) {

            //Close app
            closeActivity();
            wasHandled = true;

        }

        return wasHandled;
    }


    /**
     * newInstance never sets this key, so it is true only when another caller adds it to the
     * arguments. Missing arguments or a missing key give false.
     */
    private boolean shouldCloseMapsApp(){
        boolean shouldCloseApp = false;
        if (null != getArguments()) {
            shouldCloseApp = getArguments().getBoolean("PARAMETER_ALWAYS_HIDE_MAIN_MENU");
        }

        return shouldCloseApp;
    }

    @Override
    public boolean onBackAction() {

        // Back first tries to close the activity and defers to the base class only when that is
        // not wanted.
        boolean wasHandled = onCloseAction();
        if (!wasHandled){
            wasHandled = super.onBackAction();
        }

        return wasHandled;
    }

    /*===========================================
      ====    MyPlacesMyTripsFragmentCallback  ====
      ===========================================*/
    @Override
    public void onLoadItinerary(ItineraryV2 itinerary) {

        // If any step here throws IOException, the rest is skipped: nothing reaches the parent,
        // the screen stays open, and only a stack trace is printed.
        try {

            CurrentItineraryRepoV2 currentItineraryRepoV2 = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();
            // Writes the chosen trip as the current itinerary before the message below, so the
            // repository already holds it when the parent handles HAS_LOADED_TRIP.
            currentItineraryRepoV2.setItinerary(getContext(), itinerary);



            Bundle bundle = new Bundle();
            bundle.putBoolean(HAS_LOADED_TRIP, true);

            // Passes this screen's close-app flag on, so the map screen receives the same setting.
            bundle.putBoolean("PARAMETER_ALWAYS_HIDE_MAIN_MENU", shouldCloseMapsApp()); // should hide on map screen

            //Tell the parent whether this screen was launched in my trips mode
            bundle.putBoolean(LAUNCHED_IN_MY_TRIPS_MODE,launchInMyTripsMode);

            sendMessageBundleToParentContainer(bundle);

            // Only trips mode removes this screen. In tabbed or places mode it stays on the back
            // stack after the message is sent.
            if (launchInMyTripsMode){
                //Close Saved trips screen
                popMeOffBackStack();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<MarkerPoiItem> getMyPlacesList() {
        // Each call asks the repository again, and nothing is cached in this fragment.
        return markerPoiItemsRepo.getSortedPOIList(getContext(), true, false, false);
    }

    @Override
    public void setSortSettings(SortSettingsStateRepo.SortListBy sortListBy) {
        // The application-wide sort settings repository is written here, and getDistanceUnits
        // reads its units from the same repository.
        sortSettingsStateRepo.setSortListBy(sortListBy, true);
    }


    /*=====================================
     ==== MyPlacesMyTripsFragmentCallback ==
    =====================================*/
    @Override
    public void launchMoreInfo(MarkerPoiItem markerPoiItem) {

        // Opens the details screen as a child back-stack fragment, passing the POI id and type,
        // the repository key, a tagging name and this class's simple name. The remaining
        // positional arguments are fixed values.
        String fragTag = getFragmentTagName(AAAMoreInfoFragmentV2.class);
        String title = getResources().getString(R.string.details);
        AAAMoreInfoFragmentV2 moreInfoFragment2 = AAAMoreInfoFragmentV2.newInstance(
                fragTag
                , title
                , markerPoiItem.getPoi().getId()
                , markerPoiItem.getPoi().getType()

                , true
                , true

                , false

                , BaseMapMarkerPoiItemsManager.class.getSimpleName()
                , false
                , false
                , null
                , "TTPSavedPlaces"
                , null
                , null
                , MyPlacesMyTripsFragmentV2.class.getSimpleName()
        );
        addChildBackFragment(moreInfoFragment2, fragTag);
    }

    @Override
    public void launchMapIt(MarkerPoiItem markerPoiItem) {

        // The parent receives only the POI id and type under the MAP_POI_ACTION flag, and then all
        // child fragments are cleared.
        String id = markerPoiItem.getPoi().getId();
        String type = markerPoiItem.getPoi().getType();

        //Send the POI ID and type to the parent container
        Bundle bundle = new Bundle();
        bundle.putBoolean("MAP_POI_ACTION", true);
        bundle.putString("PoiItemId", id);
        bundle.putString("PoiItemType", type);

        sendMessageBundleToParentContainer(bundle);

        //Pop back stack off
        clearAllChildFragments();





    }

    @Override
    public void launchDirections(MarkerPoiItem markerPoiItem) {

        // A null item is ignored and leaves any earlier lastRouteMarkerPoiItem in place.
        if (markerPoiItem != null) {
            lastRouteMarkerPoiItem = markerPoiItem;
            launchRouteSelectionDialog();
        }
    }


    /**
     * Without storage permission the dialog is not shown yet. onRequestPermissionsResult shows it
     * once READ_EXTERNAL_STORAGE is granted, and a denial leaves the screen unchanged.
     */
    private void launchRouteSelectionDialog() {

        if (!PermissionsUtil.hasStoragePermissions(getContext())) {

            PermissionsUtil.requestPermissions(MyPlacesMyTripsFragmentV2.this,
                    PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE, false, true, false, false);
        } else {
            showRouteSelectDialog();
        }

    }

    private void showRouteSelectDialog() {

        // Used only to test whether any installed app can view a maps link; its coordinates are
        // never used for routing.
        String intentTestStr = "http://maps.google.com/maps?saddr=0.0,0.0&daddr=0.0,0.0";

        MaterialDialog.ListCallback listCallback = null;

        int arrayResId;
        boolean isSafe = GlobalUtilities.isIntentSafe(getActivity(), intentTestStr);
        // The two option lists differ in length, so each callback maps positions to actions by
        // index. With a handler the order is route, navigate, add to itinerary; without one it is
        // route, add to itinerary. Changing the array resources means changing these indexes too.
        if (isSafe) {
            arrayResId = R.array.route_nav_options_list_map_safe_v2;

            listCallback = new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog materialDialog, View v, int which, CharSequence text) {

                    if (which == 0) {

                        // Tagging runs only when an item with a POI is set, but the action below
                        // runs either way and does its own checks.
                        if ((null != lastRouteMarkerPoiItem) && (lastRouteMarkerPoiItem.getPoi() != null)) {
                            Poi poi = lastRouteMarkerPoiItem.getPoi();
                            HashMap<String, String> poisExtra = TTPTagHelperV2.getPoiExtras(poi);
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPRouteToHere", poisExtra);
                        }

                        getDirections();

                    } else if (which == 1) {

                        if ((null != lastRouteMarkerPoiItem) && (lastRouteMarkerPoiItem.getPoi() != null)) {
                            Poi poi = lastRouteMarkerPoiItem.getPoi();
                            HashMap<String, String> poisExtra = TTPTagHelperV2.getPoiExtras(poi);
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPNavigateToHere", poisExtra);
                        }


                        launchNavigation();

                    } else if (which == 2) {
                        if ((null != lastRouteMarkerPoiItem) && (lastRouteMarkerPoiItem.getPoi() != null)) {
                            Poi poi = lastRouteMarkerPoiItem.getPoi();
                            HashMap<String, String> poisExtra = TTPTagHelperV2.getPoiExtras(poi);
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPAddToItinerary", poisExtra);
                        }


                        addToItinerary();
                    }

                }
            };

        } else {
            // With no app to open the link, the navigate option is left out, so index 1 here means
            // add to itinerary.
            arrayResId = R.array.route_nav_options_list_map_unsafe_v2;

            listCallback = new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog materialDialog, View v, int which, CharSequence text) {

                    if (which == 0) {

                        if ((null != lastRouteMarkerPoiItem) && (lastRouteMarkerPoiItem.getPoi() != null)) {
                            Poi poi = lastRouteMarkerPoiItem.getPoi();
                            HashMap<String, String> poisExtra = TTPTagHelperV2.getPoiExtras(poi);
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPRouteToHere", poisExtra);
                        }

                        getDirections();

                    } else if (which == 1) {

                        if ((null != lastRouteMarkerPoiItem) && (lastRouteMarkerPoiItem.getPoi() != null)) {
                            Poi poi = lastRouteMarkerPoiItem.getPoi();
                            HashMap<String, String> poisExtra = TTPTagHelperV2.getPoiExtras(poi);
                            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSavedPlacesPageView", "TTPAddToItinerary", poisExtra);
                        }


                        addToItinerary();
                    }

                }
            };
        }


        // Close is the negative button. Dismissing the dialog selects nothing and calls no action.
        new MaterialDialog.Builder(getActivity()).items(arrayResId).title(R.string.routing_options).negativeText(R.string.close).itemsCallback(listCallback).show();
    }

    private void getDirections() {

        // Needs an item, its POI and that POI's LatLng. If any of them is missing, nothing is sent
        // and the child fragments stay.
        if ((null != lastRouteMarkerPoiItem)
                && (lastRouteMarkerPoiItem.getPoi() != null)
                && (lastRouteMarkerPoiItem.getPoi().getLatLng() != null)) {

            Poi poi = lastRouteMarkerPoiItem.getPoi();

            LatLng latLng = poi.getLatLng();

            GeocodedLocation geocodedLocation = new GeocodedLocation();
            geocodedLocation.setName(poi.getName());
            geocodedLocation.setSingleLineAddress(poi.getSingleLineAddress());
            geocodedLocation.setNameFromAddress();

            // The coordinates are stored as strings, so a latitude of 40.5 becomes "40.5".
            geocodedLocation.setLat(String.valueOf(latLng.latitude));
            geocodedLocation.setLng(String.valueOf(latLng.longitude));

            Bundle bundle = new Bundle();
            bundle.putBoolean("HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT", true);
            bundle.putSerializable("ROUTE_TO_GEOCODED_LOCATION_DIRECT", geocodedLocation);
            // The parent receives the location under the direct-route flag, and the child
            // fragments are cleared afterwards.
            sendMessageBundleToParentContainer(bundle);

            //Pop back stack off
            clearAllChildFragments();
        }

    }

    private void launchNavigation() {

        // Opens an external map view from the last known device location to the POI. Without a
        // stored location nothing happens and the user gets no message.
        if ((getAAAaaMapsApplicationContext() != null) && (lastRouteMarkerPoiItem != null) && (lastRouteMarkerPoiItem.getPoi() != null)) {


            MyLocationRepoV2 myLocationRepoV2 = (MyLocationRepoV2) getAAAaaMapsApplicationContext().getMyLocationRepoV2();
            Poi poiEnd = lastRouteMarkerPoiItem.getPoi();

            if ((null != myLocationRepoV2) && (myLocationRepoV2.getLastLatLng() != null)) {
                LatLng currentLocation = myLocationRepoV2.getLastLatLng();


                // Example: a current location of 40.1, -75.2 and a POI at 39.9, -75.1 build the
                // query saddr=40.1,-75.2&daddr=39.9,-75.1, which is appended to the maps address.
                String saddr = "saddr=" + currentLocation.latitude + "," + currentLocation.longitude ;


                // The end point uses the POI's getLat and getLong values, not the LatLng that
                // getDirections checks.
                String daddr = "daddr=" + poiEnd.getLat() + "," + poiEnd.getLong();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + saddr + "&" + daddr));
                startActivity(intent);
            }
        }


    }

    private void addToItinerary() {

        // Reads the whole stored itinerary, appends one stop and writes the whole itinerary back.
        CurrentItineraryRepoV2 currentItineraryRepo = (CurrentItineraryRepoV2) getAAAaaMapsApplicationContext().getCurrentItineraryRepoV2();

        boolean hasItinerary = currentItineraryRepo.hasItineraryFile();
        // If there is no itinerary file, a new empty ItineraryV2 is used. If reading it throws,
        // nothing is added and the stored itinerary is kept.
        ItineraryV2 itinerary = null;
        if (hasItinerary) {

            try {
                itinerary = currentItineraryRepo.getItinerary();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            itinerary = new ItineraryV2();
        }

        // With no item set, nothing is added and no message is shown.
        if (lastRouteMarkerPoiItem != null) {

            Poi poi = lastRouteMarkerPoiItem.getPoi();

            try {
                // Saved places use their name as the address text, while other POIs use their
                // single-line address. Both kinds are appended as the last stop with the POI's
                // coordinates.
                if (poi instanceof MyPlace) {
                    AddressLocationV2 addressLocation = new AddressLocationV2(
                            false,
                            poi.getName(),
                            poi.getId(),
                            poi.getType(),
                            poi.getName(),
                            new LatLong(poi.getLat(), poi.getLong()));

                    itinerary.add(addressLocation);
                    currentItineraryRepo.setItinerary(getActivity(), itinerary);
                } else {
                    AddressLocationV2 addressLocation = new AddressLocationV2(false,
                            poi.getName(),
                            poi.getId(),
                            poi.getType(),
                            poi.getSingleLineAddress(),
                            new LatLong(poi.getLat(), poi.getLong()));

                    itinerary.add(addressLocation);
                    currentItineraryRepo.setItinerary(getActivity(), itinerary);
                }
                // Reached only when the write did not throw.
                ViewUtilsV2.showMessageSnackBar(myPlacesMyTripsFragmentParentV2, R.string.item_added_to_itinerary);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request code is handled here, and every other code goes to the base
        // class.
        switch (requestCode) {

            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_STORAGE:
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, "android.permission.READ_EXTERNAL_STORAGE")) {
                    showRouteSelectDialog();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void launchRemove(MarkerPoiItem markerPoiItem) {
        // Removal goes through the same save/unsave dialog, which receives the POI id and type.
        launchSaveUnSave(markerPoiItem);
    }

    @Override
    public void onMyPlacesEmpty(boolean isEmpty) {
        // Passes the flag straight to the places page, so that page must already have been
        // created.
        myPlacesFragmentV2.updateIsEmpty(isEmpty);
    }

    @Override
    public void onMyTripsEmpty(boolean isEmpty) {
        myTripsFragmentV2.updateIsEmpty(isEmpty);
    }

    @Override
    public void launchSaveUnSave(MarkerPoiItem markerPoiItem) {
        // The dialog is shown on the activity's fragment manager, not this fragment's child
        // manager, under the tag saveUnsave_fragment. Both overloads use that same tag.
        MyPlacesSaveUnsaveDialogFragmentV2 myPlacesSaveUnsaveDialogFragmentV2 = MyPlacesSaveUnsaveDialogFragmentV2.newInstance(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType(), BaseMapMarkerPoiItemsManager.class.getSimpleName(), MyPlacesMyTripsFragmentV2.class.getSimpleName());
        myPlacesSaveUnsaveDialogFragmentV2.show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
    }

    @Override
    public void launchSaveUnSave(GeocodedLocation geocodedLocation) {
        // Variant for a geocoded address, which passes the whole location instead of a POI id and
        // type.
        MyPlacesSaveUnsaveDialogFragmentV2 myPlacesSaveUnsaveDialogFragmentV2 = MyPlacesSaveUnsaveDialogFragmentV2.newInstance(geocodedLocation, BaseMapMarkerPoiItemsManager.class.getSimpleName(), MyPlacesMyTripsFragmentV2.class.getSimpleName());
        myPlacesSaveUnsaveDialogFragmentV2.show(getActivity().getSupportFragmentManager(), "saveUnsave_fragment");
    }

    @Override
    public DistanceUnits getDistanceUnits() {
        // The units come from the same application-wide sort settings repository that
        // setSortSettings writes to.
        return getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getDistanceUnits();
    }

    @Override
    public LatLng getCurrentLocation() {
        // Read from the last map state, which is a different repository from the MyLocationRepoV2
        // that launchNavigation starts from.
        return getAAAaaMapsApplicationContext().getLastMapStateRepo().getLastLocationLatLng();
    }


    @Override
    public void loadMyPlacesPOIs() {

        final User user = User.getInstance(getApplicationContext());
        final String custKey = user.getCustKey();

        // Without a customer key, nothing is loaded or registered.
        if (Strings.notEmpty(custKey)) {

            final SharedPreferences sharedPreferences = getAAAaaMapsApplicationContext().getSharedPreferences();
            // The stored flag is read with false as its default, so a device with no stored value
            // goes through registration first.
            final Boolean registeredToTPT =
                    sharedPreferences.getBoolean("TPT_REGISTRATION_STATUS", false);

            if (!registeredToTPT) {

                final String clubCode = user.getClub().getClubcode();
                // Sends Y or N for whether the user has a member number, not the number itself.
                final String memberNumber = Strings.notEmpty(user.getMemberNumber()) ? "Y" : "N";

                TPTRegistrationServiceCallback registrationServiceCallback =
                        new TPTRegistrationServiceCallback(sharedPreferences);


                // The load is deferred into the post-success action, so on this path it depends on
                // registration succeeding.
                registrationServiceCallback.setPostSuccessAction(
                        new Action() {
                            @Override
                            public void execute() {
                                MyPlacesAPI.loadMyPlacesAPI(getApplicationContext(), custKey);
                            }
                        }
                );


                TPTRegistrationAPI.register(
                        custKey,
                        memberNumber,
                        clubCode,
                        registrationServiceCallback);
            } else {
                MyPlacesAPI.loadMyPlacesAPI( getApplicationContext(), custKey);
            }
        }
    }


    /*========================================
      ====    ToolbarDialogFragment2  ====
      ========================================*/
    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_myplaces_mytrips_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View injectedLayoutView) {
        return null;
    }

    @Override
    protected String getConcreteClassName() {
        return null;
    }


    /*======================
      ====   ViewPager   ====
      ======================*/
    /**
     * Adapter for MyPlacesMyTripsFragmentV2 viewPager
     */
    public class MyPlacesMyTripsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Created with the child fragment manager in onViewCreated, so the pages belong to this
         * fragment.
         */
        public MyPlacesMyTripsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment fragment = null;

            // Page 0 is the places page and any other index is the trips page. Each call builds a
            // new page and records it in the matching field with this fragment as its callback.
            if (i == 0){
                myPlacesFragmentV2 = MyPlacesFragmentV2.newInstance();
                myPlacesFragmentV2.setMyPlacesMyTripsFragmentCallback(MyPlacesMyTripsFragmentV2.this);
                fragment = myPlacesFragmentV2;
            }else{
                myTripsFragmentV2 = MyTripsFragmentV2.newInstance();
                myTripsFragmentV2.setMyPlacesMyTripsFragmentCallback(MyPlacesMyTripsFragmentV2.this);
                fragment = myTripsFragmentV2;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return viewPagerPages;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String pageTitle = null;

            // The titles are fixed English strings rather than resources, and any position other
            // than 0 or 1 gives null.
            if (position == 0) {
                pageTitle = "My Places";
            } else if (position == 1) {
                pageTitle = "My Trips";
            }
            return pageTitle;
        }
    }

}
