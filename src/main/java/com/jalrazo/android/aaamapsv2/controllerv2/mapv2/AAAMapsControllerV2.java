/*
 * Coordinates one GoogleMap with a list of registered map managers. It turns map events and public
 * calls into callbacks that it sends to every manager, and it applies launch options from an
 * initialization Bundle to shared repositories. It resolves taps by asking each manager for its
 * closest item, and it counts outstanding requests to drive loading indicators. Call the
 * constructor first, then setUpMap with a non-null map. Most camera, projection and overlay
 * methods dereference the map, so they need setUpMap to have run. The camera listener keeps the
 * zoom field and the last-map-state repository up to date, and that saved state feeds the camera
 * restore on the next launch.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.android.aaamaps.repository.routeoptions.RouteOptionsRepo;
import com.jalrazo.android.aaamaps.repository.sharedcontent.SharedContentRepo;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.util.UIUtils;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.AAAMapsApplicationContextImplV2;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.mylocationv2.MyLocationRepoV2;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Managers receive callbacks in the order they were registered. Each callback that dispatches to
 * managers skips null list entries.
 */
public class AAAMapsControllerV2 {

    /**
     * Source of every repository used here: categories, location, layers, route options, sort
     * settings and last map state.
     */
    private final AAAMapsApplicationContext aaaMapsApplicationContext;
    /**
     * Delay in milliseconds before camera-change callbacks run. Each camera move cancels the
     * pending run and posts it again, so managers hear about a gesture only after 50 ms with no
     * further movement.
     */
    private final int mapSettleTimeOut = 50;
    private GoogleMap map;
    private MapFragmentViewV2 mapFragmentView;
    /**
     * Zoom read in the camera listener as soon as a move is reported, ahead of the delayed manager
     * callbacks. It starts at 13.5 and sets the tap query radius.
     */
    private float googleZoomLevel;
    /**
     * When true, the constructor does not register this controller with the location repository,
     * and setUpMap skips the route pager update.
     */
    private boolean isChildMode;
    private MyLocationRepoV2 myLocationRepoV2;
    /**
     * Filled by registerMapManager and emptied by a final close.
     */
    private List<MapManagerV2> mapManagers;
    private IMapCategoriesRepo mapCategoriesRepo;
    /**
     * Set to true by the map-load callback when it tries to restore the last camera position.
     * Other classes read it through isLoadFirstFromLocation.
     */
    private boolean loadFirstFromLocation = false;
    /**
     * Bound to the main looper, so every delayed refresh and camera runnable posted here runs on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnSelectedCategoryListener onSelectedCategoryListener;
    private MapWrapperFrameLayoutChangeListenerV2 mapWrapperFrameLayoutChangeListener;
    /**
     * Only stored and returned here. Changing it moves nothing on the map.
     */
    private LocationTrackingState locationTrackingState = LocationTrackingState.ZOOM_TO_LOCATION;
    /**
     * Number of requests that have started and not yet finished. The indicators are shown when it
     * goes from 0 to 1 and hidden when it drops to 0 or below.
     */
    private int requestLoadingCounter = 0;
    private List<LoadingIndicatorView> loadingIndicatorsViewSubscribers;
    /**
     * Kept as one shared instance so that removeCallbacks in the camera listener can cancel the
     * previous post. It sends ON_CAMERA_CHANGE first, so managers see new bounds before ON_REFRESH
     * runs with a null argument.
     */
    private Runnable onCameraChangeRunnable = new Runnable() {
        @Override
        public void run() {

            AAAMapsControllerV2.this.callBackMapManagers(MapManagersCallBackType.ON_CAMERA_CHANGE, null);
            AAAMapsControllerV2.this.callBackMapManagers(MapManagersCallBackType.ON_REFRESH, null);
        }
    };
    /**
     * -1 means no menu item was requested. setUpMap sets 4 for DIRECTIONS, 5 for DRIVE_TRIPS, 6
     * for TRAVEL_GUIDES, 7 for SAVED_PLACES and 8 for SAVED_TRIPS.
     */
    private int initialMenuLaunchItem = -1;
    /**
     * Read by setUpMap and setupInitialCategories, and passed unchanged as the argument of each
     * manager's onInitMap.
     */
    private Bundle initializationBundle;
    /**
     * Starts true. setUpMap clears it when the launch bundle supplies its own target, which stops
     * the map-load callback from restoring the last camera position.
     */
    private boolean shouldMoveToCurrentLocationOnMapLoad = true;
    private boolean wasLaunchedWithSavedRoute = false;
    /**
     * Set by ON_SHARED_CONTENT. Once true, the map-load callback neither restores the last camera
     * position nor sets loadFirstFromLocation.
     */
    boolean wasLaunchedWithSharedLocation = false;
    private MyLocationScreenCenterListener myLocationScreenCenterListener;

    /**
     * Only a non-child controller registers itself with the location repository. The starting zoom
     * of 13.5 matches getInitialZoomLevel.
     */
    public AAAMapsControllerV2(AAAMapsApplicationContext aaaMapsApplicationContext,
                               MapFragmentViewV2 mapFragmentView, boolean isChildMode, Bundle initializationBundle) {
        this.mapFragmentView = mapFragmentView;
        this.isChildMode = isChildMode;
        mapManagers = new ArrayList<>();
        // The 2 is only the starting capacity. Any number of indicator views can subscribe.
        loadingIndicatorsViewSubscribers = new ArrayList<>(2);
        googleZoomLevel = 13.5f;
        this.initializationBundle = initializationBundle;

        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
        mapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
        myLocationRepoV2 = (MyLocationRepoV2) aaaMapsApplicationContext.getMyLocationRepoV2();
        if (!isChildMode) {
            myLocationRepoV2.setAaaMapsController(this);
        }
    }

    public void setLoadFirstFromLocation(boolean loadFirstFromLocation) {
        this.loadFirstFromLocation = loadFirstFromLocation;
    }

    public OnSelectedCategoryListener getOnSelectedCategoryListener() {
        return onSelectedCategoryListener;
    }

    public void setOnSelectedCategoryListener(OnSelectedCategoryListener onSelectedCategoryListener) {
        this.onSelectedCategoryListener = onSelectedCategoryListener;
    }

