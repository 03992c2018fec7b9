/*
 * Coordinates one GoogleMap with a list of registered MapManager objects and a MapFragmentView.
 * setUpMap must run first: it stores the map, copies launch options from the initialization Bundle
 * into shared repositories, wires the native listeners and, once the map has loaded, sends
 * ON_INIT_MAP to the managers. Native events and public calls then pass through
 * callBackMapManagers to each non-null manager in registration order. Taps are resolved by asking
 * managers for their closest item and showing the winner's view as a business card. Camera,
 * tracking, category and loading-indicator state live here, with camera and location data saved to
 * the last-map-state repository.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.mytrips.MyTripsSaveFragment;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RouteSharingFragment;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.mytrips.MyRouteLocations;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.android.aaamaps.repository.routeoptions.RouteOptionsRepo;
import com.jalrazo.android.aaamaps.repository.sharedcontent.SharedContentRepo;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *  AAAMapsController is the orchestrator between the MapFragmentView & MapManagers
 *  and the main interface through which all operations
 *  for the modular mapping fragment is conducted
 *
 *     This class is responsible for handling all map Native API events
 *      which in turn orchestrates map behaviors / events between all MapManagers
 */
public class AAAMapsController {
    /**
     * The view the controller reports to: it shows business cards, receives location updates and
     * long-click coordinates, and supplies the host Activity. Most UI work is skipped when it is
     * null or reports no attached Activity.
     */
    private MapFragmentView mapFragmentView;

    /**
     * Managers in registration order; every callback walks this list front to back, and a manager
     * registered twice is called twice because the ArrayList keeps duplicates.
     */
    private List<MapManager> mapManagers;
    /**
     * Set only by setUpMap; addMarker, moveToLatLng, getMapCameraBounds and several other methods
     * dereference it without a check, so they must not run before setUpMap.
     */
    private GoogleMap map;

    public OnSelectedCategoryListener getOnSelectedCategoryListener() {
        return onSelectedCategoryListener;
    }

    public void setOnSelectedCategoryListener(OnSelectedCategoryListener onSelectedCategoryListener) {
        this.onSelectedCategoryListener = onSelectedCategoryListener;
    }

    /**
     * Told of each single-category flip made through toggleCategory, with the new on/off state,
     * before the delayed map refresh runs.
     */
    private OnSelectedCategoryListener onSelectedCategoryListener;
    /**
     * Delay in milliseconds between the last camera change and the manager notification posted by
     * the camera listener in initEvents.
     */
    private final int mapSettleTimeOut = 50;
    /**
     * Becomes true in ON_INIT_MAP when there was no saved map center to restore, so the first
     * location fix may move the camera to the user; it is cleared on that first fix.
     */
    private boolean loadFirstFromLocation = false;
    /**
     * Created on the constructing thread's Looper, which receives the camera and category refresh
     * tasks; the controller therefore has to be built on a thread that has a Looper, normally the
     * main thread.
     */
    private Handler handler = new Handler();
    /**
     * Current zoom, starting at 13.5 and overwritten on every camera change before the delayed
     * manager callback; getZoomLevel and queryMapByLocation read it.
     */
    private float googleZoomLevel;
    /**
     * Launch options read by setUpMap and setupInitialCategories and passed to managers with
     * ON_INIT_MAP; when null, setUpMap skips all launch handling.
     */
    private Bundle initializationBundle;
    /**
     * Views shown or hidden together by the loading counter in setRequestLoadingFlag.
     */
    private List<LoadingIndicatorView> loadingIndicatorsViewSubscribers;
    private IMapCategoriesRepo mapCategoriesRepo;
    private final AAAMapsApplicationContext aaaMapsApplicationContext;

    public void registerContentLoadingIndicatorViews(LoadingIndicatorView loadingIndicatorView) {
        loadingIndicatorsViewSubscribers.add(loadingIndicatorView);
    }

    public void unregisterContentLoadingIndicatorView(LoadingIndicatorView loadingIndicatorView) {
        loadingIndicatorsViewSubscribers.remove(loadingIndicatorView);
    }

    /**
     * When true, the first location fix never moves the camera and setUpMap does not update the
     * route pager.
     */
    private boolean isDialogMode;

    public AAAMapsApplicationContext getAaaMapsApplicationContext() {
        return aaaMapsApplicationContext;
    }

    /**
     * Optional listener told after the managers on each settled camera change.
     */
    private MapWrapperFrameLayoutChangeListener mapWrapperFrameLayoutChangeListener;

    public void setMapWrapperFrameLayoutChangeListener(MapWrapperFrameLayoutChangeListener mapWrapperFrameLayoutChangeListener) {
        this.mapWrapperFrameLayoutChangeListener = mapWrapperFrameLayoutChangeListener;
    }

    /**
     * Only stores its arguments and fetches the categories repository; nothing touches the map
     * until setUpMap.
     */
    public AAAMapsController(AAAMapsApplicationContext aaaMapsApplicationContext,  MapFragmentView mapFragmentView, boolean isDialogMode, Bundle initializationBundle) {
        this.mapFragmentView = mapFragmentView;
        this.isDialogMode = isDialogMode;
        this.mapManagers = new ArrayList<>();
        this.loadingIndicatorsViewSubscribers = new ArrayList<>(2);
        this.googleZoomLevel = 13.5F;
        this.initializationBundle = initializationBundle;
        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
        this.mapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
    }

    /**
     * Set by ON_SHARED_CONTENT; once true, ON_INIT_MAP no longer restores the last saved position,
     * so the saved view is not applied over the shared content.
     */
    boolean wasLaunchedWithSharedLocation = false;

    /**
     * Gives the manager a back-reference to this controller before adding it, so the manager can
     * call the controller from its own callbacks.
     */
    public void registerMapManager(MapManager mapManager) {
        mapManager.setAAAMapsController(this);
        mapManagers.add(mapManager);
    }

    public void unRegisterMapManager(MapManager mapManager) {
        mapManagers.remove(mapManager);
    }

    /**
     * Fixed default zoom, independent of the current camera; the same 13.5 is used by
     * zoomToMyLocation and zoomToMapCenterLocation.
     */
    public float getInitialZoomLevel() {
        return 13.5F;
    }
    /**
     * A single shared instance, so the camera listener can cancel a pending run with
     * removeCallbacks; each run sends ON_CAMERA_CHANGE and then ON_REFRESH with a null argument,
     * in that order.
     */
    private Runnable onCameraChangeRunnable = new Runnable() {
        @Override
        public void run() {
            callBackMapManagers(MapManagersCallBackType.ON_CAMERA_CHANGE, null);
            callBackMapManagers(MapManagersCallBackType.ON_REFRESH, null);
        }
    };

    /**
     * Fans one event out to every non-null manager. dedicatedArgument depends on the event: the
     * Bundle for ON_INIT_MAP, a GeocodedLocation for ON_DROP_PIN, a SharedContentEvent for
     * ON_SHARED_CONTENT, a Boolean area-search flag for ON_ZOOMED_TO_NEW_LOCATION, and a category
     * tag or null for ON_REFRESH. A wrong type in the cast cases throws ClassCastException.
     */
    private void callBackMapManagers(MapManagersCallBackType mapManagersCallBackType, Object dedicatedArgument) {

        if (map == null && mapManagers == null) {
            return;
        }

        switch (mapManagersCallBackType) {

            case ON_INIT_MAP:
                // Restores the saved center and zoom unless a share already positioned the map.
                // The result records that nothing was saved, which lets the first location fix
                // move the camera.
                if (!wasLaunchedWithSharedLocation) {
                    loadFirstFromLocation = moveToLastKnownPosition();
                }

                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onInitMap(dedicatedArgument);
                    }
                }
                break;
            case ON_CAMERA_CHANGE:
                for (MapManager mapManager: mapManagers) {
                    if (map != null && map.getCameraPosition() != null) {
                        if (mapManager != null && getMapCameraBounds() != null) {
                            // Each manager receives a MapCameraBounds built from a fresh read of
                            // the visible region, together with the current zoom.
                            MapCameraBounds mapCameraBounds = new MapCameraBounds(getMapCameraBounds());
                            if (mapCameraBounds != null) {
                                mapManager.onCameraChange(map.getCameraPosition().zoom, mapCameraBounds);
                            }
                        }
                    }
                }

