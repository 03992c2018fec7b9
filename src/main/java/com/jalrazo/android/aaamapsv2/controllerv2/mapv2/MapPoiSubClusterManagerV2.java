/*
 * Fetches clustered POI points for the camera's bounding box and draws them as one tile overlay
 * backed by a reused ClusterTileProvider. getArrayOfClusteredPOIs raises the manager's loading
 * flag and issues the request; the success and failure callbacks lower it on the UI thread and
 * update the application's showing-clusters flag. On success the overlay is swapped and "CLUSTER"
 * is reported to the manager so that tap handling switches to cluster mode.
 * getClosestClusterLatLng reads the same provider's points to map a tap onto a cluster, and
 * clearClusters empties them and removes the overlay.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.app.Activity;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.map.tileprovider.ClusterTileProvider;
import com.jalrazo.android.aaamaps.model.poi.PoiClusterResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * MapPoiSubClusterManagerV2
 * <p>
 * Loads clustered POI points for the visible map region and shows them through a
 * ClusterTileProvider tile overlay.
 */

public class MapPoiSubClusterManagerV2 implements MapPoiApiCalls.MarkerClusterResultListener {

    /**
     * Owner that receives loading-flag changes, blank-POI loads and the "CLUSTER" message.
     */
    MapManagerV2 mapPoiManager;
    AAAMapsControllerV2 aaaMapsController;
    IMapCategoriesRepo mapCategoriesRepo;
    /**
     * Created on the first successful response and kept afterwards; its points are replaced on
     * each response and read by getClosestClusterLatLng.
     */
    private ClusterTileProvider clusterTileProvider;
    /**
     * Overlay currently drawn for the provider; each successful response after the first removes
     * it and adds a new one.
     */
    private TileOverlay tileOverlay;

    /**
     * Resolves the controller and category repo once from the manager, so the manager's controller
     * must already be available at construction.
     */
    public MapPoiSubClusterManagerV2(MapManagerV2 mapPoiManager) {
        this.mapPoiManager = mapPoiManager;
        this.aaaMapsController = mapPoiManager.getAAAMapsController();
        this.mapCategoriesRepo = aaaMapsController.getAaaMapsApplicationContext().getIMapCategoriesRepo();
    }


