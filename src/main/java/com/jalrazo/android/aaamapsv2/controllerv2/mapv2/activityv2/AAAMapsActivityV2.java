package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.AAAMapsApplicationContextImplV2;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.directionsitineraryv2.DirectionsItineraryFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.drivetripsv2.DriveTripsFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.mainmenuv2.MainMenuFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.moreinfov2.MoreInfoFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poibottommenuv2.PoiBottomMenuV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.searchv2.SearchFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.travelguidesv2.TravelGuidesFragmentV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.AAAMapsControllerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentChildV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentMainV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.routeoptionsv2.RouteOptionsRepoV2;

/**
 * The main V2 map screen, the target of every AAAMaps launch. The home menu covers the map until
 * it is revealed; MAPPING_ACTION (set by AAAMaps) picks what opens first: the map at a spot with
 * categories (MAP_IT) or a route to a spot (ROUTE), which the map's controller carries out from the
 * launch's extras, the trip planner (DIRECTIONS), travel guides, drive trips, My Places or My
 * Trips. The screens opened from the menu stack over both. The rows of the place lists opened over the map (which
 * take the screen as their listener) act as the map's card does.
 */
public class AAAMapsActivityV2 extends AAAMapsBaseActivityV2 implements AAAMapsActivityV2Callback, MapRevealV2, ViewOnActionListener {

    private static final String MAIN_MENU_TAG = "aaa_maps_main_menu";
    private static final String BOTTOM_MENU_TAG = "aaa_maps_poi_bottom_menu";

    private FrameLayout childFragmentContainer;
    private FrameLayout mainMenuContainer;
    private MainMenuFragmentV2 mainMenuFragment;
    /** Set once the map's controller is ready (its categories are then loaded). */
    private boolean areDefaultCategoriesLoaded;