    /**
     * Returns null if the LatLng, the map or its projection is null. Otherwise it returns the
     * pixel position on the map view.
     */
    public Point toScreenLocation(LatLng latLng) {
        Point point = null;
        if (latLng != null && map != null && map.getProjection() != null) {
            point = map.getProjection().toScreenLocation(latLng);
        }
        return point;
    }

    /**
     * Subscribers are called on the UI thread when the request counter moves between zero and
     * non-zero.
     */
    public void registerContentLoadingIndicatorViews(LoadingIndicatorView subscriber) {
        loadingIndicatorsViewSubscribers.add(subscriber);
    }

    public void unregisterContentLoadingIndicatorView(LoadingIndicatorView subscriber) {
        loadingIndicatorsViewSubscribers.remove(subscriber);
    }

    public AAAMapsApplicationContext getAaaMapsApplicationContext() {
        return aaaMapsApplicationContext;
    }

    void setMapWrapperFrameLayoutChangeListener(MapWrapperFrameLayoutChangeListenerV2 mapWrapperFrameLayoutChangeListener) {
        this.mapWrapperFrameLayoutChangeListener = mapWrapperFrameLayoutChangeListener;
    }

    /**
     * The back-reference is set before the manager is added, so the manager can already reach the
     * controller when the first callback arrives. Registering the same manager twice adds it
     * twice, and it is then called twice per event.
     */
    public void registerMapManager(MapManagerV2 mapManager) {
        mapManager.setAAAMapsController(this);
        mapManagers.add(mapManager);
    }

    /**
     * Removes one matching entry.
     */
    public void unRegisterMapManager(MapManagerV2 mapManager) {
        mapManagers.remove(mapManager);
    }

    /**
     * Fixed value, the same as the zoom the constructor starts with. It does not follow the
     * current camera.
     */
    public float getInitialZoomLevel() {
        return 13.5f;
    }

    /**
     * Central dispatcher that switches on the callback type. Most cases loop over the managers
     * with the argument. Some cases also update controller state or repositories before or after
     * the loop.
     */
    private void callBackMapManagers(MapManagersCallBackType mapCallBackType, Object arg) {
        if (map == null && mapManagers == null) {
            return;
        }
        switch (mapCallBackType) {
            case ON_INIT_MAP:
                // Example: for a launch from shared content, or a bundle that supplied a LATLNG,
                // this is false. The saved camera is not restored, and the show-map broadcast is
                // sent after the managers initialise.
                boolean attemptToMoveToLastKnowThenMyLocation = !wasLaunchedWithSharedLocation && isShouldMoveToCurrentLocationOnMapLoad();
                if (attemptToMoveToLastKnowThenMyLocation) {
                    // The camera is restored before the managers' onInitMap, so managers start
                    // from the restored position.
                    moveToLastKnownPosition(true);
                    setLoadFirstFromLocation(true);
                }
                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onInitMap(arg);
                    }
                }

                // The SHOW_MAIN_MAP broadcast is sent from this method only when no camera restore
                // was attempted and wasLaunchedWithSavedRoute is false.
                if(!attemptToMoveToLastKnowThenMyLocation && !wasLaunchedWithSavedRoute) {
                    notifyShowMap();
                }