    /**
     * Builds the request box from the minimum and maximum of the four camera corner latitudes and
     * longitudes, so a rotated or tilted camera still gets a box covering every corner; example:
     * corner latitudes 10, 10, 12 and 11.5 give south 10 and north 12.
     */
    public void getArrayOfClusteredPOIs(boolean loadBlankPois) {

        // With no categories switched on nothing is requested and the loading flag is left
        // untouched.
        if (mapCategoriesRepo.getOnCategories().size() > 0) {

            LinkedList<Double> s = new LinkedList<>();
            s.add(aaaMapsController.getMapCameraBounds().getNearLeft().latitude);
            s.add(aaaMapsController.getMapCameraBounds().getNearRight().latitude);
            s.add(aaaMapsController.getMapCameraBounds().getFarRight().latitude);
            s.add(aaaMapsController.getMapCameraBounds().getFarLeft().latitude);
            LinkedList<Double> w = new LinkedList<>();
            w.add(aaaMapsController.getMapCameraBounds().getNearLeft().longitude);
            w.add(aaaMapsController.getMapCameraBounds().getNearRight().longitude);
            w.add(aaaMapsController.getMapCameraBounds().getFarRight().longitude);
            w.add(aaaMapsController.getMapCameraBounds().getFarLeft().longitude);
            Double s2 = Collections.min(s);
            Double n2 = Collections.max(s);
            Double w2 = Collections.min(w);
            Double e2 = Collections.max(w);

            // Any exception while starting the request lowers the flag again, so the manager is
            // not left in the loading state.
            try {

                // Mark the request as loading
                mapPoiManager.setRequestLoadingFlag(true);
                // Requests the "SERVICES" type at the integer zoom level; loadBlankPois comes back
                // in the response and is read in success.
                MapPoiApiCalls.getArrayOfClusteredPOIsInRegion(this, mapCategoriesRepo.getOnCategories(), s2, n2, w2, e2, "SERVICES", aaaMapsController.getZoomLevelInt(), loadBlankPois);

            } catch (Exception e) {
                // reset request loading flag on failure as well
                mapPoiManager.setRequestLoadingFlag(false);
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns the cluster point nearest to the tap among those strictly closer than the given
     * radius, or the tap location itself when there is none; example: with radius 50 and clusters
     * at 70, 30 and 20 metres, the 20 metre point is returned.
     */
    public LatLng getClosestClusterLatLng(LatLng currentTapLocationLatLng, Float tapRadiusMetersClosestMinimum) {

        LatLng closestLatLng = null;
        Float closestDistance = null;
        Float currentDistance;

        if (clusterTileProvider == null || clusterTileProvider.getClusterPoints() == null || clusterTileProvider.getClusterPoints().size() < 1) {
            return currentTapLocationLatLng;
        }

        for (LatLng clusterLatLng : clusterTileProvider.getClusterPoints()) {

            // Null points are skipped rather than measured.
            if (clusterLatLng == null) {
                continue;
            }

            currentDistance = GlobalUtilities.getDistanceBetweenPoint(clusterLatLng, currentTapLocationLatLng, DistanceUnits.METERS);

            if (currentDistance < tapRadiusMetersClosestMinimum) {
                if (closestDistance == null) {
                    closestDistance = currentDistance;
                    closestLatLng = clusterLatLng;
                } else if (currentDistance < closestDistance) {
                    if (currentDistance < closestDistance) {
                        closestDistance = currentDistance;
                        closestLatLng = clusterLatLng;
                    }
                }
            }

        }

        if (closestLatLng == null) {
            closestLatLng = currentTapLocationLatLng;
        }
        return closestLatLng;
    }

    @Override
    public void success(final PoiClusterResponse poiClusterResponse) {

        // The result is dropped when the fragment is detached or the host activity is finishing,
        // because the overlay work needs a live activity.
        if (aaaMapsController == null
                || aaaMapsController.getFragmentView() == null
                || !aaaMapsController.getFragmentView().isActivityAttached()
                || aaaMapsController.getFragmentView().getHostActivity().isFinishing()) {

            return;

        }

        Activity activity = aaaMapsController.getFragmentView().getHostActivity();
        AAAMapsApplicationContext aaaMapsApplicationContext = aaaMapsController.getAaaMapsApplicationContext();

        // A missing body, missing POI list or any status other than "SUCCESS" only lowers the
        // loading flag; the showing-clusters flag and the current overlay stay as they were.
        if (poiClusterResponse == null || poiClusterResponse.getPois() == null || poiClusterResponse.getStatus() == null || !poiClusterResponse.getStatus().equals("SUCCESS")) {
            mapPoiManager.setRequestLoadingFlag(false);
            return;
        }

        List<LatLng> clusters = poiClusterResponse.getCollectionLatLng();

        // An empty cluster list marks clusters as not showing, yet the overlay is still rebuilt
        // with that empty list.
        aaaMapsApplicationContext.setIsShowingClusters((!clusters.isEmpty()));

        // The first response creates the provider and adds its overlay; later responses reuse the
        // provider and replace the overlay.
        if (clusterTileProvider == null) {
            clusterTileProvider = new ClusterTileProvider(aaaMapsApplicationContext);
            clusterTileProvider.setClusterPoints(clusters);

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        tileOverlay = aaaMapsController.addTileOverlay(new TileOverlayOptions().tileProvider(clusterTileProvider));
                        tileOverlay.setFadeIn(true);
                        // Z-index 2.0 places the clusters above map overlays with a lower z-index.
                        tileOverlay.setZIndex(2.0f);

                        //reset the map request flag
                        mapPoiManager.setRequestLoadingFlag(false);

                        // Blank POIs are loaded only after the overlay exists and the loading flag
                        // is lowered.
                        if (poiClusterResponse.isLoadBlankPois()) {
                            mapPoiManager.loadBlankPois();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            clusterTileProvider.setClusterPoints(clusters);

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        // The old overlay is removed before a new one is added over the same
                        // provider, so tiles are requested again for the new points.
                        tileOverlay.remove();
                        tileOverlay = aaaMapsController.addTileOverlay(new TileOverlayOptions().tileProvider(clusterTileProvider));
                        tileOverlay.setFadeIn(true);
                        tileOverlay.setZIndex(2.0f);

                        //reset the map request flag
                        mapPoiManager.setRequestLoadingFlag(false);

                        if (poiClusterResponse.isLoadBlankPois()) {
                            mapPoiManager.loadBlankPois();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        // Sent right after the overlay work is handed to the UI thread, which sets the manager's
        // state to CLUSTER.
        mapPoiManager.onMapSubMarkerManagerMessage("CLUSTER");
    }

    @Override
    public void success(String response) {

    }

    @Override
    public void failure(final Request request, final IOException e) {
        if (aaaMapsController == null
                || aaaMapsController.getFragmentView() == null
                || !aaaMapsController.getFragmentView().isActivityAttached()) {

            return;

        }
        // Failure marks clusters as not showing, then shows the message and lowers the loading
        // flag on the UI thread.
        aaaMapsController.getAaaMapsApplicationContext().setIsShowingClusters(false);


        aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
            public void run() {

                aaaMapsController.getFragmentView().debugInfo(e.getMessage());

                //reset the map request flag
                mapPoiManager.setRequestLoadingFlag(false);
            }
        });

    }

    /**
     * Errors delivered as text are handled the same way as the IOException variant.
     */
    @Override
    public void failure(final String error) {
        if (aaaMapsController == null
                || aaaMapsController.getFragmentView() == null
                || !aaaMapsController.getFragmentView().isActivityAttached()) {

            return;

        }
        aaaMapsController.getAaaMapsApplicationContext().setIsShowingClusters(false);


        aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
            public void run() {

                aaaMapsController.getFragmentView().debugInfo(error);

                // reset the map request flag
                mapPoiManager.setRequestLoadingFlag(false);
            }
        });

    }

    /**
     * Acts only when both provider and overlay exist; the provider is kept, so the next success
     * reuses it and goes through the replace path.
     */
    public void clearClusters() {

        if (clusterTileProvider != null && tileOverlay != null) {
            clusterTileProvider.setClusterPoints(null);
            tileOverlay.remove();
            aaaMapsController.getAaaMapsApplicationContext().setIsShowingClusters(false);
        }


    }

    /**
     * Hiding discards the points and the overlay rather than making them invisible.
     */
    public void hideAllClusters() {
        clearClusters();
    }
}