    /** Bundles sent on this class's simple name (the full-screen map screens hand back a route). */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                onDataBundleMessage(intent.getExtras());
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaa_maps_v2);
        childFragmentContainer = (FrameLayout) findViewById(R.id.child_fragment_container);
        mainMenuContainer = (FrameLayout) findViewById(R.id.mainMenuContainer);
        applyLaunchSettings(getIntent());

        mainMenuFragment = (MainMenuFragmentV2) getSupportFragmentManager().findFragmentByTag(MAIN_MENU_TAG);
        if (mainMenuFragment == null) {
            mainMenuFragment = new MainMenuFragmentV2();
            getSupportFragmentManager().beginTransaction().add(R.id.mainMenuContainer, mainMenuFragment, MAIN_MENU_TAG).commitNow();
        }
        if (getSupportFragmentManager().findFragmentByTag(BOTTOM_MENU_TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.poiBottomMenuContainer, new PoiBottomMenuV2(), BOTTOM_MENU_TAG).commitNow();
        }
        if (getIntent().getBooleanExtra("PARAMETER_ALWAYS_HIDE_MAIN_MENU", false)) {
            showMap(false);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter(AAAMapsActivityV2.class.getSimpleName()));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            launchMappingAction(getIntent().getStringExtra("MAPPING_ACTION"));
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /** The route options and units that AAAMaps.manager() was given. */
    private void applyLaunchSettings(Intent intent) {
        RouteOptionsRepoV2 routeOptionsRepo = (RouteOptionsRepoV2) getAAAMapsApplicationContext().getRouteOptionsRepoV2();
        routeOptionsRepo.setAvoidHighways(intent.getBooleanExtra("AVOID_HIGHWAYS", routeOptionsRepo.isAvoidHighways()));
        routeOptionsRepo.setAvoidTolls(intent.getBooleanExtra("AVOID_TOLLS", routeOptionsRepo.isAvoidTolls()));
        routeOptionsRepo.setAvoidFerries(intent.getBooleanExtra("PARAMETER_AVOID_FERRIES", routeOptionsRepo.isAvoidFerries()));
        String distanceUnits = intent.getStringExtra("DISTANCE_UNITS");
        if (distanceUnits != null) {
            routeOptionsRepo.setIsMiles(DistanceUnits.MILES.name().equals(distanceUnits));
        }
    }

    private void launchMappingAction(String mappingAction) {
        if (mappingAction == null) {
            return;
        }
        switch (mappingAction) {
            case "DIRECTIONS":
                String directionsTag = getFragmentTagName(DirectionsItineraryFragmentV2.class);
                addChildBackFragment(DirectionsItineraryFragmentV2.newInstance(directionsTag, false, false, false, null), directionsTag);
                break;
            case "TRAVEL_GUIDES":
                String guidesTag = getFragmentTagName(TravelGuidesFragmentV2.class);
                addChildBackFragment(TravelGuidesFragmentV2.newInstance(guidesTag, false), guidesTag);
                break;
            case "DRIVE_TRIPS":
                String tripsTag = getFragmentTagName(DriveTripsFragmentV2.class);
                addChildBackFragment(DriveTripsFragmentV2.newInstance(tripsTag, getString(R.string.drive_trips2), false), tripsTag);
                break;
            case "SAVED_PLACES":
                mainMenuFragment.launchMyPlaces(false, AAAMapsActivityV2.class.getSimpleName());
                break;
            case "SAVED_TRIPS":
                mainMenuFragment.launchMyTrips(false, AAAMapsActivityV2.class.getSimpleName());
                break;
            case "MAP_IT":
            case "ROUTE":
                showMap(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAAAMapsFragmentControllerReady(AAAMapsControllerV2 controller) {
        super.onAAAMapsFragmentControllerReady(controller);
        areDefaultCategoriesLoaded = true;
        controller.registerContentLoadingIndicatorViews(this);
    }

    @Override
    protected void onDataBundleMessageConcreteClass(Bundle data) {
        if (data.getBoolean("LAUNCH_SEARCH_MAP_LOCATION") || data.getBoolean("LAUNCH_SEARCH_BROADCAST_LOCATION")) {
            String searchTag = getFragmentTagName(SearchFragmentV2.class);
            LatLng currentLatLng = data.getParcelable("currentLatLng");
            addChildBackFragment(SearchFragmentV2.newInstance(searchTag, null, currentLatLng,
                    data.getBoolean("LAUNCH_SEARCH_MAP_LOCATION"), data.getString("launchTag")), searchTag);
        }
        if (data.getBoolean("HAS_ROUTE_TO_GEOCODED_LOCATION_DIRECT")) {
            GeocodedLocation geocodedLocation = (GeocodedLocation) data.getSerializable(MoreInfoFragmentV2.ROUTE_TO_GEOCODED_LOCATION_DIRECT);
            if (geocodedLocation != null && geocodedLocation.getLatLng() != null) {
                showMap(false);
                getAaaMapsFragment().mapRouteToCoordinate(geocodedLocation.getLatLng());
            }
        }
        if (data.getBoolean(MoreInfoFragmentV2.MAP_POI_ACTION)) {
            // a saved place's (or a place's details') Map it: the map's receiver of the details' broadcasts maps it
            showMap(false);
            sendMessageBundleBroadcast(AAAMapsFragmentChildV2.class.getSimpleName(), data);
        }
        if (data.getBoolean(AAAMapsApplicationContextImplV2.SHOW_MAIN_MAP)) {
            showMap(true);
        }
        if (data.getBoolean("UpdateRoute")) {
            // a trip's route (the planner's, a drive trip's), saved by its route dialog: drawn on the map
            showMap(false);
            getAaaMapsFragment().onDialogFragmentMessage(data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof AAAMapsFragmentMainV2) {
            ((AAAMapsFragmentMainV2) fragment).setAaaMapsApplicationContext(getAAAMapsApplicationContext());
        } else if (fragment instanceof PoiBottomMenuV2) {
            ((PoiBottomMenuV2) fragment).setAAAMapsBaseActivity(this);
        } else if (fragment instanceof MainMenuFragmentV2) {
            ((MainMenuFragmentV2) fragment).setBaseParentContainerActivity(this);
            ((MainMenuFragmentV2) fragment).setMapReveal(this);
        }
    }

    @Override
    protected int getAAAMapsContainerResId() {
        return R.id.mapFragmentContainer;
    }

    @Override
    protected AAAMapsApplicationContext initAAAMapsApplicationContext() {
        return new AAAMapsApplicationContextImplV2("TTP", getApplicationContext());
    }

    @Override
    protected void resetMapLoadError() {
        // nothing is shown for a load error on this screen
    }

    @Override
    public void onMapLoadError() {
        // the club data is missing and no login screen answers: the menu stays, without the map
    }

    @Override
    protected AAAMapsFragmentMainV2 initAaaMapsFragmentInstance() {
        return AAAMapsFragmentMainV2.newInstance("aaa_map_embedded_frag", null);
    }

    @Override
    protected LinearLayout getHostToolbarFragmentContainer() {
        return (LinearLayout) findViewById(R.id.host_toolbar_fragment_container);
    }

    @Override
    protected FrameLayout getChildFragmentContainer() {
        return childFragmentContainer;
    }

    /** Reveals the map: the home menu goes out of the way. */
    @Override
    public void showMap(boolean animate) {
        mainMenuContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (!notifyTopFragmentBackPressed() && getSupportFragmentManager().getBackStackEntryCount() == 0
                && mainMenuContainer.getVisibility() != View.VISIBLE
                && !getIntent().getBooleanExtra("PARAMETER_ALWAYS_HIDE_MAIN_MENU", false)) {
            // from the map, back goes to the home menu first
            mainMenuContainer.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public LatLng getCurrentLocationV2() {
        return getAaaMapsFragment() != null ? getAaaMapsFragment().getCurrentLocation() : null;
    }

    @Override
    public void retestEvaluateSharedContentIfApplicable() {
        if (getAaaMapsController() != null) {
            getAaaMapsController().verifySharedContent();
        }
    }

    @Override
    public void onAction(ViewActionKey actionKey, Object obj, String tag1, String tag2) {
        getAaaMapsFragment().onAction(actionKey, obj, tag1, tag2);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    @Override
    public void onDialogFragmentButtonClicked(int id) {
        onButtonClicked(id);
    }

    @Override
    public void onDialogFragmentMenuClicked(int id) {
        onMenuClicked(id);
    }

    /** Whether the bottom bar may act: the map's controller is ready. */
    public boolean getAreDefaultCategoriesLoaded() {
        return areDefaultCategoriesLoaded;
    }

    /** Opens the trip planner from the current location. */
    public void launchDirections(boolean shouldAnimate, boolean launchedFromMap, boolean launchedFromSavedTrips) {
        String fragTag = getFragmentTagName(DirectionsItineraryFragmentV2.class);
        LatLng currentLocation = ((MyLocationRepoV2) getAAAMapsApplicationContext().getMyLocationRepoV2()).getLastLatLng();
        DirectionsItineraryFragmentV2 directionsItineraryFragmentV2 = DirectionsItineraryFragmentV2.newInstance(
                fragTag, launchedFromMap, launchedFromSavedTrips, false, currentLocation);
        addChildBackFragment(directionsItineraryFragmentV2, fragTag, shouldAnimate);
    }

    /** Height of the host toolbar above the map (the onboarding overlays start below it). */
    public int getToolbarHeight() {
        return getHostToolbarFragmentContainer().getHeight();
    }

    /** The screen as it is shown now (the controls over the map). */
    public Bitmap getMainScreenCapture() {
        View content = findViewById(android.R.id.content);
        if (content.getWidth() == 0 || content.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A snapshot of the map itself, delivered to the callback. */
    public void getMapScreenCapture(GoogleMap.SnapshotReadyCallback callback) {
        getAaaMapsController().getMapSnapshot(callback);
    }

    @Override
    public void showLoadingIndicator(String message) {
        showLoadingIndicator();
    }

    @Override
    public void showLoadingIndicator() {
        findViewById(R.id.mapLoadingIndicator).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingIndicator() {
        findViewById(R.id.mapLoadingIndicator).setVisibility(View.GONE);
    }
}