                break;
            case ON_RESUME_MAP:
                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onResumeMap();
                    }
                }
                break;
            case ON_PAUSE_MAP:
                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onPauseMap();
                    }
                }
                break;
            case ON_CAMERA_CHANGE:
                for (MapManagerV2 mapManager : mapManagers) {
                    // Each manager gets its own MapCameraBounds built from the visible region at
                    // the moment of the call, along with the current zoom.
                    if (map != null && map.getCameraPosition() != null && mapManager != null && getMapCameraBounds() != null) {
                        MapCameraBounds mapCameraBounds = new MapCameraBounds(getMapCameraBounds());
                        if (mapCameraBounds != null) {
                            mapManager.onCameraChange(map.getCameraPosition().zoom, mapCameraBounds);
                        }
                    }
                }

                // The wrapper layout listener is told after all managers have handled the new
                // camera.
                if (mapWrapperFrameLayoutChangeListener != null) {
                    mapWrapperFrameLayoutChangeListener.onCameraChange();
                }

                // Each settled camera change stores the live center and zoom. These are separate
                // fields from those written by ON_CLOSE_FINAL, which moveToLastKnownPosition
                // reads.
                if (map != null && map.getCameraPosition() != null) {
                    LastMapStateRepoV2 lastMapStateRepoV2 = (LastMapStateRepoV2)
                            aaaMapsApplicationContext.getLastMapStateRepoV2();
                    lastMapStateRepoV2.setLastLiveScreenCenterLatLng(map.getCameraPosition().target);
                    lastMapStateRepoV2.setLastLiveZoomLevel(map.getCameraPosition().zoom);
                }
                break;
            case ON_REFRESH_LAYERS:
                for (MapManagerV2 mapManager : mapManagers) {
                    if (map != null && mapManager != null && map.getCameraPosition() != null && getMapCameraBounds() != null) {
                        MapCameraBounds mapCameraBounds = new MapCameraBounds(getMapCameraBounds());
                        if (mapCameraBounds != null) {
                            mapManager.onRefreshLayers(map.getCameraPosition().zoom, mapCameraBounds);
                        }
                    }
                }
                break;
            // The argument is null from the camera runnable. From MapRefreshTask it is null or the
            // name of a category just turned off.
            case ON_REFRESH:
                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onRefreshMap(arg);
                    }
                }

                break;
            case ON_HIDE_ITEMS:
                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.hideItems(arg);
                    }
                }
                break;
            case ON_CLOSE:
                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onClose(false);
                    }
                }
                break;
            case ON_CLOSE_FINAL:
                // The final center and zoom are saved before the managers close, while the camera
                // can still be read. moveToLastKnownPosition restores from these fields.
                if (map != null && map.getCameraPosition() != null) {
                    LastMapStateRepoV2 lastMapStateRepoV2 = (LastMapStateRepoV2)
                            aaaMapsApplicationContext.getLastMapStateRepoV2();
                    lastMapStateRepoV2.setLastScreenCenterLatLng(map.getCameraPosition().target);
                    lastMapStateRepoV2.setZoomLevel(map.getCameraPosition().zoom);
                }

                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onClose(true);
                    }
                }
                break;
            case ON_DROP_PIN:
                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        mapManager.onDroppedPin((GeocodedLocation) arg);
                    }
                }
                break;
            case ON_SHARED_CONTENT:
                // The flag is set before the managers are called, so a later map-load callback
                // skips the camera restore.
                wasLaunchedWithSharedLocation = true;
                for (MapManagerV2 mapManager : mapManagers) {
                    if(mapManager != null) {
                        mapManager.onContentShared((SharedContentEvent)arg);
                    }
                }
                break;
            case ON_ZOOMED_TO_NEW_LOCATION:
                for (MapManagerV2 mapManager : mapManagers) {
                    if(mapManager != null) {
                        // Falls back to false when the argument is null or not a Boolean. Example:
                        // zoomToLocation with a null areaSearch gives
                        // onZoomedToNewLocation(false).
                        Boolean isAreaSearch = false;
                        if (arg instanceof Boolean) {
                            isAreaSearch = (Boolean) arg;
                        }
                        mapManager.onZoomedToNewLocation(isAreaSearch);
                    }
                }
                break;
            case ON_ZOOM_TO_MY_LOCATION:
                for (MapManagerV2 mapManager : mapManagers) {
                    if(mapManager != null) {
                        // The argument is ignored. Managers always receive true.
                        mapManager.onZoomToMyLocation(true);
                    }
                }
                break;
            case ON_MAP_MY_LOCATION_TRACKING:
                for (MapManagerV2 mapManager : mapManagers) {
                    if(mapManager != null) {
                        mapManager.onMapMyLocationTracking(arg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * If the map or the callback is null, nothing happens and the callback is not invoked.
     */
    public void getMapSnapshot(GoogleMap.SnapshotReadyCallback callback) {
        if (map != null && callback != null) {
            map.snapshot(callback);
        }
    }

    /**
     * Finds what a tap hit. Managers that are MapPoiBaseManagerV2 compete for the POI winner, and
     * all others compete for the non-POI winner. A non-POI hit wins regardless of distance.
     * Example: a POI at 5 and a non-POI item at 20 show the non-POI bubble.
     */
    void queryMapManagers(MapMapManagersQueryType mapMapManagersQueryType, Object arg1, Object arg2) {
        switch (mapMapManagersQueryType) {
            case GET_CLOSETS_ITEM:
                MapManagerV2 nonPoiManagerWinner = null;
                MapManagerV2 managerWinner = null;
                ItemDistance lastClosestDistance = null;
                ItemDistance closestDistance;
                ItemDistance lastClosestNonPoiDistance = null;
                // arg1 must be a LatLng and arg2 a Float. queryMapByLocation passes them in that
                // order.
                LatLng latLng = (LatLng) arg1;
                Float radius = (Float) arg2;

                for (MapManagerV2 mapManager : mapManagers) {
                    if (mapManager != null) {
                        if (mapManager instanceof MapPoiBaseManagerV2) {
                            closestDistance = mapManager.getClosestDistanceToLatLng(latLng, radius, false);
                            if (closestDistance != null && closestDistance.getDistance() != null) {
                                // The first POI manager to report a distance becomes the starting
                                // winner. Later managers replace it only with a strictly smaller
                                // distance, so on a tie the manager registered earlier wins.
                                if (lastClosestDistance == null) {
                                    lastClosestDistance = closestDistance;
                                    managerWinner = mapManager;
                                } else if (lastClosestDistance.getDistance() != null
                                        && closestDistance.getDistance() < lastClosestDistance.getDistance()) {
                                    managerWinner = mapManager;
                                    lastClosestDistance = closestDistance;
                                }
                            } else if (closestDistance != null && "CLUSTER_ACTION".equals(closestDistance.getTag())) {
                                managerWinner = mapManager;
                                lastClosestDistance = closestDistance;
                            }
                        } else {
                            closestDistance = mapManager.getClosestDistanceToLatLng(latLng, radius, false);
                            if (closestDistance != null && closestDistance.getDistance() != null) {
                                if (lastClosestNonPoiDistance == null) {
                                    lastClosestNonPoiDistance = closestDistance;
                                    nonPoiManagerWinner = mapManager;
                                } else if (closestDistance.getDistance() < lastClosestNonPoiDistance.getDistance()) {
                                    nonPoiManagerWinner = mapManager;
                                    lastClosestNonPoiDistance = closestDistance;
                                }
                            }
                        }
                    }
                }

                if (nonPoiManagerWinner != null) {
                    // The third argument is null for an ordinary item hit. The cluster branch
                    // below passes the tag instead.
                    ViewBuilder viewBuilder = nonPoiManagerWinner.getMapBubbleViewBuilder(latLng, radius, null);
                    if (viewBuilder != null) {
                        mapFragmentView.showViewInBusinessCardViewContainer(viewBuilder);
                    }
                } else {
                    if (managerWinner != null) {

                        // The stored POI result has no distance only in the cluster case, because
                        // ordinary results are kept only when their distance is non-null.
                        if (lastClosestDistance.getDistance() != null) {

                            ViewBuilder viewBuilder = managerWinner.getMapBubbleViewBuilder(latLng, radius, null);
                            if (viewBuilder != null) {
                                mapFragmentView.showViewInBusinessCardViewContainer(viewBuilder);
                            }
                        } else {
                            //This is a cluster hit
                            if ("CLUSTER_ACTION".equals(lastClosestDistance.getTag())) {
                                // The builder returned for a cluster is not placed in the business
                                // card container here.
                                managerWinner.getMapBubbleViewBuilder(latLng, radius, "CLUSTER_ACTION");
                            }
                        }
                    } else {
                        // No manager reported a hit, so the container is given null, the same call
                        // dismissBusinessCardView makes.
                        mapFragmentView.showViewInBusinessCardViewContainer(null);
                    }
                }

                break;
        }
    }

    /**
     * Pops the latest shared-content event from the singleton repository and dispatches it as
     * ON_SHARED_CONTENT. Returns true only when an event was dispatched.
     */
    public boolean verifySharedContent() {
        SharedContentEvent event = SharedContentRepo.getInstance().popLatestEvent();
        if(event != null) {
            Log.d("aaaMapsController", "A share event was sent!");
            callBackMapManagers(MapManagersCallBackType.ON_SHARED_CONTENT, event);
            return true;

        } else {
            return false;
        }
    }

    /**
     * A card tied to a geocoded location stays open. Only cards without one are replaced with
     * null.
     */
    void dismissBusinessCardView() {
        if (mapFragmentView != null
                && mapFragmentView.getBusinessCard() != null
                && mapFragmentView.getBusinessCard().getGeocodedLocation() == null) {
            mapFragmentView.showViewInBusinessCardViewContainer(null);
        }
    }

    public void clearDroppedPin() {
        for (MapManagerV2 mapManager : mapManagers) {
            if (mapManager != null) {
                mapManager.clearDroppedPin();
            }
        }
    }

    /**
     * Call this once the GoogleMap is ready. In order, it applies the bundle options to the
     * repositories and padding, clears the map, configures location and UI settings, attaches
     * listeners, applies layers, defers manager initialisation to map load, and then checks for
     * shared content.
     */
    public void setUpMap(GoogleMap googleMap, boolean isLocationAllowed) {
        map = googleMap;
        // The null check comes after the assignment, so on failure the field is already null and
        // isMapNull reports it.
        if (map == null) {
            throw new IllegalArgumentException(
                    "A Google Map instance is needed so this controller functions properly");
        }


        LatLng routeToLatLng = null;
        // With a null bundle this default is never applied, and the map keeps whatever padding it
        // already has.
        int[] mapPadding = new int[]{0, 0, 0, 0};

        if (initializationBundle != null) {
            // Missing keys read as false, so an absent option turns the matching avoidance or
            // layer setting off rather than keeping an earlier value.
            boolean avoidHighways = initializationBundle.getBoolean("AVOID_HIGHWAYS");
            boolean avoidTolls = initializationBundle.getBoolean("AVOID_TOLLS");
            boolean avoidFerries = initializationBundle.getBoolean("PARAMETER_AVOID_FERRIES");
            RouteOptionsRepo routeOptionsRepo = getAaaMapsApplicationContext().getRouteOptionsRepo();
            routeOptionsRepo.setAvoidFerries(avoidFerries);
            routeOptionsRepo.setAvoidHighways(avoidHighways);
            routeOptionsRepo.setAvoidTolls(avoidTolls);

            boolean showConstruction = initializationBundle.getBoolean("SHOW_CONSTRUCTIONS");
            boolean showSatellite = initializationBundle.getBoolean("SHOW_SATELLITE");
            boolean showScenicByways = initializationBundle.getBoolean("SHOW_SCENIC_BYWAYS");
            boolean showTraffic = initializationBundle.getBoolean("SHOW_TRAFFIC");
            MapLayersRepo mapLayersRepo = getAaaMapsApplicationContext().getMapLayersRepo();
            mapLayersRepo.setConstruction(showConstruction);
            mapLayersRepo.setSatellite(showSatellite);
            mapLayersRepo.setScenicByway(showScenicByways);
            mapLayersRepo.setTraffic(showTraffic);


            SortSettingsStateRepo sortSettingsStateRepo =
                    getAaaMapsApplicationContext().getSortSettingsStateRepo();
            // Null or empty names are skipped. A non-empty name that matches no DistanceUnits
            // constant makes valueOf throw IllegalArgumentException, and setUpMap stops there.
            String distanceUnitName = initializationBundle.getString("DISTANCE_UNITS");
            if (Strings.notEmpty(distanceUnitName)) {
                DistanceUnits distanceUnits = DistanceUnits.valueOf(distanceUnitName);
                sortSettingsStateRepo.setDistanceUnits(distanceUnits);
                // Route options use miles only for MILES. Any other unit sets isMiles to false.
                routeOptionsRepo.setIsMiles(DistanceUnits.MILES.equals(distanceUnits));
            }

            String gasGradeName = initializationBundle.getString("PREFERRED_GAS_GRADE");
            if (Strings.notEmpty(gasGradeName)) {
                // As with distance units, a non-empty name must match a PreferredGasGrade
                // constant, or valueOf throws.
                PreferredGasGrade gasGrade = PreferredGasGrade.valueOf(gasGradeName);
                sortSettingsStateRepo.setPreferredGasGrade(gasGrade);
            }

            // Values are in the order left, top, right, bottom, as GoogleMap.setPadding expects.
            // An array whose length is not 4 is ignored, and the map keeps its current padding.
            if (initializationBundle.getIntArray("MAP_PADDING") != null) {
                mapPadding = initializationBundle.getIntArray("MAP_PADDING");
                if (mapPadding.length == 4) {
                    map.setPadding(mapPadding[0], mapPadding[1], mapPadding[2], mapPadding[3]);
                }
            } else {
                Context context = getAaaMapsApplicationContext().getApplicationContext();
                // Without MAP_PADDING, every side gets 10 dp converted to pixels for the device
                // density.
                mapPadding = new int[]{UIUtils.convertDpToPixel(10, context),
                        UIUtils.convertDpToPixel(10, context),
                        UIUtils.convertDpToPixel(10, context),
                        UIUtils.convertDpToPixel(10, context)};
                if (mapPadding.length == 4) {
                    map.setPadding(mapPadding[0], mapPadding[1], mapPadding[2], mapPadding[3]);
                }
            }

            // MAPPING_ACTION picks the launch mode. Most modes set up categories and store LATLNG
            // for a pending click or camera move. ROUTE stores a pending route target and skips
            // category setup.
            if ("MAP_IT".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                setupInitialCategories();
                LatLng searchLatLng = initializationBundle.getParcelable("LATLNG");
                if (searchLatLng != null) {
                    aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager()
                            .getMarkerPoiItemsRepo()
                            .setPendingLatLngClick(searchLatLng);
                }

                // MAP_IT clears the restore flag even when no LATLNG was supplied. The other modes
                // clear it only when a LATLNG is present.
                shouldMoveToCurrentLocationOnMapLoad = false;

            } else if ("ROUTE".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                routeToLatLng = initializationBundle.getParcelable("LATLNG");
                if (routeToLatLng != null) {
                    CurrentItineraryRouteRepoV2 currentItineraryRouteRepoV2 = (CurrentItineraryRouteRepoV2)
                            aaaMapsApplicationContext.getCurrentItineraryRouteRepoV2();
                    // A route target also keeps setUpMap from updating the route pager at its end.
                    currentItineraryRouteRepoV2.setPendingRouteToLocation(routeToLatLng);
                    shouldMoveToCurrentLocationOnMapLoad = false;
                }
            } else if ("DIRECTIONS".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                setInitialMenuLaunchItem(4);
                setupInitialCategories();
                LatLng searchLatLng = initializationBundle.getParcelable("LATLNG");
                if (searchLatLng != null) {
                    // DIRECTIONS moves the camera at once, keeping the current zoom, instead of
                    // storing a pending click.
                    moveToLatLng(searchLatLng);
                    shouldMoveToCurrentLocationOnMapLoad = false;
                }
            } else if ("SAVED_PLACES".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                setInitialMenuLaunchItem(7);
                setupInitialCategories();
                LatLng searchLatLng = initializationBundle.getParcelable("LATLNG");
                if (searchLatLng != null) {
                    aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager()
                            .getMarkerPoiItemsRepo()
                            .setPendingLatLngClick(searchLatLng);
                    shouldMoveToCurrentLocationOnMapLoad = false;
                }
            } else if ("SAVED_TRIPS".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                setInitialMenuLaunchItem(8);
                setupInitialCategories();
                LatLng searchLatLng = initializationBundle.getParcelable("LATLNG");
                if (searchLatLng != null) {
                    aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager()
                            .getMarkerPoiItemsRepo()
                            .setPendingLatLngClick(searchLatLng);
                    shouldMoveToCurrentLocationOnMapLoad = false;
                }
            } else if ("TRAVEL_GUIDES".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                setInitialMenuLaunchItem(6);
                setupInitialCategories();
                LatLng searchLatLng = initializationBundle.getParcelable("LATLNG");
                if (searchLatLng != null) {
                    aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager()
                            .getMarkerPoiItemsRepo()
                            .setPendingLatLngClick(searchLatLng);
                    shouldMoveToCurrentLocationOnMapLoad = false;
                }
            } else if ("DRIVE_TRIPS".equals(initializationBundle.getString("MAPPING_ACTION"))) {
                setInitialMenuLaunchItem(5);
                setupInitialCategories();
                LatLng searchLatLng = initializationBundle.getParcelable("LATLNG");
                if (searchLatLng != null) {
                    aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager()
                            .getMarkerPoiItemsRepo()
                            .setPendingLatLngClick(searchLatLng);
                    shouldMoveToCurrentLocationOnMapLoad = false;
                }
            } else {
                // An unknown or missing action behaves like DIRECTIONS, only without choosing a
                // menu item.
                setupInitialCategories();
                LatLng searchLatLng = initializationBundle.getParcelable("LATLNG");
                if (searchLatLng != null) {
                    moveToLatLng(searchLatLng);
                    shouldMoveToCurrentLocationOnMapLoad = false;
                }
            }
        }

        // Runs after the bundle handling. It removes overlays added earlier but not camera moves,
        // such as the moveToLatLng calls above.
        map.clear();
        if (isLocationAllowed) {
            Context applicationContext = getAaaMapsApplicationContext().getApplicationContext();
            // The my-location layer is enabled only when both fine and coarse location are
            // granted. GoogleMap throws a SecurityException if the layer is enabled without
            // permission.
            if (ActivityCompat.checkSelfPermission(applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(isLocationAllowed);
            }
        }
        // The built-in location button and zoom controls are hidden. zoomToMyLocation and the
        // camera methods here take their place.
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        map.setInfoWindowAdapter(new LocalInfoWindowAdapter(aaaMapsApplicationContext
                .getApplicationContext()));

        initEvents();
        // Applies the satellite and traffic settings without calling the managers, which are not
        // initialised until the map-load callback.
        refreshMapLayers(false);

        // The map-load callback waits until the map has finished loading, then runs ON_INIT_MAP
        // with the bundle. That is where the camera restore and the managers' onInitMap happen.
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                AAAMapsControllerV2.this.callBackMapManagers(MapManagersCallBackType.ON_INIT_MAP,
                        initializationBundle);
            }
        });

        // verifySharedContent runs first and dispatches any shared event even in child mode. The
        // route pager is updated only when there was no event, this is not a child controller and
        // no route target was given.
        if (!verifySharedContent() && !isChildMode) {
            if(routeToLatLng == null) {
                mapFragmentView.updateRoutePager();
            }
        }
    }

    /**
     * Called only from setUpMap after the bundle was checked for null, because the bundle is read
     * without a check. If both CATEGORY and CATEGORIES are present, CATEGORIES wins: it turns
     * everything off again. Example: CATEGORY "a" with CATEGORIES {"b","c"} leaves the pending set
     * as {"b","c"}.
     */
    private void setupInitialCategories() {
        boolean persistSelectedCategories =
                initializationBundle.getBoolean("PERSIST_CATEGORIES", true);
        getMapCategoriesRepo().setPersistCategoryToggleState(persistSelectedCategories);

        String category = initializationBundle.getString("CATEGORY");
        if (category != null) {
            getMapCategoriesRepo().toggleAllCategoriesOff();
            getMapCategoriesRepo().toggleCategory(category);
            aaaMapsApplicationContext
                    .getBaseMapMarkerPoiItemsManager()
                    .getMarkerPoiItemsRepo()
                    .setPendingCategoriesOnlyOn(new String[]{category});
        }

        String[] categories = initializationBundle.getStringArray("CATEGORIES");
        if (categories != null && categories.length > 0) {
            getMapCategoriesRepo().toggleAllCategoriesOff();
            for (String cat : categories) {
                getMapCategoriesRepo().toggleCategory(cat);
            }
            aaaMapsApplicationContext
                    .getBaseMapMarkerPoiItemsManager()
                    .getMarkerPoiItemsRepo()
                    .setPendingCategoriesOnlyOn(categories);
        } else if (categories != null && categories.length == 0) {
            getMapCategoriesRepo().toggleAllCategoriesOff();
            aaaMapsApplicationContext
                    .getBaseMapMarkerPoiItemsManager()
                    .getMarkerPoiItemsRepo()
                    .setPendingCategoriesOnlyOn(null);
        }
    }

    /**
     * Attaches the camera, marker, tap and long-press listeners. setUpMap calls it after
     * map.clear.
     */
    private void initEvents() {
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (map != null && map.getCameraPosition() != null) {
                    // The zoom is stored immediately, so tap radius queries use it even before the
                    // debounced manager callbacks run.
                    googleZoomLevel = map.getCameraPosition().zoom;
                    handler.removeCallbacks(onCameraChangeRunnable);
                    handler.postDelayed(onCameraChangeRunnable, mapSettleTimeOut);
                }
            }
        });
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            // Returning true tells GoogleMap the click was handled, so it neither centers the
            // camera on the marker nor opens its info window.
            boolean doNotMoveCameraToCenterMarker = true;

            @Override
            public boolean onMarkerClick(Marker marker) {
                mapFragmentView.dismissCloseableViews();
                // A marker tap runs the same closest-item query as a map tap, at the marker's
                // position.
                queryMapByLocation(marker.getPosition());
                return doNotMoveCameraToCenterMarker;
            }
        });

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapFragmentView.dismissCloseableViews();
                queryMapByLocation(latLng);
            }
        });

        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                mapFragmentView.dismissCloseableViews();
                // A long press does not query the managers. The fragment view gets the coordinate
                // instead.
                mapFragmentView.mapLongClickCoordinate(latLng);
            }
        });
    }

    /**
     * Tells the managers a new location is coming without moving the camera. The flag reaches them
     * as the Boolean argument.
     */
    public void signalBeforeZoomedToNewLocation(boolean isAreaSearch) {
        callBackMapManagers(MapManagersCallBackType.ON_ZOOMED_TO_NEW_LOCATION, isAreaSearch);
    }

    /**
     * Null bounds are ignored. The padding is in pixels. GoogleMap requires the map view to have
     * been laid out before a newLatLngBounds update is applied.
     */
    public void zoomToLatLngBounds(LatLngBounds latLngBounds, int padding, boolean isAnimateCamera) {
        if (latLngBounds != null) {
            if (isAnimateCamera) {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
            }
        }
    }

    /**
     * Does nothing unless the fragment is attached to an activity. The keep-screen-on flag is
     * cleared even when latLng is null. With a LatLng, the animation starts and the managers are
     * notified at once, before it finishes.
     */
    public void zoomToLocation(LatLng latLng, float zoomLevel, Boolean areaSearch) {
        if (mapFragmentView != null && mapFragmentView.isActivityAttached()) {
            mapFragmentView.getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (latLng != null) {
                moveToLatLngZoom(latLng, zoomLevel, true);
                callBackMapManagers(MapManagersCallBackType.ON_ZOOMED_TO_NEW_LOCATION, areaSearch);
            }
        }
    }

    public LocationTrackingState getTrackLocationState() {
        return locationTrackingState;
    }

    /**
     * Changes only the stored state. No camera move or callback follows.
     */
    public void setTrackLocationStateOnly(LocationTrackingState locationTrackingState) {
        this.locationTrackingState = locationTrackingState;
    }

    /**
     * With permission the managers get ON_ZOOM_TO_MY_LOCATION. Without it the user is notified
     * instead, and the camera stays put.
     */
    public void zoomToMyLocation() {
        if (mapFragmentView != null && mapFragmentView.isActivityAttached()) {
            Activity activity = mapFragmentView.getHostActivity();
            if (activity != null) {
                if (PermissionsUtil.hasLocationPermissions(activity)) {
                    callBackMapManagers(MapManagersCallBackType.ON_ZOOM_TO_MY_LOCATION, true);
                } else {
                    PermissionsUtil.notifyNoLocationPermission(activity);
                }
            }
        }
    }

    void queryMapByLocation(LatLng latLng) {
        // The radius comes from the stored zoom, so a wider zoomed-out view gives a different
        // search radius than a close-up.
        Float radius = GlobalUtilities.getQueryRadius(getZoomLevel());
        queryMapManagers(MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, radius);
    }

    void injectViewInMapBubble(ViewBuilder bubbleViewBuilder) {
        mapFragmentView.showViewInBusinessCardViewContainer(bubbleViewBuilder);
    }

    public void toggleAllCategoriesOff() {
        mapCategoriesRepo.toggleAllCategoriesOff();
    }

    /**
     * Toggles only when the repository reports the category as off, so calling this on a category
     * that is already on changes nothing.
     */
    public void toggleOnCategory(String category) {
        Boolean isOn = mapCategoriesRepo.getCategoryState(category);
        if (!isOn) {
            toggleCategory(category);
        }
    }

    /**
     * Toggles each listed category in the repository and posts one ON_REFRESH with a null argument
     * after 500 ms. Unlike toggleCategory, it does not notify the selected-category listener.
     */
    public void toggleCategories(List<String> categories) {
        for (String category : categories) {
            mapCategoriesRepo.toggleCategory(category);
        }
        Runnable runnable = new MapRefreshTask(null);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
    }

    /**
     * The repository result is taken as the category's new state. When it is false, the name goes
     * to ON_REFRESH so managers learn which category went off. Example: turning "gas" off posts
     * ON_REFRESH with "gas", turning it on posts null.
     */
    private boolean toggleCategory(String category) {
        Boolean isToggled = mapCategoriesRepo.toggleCategory(category);
        Object cat = null;
        if (!isToggled) {
            cat = category;
        }
        Runnable runnable = new MapRefreshTask(cat);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 500);
        if (onSelectedCategoryListener != null) {
            onSelectedCategoryListener.onSelectedCategory(category, isToggled);
        }
        return isToggled;
    }

    /**
     * True while at least one request has started and not finished.
     */
    public boolean getRequestLoadingFlag() {
        return requestLoadingCounter > 0;
    }

    /**
     * Counts overlapping requests. Example: two requests start, so the counter goes to 1 and the
     * indicators show, then to 2 with no change. Both finish, so it goes to 1 and then to 0 and
     * the indicators hide. Calls made while the fragment is detached change nothing, and an extra
     * finish resets the counter to 0.
     */
    synchronized void setRequestLoadingFlag(boolean requestLoadingFlag) {
        if (mapFragmentView != null && mapFragmentView.isActivityAttached()) {
            Activity activity = mapFragmentView.getHostActivity();
            if (requestLoadingFlag) {
                requestLoadingCounter++;
                if (requestLoadingCounter == 1) { // Show the spinner only when the first request starts
                    // The show and hide notifications are posted to the UI thread because the
                    // method can be called from other threads.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AAAMapsControllerV2.this.notifyShowLoadingIndicators(null);
                            } catch (NullPointerException ex) {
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
                                AAAMapsControllerV2.this.notifyHideLoadingIndicators();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

                    // Resets to 0 so that an unmatched finish call cannot leave a negative count
                    // that would delay the next show.
                    requestLoadingCounter = 0;
                }
            }

            String TAG = "aaaMapsController";
            Log.i(TAG, "requestLoadingCounter: " + requestLoadingCounter);
        }
    }

    /**
     * sendBroadcastSync runs the registered receivers before returning, so the main map is shown
     * before ON_INIT_MAP continues.
     */
    private void notifyShowMap() {
        Intent intent = new Intent(AAAMapsApplicationContextImplV2.SHOW_MAIN_MAP);
        LocalBroadcastManager.getInstance(aaaMapsApplicationContext.getApplicationContext())
                .sendBroadcastSync(intent);
    }

    /**
     * A null or empty message uses the no-argument variant. setRequestLoadingFlag always passes
     * null.
     */
    private void notifyShowLoadingIndicators(String message) {
        for(LoadingIndicatorView loadingIndicatorView : loadingIndicatorsViewSubscribers) {
            if(Strings.notEmpty(message)) {
                loadingIndicatorView.showLoadingIndicator(message);
            } else {
                loadingIndicatorView.showLoadingIndicator();
            }
        }
    }

    private void notifyHideLoadingIndicators() {
        for(LoadingIndicatorView loadingIndicatorView : loadingIndicatorsViewSubscribers) {
            loadingIndicatorView.hideLoadingIndicator();
        }
    }

    /**
     * Zeroes the counter without notifying the indicators, so any visible spinner stays until the
     * next hide.
     */
    public void clearRequestFlag() {
        requestLoadingCounter = 0;
    }

    public MapFragmentViewV2 getFragmentView() {
        return mapFragmentView;
    }

    /**
     * Builds the four corners of the current visible region. The map must already be set, because
     * it is dereferenced without a check.
     */
    public MapCameraBounds getMapCameraBounds() {
        MapCameraBounds mapCameraBounds = new MapCameraBounds();
        mapCameraBounds.setNearLeft(map.getProjection().getVisibleRegion().nearLeft);
        mapCameraBounds.setNearRight(map.getProjection().getVisibleRegion().nearRight);
        mapCameraBounds.setFarLeft(map.getProjection().getVisibleRegion().farLeft);
        mapCameraBounds.setFarRight(map.getProjection().getVisibleRegion().farRight);

        return mapCameraBounds;
    }

    public LatLngBounds getMapLatLonBounds() {
        // Smallest LatLng box that contains the visible region, which may be a tilted or rotated
        // shape.
        LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
        return latLngBounds;
    }

    public IMapCategoriesRepo getMapCategoriesRepo() {
        return mapCategoriesRepo;
    }

    /**
     * Same as toScreenLocation, except there is no check for a null projection.
     */
    public Point getScreenPointFromLatLon(LatLng latLng) {
        Point point = null;
        if (latLng != null && map != null) {
            point = map.getProjection().toScreenLocation(latLng);
        }
        return point;
    }

    /**
     * These add helpers draw straight onto the map for managers, so they need setUpMap to have run
     * first. Everything they add is removed by map.clear.
     */
    Marker addMarker(MarkerOptions options) {
        return map.addMarker(options);
    }

    public Circle addCircle(CircleOptions options) {
        return map.addCircle(options);
    }

    Polyline addPolyLine(PolylineOptions options) {
        return map.addPolyline(options);
    }

    TileOverlay addTileOverlay(TileOverlayOptions options) {
        return map.addTileOverlay(options);
    }

    /**
     * Moves instantly and keeps the current zoom. The map must be set.
     */
    public void moveToLatLng(LatLng latLng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        map.moveCamera(cameraUpdate);
    }

    /**
     * Null is ignored. The animation keeps the current zoom.
     */
    public void animateToLatLng(LatLng latLng) {
        if (latLng != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            map.animateCamera(cameraUpdate);
        }
    }

    /**
     * Passes the animate flag on unchanged, so despite its name this animates when animate is
     * true.
     */
    public void moveBearing(LatLng latLng, float bearing, float zoomLevel, boolean animate) {
        animateBearing(latLng, bearing, zoomLevel, animate);
    }

    public void animateBearing(LatLng latLng, float bearing, float zoomLevel, boolean animated){
        // Bearing, zoom and target are all set. Tilt is left at its default value in the builder.
        CameraPosition cp = CameraPosition.builder().bearing(bearing).zoom(zoomLevel).target(latLng).build();
        if(animated) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
        }
    }

    /**
     * Passes the animate flag on unchanged. zoomToLocation calls this with animate true.
     */
    public void moveToLatLngZoom(LatLng latLng, float zoomLevel, boolean animate) {
        animateToLatLngZoom(latLng, zoomLevel, animate);
    }

    private void animateToLatLngZoom(LatLng latLng, float zoomLevel, boolean animate) {
        // A null LatLng is ignored, so no camera update is made.
        if (latLng != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
            if (animate) {
                map.animateCamera(cameraUpdate);
            } else {
                map.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * Last zoom seen by the camera listener, or 13.5 before any camera move.
     */
    float getZoomLevel() {
        return googleZoomLevel;
    }

    int getZoomLevelInt() {
        // Truncates toward zero, for example 13.9 becomes 13.
        return (int) googleZoomLevel;
    }

    /**
     * Matches only the exact class, not subclasses, and checks only the first manager of that
     * class. Returns false when no manager of that class is registered.
     */
    boolean isManagerLoaded(Class c) {
        boolean isLoaded = false;
        for (MapManagerV2 mapManager : mapManagers) {
            if (mapManager.getClass().equals(c)) {
                isLoaded = mapManager.isFirstLoadComplete();
                break;
            }
        }
        return isLoaded;
    }

    // A final close saves the map state and releases the managers;
    // otherwise the managers are only told that the map is closing.
    public void close(boolean isFinalClose) {
        if (isFinalClose) {
            callBackMapManagers(MapManagersCallBackType.ON_CLOSE_FINAL, null);
            mapManagers.clear();
        } else {
            callBackMapManagers(MapManagersCallBackType.ON_CLOSE, null);
        }
    }

    /**
     * Public entry that also notifies the managers. setUpMap uses the private form without
     * notification.
     */
    public void refreshLayers() {
        refreshMapLayers(true);
    }

    private void refreshMapLayers(boolean callManagers) {
        if (map != null) {
            MapLayersRepo mapLayersRepo = aaaMapsApplicationContext.getMapLayersRepo();

            // The satellite setting chooses between satellite and normal map types. Traffic is
            // applied independently on top of either.
            if (mapLayersRepo.isSatellite()) {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            } else {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }

            map.setTrafficEnabled(mapLayersRepo.isTraffic());

            if (callManagers) {
                callBackMapManagers(MapManagersCallBackType.ON_REFRESH_LAYERS, null);
            }
        }
    }

    public void dropPinOnMap(GeocodedLocation location) {
        callBackMapManagers(MapManagersCallBackType.ON_DROP_PIN, location);
    }

    /**
     * The argument goes to each manager's hideItems unchanged.
     */
    public void hideItemsOnMap(Object categoryChanged) {
        callBackMapManagers(MapManagersCallBackType.ON_HIDE_ITEMS, categoryChanged);
    }

    /**
     * Restores the center and zoom saved by the last final close. On the very first load nothing
     * moves, and the first-ever flag is cleared when firstTime is true, so the next launch
     * restores. Returns whether this was the first-ever load.
     */
    private boolean moveToLastKnownPosition(boolean firstTime) {
        LastMapStateRepoV2 lastMapStateRepoV2 = (LastMapStateRepoV2)
                aaaMapsApplicationContext.getLastMapStateRepoV2();

        boolean isFirstEverLoad = lastMapStateRepoV2.isFirstEverLoad();
        LatLng lastLatLng = lastMapStateRepoV2.getLastScreenCenterLatLng();
        Float zoomLevel = lastMapStateRepoV2.getZoomLevel();
        if (!isFirstEverLoad) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(lastLatLng, zoomLevel);
            map.moveCamera(cameraUpdate);
        } else {
            if (firstTime) {
                lastMapStateRepoV2.setIsFirstEverLoad(false);
            }
        }

        return isFirstEverLoad;
    }

    public boolean isChildMode() {
        return isChildMode;
    }

    public void setChildMode(boolean isChildMode) {
        this.isChildMode = isChildMode;
    }

    public int getInitialMenuLaunchItem() {
        return initialMenuLaunchItem;
    }

    /**
     * Private: only setUpMap picks the menu item, based on the launch action.
     */
    private void setInitialMenuLaunchItem(int initialMenuLaunchItem) {
        this.initialMenuLaunchItem = initialMenuLaunchItem;
    }

    /**
     * Returns null until a map with a camera position is set.
     */
    public LatLng getMapCenterLocation() {
        LatLng latLng = null;
        if(map != null && map.getCameraPosition() != null) {
            latLng = map.getCameraPosition().target;
        }
        return latLng;
    }

    /**
     * GET_CLOSETS_ITEM is the only query type, handled by queryMapManagers.
     */
    enum MapMapManagersQueryType {
        GET_CLOSETS_ITEM
    }

    private enum MapManagersCallBackType {
        ON_INIT_MAP,
        ON_RESUME_MAP,
        ON_PAUSE_MAP,
        ON_CAMERA_CHANGE,
        ON_REFRESH,
        ON_REFRESH_LAYERS,
        ON_MARKER_SELECTED,
        ON_HIDE_ITEMS,
        ON_CLOSE,
        ON_CLOSE_FINAL, ON_DROP_PIN,
        ON_SHARED_CONTENT,
        ON_ZOOMED_TO_NEW_LOCATION,
        ON_ZOOM_TO_MY_LOCATION,
        ON_MAP_MY_LOCATION_TRACKING
    }

    public boolean isMapNull() {
        return map == null;
    }

    public void pauseMap(){
        callBackMapManagers(MapManagersCallBackType.ON_PAUSE_MAP, null);
    }

    public void resumeMap() {
        callBackMapManagers(MapManagersCallBackType.ON_RESUME_MAP, null);
    }

    public boolean isLoadFirstFromLocation() {
        return loadFirstFromLocation;
    }

    public boolean isShouldMoveToCurrentLocationOnMapLoad() {
        return shouldMoveToCurrentLocationOnMapLoad;
    }

    /**
     * Carries an optional category argument into a delayed ON_REFRESH. toggleCategory gives it the
     * name of a category that was turned off.
     */
    private class MapRefreshTask implements Runnable {
        private Object categoryToggled;

        MapRefreshTask(Object categoryToggled) {
            this.categoryToggled = categoryToggled;
        }

        @Override
        public void run() {
            callBackMapManagers(MapManagersCallBackType.ON_REFRESH, categoryToggled);
        }
    }

    /**
     * Because getInfoWindow returns a view, GoogleMap uses it for the whole window and does not
     * ask getInfoContents. Both inflate the same layout and ignore the marker.
     */
    private class LocalInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        LayoutInflater layoutInflater;

        LocalInfoWindowAdapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            View popupView = layoutInflater.inflate(R.layout.local_info_window, null);

            return popupView;
        }

        @Override
        public View getInfoContents(Marker marker) {
            View popupView = layoutInflater.inflate(R.layout.local_info_window, null);

            return popupView;
        }
    }

    /**
     * Called by toggleCategory with the category name and the state the repository returned.
     */
    interface OnSelectedCategoryListener {
        void onSelectedCategory(String categoryName, boolean isToggledOn);
    }

    /**
     * Camera behavior options for location tracking. This class only stores the current value.
     */
    public enum LocationTrackingState {ZOOM_TO_LOCATION, TRACK_LOCATION, TRACK_LOCATION_BEARING}

    /**
     * Implemented by views that show a spinner. The message form is used only for a non-empty
     * message.
     */
    public interface LoadingIndicatorView {
        void showLoadingIndicator(String message);
        void showLoadingIndicator();
        void hideLoadingIndicator();
    }

    public MyLocationScreenCenterListener getMyLocationScreenCenterListener() {
        return myLocationScreenCenterListener;
    }

    public void setMyLocationScreenCenterListener(MyLocationScreenCenterListener myLocationScreenCenterListener) {
        this.myLocationScreenCenterListener = myLocationScreenCenterListener;
    }

    /**
     * Stored and returned by this controller. It receives a distance and returns a boolean, and
     * its callers are elsewhere.
     */
    public interface MyLocationScreenCenterListener {
        boolean updateMyLocationScreenCenterDistance(double distance);
    }

    /**
     * The view is dropped without being added when the fragment is not attached to an activity.
     */
    public void addView(View view, FrameLayout.LayoutParams layoutParams) {
        if(getFragmentView().isActivityAttached()) {
            getFragmentView().addView(view, layoutParams);
        }
    }
}
