/*
 * Draws DHI project routes of the DNC and SCENIC types as map polylines for the visible camera
 * extent, and answers nearest-route and info-bubble queries about them. Camera changes and layer
 * refreshes store the zoom level and bounds, then debounce a DHIRunnableTask. That task clears
 * route types that should be hidden, fetches projects inside the four camera corners, and on
 * success redraws them through addPolylines. Every drawn polyline is kept in dhiLinksMap with its
 * parent project so that clearRoute can remove it by type. getMapBubbleViewBuilder reads the route
 * and point stored by the latest getClosestDistanceToLatLng call.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.jalrazo.android.aaamaps.controller.map.MapDHIManager;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MapDHIManagerV2_OLD extends MapManagerV2 {

    private static final String LOG_TAG = MapDHIManager.class.getSimpleName();

    public static int DNC_POLYLINE_COLOR = Color.argb(240, 255, 255, 0);
    public static float DNC_POLYLINE_Z_INDEX = 1;

    public static int SCENIC_POLYLINE_COLOR = Color.argb(255, 0, 255, 0);
    public static float SCENIC_POLYLINE_Z_INDEX = 2;

    public static int DHI_PROJECTS_ZOOM_LEVEL_WIDTH_CHANGE_THRESHOLD = 14;
    public static int DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD = 8;

    public static float DHI_POLYLINE_MIN_WIDTH = 13;
    public static float DHI_POLYLINE_MAX_WIDTH = 15;

    /**
     * Keyed by the Polyline id from the map, each value pairs that polyline with the project it
     * was parsed from. Entries leave only through clearRoute, which also removes the polyline from
     * the map.
     */
    private Map<String, Link> dhiLinksMap = new HashMap<>();
    private DHIAPI dhiAPI = new DHIAPI();
    /**
     * Built with no Looper argument, so it binds to the constructing thread's Looper, and the
     * delayed task runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable dhiRunnableTask = new DHIRunnableTask();
    /**
     * Written by onCameraChange and onRefreshLayers and read when the delayed task runs.
     * mapCameraBounds is dereferenced whenever a fetch is needed, so one of those callbacks has to
     * run before refreshDHI triggers a fetch.
     */
    private float zoomLevel;
    private MapCameraBounds mapCameraBounds;

    /**
     * Set on every getClosestDistanceToLatLng call, to null when nothing lies within the radius,
     * and read by getMapBubbleViewBuilder.
     */
    private Link closestLastSelectedRoute;
    private LatLng closestLastSelectedPoint;

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void loadBlankPois() {

    }

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String name) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    public void refreshDHI() {
        // Dropping the pending task before posting restarts the 500 ms delay. A burst of camera
        // moves therefore produces a single fetch, 500 ms after the last move.
        handler.removeCallbacks(dhiRunnableTask);
        handler.postDelayed(dhiRunnableTask, 500l);
    }

    /**
     * True only when the controller and fragment view exist, the activity is attached, the
     * construction layer is on, and the zoom is at or above MapDHIManager's threshold.
     */
    private boolean shouldShowDNCRoutes(double zoomLevel) {
        boolean result = false;

        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
        if(AAAMapsController != null && AAAMapsController.getFragmentView() != null &&
                AAAMapsController.getFragmentView().isActivityAttached()) {
            MapLayersRepo mapLayersRepo = getAAAMapsController().getAaaMapsApplicationContext().getMapLayersRepo();
            boolean showDNCRoutes = mapLayersRepo.isConstruction();
            result = (showDNCRoutes && zoomLevel >= MapDHIManager.DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD) ? true : false;
        }

        return result;
    }

    /**
     * Same gate as the DNC check, but driven by the scenic byway layer flag.
     */
    private boolean shouldShowScenicRoutes(double zoomLevel) {
        boolean result = false;

        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
        if(AAAMapsController != null && AAAMapsController.getFragmentView() != null &&
                AAAMapsController.getFragmentView().isActivityAttached()) {
            MapLayersRepo mapLayersRepo = getAAAMapsController().getAaaMapsApplicationContext().getMapLayersRepo();
            boolean showScenicRoutes = mapLayersRepo.isScenicByway();
            result = (showScenicRoutes && zoomLevel >= MapDHIManager.DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD) ? true : false;
        }

        return result;
    }

    private class DHIRunnableTask implements Runnable {
        @Override
        public void run() {

            boolean shouldShowDNCRoutes = MapDHIManagerV2_OLD.this.shouldShowDNCRoutes(zoomLevel);
            boolean shouldShowScenicRoutes = MapDHIManagerV2_OLD.this.shouldShowScenicRoutes(zoomLevel);

            // Hidden types are cleared before any fetch, so a layer switched off disappears at
            // once, even when the fetch is then skipped or fails.
            if(!shouldShowDNCRoutes) {
                clearDNCRoutes();
            }

            if(!shouldShowScenicRoutes) {
                clearScenicRoutes();
            }

            boolean isFetchNeeded = shouldShowDNCRoutes || shouldShowScenicRoutes ? true:false;

            if(!isFetchNeeded) {
                return;
            }

            dhiAPI.fetchDHIProjectsByExtent(mapCameraBounds.getNearLeft(), mapCameraBounds.getFarLeft(),
                    mapCameraBounds.getNearRight(), mapCameraBounds.getFarRight(),
                    new Callback<DHIProjects>() {
                @Override
                public void success(DHIProjects dhiProjects, Response response) {
                    // Re-checked at response time with the current zoomLevel field, because the
                    // camera or layers may have changed while the request was in flight. Both
                    // types are then cleared before redrawing so polylines from the previous fetch
                    // are not duplicated.
                    if(shouldShowDNCRoutes(zoomLevel) || shouldShowScenicRoutes(zoomLevel)) {
                        clearAllRoutes();
                        addPolylines(dhiProjects);
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    Log.e(LOG_TAG, "Error fetching DHI Projects by extent");
                }
            });
        }
    }

    private void addPolylines(DHIProjects dhiProjects) {

        AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
        // Zoom comes from the controller rather than the stored field, so the width matches the
        // map at draw time.
        double zoomLevel = AAAMapsController.getZoomLevel();

//        Adding polylines
        int polylineColor = -1;
        float polylineZIndex = -1;

        float width;

        // The comparison is strict, so at exactly the threshold zoom the minimum width is used.
        if(zoomLevel > MapDHIManager.DHI_PROJECTS_ZOOM_LEVEL_WIDTH_CHANGE_THRESHOLD) {
            width = MapDHIManager.DHI_POLYLINE_MAX_WIDTH;
        } else {
            width = MapDHIManager.DHI_POLYLINE_MIN_WIDTH;
        }

        for(DHIProject dhiProject : dhiProjects.getDHIProjects()) {

            // Skips projects whose layer is hidden. Projects of any other type are not filtered
            // here.
            if((DHIAPI.DHIProjectType.DNC.name().equalsIgnoreCase(dhiProject.getType()) && !shouldShowDNCRoutes(zoomLevel)) ||
                    (DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(dhiProject.getType()) && !shouldShowScenicRoutes(zoomLevel))) {
                continue;
            }

            // For a type that is neither DNC nor SCENIC, color and zIndex keep the previous
            // project's values, or -1 for the first project.
            if(DHIAPI.DHIProjectType.DNC.name().equalsIgnoreCase(dhiProject.getType())) {
                polylineColor = MapDHIManager.DNC_POLYLINE_COLOR;
                polylineZIndex = MapDHIManager.DNC_POLYLINE_Z_INDEX;
            } else if(DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(dhiProject.getType())) {
                polylineColor = MapDHIManager.SCENIC_POLYLINE_COLOR;
                polylineZIndex = MapDHIManager.SCENIC_POLYLINE_Z_INDEX;
            }

            String geoData = dhiProject.getGeo();
            // Takes the text between the first "((" and the next "))", then splits it on "),(".
            // For example, "X((1 2,3 4),(5 6,7 8))" gives "1 2,3 4" and "5 6,7 8". A geo string
            // without "((" throws ArrayIndexOutOfBoundsException at index 1.
            String[] rawPolylines = geoData.split("\\(\\(")[1].
                    split("\\)\\)")[0].split("\\),\\(");

            for(String polyline : rawPolylines) {
                PolylineOptions dhiPolylineOptions = new PolylineOptions().
                                                        color(polylineColor).
                                                        zIndex(polylineZIndex).
                                                        width(width).
                                                        visible(true).
                                                        geodesic(true);

                String[] points = polyline.split(",");
                for(String pointString: points) {
                    // Each point is "lon lat" separated by one space, so "-97.1 32.7" becomes
                    // LatLng(32.7, -97.1).
                    String[] latLong = pointString.split(" ");

                    LatLng latLng = new LatLng(Double.parseDouble(latLong[1]),
                            Double.parseDouble(latLong[0]));
                    dhiPolylineOptions.add(latLng);
                }

                // Each part becomes its own polyline and map entry, all sharing the same parent
                // project.
                Polyline dhiPolyline = AAAMapsController.addPolyLine(dhiPolylineOptions);

                Link link = new Link();
                link.setParentProject(dhiProject);
                link.setPolyline(dhiPolyline);

                dhiLinksMap.put(dhiPolyline.getId(), link);
            }
        }
    }

    public void clearDNCRoutes() {
        clearRoute(DHIAPI.DHIProjectType.DNC);
    }

    public void clearScenicRoutes() {
        clearRoute(DHIAPI.DHIProjectType.SCENIC);
    }

    private void clearRoute(DHIAPI.DHIProjectType type) {
        if(type == null) {
            // A null type is rejected before the loop.
            throw new IllegalArgumentException("Seriously, passing null to the project type? C'mon");
        }

        for(Iterator<Map.Entry<String, Link>> it = dhiLinksMap.entrySet().iterator();
            it.hasNext();) {

            Map.Entry<String, Link> entry = it.next();

            Link link = entry.getValue();

            // The enum name is matched case-insensitively against the project's type string.
            if(type.name().equalsIgnoreCase(link.getParentProject().getType())) {
                link.getPolyline().remove();
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the map inside the loop would raise.
                it.remove();
            }
        }
    }

    @Override
    public void onCameraChange(float zoomLevel, MapCameraBounds mapCameraBounds) {
        // Stores the view state, then schedules the debounced refresh.
        this.zoomLevel = zoomLevel;
        this.mapCameraBounds = mapCameraBounds;
        refreshDHI();
    }

    @Override
    public void onRefreshLayers(float zoomLevel, MapCameraBounds mapCameraBounds) {
        // Identical to onCameraChange, so a layer toggle goes through the same debounced path.
        this.zoomLevel = zoomLevel;
        this.mapCameraBounds = mapCameraBounds;
        refreshDHI();
    }

    @Override
    public void onClose(boolean isFinal) {
        // Cancels a pending refresh so no new fetch starts after close, then removes every drawn
        // route.
        handler.removeCallbacks(dhiRunnableTask);
        clearAllRoutes();
    }

    public void clearAllRoutes() {
        clearDNCRoutes();
        clearScenicRoutes();
    }

    @Override
    public ItemDistance getClosestDistanceToLatLng(final LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly) {

        // Checks every vertex of every stored polyline, not points along segments. A distance of
        // -1 marks a point that could not be measured. For example, with a radius of 50 and
        // vertices at 80, 30 and 45 metres, the vertex at 30 is chosen.
        Float closestDistance = null;
        Link tempLink = null;
        LatLng tempPolylinePoint = null;

        if(!dhiLinksMap.isEmpty()) {
            for(Link link : dhiLinksMap.values()) {
                for(LatLng polylinePoint: link.getPolyline().getPoints()) {
                    float distanceToPolyline = GlobalUtilities.getDistanceBetweenPoint(polylinePoint, centerLatLng, DistanceUnits.METERS);
                    if (distanceToPolyline != -1) {
                        // The first valid distance within queryRadius seeds the minimum and its
                        // link; a later point replaces it only when strictly closer than the
                        // current minimum and within the radius.
                        if (distanceToPolyline <= queryRadius && (closestDistance == null || distanceToPolyline < closestDistance)) {
                            closestDistance = distanceToPolyline;
                            tempLink = link;
                            tempPolylinePoint = polylinePoint;
                        }
                    }
                }
            }
        }

        // Overwritten on each call, including with null, so a miss also clears the selection used
        // by the bubble.
        closestLastSelectedRoute = tempLink;
        closestLastSelectedPoint = tempPolylinePoint;

        // Reported under the MapDHIManager name, not this class's. Distance is null when there are
        // no routes or no computable distance within the radius.
        return new ItemDistance(closestDistance, MapDHIManager.class.getSimpleName());
    }

    @Override
    public ViewBuilder getMapBubbleViewBuilder(final LatLng latLng, Float radius, String tag) {

        // Returns null when the activity is not attached or no route was selected.
        DHIProjectDetailsViewBuilder dhiProjectDetailsViewBuilder = null;
//        If the fragment view is null or the activity is not attached, there is no bubble to build
        if(getAAAMapsController() == null || getAAAMapsController().getFragmentView() == null ||
                !getAAAMapsController().getFragmentView().isActivityAttached()) {
            return dhiProjectDetailsViewBuilder;
        }

        LatLng preferredBubbleShowPoint;

        // The bubble is anchored at the nearest vertex found, falling back to the queried point.
        if(closestLastSelectedPoint != null) {
            preferredBubbleShowPoint = closestLastSelectedPoint;
        } else {
            preferredBubbleShowPoint = latLng;
        }

        if(closestLastSelectedRoute != null) {
            Context context = getAAAMapsController().getFragmentView().getHostActivity();
            DHIProject parentProject = closestLastSelectedRoute.getParentProject();

            // Only SCENIC projects get a name set. Any other type is shown with the DNC builder.
            if(DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(parentProject.getType())) {
                ScenicProjectDescriptionViewBuilder scenicProjectDescriptionViewBuilder =
                        new ScenicProjectDescriptionViewBuilder(context, preferredBubbleShowPoint, null);
                scenicProjectDescriptionViewBuilder.setDhiProjectName(parentProject.getName());
                dhiProjectDetailsViewBuilder = scenicProjectDescriptionViewBuilder;
            } else {
                dhiProjectDetailsViewBuilder = new DNCProjectDescriptionViewBuilder(context, preferredBubbleShowPoint, null);
            }

            dhiProjectDetailsViewBuilder.setDhiProjectLocation(parentProject.getFromTo());
            dhiProjectDetailsViewBuilder.setDhiProjectDescription(parentProject.getDesc());
        }

        return dhiProjectDetailsViewBuilder;
    }
}
