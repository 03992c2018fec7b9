package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.dhi.DHIProject;
import com.jalrazo.android.aaamaps.model.dhi.DHIProjects;
import com.jalrazo.android.aaamaps.model.dhi.Link;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.android.aaamaps.service.dhi.DHIAPI;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.DHIProjectDetailsViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.DNCProjectDescriptionViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ScenicProjectDescriptionViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.MD5Utils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Manager for displaying DHI projects (DNC and scenic routes) as polylines on the map.
 * It will also cache the polylines, and will clean up after itself.
 *
 * The algorithm for getting projects by extents is as follows:
 * <ul>
 * <li>Every refresh request removes any pending task and posts a new one delayed by 500ms,
 * so multiple requests in a short time result in a single fetch.
 * </li>
 * <li>Will check if the zoom level is appropriate, upon translation, or zooming.
 * If the zoom level is less than {@link #DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD} this will
 * clear the cache, and not query.
 * </li>
 * <li>
 * After {@link #DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD} has been matched, it will look at the bounds,
 * and send over the bounds to pass to a retrofit proxy which returns
 * a result object. The result object will be compared to the general map of {@link #dhiProjectOnMap}.
 * Any projects that are in the result object but are not in the MapDHIManager
 * will be instantiated to a polyline, and added to both the map, and the cache.
 * </li>
 * </ul>
 *
 */
public class MapDHIManagerV2 extends MapManagerV2 {

    private final static String LOG_TAG = MapDHIManagerV2.class.getSimpleName();

    /**
     * DNC is yellow.
     */
    public static int DNC_POLYLINE_COLOR = Color.argb(240, 255, 255, 0);

    /**
     * The z index for polylines of DNC.
     */
    public static float DNC_POLYLINE_Z_INDEX = 1f;

    /**
     * SCENIC is green.
     */
    public static int SCENIC_POLYLINE_COLOR = Color.argb(255, 0, 255, 0);

    /**
     * The z index for polylines of SCENIC.
     */
    public static float SCENIC_POLYLINE_Z_INDEX = 2f;

    /**
     * Above this zoom level the polylines are drawn with {@link #DHI_POLYLINE_MAX_WIDTH},
     * otherwise with {@link #DHI_POLYLINE_MIN_WIDTH}.
     */
    public static int DHI_PROJECTS_ZOOM_LEVEL_WIDTH_CHANGE_THRESHOLD = 14;

    /**
     * Minimum zoom level at which the dhi projects are fetched.
     */
    public static int DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD = 6;

    /**
     * The start of range for thickness of lines.
     */
    public static float DHI_POLYLINE_MIN_WIDTH = 13f;

    /**
     * The end of range for thickness of lines.
     */
    public static float DHI_POLYLINE_MAX_WIDTH = 15f;


    private MapCameraBounds mapCameraBounds;
    private Handler handler;
    private DHIAPI dhiAPI;
    private Runnable dhiRunnableTask;
    private float zoomLevel;

    /**
     * Cache of the polylines drawn on the map, keyed by polyline id.
     */
    private Map<String,Link> dhiLinksMap;
    /**
     * Projects that are drawn on the map, keyed by the MD5 id of the project.
     * Once a project's links are removed, it will also be removed from this map.
     */
    private Map<String,DHIProject> dhiProjectOnMap;

    private LatLng closestLastSelectedPoint;
    private Link closestLastSelectedRoute;

    public MapDHIManagerV2() {
        super();
        dhiLinksMap = new HashMap<>();
        dhiProjectOnMap = new HashMap<>();
        dhiAPI = new DHIAPI();
        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // must happen on a Looper thread, and the task runs there.
        handler = new Handler();
        dhiRunnableTask = new DHIRunnableTask();
    }

    /**
     * Will refresh the dhi projects on map.
     * Will run a delayed runnable function that will aggregate upon multiple calls,
     * ensure that we don't do excessive work, or work for no reason.
     */
    public void refreshDHI () {
        // Removing before posting the same Runnable instance keeps at most one pending fetch.
        // Calls less than 500 ms apart collapse into one.
        handler.removeCallbacks(dhiRunnableTask);
        handler.postDelayed(dhiRunnableTask, 500);
    }

    /**
     * Depending on the filters applied, and zoom level, should we show
     *  DNC Routes?
     * @return true if yes shows DNC Routes set
     */
    private boolean shouldShowDNCRoutes (double zoomLevel) {
        boolean result = false;
        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();

        // A missing controller or detached fragment reports false, which makes the runnable clear
        // this type.
        if (AAAMapsController==null || AAAMapsController.getFragmentView() == null
                || ! AAAMapsController.getFragmentView().isActivityAttached()) {
            return result;
        }

        MapLayersRepo mapLayersRepo =
                getAAAMapsController().getAaaMapsApplicationContext().getMapLayersRepo();

        boolean showDNCRoutes = mapLayersRepo.isConstruction();

        // The threshold is inclusive: zoom 6 shows, 5.9 does not.
        if (showDNCRoutes && zoomLevel >= DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD) {
            result = true;
        }else{
            result = false;
        }
        return result;
    }

    /**
     * Depending on the filters applied, and zoom level, should we show
     *  scenic Routes?
     * @return true if scenic routes are set and zoom levels are at least {@link #DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD}
     */
    private boolean shouldShowScenicRoutes (double zoomLevel) {
        boolean result = false;
        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();

        if (AAAMapsController==null || AAAMapsController.getFragmentView() == null
                || ! AAAMapsController.getFragmentView().isActivityAttached()) {
            return result;
        }

        MapLayersRepo mapLayersRepo =
                getAAAMapsController().getAaaMapsApplicationContext().getMapLayersRepo();

        boolean showScenicRoutes =  mapLayersRepo.isScenicByway();

        if (showScenicRoutes && zoomLevel >= DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD) {
            result = true;
        }else{
            result = false;
        }
        return result;
    }

    /**
     * Will take a {@link com.jalrazo.android.aaamaps.model.dhi.DHIProjects} and add polylines
     * for each and every single project, and their many links (poly lines).
     * Will also cache it and populate both {@link #dhiLinksMap}, and {@link #dhiProjectOnMap}.
     * @param projects of {@link com.jalrazo.android.aaamaps.model.dhi.DHIProject}
     */
    private void addPolylines (DHIProjects projects) {
        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
        // No null check here. The callback only calls this after shouldShow checks that need a
        // non-null controller.
        double zoomLevel = AAAMapsController.getZoomLevel();
        // A type that is neither DNC nor SCENIC passes the filter. It takes the color and z-index
        // of the last DNC or SCENIC project in this batch, or -1 (opaque white, z -1) if none came
        // first.
        int polylineColor = - 1;
        float polylineZIndex = -1;
        float width;

        // Width is fixed when a polyline is added. At exactly zoom 14 the minimum width is used,
        // and polylines already drawn keep their width as the zoom changes.
        if (zoomLevel > DHI_PROJECTS_ZOOM_LEVEL_WIDTH_CHANGE_THRESHOLD) {
            width = DHI_POLYLINE_MAX_WIDTH;
        }else{
            width = DHI_POLYLINE_MIN_WIDTH;
        }

        // Projects already drawn but absent from this response stay on the map. Polylines leave
        // the map only through clearRoute.
        for (DHIProject dhiProject : projects.getDHIProjects()) {
            //The project fields are hashed together to identify a project uniquely.
            String seedStr = dhiProject.getName() + dhiProject.getDesc() + dhiProject.getFromTo() + dhiProject.getType();
            // Name, description, from-to and type are joined with no separator and hashed.
            // Projects whose joined text is equal get one id, and only the first is drawn. This
            // also covers repeats within the same response, because the map is filled during this
            // loop.
            String IDMD5 = MD5Utils.md5(seedStr);

            //First check if the project already exists in the dhiProjectsMap
            //If it does, this is a duplicate, and will be skipped.
            if (dhiProjectOnMap.get(IDMD5) == null) {
                //If DNC and DNC should not be shown, skip it.
                //If SCENIC and SCENIC should not be shown, skip it.
                //Otherwise, proceed.
                if ((DHIAPI.DHIProjectType.DNC.name().equalsIgnoreCase(dhiProject.getType()) && !shouldShowDNCRoutes(zoomLevel))
                        ||
                    (DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(dhiProject.getType()) && !shouldShowScenicRoutes(zoomLevel))) {
                    continue;
                }
                if (DHIAPI.DHIProjectType.DNC.name().equalsIgnoreCase(dhiProject.getType())) {
                    polylineColor = DNC_POLYLINE_COLOR;
                    polylineZIndex = DNC_POLYLINE_Z_INDEX;
                }else if (DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(dhiProject.getType())) {
                    polylineColor = SCENIC_POLYLINE_COLOR;
                    polylineZIndex = SCENIC_POLYLINE_Z_INDEX;

                }

                String geoData = dhiProject.getGeo();
                // The geo text must contain "((" and "))". Only the part between the first "(("
                // and the following "))" is used, and a string without "((" throws at index 1. For
                // example "X((1 2,3 4),(5 6,7 8))" yields "1 2,3 4),(5 6,7 8", which the next
                // split turns into two polylines.
                String rawGeoJSON = geoData.split("\\(\\(")[1].split("\\)\\)")[0];
                //We will need to find all the polyLines to map
                String[] rawPolylines =  rawGeoJSON.split("\\),\\(");
                for (String polyline : rawPolylines) {

                    //We will need to put this into a polyline which we will then
                    //use to plot onto the map
                    PolylineOptions dhiPolylineOptions = new PolylineOptions()
                            .color(polylineColor).zIndex(polylineZIndex).width(width)
                                    .visible(true).geodesic(true);

                    //We will need to start making objects of lat longs
                    String[] points = polyline.split(",");
                    for (String pointString : points) {
                        //We will finally have a single "longitude latitude" pair
                        String[] latLong = pointString.split(" ");

                        // Each point is "longitude latitude" split on a single space, so index 1
                        // is the latitude and index 0 the longitude. A space after a comma leaves
                        // an empty first element, and parsing it throws NumberFormatException.
                        LatLng latLng = new LatLng(Double.parseDouble(latLong[1]),Double.parseDouble(latLong[0]));
                        dhiPolylineOptions.add(latLng);
                    }
                    Polyline dhiPolyline = AAAMapsController.addPolyLine(dhiPolylineOptions);
                    //Keep track of the polyline in a cache.
                    Link link = new Link();
                    link.setParentProject(dhiProject);
                    link.setPolyline(dhiPolyline);
                    link.setProjectIdMD5(IDMD5);
                    dhiLinksMap.put(dhiPolyline.getId(),link);
                    dhiProjectOnMap.put(IDMD5,dhiProject);
                }

            }
        }

    }

    /**
     * Will call the {@link #clearRoute(com.jalrazo.android.aaamaps.service.dhi.DHIAPI.DHIProjectType)}
     * with passing in of {@link DHIAPI.DHIProjectType#DNC}
     */
    public void clearDNCRoutes () {
        clearRoute(DHIAPI.DHIProjectType.DNC);
    }

    /**
     * Will call the {@link #clearRoute(com.jalrazo.android.aaamaps.service.dhi.DHIAPI.DHIProjectType)}
     * with passing in of {@link DHIAPI.DHIProjectType#SCENIC}
     */
    public void clearScenicRoutes () {
        clearRoute(DHIAPI.DHIProjectType.SCENIC);
    }

    /**
     * Generic method to clear polylines off the map,
     * but also removing them from the cache.
     * @param projectType the type of the projects whose polylines are removed
     */
    private void clearRoute(DHIAPI.DHIProjectType projectType) {
        if (projectType == null) {
            // Null is rejected because the type name is compared against every cached link.
            throw new IllegalArgumentException("Seriously, passing null to the project type? C'mon");
        }
        // Removal goes through the iterator, because removing from the map while iterating its
        // entry set would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Link>> iterator = dhiLinksMap.entrySet().iterator();

        while(iterator.hasNext()){
            Map.Entry<String, Link> entry = iterator.next();
            Link link = entry.getValue();
            if (projectType.name().equalsIgnoreCase(link.getParentProject().getType())) {
                link.getPolyline().remove();
                //We no longer need to store it internally
                iterator.remove();
            }
        }

        // Removing the projects too lets a cleared project be drawn again on a later fetch.
        // Otherwise the duplicate check in addPolylines would skip it.
        Iterator<Map.Entry<String, DHIProject>> mirrorIterator = dhiProjectOnMap.entrySet().iterator();

        while(mirrorIterator.hasNext()){
            Map.Entry<String, DHIProject> entry = mirrorIterator.next();
            DHIProject dhiProject = entry.getValue();
            if (projectType.name().equalsIgnoreCase(dhiProject.getType())) {
                //We no longer need to store it internally
                mirrorIterator.remove();
            }
        }

    }

    /**
     * Override the method from the {@link com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapManagerV2}
     * to implement what should happen on every camera change.
     * Stores the zoom and bounds, and refreshes the dhi projects.
     * @param zoomLevel the current zoom
     * @param mapCameraBounds the current bounds of the camera
     */
    @Override
    public void onCameraChange(float zoomLevel, MapCameraBounds mapCameraBounds) {
        this.zoomLevel = zoomLevel;
        this.mapCameraBounds = mapCameraBounds;
        refreshDHI();
    }

    /**
     * Same effect as onCameraChange: the zoom and bounds are stored and a debounced refresh is
     * scheduled.
     */
    @Override
    public void onRefreshLayers(float zoomLevel, MapCameraBounds mapCameraBounds) {
        this.zoomLevel = zoomLevel;
        this.mapCameraBounds = mapCameraBounds;
        refreshDHI();
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void onClose(boolean isFinal) {
        //Upon close, we shall remove the DHI stuff.
        handler.removeCallbacks(dhiRunnableTask);
        clearAllRoutes();
    }

    /**
     * Will clear all routes including DNC and SCENIC
     */
    public void clearAllRoutes () {
        // Only DNC and SCENIC types are cleared. Polylines of any other type remain.
        clearDNCRoutes();
        clearScenicRoutes();
    }

    /**
     * This will query the cached lines, and return the distance to the closest one within the radius.
     * If there is none, the distance of the result is null.
     * @param centerLatLng   is a LatLng representation of the point we want to query
     * @param queryRadius       is the maximum distance in meters we want to query by
     * @param myPlaceOnly  not used by this manager
     * @return the distance away as a {@link ItemDistance} object
     */
    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly) {
        Float minDistaneAway = null;

        //This is where we hold variables that will eventually save the min distance away.
        Link lastSelectedRoute = null;
        LatLng lastSelectedPoint = null;

        //Will run through every single single poly line, and its points.
        if (!dhiLinksMap.isEmpty()) {
                for (Link route : dhiLinksMap.values()) {
                //First get the closest point on the polyline
                LatLng polyLineRoutePoint =  findNearestPoint(centerLatLng,route.getPolyline().getPoints());
                //Now we have the nearest point out of ALL the points
                // in a particular polyline
                float dist =   GlobalUtilities.getDistanceBetweenPoint(polyLineRoutePoint,centerLatLng,DistanceUnits.METERS);
                // A distance of -1 from getDistanceBetweenPoint is skipped.
                if (dist != -1) {
                    // The radius is inclusive and queryRadius is unboxed, so null throws. On equal
                    // distances the first route in HashMap iteration order wins.
                    if (minDistaneAway == null && dist <= queryRadius) {
                        minDistaneAway  = dist;
                        lastSelectedRoute = route;
                        lastSelectedPoint = polyLineRoutePoint;
                    }else if (minDistaneAway != null && dist < minDistaneAway && dist <= queryRadius) {
                        minDistaneAway = dist;
                        lastSelectedRoute = route;
                        lastSelectedPoint = polyLineRoutePoint;
                    }
                }
            }
        }

        // The selection is overwritten on every call, so a miss clears it. getMapBubbleViewBuilder
        // reads these fields, so this method has to run first.
        this.closestLastSelectedRoute = lastSelectedRoute;
        this.closestLastSelectedPoint = lastSelectedPoint;

        // The distance is null when no route lies within the radius.
        return new ItemDistance(minDistaneAway,MapDHIManagerV2.class.getSimpleName());
    }


    /**
     * Will Query the cached data, and get the properties of
     *  {@link #closestLastSelectedRoute} and
     *  associate it into a {@link ViewBuilder}.
     *  It will also take care of the logging on whether or not
     *  this is really a SCENIC or DNC project.
     * @param latLng  the point used for the bubble if no closest point was selected
     * @param radius  not used by this manager
     * @param tag  not used by this manager
     * @return New Instance of {@link ViewBuilder} or NULL if
     *  {@link #closestLastSelectedRoute} is null.
     */
    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng latLng, Float radius, String tag) {
        DHIProjectDetailsViewBuilder viewBuilder = null;
        // Returns null when the fragment is detached, even if a route was selected.
        if (getAAAMapsController() == null || getAAAMapsController().getFragmentView() == null
                || ! getAAAMapsController().getFragmentView().isActivityAttached()) {
            return viewBuilder;
        }
        //First thing is to calculate where we will show the bubble
        LatLng bubbleShowPoint;
        //If the last selected point was not null, we can use this.
        if (closestLastSelectedPoint != null) {
            // Without a selected point the bubble is placed at the given latLng. Without a
            // selected route, null is returned.
            bubbleShowPoint = closestLastSelectedPoint;
        }else {
            //Otherwise fall back to the given point
            bubbleShowPoint = latLng;
        }

        //First we will need to make sure that we have a route to deal with
        //after all, otherwise show null.
        if (closestLastSelectedRoute != null) {
            Context context = getAAAMapsController().getFragmentView().getHostActivity();
            DHIProject parentProject = closestLastSelectedRoute.getParentProject();
            // Any type other than SCENIC falls through to the DNC builder and the construction
            // tag.
            if (DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(parentProject.getType())) {
                      TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context, "logTTPMapPageView", "TTPScenicBywayInfo");
                ScenicProjectDescriptionViewBuilder scenicProjectDescriptionViewBuilder
                        = new ScenicProjectDescriptionViewBuilder(context,
                        bubbleShowPoint, null);
                scenicProjectDescriptionViewBuilder.setDhiProjectName(parentProject.getName());
                viewBuilder = scenicProjectDescriptionViewBuilder;

            }else{
                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context, "logTTPMapPageView", "TTPConstructionInfo");
                //By default, we shall use this one.
                viewBuilder = new DNCProjectDescriptionViewBuilder(context,
                       bubbleShowPoint , null);
            }

            viewBuilder.setDhiProjectLocation(parentProject.getFromTo());
            viewBuilder.setDhiProjectDescription(parentProject.getDesc());

            viewBuilder.setTag(MapDHIManagerV2.class.getSimpleName());
        }

        return viewBuilder;
    }

    @Override
    public void firstLoadComplete() {
        //Nothing to do here
    }


    @Override
    public void loadBlankPois() {
        //Nothing to do here
    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {
        //Nothing to do here
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String name) {
        //Nothing to do here
    }


    /**
     * This will get a LatLng point that we have, and we will find the nearest "point"
     * in our sets of points.
     * We will need to traverse every single point and get the one that is nearest.
     * @param queryPoint The latlng representation of the 1 LatLng point
     * @param targetPoints a list of LatLng points used to plot a complete polyline.
     * @return nearest point as LatLng
     */
    private LatLng findNearestPoint (LatLng queryPoint, List<LatLng> targetPoints) {
        double distanceToLine = -1;
        // With a null or empty list the query point itself is returned, so the caller measures a
        // distance of 0.
        LatLng point = queryPoint;
        if (queryPoint != null && targetPoints != null) {
            //Run only if the new points are not null
            for (int i = 0; i < targetPoints.size();i++) {
                LatLng startLatLng = targetPoints.get(i);
                int nextLineHolderIndex = i + 1;
                //If it is the end, measure to the last point only, as the route is open
                if (nextLineHolderIndex >=targetPoints.size()) {
                    nextLineHolderIndex = i;
                }

                LatLng endLatLng = targetPoints.get(nextLineHolderIndex);
                // The segment is picked by the spherical distance from PolyUtil, but the returned
                // point comes from the flat projection in the three-argument overload.
                double newDistanceToLine = PolyUtil.distanceToLine(queryPoint,startLatLng,endLatLng);
                if (distanceToLine == -1 || newDistanceToLine < distanceToLine) {
                    distanceToLine = newDistanceToLine;
                    point = findNearestPoint(queryPoint,startLatLng,endLatLng);
                }
            }
        }
        return point;
    }

    /**
     * This will get the nearest lat/long to a p point, on the segment from a to b.
     * @param p from point
     * @param a to the a Point.
     * @param b to the b Point.
     * @return a lat long that is the closest
     */
    private LatLng findNearestPoint (LatLng p, LatLng a, LatLng b) {
        // Equal endpoints would make the denominator dx*dx+dy*dy zero, so that case returns a
        // directly.
        if (!a.equals(b)) {
            double pLat = Math.toRadians(p.latitude);
            double pLng = Math.toRadians(p.longitude);
            double aLat = Math.toRadians(a.latitude);
            double aLng = Math.toRadians(a.longitude);
            double bLat = Math.toRadians(b.latitude);
            double bLng = Math.toRadians(b.longitude);
            // Only the ratio u is used, so the radian conversion does not change the result. For
            // a=(0,0), b=(0,2), p=(1,1): dx=0, dy=2, and u=(1*0+1*2)/(0+4)=0.5, giving (0,1).
            // Longitude is not scaled by latitude, so this is a flat projection.
            double dx = bLat - aLat;
            double dy = bLng - aLng;
            //Projection of p onto the segment, as a fraction of its length
            double u = ((pLat - aLat) * dx + (pLng - aLng) * dy) / (dx * dx + dy * dy);

            // Clamping keeps the result on the segment. A projection before a returns a, and one
            // past b returns b.
            if (u <= 0) {
                return a;
            } else if (u >= 1) {
                return b;
            } else {
                return new LatLng(a.latitude + (b.latitude - a.latitude) * u,
                        a.longitude + (b.longitude - a.longitude) * u);
            }
        }

        return a;
    }

    /**
     * This is the runnable task that will fetch all the projects and their child objects based on bounds.
     */
    private class DHIRunnableTask implements Runnable {

        @Override
        public void run() {
            boolean shouldShowDNCRoutes =  shouldShowDNCRoutes(zoomLevel);
            boolean shouldShowScenicRoutes =  shouldShowScenicRoutes(zoomLevel);

            // A type that is hidden or below the zoom threshold is cleared before any fetch. A
            // detached fragment makes both checks false, so everything is cleared.
            if (!shouldShowDNCRoutes) {
                //Clear existing DNC routes
                clearDNCRoutes();
            }

            if (!shouldShowScenicRoutes) {
                //Clear existing Scenic routes
                clearScenicRoutes();
            }

            //We want to run this only if either value
            //is true.
            if (shouldShowDNCRoutes || shouldShowScenicRoutes) {
                // mapCameraBounds is only set by onCameraChange and onRefreshLayers and must be
                // non-null by the time this runs.
                dhiAPI.fetchDHIProjectsByExtent(mapCameraBounds.getNearLeft(),
                        mapCameraBounds.getFarLeft(),
                        mapCameraBounds.getNearRight(),
                        mapCameraBounds.getFarRight(), new Callback<DHIProjects>() {
                            @Override
                            public void success(DHIProjects projects, Response response) {
                                // Layer filters, attachment or zoom may change while the request
                                // is in flight, so they are checked again with the current
                                // zoomLevel before drawing.
                                boolean shouldShowDNCRoutes =  shouldShowDNCRoutes(zoomLevel);
                                boolean shouldShowScenicRoutes =  shouldShowScenicRoutes(zoomLevel);
                                if (shouldShowDNCRoutes || shouldShowScenicRoutes) {
                                    addPolylines(projects);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.e(LOG_TAG,"Error fetching DHI Projects by extent");
                            }
                        });
            }
        }
    }



}
