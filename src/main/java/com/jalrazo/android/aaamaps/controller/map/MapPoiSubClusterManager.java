/*
 * Fetches clustered POI locations for the visible map region and draws them as a tile overlay.
 * getArrayOfClusteredPOIs builds a latitude/longitude bounding box from the four camera corners
 * and calls the cluster API with this object as listener. On success the returned points go into a
 * single ClusterTileProvider, the overlay is replaced on the UI thread, and "CLUSTER" is reported
 * back to the owning MapManager. The manager's loading flag is set before the request and cleared
 * on the success and failure paths handled while the host activity is attached. The stored points
 * also serve getClosestClusterLatLng for click handling, and clearClusters drops them together
 * with the overlay.
 */
package com.jalrazo.android.aaamaps.controller.map;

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

public class MapPoiSubClusterManager implements MapPoiApiCalls.MarkerClusterResultListener {
    /**
     * Created on the first successful response and reused afterwards; only its points change.
     * tileOverlay is replaced on every successful load.
     */
    private ClusterTileProvider clusterTileProvider;
    private TileOverlay tileOverlay;
    MapManager mapPoiManager;
    AAAMapsController aaaMapsController;
    IMapCategoriesRepo mapCategoriesRepo;

    public MapPoiSubClusterManager(MapManager mapPoiManager) {
        this.mapPoiManager = mapPoiManager;
        aaaMapsController = mapPoiManager.getAAAMapsController();
        mapCategoriesRepo = aaaMapsController.getAaaMapsApplicationContext().getIMapCategoriesRepo();
    }

    public void getArrayOfClusteredPOIs(boolean loadBlankPois){
        // doing cluster call
        if(mapCategoriesRepo.getOnCategories().size() > 0) {
            LinkedList<Double> latValues = new LinkedList<Double>();
            latValues.add(aaaMapsController.getMapCameraBounds().getNearLeft().latitude);
            latValues.add(aaaMapsController.getMapCameraBounds().getNearRight().latitude);
            latValues.add(aaaMapsController.getMapCameraBounds().getFarRight().latitude);
            latValues.add(aaaMapsController.getMapCameraBounds().getFarLeft().latitude);
            LinkedList<Double> lonValues = new LinkedList<Double>();
            lonValues.add(aaaMapsController.getMapCameraBounds().getNearLeft().longitude);
            lonValues.add(aaaMapsController.getMapCameraBounds().getNearRight().longitude);
            lonValues.add(aaaMapsController.getMapCameraBounds().getFarRight().longitude);
            lonValues.add(aaaMapsController.getMapCameraBounds().getFarLeft().longitude);
            // Taking the minimum and maximum over the four corners gives an axis-aligned box that
            // contains a rotated or tilted view. For example, corner latitudes 10, 11, 12 and 13
            // give minLat 10 and maxLat 13.
            Double minLat = Collections.min(latValues);
            Double maxLat = Collections.max(latValues);
            Double minLong = Collections.min(lonValues);
            Double maxLong = Collections.max(lonValues);
            try {
                mapPoiManager.setRequestLoadingFlag(true);
                MapPoiApiCalls.getArrayOfClusteredPOIsInRegion(MapPoiSubClusterManager.this,
                        mapCategoriesRepo.getOnCategories(),
                        minLat,
                        maxLat,
                        minLong,
                        maxLong,
                        "SERVICES",
                        aaaMapsController.getZoomLevelInt(),
                        loadBlankPois); // get new clusters
            } catch (Exception e) {
                // Clears the flag when the call throws, so the loading state is not left set.
                mapPoiManager.setRequestLoadingFlag(false);
                e.printStackTrace();
            }
        }
    }

    public LatLng getClosestClusterLatLng(LatLng clickLatLng, Float radiusMeters) {
        LatLng closestLatLng = null;
        // only test clusters if the cluster tile provider has points
        if(clusterTileProvider != null && clusterTileProvider.getClusterPoints() != null && clusterTileProvider.getClusterPoints().size() > 0) {
            Float lastClosestDistance = null;
            for(LatLng latLng : clusterTileProvider.getClusterPoints()) {
                if(latLng != null) {
                    Float closestDistance = GlobalUtilities.getDistanceBetweenPoint(latLng, clickLatLng, DistanceUnits.METERS);
                    if (closestDistance < radiusMeters) {
                        if (lastClosestDistance == null) {
                            lastClosestDistance = closestDistance;
                            closestLatLng = latLng;
                        } else {
                            if(closestDistance < lastClosestDistance && closestDistance < lastClosestDistance) {
                                lastClosestDistance = closestDistance;
                                closestLatLng = latLng;
                            }
                        }
                    }
                }
            }
        }
        // latlng can be null so set it to click if null
        if(closestLatLng == null) {
            // Callers get the click location itself when no cluster lies within the radius or no
            // points are loaded.
            closestLatLng = clickLatLng;
        }
        return closestLatLng;
    }