                // The wrapper listener runs once per settled change, after all managers.
                if (mapWrapperFrameLayoutChangeListener != null) {
                    mapWrapperFrameLayoutChangeListener.onCameraChange();
                }

                //Whenever the camera moves we keep the live map center and zoom level in global state
                if (map != null && map.getCameraPosition() != null) {
                    // These live values are kept apart from the center and zoom saved in
                    // ON_CLOSE_FINAL; moveToLastKnownPosition reads only the saved pair.
                    aaaMapsApplicationContext.getLastMapStateRepo().setLastLiveScreenCenterLatLng(map.getCameraPosition().target);
                    aaaMapsApplicationContext.getLastMapStateRepo().setLastLiveZoomLevel(map.getCameraPosition().zoom);
                }

                break;
            case ON_REFRESH_LAYERS:
                for (MapManager mapManager: mapManagers) {
                    if (map != null) {
                        // Same shape as ON_CAMERA_CHANGE, but it calls onRefreshLayers and neither
                        // notifies the wrapper listener nor saves camera state.
                        if (mapManager != null && map.getCameraPosition() != null && getMapCameraBounds() != null) {
                            MapCameraBounds mapCameraBounds = new MapCameraBounds(getMapCameraBounds());
                            if (mapCameraBounds != null) {
                                mapManager.onRefreshLayers(map.getCameraPosition().zoom, mapCameraBounds);
                            }
                        }
                    }
                }
                break;
            case ON_REFRESH:
                for (MapManager mapManager: mapManagers) {
                    if (mapManager != null) {
                        mapManager.onRefreshMap(dedicatedArgument);
                    }
                }
                break;
            case ON_HIDE_ITEMS:
                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.hideItems(dedicatedArgument);
                    }
                }
                break;
            case ON_CLOSE:

                // Non-final close: managers get onClose(false) and the camera state is not saved.
                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onClose(false);
                    }
                }
                break;
            case ON_CLOSE_FINAL:
                //Save the map center lat lng & zoom level
                if (map != null && map.getCameraPosition() != null) {
                    // The saved center and zoom are what moveToLastKnownPosition restores on the
                    // next setUpMap; a center of exactly (0, 0) is treated there as nothing saved.
                    aaaMapsApplicationContext.getLastMapStateRepo().setLastScreenCenterLatLng(map.getCameraPosition().target);
                    aaaMapsApplicationContext.getLastMapStateRepo().setZoomLevel(map.getCameraPosition().zoom);
                }

                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onClose(true);
                    }
                }
                break;
            case ON_DROP_PIN:
                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onDroppedPin((GeocodedLocation) dedicatedArgument);
                    }
                }
                break;
            case ON_SHARED_CONTENT:
                // Set before the managers run, so any ON_INIT_MAP that follows skips restoring the
                // saved position.
                wasLaunchedWithSharedLocation = true;

                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onContentShared((SharedContentEvent)dedicatedArgument);
                    }
                }

                break;
            case ON_ZOOMED_TO_NEW_LOCATION:
                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        // Any argument that is not a Boolean, including null, counts as not an
                        // area search.
                        Boolean isAreaSearch = false;
                        if (dedicatedArgument instanceof Boolean)
                            isAreaSearch = (Boolean) dedicatedArgument;

                        mapManager.onZoomedToNewLocation(isAreaSearch);
                    }
                }
                break;
            case ON_ZOOMED_OUT_AREA_SEARCH:
                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onZoomedOutAreaSearch();
                    }
                }
                break;
        }
    }

    public void getMapSnapshot(GoogleMap.SnapshotReadyCallback snapshotReadyCallback) {

        if (map != null && snapshotReadyCallback != null) {
            map.snapshot(snapshotReadyCallback);
        }
    }

    boolean shouldMoveToCurrentLocationFirstEverMapLoad = true;

    /**
     * Only GET_CLOSETS_ITEM exists: dedicatedArgument must be the tapped LatLng and
     * dedicatedArgument1 a Float search radius. Managers are split into POI (MapPoiBaseManager)
     * and non-POI groups, the nearest candidate is kept per group, and a non-POI winner beats a
     * POI winner whatever the distances. Example: a non-POI item at 40 and a POI item at 5 shows
     * the non-POI manager's view.
     */
    public void queryMapManagers(MapMapManagersQueryType mapMapManagersQueryType, Object dedicatedArgument, Object dedicatedArgument1) {

        switch (mapMapManagersQueryType) {
            case GET_CLOSETS_ITEM:

                LatLng centerLatLng = (LatLng) dedicatedArgument;
                Float queryRadius = (Float) dedicatedArgument1;

                MapManager lastClosestMapManagerNonPoiMapManager = null;
                MapManager lastClosestMapManagerPoiMapManager = null;

                ItemDistance lastClosestDistanceNonPoiMapManager = null;
                ItemDistance lastClosestDistancePoiMapManager = null;

                //First we go through all map managers and find who has the closest distance to the clicked item
                for (MapManager mapManager : mapManagers) {
                    if (mapManager != null) {
                        //POI specific
                        if ( mapManager instanceof MapPoiBaseManager) {

                            //First get the closet distance
                            ItemDistance candidateClosestItemDistance = mapManager.getClosestDistanceToLatLng(centerLatLng, queryRadius, false);

                            if (candidateClosestItemDistance != null && candidateClosestItemDistance.getDistance() != null) {

                                if (lastClosestDistancePoiMapManager == null || lastClosestDistancePoiMapManager.getDistance() == null) {
                                    lastClosestDistancePoiMapManager = candidateClosestItemDistance;
                                    lastClosestMapManagerPoiMapManager = mapManager;
                                } else if (candidateClosestItemDistance.getDistance() < lastClosestDistancePoiMapManager.getDistance()) {
                                    lastClosestDistancePoiMapManager = candidateClosestItemDistance;
                                    lastClosestMapManagerPoiMapManager = mapManager;
                                }
                            } else if (candidateClosestItemDistance != null && "CLUSTER_ACTION".equals(candidateClosestItemDistance.getTag())) {
                                //Handle CLUSTER ACTION TAP
                                lastClosestDistancePoiMapManager = candidateClosestItemDistance;
                                lastClosestMapManagerPoiMapManager = mapManager;
                            }
                        }
                        //Non-POI Specific
                        else {
                            //First get the closet distance
                            ItemDistance candidateClosestItemDistance = mapManager.getClosestDistanceToLatLng(centerLatLng, queryRadius, false);

                            // Non-POI candidates count only when they report a distance; ties keep
                            // the earlier manager because the comparison is strict.
                            if (candidateClosestItemDistance != null && candidateClosestItemDistance.getDistance() != null) {

                                if (lastClosestDistanceNonPoiMapManager == null) {
                                    lastClosestDistanceNonPoiMapManager = candidateClosestItemDistance;
                                    lastClosestMapManagerNonPoiMapManager = mapManager;
                                } else if (candidateClosestItemDistance.getDistance() < lastClosestDistanceNonPoiMapManager.getDistance()) {
                                    lastClosestDistanceNonPoiMapManager = candidateClosestItemDistance;
                                    lastClosestMapManagerNonPoiMapManager = mapManager;
                                }
                            }
                        }
                    }
                }

                ViewBuilder businessCardViewBuilder;

                //Second get the winner and call getMapBubbleViewBuilder for the winner
                if (lastClosestMapManagerNonPoiMapManager != null) {
                    businessCardViewBuilder = lastClosestMapManagerNonPoiMapManager.getMapBubbleViewBuilder(centerLatLng, queryRadius, null);
                    //Inject if is a view
                    if (businessCardViewBuilder != null) {
                        mapFragmentView.showViewInBusinessCardViewContainer(businessCardViewBuilder);
                    }
                } else if (lastClosestMapManagerPoiMapManager != null) {

                    //Handling Cluster
                    if (lastClosestDistancePoiMapManager.getDistance() != null) {
                        businessCardViewBuilder = lastClosestMapManagerPoiMapManager.getMapBubbleViewBuilder(centerLatLng, queryRadius, null);
                        //Inject if is a view
                        if (businessCardViewBuilder != null) {
                            mapFragmentView.showViewInBusinessCardViewContainer(businessCardViewBuilder);
                        }
                    } else if ("CLUSTER_ACTION".equals(lastClosestDistancePoiMapManager.getTag())) {
                        businessCardViewBuilder = lastClosestMapManagerPoiMapManager.getMapBubbleViewBuilder(centerLatLng, queryRadius, "CLUSTER_ACTION");
                    }
                } else {
                    // No manager had anything near the tap, so the card container is cleared.
                    mapFragmentView.showViewInBusinessCardViewContainer(null);
                }
                break;
        }
    }

    /**
     * Returns true after sending ON_SHARED_CONTENT for the latest event taken from
     * SharedContentRepo, and false when there is none; setUpMap uses the result to decide whether
     * to update the route pager.
     */
    public boolean verifySharedContent() {

        SharedContentEvent sharedContentEvent = SharedContentRepo.getInstance().popLatestEvent();

        if (sharedContentEvent != null) {

            Log.d("aaaMapsController", "A share event was sent!");

            callBackMapManagers(MapManagersCallBackType.ON_SHARED_CONTENT, sharedContentEvent);

            return true;
        }

        return false;
    }

    /**
     * Converts the current itinerary into trip-location JSON and opens MyTripsSaveFragment with
     * the user's getCustKey value and the given name. Nothing happens without an attached Activity
     * or a User instance. A NullPointerException during conversion, such as from a null via flag,
     * is caught and reported with a short toast.
     */
    public void saveCurrentRoute(String myRouteName){
        if(mapFragmentView != null && mapFragmentView.isActivityAttached()){
            User user = User.getInstance(mapFragmentView.getApplicationContext());
            if (user != null){
                try {
                    //save current route.
                    Itinerary itinerary = aaaMapsApplicationContext.getCurrentItineraryRepo().getItinerary();
                    List<com.jalrazo.android.aaamaps.model.mytrips.Location> locations = new LinkedList<>();
                    // Stops with both an id and a name keep them and their own type; any other
                    // stop is typed ADDRESS and named by its address. Both kinds get sub-type SLG,
                    // the via flag as text, and latitude and longitude as String.valueOf text, so
                    // 37.7749 becomes "37.7749".
                    for (AddressLocation importantLocation : itinerary.getAll()) {
                        com.jalrazo.android.aaamaps.model.mytrips.Location location = new com.jalrazo.android.aaamaps.model.mytrips.Location();

                        if (importantLocation.getId() != null && importantLocation.getName() != null){
                            location.setId(importantLocation.getId());
                            location.setName(importantLocation.getName());
                            location.setSingleLineAddress(importantLocation.getAddress());
                            location.setType(importantLocation.getType());
                            location.setVia(importantLocation.isVia().toString());
                            location.setSubType("SLG");
                            location.setLat(String.valueOf(importantLocation.getLatitude()));
                            location.setLong(String.valueOf(importantLocation.getLongitude()));
                        }else{
                            location.setType("ADDRESS");
                            location.setName(importantLocation.getAddress());
                            location.setSingleLineAddress(importantLocation.getAddress());
                            location.setVia(importantLocation.isVia().toString());
                            location.setSubType("SLG");
                            location.setLat(String.valueOf(importantLocation.getLatitude()));
                            location.setLong(String.valueOf(importantLocation.getLongitude()));
                        }

                        locations.add(location);
                    }

                    MyRouteLocations myRouteLocations = new MyRouteLocations();
                    myRouteLocations.setLocations(locations);
                    Gson gson = new Gson();

                    // Serialized as one MyRouteLocations object, so the dialog receives the whole
                    // ordered list as a single JSON string.
                    String locationStr = gson.toJson(myRouteLocations);

                    MyTripsSaveFragment myTripsSaveDeleteFragment = MyTripsSaveFragment.newInstance(user.getCustKey(), myRouteName, null, locationStr);
                    myTripsSaveDeleteFragment.show(mapFragmentView.getHostActivity().getSupportFragmentManager(), "mytrips_save_frag");
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(mapFragmentView.getHostActivity(), "Fix This!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same itinerary-to-JSON conversion as saveCurrentRoute, but the result opens
     * RouteSharingFragment and no user is required.
     */
    public void shareCurrentRoute(){
        if(mapFragmentView != null && mapFragmentView.isActivityAttached()){
            try {
                Itinerary itinerary = aaaMapsApplicationContext.getCurrentItineraryRepo().getItinerary();
                List<com.jalrazo.android.aaamaps.model.mytrips.Location> locations = new LinkedList<>();
                for (AddressLocation importantLocation : itinerary.getAll()) {
                    com.jalrazo.android.aaamaps.model.mytrips.Location location = new com.jalrazo.android.aaamaps.model.mytrips.Location();

                    if (importantLocation.getId() != null && importantLocation.getName() != null){
                        location.setId(importantLocation.getId());
                        location.setName(importantLocation.getName());
                        location.setSingleLineAddress(importantLocation.getAddress());
                        location.setType(importantLocation.getType());
                        location.setVia(importantLocation.isVia().toString());
                        location.setSubType("SLG");
                        location.setLat(String.valueOf(importantLocation.getLatitude()));
                        location.setLong(String.valueOf(importantLocation.getLongitude()));
                    }else{
                        location.setType("ADDRESS");
                        location.setName(importantLocation.getAddress());
                        location.setSingleLineAddress(importantLocation.getAddress());
                        location.setVia(importantLocation.isVia().toString());
                        location.setSubType("SLG");
                        location.setLat(String.valueOf(importantLocation.getLatitude()));
                        location.setLong(String.valueOf(importantLocation.getLongitude()));
                    }

                    locations.add(location);
                }

                MyRouteLocations myRouteLocations = new MyRouteLocations();
                myRouteLocations.setLocations(locations);
                Gson gson = new Gson();

                String locationStr = gson.toJson(myRouteLocations);

                RouteSharingFragment routeSharingFragment = RouteSharingFragment.newInstance(locationStr);
                routeSharingFragment.show(mapFragmentView.getHostActivity().getSupportFragmentManager(), "ROUTE_SHARING_FRAGMENT_TAG");
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(mapFragmentView.getHostActivity(), "Fix This!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears the card only when it has no geocoded location; a card tied to a geocoded location
     * stays open.
     */
    public void dismissBusinessCardView() {
        if (mapFragmentView != null && mapFragmentView.getBusinessCard() != null) {

            if (mapFragmentView.getBusinessCard().getGeocodedLocation() == null) {
                mapFragmentView.showViewInBusinessCardViewContainer(null);
            }
        }
    }

    /**
     * Forwards directly to every non-null manager, outside callBackMapManagers.
     */
    public void clearDroppedPin() {
        for (MapManager mapManager : mapManagers) {
            if (mapManager != null) {
                mapManager.clearDroppedPin();
            }
        }
    }

    /**
     * Must be called with the ready map before any other map work. It throws
     * IllegalArgumentException for a null map, then applies launch options, removes everything
     * drawn with map.clear, configures UI settings and listeners, and defers ON_INIT_MAP to the
     * map-loaded callback.
     */
    public void setUpMap(GoogleMap mMap, boolean isMyLocationEnabled) {

        this.map = mMap;

        if (map == null) {
            throw new IllegalArgumentException("A Google Map instance is needed so this controller functions properly");
        }
        else {
            LatLng markerLatLng = null;

            if (initializationBundle != null) {

                int[] mapPadding = new int[]{0 , 0, 0, 0};

                // Missing boolean keys read as false, so an absent option switches the matching
                // avoidance or layer off in the shared repos.
                boolean isAvoidHighways = initializationBundle.getBoolean("AVOID_HIGHWAYS");
                boolean isAvoidTolls = initializationBundle.getBoolean("AVOID_TOLLS");
                boolean isAvoidFerries = initializationBundle.getBoolean("PARAMETER_AVOID_FERRIES");

                RouteOptionsRepo routeOptionsRepo = getAaaMapsApplicationContext().getRouteOptionsRepo();
                routeOptionsRepo.setAvoidFerries(isAvoidFerries);
                routeOptionsRepo.setAvoidHighways(isAvoidHighways);
                routeOptionsRepo.setAvoidTolls(isAvoidTolls);

                boolean isConstructionLayerEnabled = initializationBundle.getBoolean("SHOW_CONSTRUCTIONS");
                boolean isSatelliteEnabled = initializationBundle.getBoolean("SHOW_SATELLITE");
                boolean isScenicBywaysEnabled = initializationBundle.getBoolean("SHOW_SCENIC_BYWAYS");
                boolean isTrafficEnabled = initializationBundle.getBoolean("SHOW_TRAFFIC");

                MapLayersRepo mapLayersRepo = getAaaMapsApplicationContext().getMapLayersRepo();
                mapLayersRepo.setConstruction(isConstructionLayerEnabled);
                mapLayersRepo.setSatellite(isSatelliteEnabled);
                mapLayersRepo.setScenicByway(isScenicBywaysEnabled);
                mapLayersRepo.setTraffic(isTrafficEnabled);

                SortSettingsStateRepo sortSettingsStateRepo = getAaaMapsApplicationContext().getSortSettingsStateRepo();

                String distanceUnits = initializationBundle.getString("DISTANCE_UNITS");
                // valueOf throws IllegalArgumentException for a name that is not a DistanceUnits
                // constant. A valid value also sets the route option to miles only for MILES.
                if (Strings.notEmpty(distanceUnits)) {
                    DistanceUnits retrievedUnits = DistanceUnits.valueOf(distanceUnits);
                    sortSettingsStateRepo.setDistanceUnits(retrievedUnits);
                    routeOptionsRepo.setIsMiles(DistanceUnits.MILES.equals(retrievedUnits));
                }

                String preferredGasGrade = initializationBundle.getString("PREFERRED_GAS_GRADE");
                if (Strings.notEmpty(preferredGasGrade)) {
                    PreferredGasGrade retrievedGasGrade = PreferredGasGrade.valueOf(preferredGasGrade);
                    sortSettingsStateRepo.setPreferredGasGrade(retrievedGasGrade);
                }

                // A four-value MAP_PADDING array is passed to setPadding as left, top, right,
                // bottom; an array of any other length leaves the padding unset. When the key is
                // absent, 10 dp is applied on every side.
                if (initializationBundle.getIntArray("MAP_PADDING") != null) {
                    mapPadding = initializationBundle.getIntArray("MAP_PADDING");

                    //Set the google maps padding
                    if (mapPadding.length == 4) {
                        map.setPadding(mapPadding[0] , mapPadding[1], mapPadding[2], mapPadding[3]);
                    }
                }
                else {
                    Context context = getAaaMapsApplicationContext().getApplicationContext();
                    mapPadding = new int[]{ (int) UIUtils.convertDpToPixel(10.0F, context),
                            (int) UIUtils.convertDpToPixel(10.0F, context),
                            (int) UIUtils.convertDpToPixel(10.0F, context),
                            (int) UIUtils.convertDpToPixel(10.0F, context)
                    };
                        //Set the google maps padding
                    if (mapPadding.length == 4) {
                        map.setPadding(mapPadding[0] , mapPadding[1], mapPadding[2], mapPadding[3]);
                    }
                }

                // MAPPING_ACTION picks the launch behavior, and every branch except ROUTE applies
                // the category options. shouldMoveToCurrentLocationFirstEverMapLoad is cleared
                // whenever the camera is placed on a given point, a pending click or route target
                // is set, or a saved position was restored, so the first location fix then leaves
                // the camera alone.
                if ( "MAP_IT".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                    setupInitialCategories();

                    LatLng latLng = initializationBundle.getParcelable("LATLNG");
                    if (latLng != null) {
                        //Trigger a POI Item click
                        aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingLatLngClick(latLng);
                    }

                    // MAP_IT never moves the camera itself; any pending click is left for the POI
                    // items repo to act on.
                    shouldMoveToCurrentLocationFirstEverMapLoad = false;
                } else if ("ROUTE".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                   LatLng routeToLatLng = initializationBundle.getParcelable("LATLNG");
                    if (routeToLatLng != null) {
                        aaaMapsApplicationContext.getCurrentItineraryRouteRepo().setPendingRouteToLocation(routeToLatLng);

                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                        // Remembering the route target in markerLatLng later stops setUpMap from
                        // updating the route pager.
                        markerLatLng = routeToLatLng;
                    }
                } else if ("DIRECTIONS".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                    setInitialMenuLaunchItem(4);
                    setupInitialCategories();

                    LatLng latLng = initializationBundle.getParcelable("LATLNG");
                    if (latLng != null) {
                        moveToLatLng(latLng);

                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    } else {
                        // moveToLastKnownPosition returns false after restoring a saved view, and
                        // only then is the first-fix jump disabled; with nothing saved, the first
                        // location fix still centers the map.
                        if (!moveToLastKnownPosition()) {
                            shouldMoveToCurrentLocationFirstEverMapLoad = false;
                        }
                    }
                }
                else if ("SAVED_PLACES".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                    // SAVED_PLACES, SAVED_TRIPS, TRAVEL_GUIDES and DRIVE_TRIPS differ only in the
                    // menu item they record; each also restores the saved position even when a
                    // pending click was set.
                    setInitialMenuLaunchItem(7);
                    setupInitialCategories();

                    LatLng latLng = initializationBundle.getParcelable("LATLNG");
                    if (latLng != null) {
                        //Trigger a POI Item click
                        aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingLatLngClick(latLng);

                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }

                    if (!moveToLastKnownPosition()) {
                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }
                }
                else if ("SAVED_TRIPS".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                    setInitialMenuLaunchItem(8);
                    setupInitialCategories();

                    LatLng latLng = initializationBundle.getParcelable("LATLNG");
                    if (latLng != null) {
                        //Trigger a POI Item click
                        aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingLatLngClick(latLng);

                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }

                    if (!moveToLastKnownPosition()) {
                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }
                }
                else if ("TRAVEL_GUIDES".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                    setInitialMenuLaunchItem(6);
                    setupInitialCategories();

                    LatLng latLng = initializationBundle.getParcelable("LATLNG");
                    if (latLng != null) {
                        //Trigger a POI Item click
                         aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingLatLngClick(latLng);

                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }

                    if (!moveToLastKnownPosition()) {
                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }
                }
                else if ("DRIVE_TRIPS".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                    setInitialMenuLaunchItem(5);
                    setupInitialCategories();

                    LatLng latLng = initializationBundle.getParcelable("LATLNG");
                    if (latLng != null) {
                        //Trigger a POI Item click
                        aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingLatLngClick(latLng);

                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }

                    if (!moveToLastKnownPosition()) {
                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    }
                }
                else {

                    // Unknown or missing action: categories are applied, then the camera moves to
                    // LATLNG or, without one, to the saved position.
                    setupInitialCategories();

                    LatLng markerPoiItemsLatlng = initializationBundle.getParcelable("LATLNG");
                    if (markerPoiItemsLatlng != null) {
                        moveToLatLng(markerPoiItemsLatlng);
                        shouldMoveToCurrentLocationFirstEverMapLoad = false;
                    } else {

                        //Restore the map position
                        if (!moveToLastKnownPosition()) {
                            shouldMoveToCurrentLocationFirstEverMapLoad = false;
                        }
                    }
                }
            }

            map.clear();

            // The my-location layer is enabled only when both fine and coarse location are
            // granted; without it the location listener in initEvents gets no fixes.
            if (isMyLocationEnabled) {

                Context context = getAaaMapsApplicationContext().getApplicationContext();

                //Enabling it only if we have a permission
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED)  {
                    map.setMyLocationEnabled(isMyLocationEnabled);
                }
            }

            //We don't want google control this
            map.getUiSettings().setMyLocationButtonEnabled(false);

            //Disable the + - sign for zooming
            map.getUiSettings().setZoomControlsEnabled(false);

            map.setInfoWindowAdapter(new LocalInfoWindowAdapter(aaaMapsApplicationContext.getApplicationContext()));

            initEvents();

            //We need to refresh layers upon start up
            refreshMapLayers(false);

            //Notifies all the managers that they're free to register their services as their map started
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Managers receive the launch Bundle only here, after the map has loaded; the
                    // start-up layer refresh passes false so no ON_REFRESH_LAYERS reaches the
                    // managers before this initialization.
                    callBackMapManagers(MapManagersCallBackType.ON_INIT_MAP, initializationBundle);
                }
            });

            // Shared content is checked last, after the listeners exist. The route pager is
            // updated only when nothing was shared, the controller is not in dialog mode and no
            // ROUTE target was given.
            if (!verifySharedContent() && !isDialogMode && markerLatLng == null) {
                mapFragmentView.updateRoutePager();
            }
        }
    }

    /**
     * Requires initializationBundle to be non-null; PERSIST_CATEGORIES defaults to true. A single
     * CATEGORY turns everything off, then that category on. A CATEGORIES array is handled
     * afterwards and, when non-empty, overrides it by turning everything off again. An empty array
     * leaves all off with a null pending list. Example: CATEGORY a with CATEGORIES [b, c] ends
     * with b and c toggled and pending [b, c].
     */
    private void setupInitialCategories() {

         boolean shouldPersist = initializationBundle.getBoolean("PERSIST_CATEGORIES", true);

        getMapCategoriesRepo().setPersistCategoryToggleState(shouldPersist);

        String categoryName = initializationBundle.getString("CATEGORY");

        if (categoryName != null) {
           getMapCategoriesRepo().toggleAllCategoriesOff();
           getMapCategoriesRepo().toggleCategory(categoryName);
           aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(new String[] {categoryName});
        }

        String[] categoryNames = initializationBundle.getStringArray("CATEGORIES");

        if (categoryNames != null && categoryNames.length > 0) {

            getMapCategoriesRepo().toggleAllCategoriesOff();

            for (String selectedCategory : categoryNames) {
                getMapCategoriesRepo().toggleCategory(selectedCategory);
            }

            aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(categoryNames);
        }
        else if (categoryNames != null && categoryNames.length == 0) {

            getMapCategoriesRepo().toggleAllCategoriesOff();
            aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(null);
        }
    }

    /**
     * Wires the native listeners; setUpMap calls it after the map field is set.
     */
    private void initEvents() {
        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(android.location.Location location) {

                // Only the first fix after a load with nothing saved may move the camera, to that
                // fix at the saved zoom level, and it then tells managers with area-search true.
                // Later fixes, and all fixes in dialog mode, drive tracking instead.
                if (loadFirstFromLocation && !isDialogMode) {

                    if (shouldMoveToCurrentLocationFirstEverMapLoad) {
                        //Move the camera to a good zoom latLng
                        moveToLatLngZoom(
                                new LatLng(location.getLatitude(), location.getLongitude()), aaaMapsApplicationContext.getLastMapStateRepo().getZoomLevel());

                        callBackMapManagers(MapManagersCallBackType.ON_ZOOMED_TO_NEW_LOCATION, true);
                    }
                    loadFirstFromLocation = false;

                } else {

                    if (map != null) {

                        // Tracking recenters on map.getMyLocation() rather than the listener's
                        // argument, while the view receives the argument. The view is updated in
                        // every state, including ZOOM_TO_LOCATION, which moves nothing.
                        android.location.Location myLastLocation = map.getMyLocation();

                        switch (locationTrackingState) {
                            case TRACK_LOCATION:

                                trackMyLocation(myLastLocation);

                                mapFragmentView.onLocationAndBearingUpdate(location, locationTrackingState);

                                break;
                            case TRACK_LOCATION_BEARING:

                                trackMyLocationAndBearing(myLastLocation);

                                mapFragmentView.onLocationAndBearingUpdate(location, locationTrackingState);

                                break;
                            default:
                                mapFragmentView.onLocationAndBearingUpdate(location, locationTrackingState);
                        }
                    }
                }

                // Every fix is stored as the last known location, whichever branch ran.
                LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                aaaMapsApplicationContext.getLastMapStateRepo().setLastLocationLatLng(locationLatLng);
            }
        });

        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            public void onCameraChange(CameraPosition position) {

                //Notify all managers of camera change including the fragment in case it needs to react to this
                if (map != null && map.getCameraPosition() != null) {
                    // The zoom field updates at once, but a burst of changes cancels and reposts
                    // the one shared runnable, so managers hear once, 50 ms after the last change.
                    // Example: changes at 0, 20 and 40 ms produce a single callback near 90 ms.
                    googleZoomLevel = map.getCameraPosition().zoom;
                    handler.removeCallbacks(onCameraChangeRunnable);
                    handler.postDelayed(onCameraChangeRunnable, mapSettleTimeOut);
                }
            }
        });

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            // Returning true consumes the click, so the map neither centers on the marker nor
            // opens its info window; the tap is resolved like a map click at the marker position.
            boolean doNotMoveCameraToCenterMarker = true;

            @Override
            public boolean onMarkerClick(Marker marker) {

                mapFragmentView.dismissCloseableViews();

                queryMapByLocation(marker.getPosition());

                return doNotMoveCameraToCenterMarker;
            }
        });

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                mapFragmentView.dismissCloseableViews();

                // A tap on empty map still goes through the query, which clears the card when no
                // manager has a nearby item.
                queryMapByLocation(latLng);
            }
        });

        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                //Whenever a long click on map happens, notify the fragment view
                mapFragmentView.dismissCloseableViews();
                mapFragmentView.mapLongClickCoordinate(latLng);
            }
        });
    }

    /**
     * Returns null without location permission, without a fix, or when getMyLocation throws
     * IllegalStateException, which is printed and swallowed.
     */
    public LatLng getCurrentLocation() {

        LatLng currentLocation = null;

        try {
            Context context = getAaaMapsApplicationContext().getApplicationContext();
            if (PermissionsUtil.hasLocationPermissions(context)) {
                android.location.Location currentLoc = map.getMyLocation();

                if (currentLoc == null) {
                    return null;
                }

                currentLocation = new LatLng(currentLoc.getLatitude(), currentLoc.getLongitude());
            }

        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }

        return currentLocation;
    }

    private float lastBearing = 0.0F;

    /**
     * Falls back to the last bearing seen when there is no permission or the current fix has none.
     * Example: a fix with bearing 90 returns 90 and caches it; a later fix without bearing still
     * returns 90. Before any bearing has been seen it returns 0.
     */
    public float getBearing() {

        float bearing = lastBearing;

        Context context = getAaaMapsApplicationContext().getApplicationContext();
        if (PermissionsUtil.hasLocationPermissions(context)) {
            android.location.Location currentLoc = map.getMyLocation();

            if (currentLoc != null && currentLoc.hasBearing()) {

                bearing = currentLoc.getBearing();

                //If we have a bearing set this for later
                lastBearing = bearing;
            }
        }

        return bearing;
    }

    /**
     * padding is in pixels around the bounds; null bounds do nothing.
     */
    public void zoomToLatLngBounds(LatLngBounds latLngBounds, int padding, boolean animateCamera) {

        if (latLngBounds != null) {
            if (animateCamera) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
            } else {

                map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
            }
        }
    }

    /**
     * Clears the keep-screen-on flag set by tracking, then animates to the point and sends
     * ON_ZOOMED_TO_NEW_LOCATION with the caller's flag. Without an attached Activity nothing
     * happens, and for a null point only the flag is cleared.
     */
    public void zoomToLocation(LatLng latLng, float zoomLevel, Boolean isAreaSearch) {
        if (mapFragmentView != null && mapFragmentView.isActivityAttached()) {
            mapFragmentView.getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (latLng != null) {
                moveToLatLngZoom(latLng, zoomLevel);
                callBackMapManagers(MapManagersCallBackType.ON_ZOOMED_TO_NEW_LOCATION, isAreaSearch);
            }
        }
    }

    /**
     * Animates to the fix, keeping the current zoom and rotating the map to the fix's bearing; a
     * fix without bearing falls back to trackMyLocation, which resets the bearing to 0. The screen
     * is kept on while tracking, and a toast is shown when there is no fix.
     */
    public void trackMyLocationAndBearing(android.location.Location currentMyLocation) {

        if (map != null && map.getCameraPosition() != null && mapFragmentView != null && mapFragmentView.isActivityAttached()) {

            Activity activity = mapFragmentView.getHostActivity();

            //Keep screen on so that we don't lose the gps location
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (currentMyLocation != null) {

                LatLng centerMapLatLng = new LatLng(currentMyLocation.getLatitude(), currentMyLocation.getLongitude());
                if (currentMyLocation.hasBearing()) {

                    float bearing = currentMyLocation.getBearing();

                    CameraPosition cameraPosition =
                            new CameraPosition.Builder()
                                    .target(centerMapLatLng)
                                    .zoom(map.getCameraPosition().zoom)
                                    .bearing(currentMyLocation.getBearing())
                                    .build();

                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                } else {
                    trackMyLocation(currentMyLocation);
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.current_location_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts at ZOOM_TO_LOCATION, under which location fixes update the view without moving the
     * camera.
     */
    private LocationTrackingState locationTrackingState = LocationTrackingState.ZOOM_TO_LOCATION;

    public LocationTrackingState getTrackLocationState() {
        return locationTrackingState;
    }

    /**
     * Applies the new state only when permission is held, the map exists and its my-location layer
     * is on. The camera then acts at once (tracking, tracking with bearing, or a one-time zoom)
     * and a broadcast announces the state. Otherwise the state is left unchanged and a toast is
     * shown.
     */
    public void setTrackLocationState(LocationTrackingState locationTrackingState) {

        Context context = getAaaMapsApplicationContext().getApplicationContext();

        if (PermissionsUtil.hasLocationPermissions(context)
                && map != null && map.isMyLocationEnabled()) {

            this.locationTrackingState = locationTrackingState;
            android.location.Location myLastLocation = map.getMyLocation();

            switch (this.locationTrackingState) {
                case TRACK_LOCATION:
                    trackMyLocation(myLastLocation);
                    break;
                case TRACK_LOCATION_BEARING:
                    trackMyLocationAndBearing(myLastLocation);
                    break;
                case ZOOM_TO_LOCATION:
                    zoomToMyLocation();
                    break;
            }

            sendLocationTrackingStateUpdate(locationTrackingState);

        } else {
            Toast.makeText(getAaaMapsApplicationContext().getApplicationContext(), R.string.current_location_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records and broadcasts the state without permission checks or any camera movement.
     */
    public void setTrackLocationStateOnly(LocationTrackingState locationTrackingState) {
        this.locationTrackingState = locationTrackingState;

        sendLocationTrackingStateUpdate(locationTrackingState);
    }

    /**
     * Local broadcast with action LOCATION_TRACKING_STATE; the enum travels as a Serializable
     * extra under LOCATION_TRACKING_STATE_VALUE.
     */
    private void sendLocationTrackingStateUpdate(LocationTrackingState locationTrackingState) {
        Intent intent = new Intent("LOCATION_TRACKING_STATE");
        intent.putExtra("LOCATION_TRACKING_STATE_VALUE", locationTrackingState);
        LocalBroadcastManager.getInstance(getAaaMapsApplicationContext().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Camera behavior applied to location fixes in initEvents and when the state changes.
     */
    public enum LocationTrackingState {
        ZOOM_TO_LOCATION,
        TRACK_LOCATION,
        TRACK_LOCATION_BEARING
    }

    /**
     * One-time jump to the current fix at zoom 13.5, followed by ON_ZOOMED_TO_NEW_LOCATION with
     * area-search true. A missing fix or an IllegalStateException shows a toast, and missing
     * permission goes to PermissionsUtil.notifyNoLocationPermission.
     */
    public void zoomToMyLocation() {

        if (mapFragmentView != null && mapFragmentView.isActivityAttached()) {

            Activity activity = mapFragmentView.getHostActivity();

            //Set the map to be moved to the location of the user
            if (activity != null) {

                //Permissions check, because otherwise this crashes
                if (PermissionsUtil.hasLocationPermissions(activity)) {
                    try {
                        if (null != map.getMyLocation()) {
                            moveToLatLngZoom(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()), 13.5F);

                            callBackMapManagers(MapManagersCallBackType.ON_ZOOMED_TO_NEW_LOCATION, true);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.current_location_not_found), Toast.LENGTH_SHORT).show();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, activity.getString(R.string.current_location_not_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PermissionsUtil.notifyNoLocationPermission(activity);
                }
            }
        }
    }

    public void zoomedOutAreaSearch() {
        callBackMapManagers(MapManagersCallBackType.ON_ZOOMED_OUT_AREA_SEARCH, null);
    }


    /**
     * Re-centers on the current center with zoom 13.5, so only the zoom visibly changes, then
     * notifies managers with area-search false.
     */
    public void zoomToMapCenterLocation() {

        //Zoom in on the current map center
        if (map != null && map.getCameraPosition() != null) {

            LatLng mapCenterLatLng = map.getCameraPosition().target;

            if (mapCenterLatLng != null) {
                moveToLatLngZoom(new LatLng(mapCenterLatLng.latitude, mapCenterLatLng.longitude), 13.5F);

                callBackMapManagers(MapManagersCallBackType.ON_ZOOMED_TO_NEW_LOCATION, false);
            }
        }
    }

    /**
     * Animates to the fix with the current zoom and bearing 0 (north up), keeping the screen on; a
     * missing fix shows a toast.
     */
    public void trackMyLocation(android.location.Location currentMyLocation) {

        if (map != null && map.getCameraPosition() != null && mapFragmentView != null && mapFragmentView.isActivityAttached()) {

            Activity activity = mapFragmentView.getHostActivity();

            //Keep screen on so that we don't lose the gps location
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (currentMyLocation != null) {

                CameraPosition cameraPosition =
                        new CameraPosition.Builder()
                                .target(new LatLng(currentMyLocation.getLatitude(), currentMyLocation.getLongitude()))
                                .zoom(map.getCameraPosition().zoom)
                                .bearing(0)
                                .build();

                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            } else {
                Toast.makeText(activity, activity.getString(R.string.location_not_available), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Delayed refresh carrying the category tag that was just turned off, or null for a general
     * refresh; the category toggles post it.
     */
    private class MapRefreshTask implements Runnable {

        private Object offCategory;

        public MapRefreshTask(Object offCategory) {
            this.offCategory = offCategory;
        }

        @Override
        public void run() {
            callBackMapManagers(MapManagersCallBackType.ON_REFRESH, offCategory);
        }
    }

    /**
     * The radius comes from GlobalUtilities for the zoom recorded at the last camera change, so
     * the search area follows the zoom level.
     */
    public void queryMapByLocation(LatLng latLng) {
        Float queryRadius = GlobalUtilities.getQueryRadius(getZoomLevel());
        queryMapManagers(MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, queryRadius);
    }

    public void injectViewInMapBubble(ViewBuilder viewBuilder) {

        mapFragmentView.showViewInBusinessCardViewContainer(viewBuilder);
    }

    public void toggleAllCategoriesOff() {

        mapCategoriesRepo.toggleAllCategoriesOff();
    }

    /**
     * Turns a category on only when it is off, which also schedules the refresh and notifies the
     * listener; an already-on category is left untouched.
     */
    public void toggleOnCategory(String gaTag) {

        Boolean categoryState = mapCategoriesRepo.getCategoryState(gaTag);

        if (!categoryState) {
            toggleCategory(gaTag);
        }
    }

    /**
     * Flips every listed category, then schedules one general refresh with a null argument 500 ms
     * later; the category listener is not called here.
     */
    public void toggleCategories(List<String> mapCategoryTagList) {

        Boolean categoryState;
        for (String category : mapCategoryTagList) {
           categoryState = mapCategoriesRepo.toggleCategory(category);
        }

        Runnable offCategory = new MapRefreshTask(null);

        handler.removeCallbacks(offCategory);
        handler.postDelayed(offCategory, 500);
    }

    /**
     * Flips one category and schedules ON_REFRESH 500 ms later, with a null argument if the
     * category is now on or with the tag if it is now off. Example: an on tag turns off, the repo
     * returns false, and managers later receive that tag. The listener is told at once and the new
     * state is returned.
     */
    public boolean toggleCategory(String gaTag) {

        Boolean categoryState = mapCategoriesRepo.toggleCategory(gaTag);

        Runnable offCategory = new MapRefreshTask(categoryState ? null : gaTag);

        handler.removeCallbacks(offCategory);
        handler.postDelayed(offCategory, 500);

        //Notify Clients of the map
        if (onSelectedCategoryListener != null) {
            onSelectedCategoryListener.onSelectedCategory(gaTag, categoryState);
        }

        return categoryState;
    }

    /**
     * Count of outstanding loading requests; indicators show on the step from 0 to 1 and hide when
     * the count falls to 0 or below.
     */
    private int requestLoadingCounter = 0;

    public boolean getRequestLoadingFlag() {
        return requestLoadingCounter > 0 ? true : false;
    }

    /**
     * Changes the count only with an attached Activity. Example: two starts take it 0 to 1 (show)
     * and 1 to 2; two ends take it 2 to 1 and 1 to 0 (hide). An unmatched end from 0 goes to -1,
     * hides, and resets to 0. Show and hide run on the UI thread, and exceptions from indicator
     * views are printed, not thrown.
     */
    public synchronized void setRequestLoadingFlag(boolean requestLoadingFlag) {
        //Worry about crushes here, we need to make sure we're not adding or subtracting anything if the view is gone
        if (mapFragmentView != null && mapFragmentView.isActivityAttached()) {

            Activity activity = mapFragmentView.getHostActivity();

            if (requestLoadingFlag) {
                requestLoadingCounter++;

                if (requestLoadingCounter == 1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                //Notify interested parties that we need to show the loading indicator
                                notifyShowLoadingIndicators(null);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                requestLoadingCounter--;

                if (requestLoadingCounter <= 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                //Notify interested parties that we need to hide the loading indicator
                                notifyHideLoadingIndicators();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    requestLoadingCounter = 0;
                }
            }

            String TAG = "aaaMapsController";
            Log.i(TAG, "requestLoadingCounter: " + requestLoadingCounter);
        }

    }

    /**
     * An empty or null message selects the no-argument show; setRequestLoadingFlag passes null.
     */
    private void notifyShowLoadingIndicators(String messageToDisplay) {
        for (LoadingIndicatorView loadingIndicatorView : loadingIndicatorsViewSubscribers) {
            if (Strings.notEmpty(messageToDisplay)) {
                loadingIndicatorView.showLoadingIndicator(messageToDisplay);
            } else {
                loadingIndicatorView.showLoadingIndicator();
            }
        }
    }

    private void notifyHideLoadingIndicators() {
        for (LoadingIndicatorView loadingIndicatorView : loadingIndicatorsViewSubscribers) {
            loadingIndicatorView.hideLoadingIndicator();
        }
    }

    /**
     * Resets the count without telling the indicator views, so a shown indicator stays until the
     * next hide.
     */
    public void clearRequestFlag() {
        requestLoadingCounter = 0;
    }

    public MapFragmentView getFragmentView() {
        return mapFragmentView;
    }

    /**
     * Reads the four visible-region corners; the map must already be set.
     */
    public MapCameraBounds getMapCameraBounds() {
        MapCameraBounds mapCameraBounds = new MapCameraBounds();
        mapCameraBounds.setNearLeft(map.getProjection().getVisibleRegion().nearLeft);
        mapCameraBounds.setNearRight(map.getProjection().getVisibleRegion().nearRight);
        mapCameraBounds.setFarLeft(map.getProjection().getVisibleRegion().farLeft);
        mapCameraBounds.setFarRight(map.getProjection().getVisibleRegion().farRight);
        return mapCameraBounds;
    }

    public IMapCategoriesRepo getMapCategoriesRepo() {
        return mapCategoriesRepo;
    }

    /**
     * Screen pixel position of a coordinate, or null when the point or the map is missing.
     */
    public Point getScreenPointFromLatLon(LatLng latLng) {
        Point point = null;

        if (latLng != null && map != null) {
            point = map.getProjection().toScreenLocation(latLng);
        }

        return point;
    }

    /**
     * Drawing helpers that forward straight to the map; they need setUpMap to have run.
     */
    public Marker addMarker(MarkerOptions markerOptions) {
        return map.addMarker(markerOptions);
    }

    public Circle addCircle(CircleOptions circleOptions) {
        return map.addCircle(circleOptions);
    }

    public Polyline addPolyLine(PolylineOptions polylineOptions) {
        return map.addPolyline(polylineOptions);
    }

    public TileOverlay addTileOverlay(TileOverlayOptions tileOverlayOptions) {
        return map.addTileOverlay(tileOverlayOptions);
    }

    /**
     * Jumps without animation.
     */
    public void moveToLatLng(LatLng latLng) {
        CameraUpdate cu = CameraUpdateFactory.newLatLng(latLng);
        map.moveCamera(cu);
    }

    public void animateToLatLng(LatLng latLng) {

        if (latLng != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLng(latLng);
            map.animateCamera(cu);
        }
    }

    /**
     * Animates the camera exactly as animateToLatLngZoom does; a null point is ignored.
     */
    public void moveToLatLngZoom(LatLng latLng, float zoom) {
        animateToLatLngZoom(latLng, zoom);
    }

    public void animateToLatLngZoom(LatLng latLng, float zoom) {

        if (latLng != null) {

            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

            map.animateCamera(cu);
        }
    }

    public float getZoomLevel() {
        return googleZoomLevel;
    }

    /**
     * Truncates toward zero, so a zoom of 13.9 gives 13.
     */
    public int getZoomLevelInt() {
        return (int)googleZoomLevel;
    }

    /**
     * Finds the first manager whose class is exactly c (subclasses do not match) and returns its
     * first-load flag; returns false when none matches.
     */
    public boolean isManagerLoaded(Class c) {

        boolean managerLoaded = false;

        for (MapManager mapManager : mapManagers) {

            if (mapManager.getClass().equals(c)) {
                managerLoaded = mapManager.isFirstLoadComplete();

                break;
            }
        }

        return managerLoaded;
    }

    /**
     * A final close also saves the camera center and zoom for the next moveToLastKnownPosition;
     * managers get onClose(true) or onClose(false) to match.
     */
    public void close(boolean finalClose) {

        if (finalClose) {
           callBackMapManagers( MapManagersCallBackType.ON_CLOSE_FINAL,  null);
        } else {
           callBackMapManagers( MapManagersCallBackType.ON_CLOSE,  null);
        }
    }

    public void refreshLayers() {
        refreshMapLayers(true);
    }

    /**
     * Applies the satellite or normal map type and traffic from MapLayersRepo. Managers hear
     * ON_REFRESH_LAYERS only for refreshLayers calls, not for the start-up call.
     */
    private void refreshMapLayers(boolean shouldReportToMapManagers) {

        if (map != null) {

            MapLayersRepo mapLayersRepo = aaaMapsApplicationContext.getMapLayersRepo();
            if (mapLayersRepo.isSatellite()) {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }

            map.setTrafficEnabled(mapLayersRepo.isTraffic());

            if (shouldReportToMapManagers) {
                callBackMapManagers(MapManagersCallBackType.ON_REFRESH_LAYERS, null);
            }
        }
    }

    public void dropPinOnMap(GeocodedLocation geocodedLocation) {

        callBackMapManagers(MapManagersCallBackType.ON_DROP_PIN, geocodedLocation);
    }

    public void hideItemsOnMap(Object argument) {

        callBackMapManagers(MapManagersCallBackType.ON_HIDE_ITEMS, argument);
    }

    /**
     * Restores the saved center and zoom without animation and returns false. When the saved
     * center is exactly (0, 0) it moves nothing and returns true, which callers treat as a first
     * load with nothing saved.
     */
    public boolean moveToLastKnownPosition() {
        boolean isFirstLoad = false;
        LatLng lastScreenCenterLatLng = aaaMapsApplicationContext.getLastMapStateRepo().getLastScreenCenterLatLng();
        Float zoomLevel = aaaMapsApplicationContext.getLastMapStateRepo().getZoomLevel();

        if (lastScreenCenterLatLng.latitude == 0.0 && lastScreenCenterLatLng.longitude == 0.0) {
            isFirstLoad = true;
        }
        else {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(lastScreenCenterLatLng, zoomLevel);
            map.moveCamera(cu);
        }

        return isFirstLoad;
    }

    /**
     * Because getInfoWindow returns a view, the map uses it for the whole window and does not ask
     * getInfoContents; both inflate the same layout whatever the marker.
     */
    class LocalInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        LayoutInflater layoutInflater;
        public LocalInfoWindowAdapter(Context context) {
            layoutInflater =
                    (LayoutInflater)context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getInfoContents(Marker marker) {
            View popup= null;

            popup = layoutInflater.inflate(R.layout.local_info_window, null);

            return popup;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            View popup= null;

            popup = layoutInflater.inflate(R.layout.local_info_window, null);

            return popup;
        }
    }

    /**
     * Events fanned out by callBackMapManagers, which also defines the argument each handled type
     * expects.
     */
    enum MapManagersCallBackType {
        ON_INIT_MAP,
        ON_CAMERA_CHANGE,
        ON_REFRESH,
        ON_REFRESH_LAYERS,
        ON_MARKER_SELECTED,
        ON_HIDE_ITEMS,
        ON_CLOSE,
        ON_CLOSE_FINAL,
        ON_DROP_PIN,
        ON_SHARED_CONTENT,
        ON_ZOOMED_TO_NEW_LOCATION,
        ON_ZOOMED_OUT_AREA_SEARCH
    }

    public enum MapMapManagersQueryType {
        GET_CLOSETS_ITEM,
    }

    /**
     * Stays -1 until a launch action in setUpMap records a menu item.
     */
    private int initialMenuLaunchItem = -1;

    public int getInitialMenuLaunchItem() {
        return initialMenuLaunchItem;
    }

    public void setInitialMenuLaunchItem(int initialMenuLaunchItem) {
        this.initialMenuLaunchItem = initialMenuLaunchItem;
    }

    public boolean isDialogMode() {
        return isDialogMode;
    }

    public void setDialogMode(boolean dialogMode) {
        isDialogMode = dialogMode;
    }

    /**
     * Implemented by views registered through registerContentLoadingIndicatorViews and driven by
     * the loading counter.
     */
    public interface LoadingIndicatorView {

        void showLoadingIndicator();
        void showLoadingIndicator(String message);
        void hideLoadingIndicator();
    }

    public interface OnSelectedCategoryListener {

        void onSelectedCategory(String categoryName, boolean selectedState);
    }

    /**
     * Current camera target, or null before setUpMap.
     */
    public LatLng getMapCenterLocation() {

        LatLng mapCenterLocation = null;
        if (map != null) {
            if (map != null && map.getCameraPosition() != null) {
                mapCenterLocation = map.getCameraPosition().target;
            }
        }
        return mapCenterLocation;
    }

    public boolean isMapNull(){
        if (map == null)
            return true;
        else
            return false;
    }

    /**
     * Adds the view only with an attached Activity; otherwise the view is not added.
     */
    public void addView(View view, FrameLayout.LayoutParams params){

        if (getFragmentView().isActivityAttached()) {
            getFragmentView().addView(view, params);
        }
    }
}