    @Override
    public void success(final PoiClusterResponse poiClusterResponse) {
        // The whole response is ignored when the controller, fragment or activity is gone or
        // finishing, and in that case the loading flag is not cleared here.
        if(aaaMapsController != null && aaaMapsController.getFragmentView() != null && aaaMapsController.getFragmentView().isActivityAttached() && !aaaMapsController.getFragmentView().getHostActivity().isFinishing()) {
            Activity activity = aaaMapsController.getFragmentView().getHostActivity();
            AAAMapsApplicationContext aaaMapsApplicationContext = aaaMapsController.getAaaMapsApplicationContext();
            if(poiClusterResponse != null && poiClusterResponse.getPois() != null) {
                if(poiClusterResponse.getStatus() != null && poiClusterResponse.getStatus().equals("SUCCESS")) {
                    List<LatLng> clusters = poiClusterResponse.getCollectionLatLng();
                    // Clusters count as shown only when the returned list is non-empty.
                    aaaMapsApplicationContext.setIsShowingClusters(!clusters.isEmpty());

                    if(clusterTileProvider == null) {
                        clusterTileProvider = new ClusterTileProvider(aaaMapsApplicationContext);
                        // Points are set before the overlay is added, so the first tiles drawn
                        // already see them.
                        clusterTileProvider.setClusterPoints(clusters);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    tileOverlay = aaaMapsController.addTileOverlay(new TileOverlayOptions().tileProvider(clusterTileProvider));
                                    tileOverlay.setFadeIn(true);
                                    tileOverlay.setZIndex(2);

                                    mapPoiManager.setRequestLoadingFlag(false);
                                    // The request's loadBlankPois option travels back in the
                                    // response and triggers loading blank POIs only after the
                                    // overlay is in place.
                                    if(poiClusterResponse.isLoadBlankPois()) {
                                        mapPoiManager.loadBlankPois();
                                    }
                                } catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }else{
                        clusterTileProvider.setClusterPoints(clusters);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //remove previous tiles
                                    tileOverlay.remove();
                                    tileOverlay = aaaMapsController.addTileOverlay(new TileOverlayOptions().tileProvider(clusterTileProvider));
                                    tileOverlay.setFadeIn(true);
                                    tileOverlay.setZIndex(2);

                                    mapPoiManager.setRequestLoadingFlag(false);
                                    if(poiClusterResponse.isLoadBlankPois()) {
                                        mapPoiManager.loadBlankPois();
                                    }
                                } catch(Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                    // send callback message when we successfully load clusters
                    mapPoiManager.onMapSubMarkerManagerMessage("CLUSTER");
                } else {
                    // A non-SUCCESS status, or a response without POIs, only clears the loading
                    // flag; any existing overlay stays on the map.
                    mapPoiManager.setRequestLoadingFlag(false);
                }
            } else {
                mapPoiManager.setRequestLoadingFlag(false);
            }
        }
    }

    @Override
    public void success(String s) {
        // unused
    }

    @Override
    public void failure(Request request, final IOException e) {
        if( aaaMapsController != null && aaaMapsController.getFragmentView() != null && aaaMapsController.getFragmentView().isActivityAttached()) {
            // On a network failure, clusters are marked as not shown but the current overlay is
            // left in place. The debug message and flag reset run on the UI thread.
            aaaMapsController.getAaaMapsApplicationContext().setIsShowingClusters(false);
            aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aaaMapsController.getFragmentView().debugInfo(e.getMessage());
                    mapPoiManager.setRequestLoadingFlag(false);
                }
            });
        }
    }

    @Override
    public void failure(final String error) {
        // Same handling as the IOException failure, with the error text passed straight to
        // debugInfo.
        if(aaaMapsController != null && aaaMapsController.getFragmentView() != null && aaaMapsController.getFragmentView().isActivityAttached()) {
            aaaMapsController.getAaaMapsApplicationContext().setIsShowingClusters(false);
            aaaMapsController.getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aaaMapsController.getFragmentView().debugInfo(error);
                    mapPoiManager.setRequestLoadingFlag(false);
                }
            });
        }
    }

    public void clearClusters() {
        // Acts only after a first successful load has created both the provider and the overlay.
        // Points are emptied and the overlay removed, but the provider object is kept for reuse by
        // the next success.
        if(clusterTileProvider != null && tileOverlay != null) {
            clusterTileProvider.setClusterPoints(null);
            tileOverlay.remove();
            aaaMapsController.getAaaMapsApplicationContext().setIsShowingClusters(false);
        }
    }

    public void hideAllClusters() {
        clearClusters();
    }
}
