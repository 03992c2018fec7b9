/*
 * Chooses, from the map's current zoom and two thresholds, whether to load point-of-interest
 * cards, load clustered markers, or first request a count of items in the region, and decides
 * which marker set a map click is matched against. A shared POI event is held until the first load
 * has finished; its category and location are then written into the marker repository as pending
 * values, and a location query is posted. When the sub-marker manager later reports its load is
 * done, the pending location is queried once and the pending values are cleared. A
 * "SUPPRESS_NEXT_LOAD" message makes the next map update only reset its flags.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.model.poi.SharedPoiEvent;
import com.jalrazo.android.aaamaps.model.routing.SharedRouteEvent;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MapPoiZoomBasedLevelManager extends MapPoiBaseManager {

    private SharedPoiEvent sharedPoiEvent;
    private SharedRouteEvent sharedRouteEvent;
    private int zoomCeilingForOnlyPois;
    private int zoomFloorForOnlyClusters;
    /**
     * Set only by onMapSubMarkerManagerMessage and cleared by the next updateMap, so each suppress
     * message skips exactly one fetch.
     */
    boolean shouldSuppressNextLoad = false;

    /**
     * The first argument is the ceiling for cards and the second the floor for clusters. With (15,
     * 12), zoom 15 and above loads cards, 13 to 14 requests a count first, and 12 and below loads
     * clusters; with (14, 14), below 14 loads clusters and 14 and above loads cards.
     */
    public MapPoiZoomBasedLevelManager(int zoomLevelforOnlyPois, int zoomLevelforOnlyClusters) {
        super();
        this.zoomFloorForOnlyClusters = zoomLevelforOnlyClusters;
        this.zoomCeilingForOnlyPois = zoomLevelforOnlyPois;
    }

    @Override
    public void onContentShared(SharedContentEvent event) {
        // Other event types are ignored. Before the first load finishes, the event is only stored,
        // and firstLoadComplete applies it later.
        if (event instanceof SharedPoiEvent) {
            SharedPoiEvent poiEvent = (SharedPoiEvent) event;
            sharedPoiEvent = poiEvent;
            if (isFirstLoadComplete()) {
                loadSharedPoi();
            }
        }
    }

    @Override
    public void firstLoadComplete() {
        loadSharedPoi();
    }

    private void loadSharedPoi() {
        if (sharedPoiEvent != null) {
            String categoryOnlyOn = sharedPoiEvent.getPoiCategory();
            LatLng searchLatLng = sharedPoiEvent.getLatLng();

            // A null category or location leaves whatever pending value the repository already
            // holds.
            if (categoryOnlyOn != null) {
                getAAAMapsController().getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo()
                        .setPendingCategoriesOnlyOn(new String[]{categoryOnlyOn});
            }
            if (searchLatLng != null) {
                getAAAMapsController().getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager().getMarkerPoiItemsRepo().setPendingLatLngClick(searchLatLng);
            }
            // Posted on the base's handler, so onClose removes it while it waits.
            handler.postDelayed(mapQueryStartLatLngLocation, 500);
            // Cleared so that one shared event is applied only once, even if firstLoadComplete
            // runs after onContentShared already used it.
            sharedPoiEvent = null;
        }
    }

    @Override
    protected void updateMap(Object removeByCategory) {
        // A suppressed pass fetches nothing and only resets the flags, including the one-shot
        // suppress flag itself.
        if (shouldSuppressNextLoad) {
            nextSearchShouldBeAreaSearchFlag = false;
            wasLastClickAsyncPoiFetch = false;
            shouldSuppressNextLoad = false;
        } else {
            wasLastClickAsyncPoiFetch = false;
            dismissVisibleBusinessCardViewIfApplicable(removeByCategory);

            // If the floor is above the ceiling, neither branch runs and only the area-search flag
            // below is cleared.
            if (zoomCeilingForOnlyPois == zoomFloorForOnlyClusters) {
                // below the threshold show clusters, at or above it show cards
                if (getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois) {
                    getClusteredPOIs(true, true, false);
                } else if (removeByCategory != null) {
                    removePOIsWithCardsInRegionByCategory(removeByCategory);
                } else {
                    getPOIsWithCards(true, true, nextSearchShouldBeAreaSearchFlag);
                }
            } else if (zoomFloorForOnlyClusters < zoomCeilingForOnlyPois) {
                // at or above the ceiling show cards, between floor and ceiling fetch the count first, otherwise show clusters
                if (getAAAMapsController().getZoomLevel() >= zoomCeilingForOnlyPois) {
                    if (removeByCategory != null) {
                        removePOIsWithCardsInRegionByCategory(removeByCategory);

                    } else {
                        getPOIsWithCards(true, true, nextSearchShouldBeAreaSearchFlag);
                    }
                } else if (getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois && getAAAMapsController().getZoomLevel() > zoomFloorForOnlyClusters) {
                    // Between the thresholds, a category removal with cards already loaded removes
                    // those cards and then loads clusters. Any other case asks for a count, and
                    // poiCountSuccess receives the answer.
                    if (mapPoiSubMarkerManager.getPoiCount(true) > 0 && removeByCategory != null) {
                        removePOIsWithCardsInRegionByCategory(removeByCategory);
                        getClusteredPOIs(true, true, false);
                    } else {
                        getPOIsCountInRegion();
                    }

                } else {
                    getClusteredPOIs(true, true, false);
                }
            }
            // Each pass that is not suppressed uses the area-search request only once.
            nextSearchShouldBeAreaSearchFlag = false;
        }

    }

    /**
     * Picks the marker set to hit-test. With floor 12 and ceiling 15: at zoom 16 it tests cards;
     * at zoom 13 with no cards loaded, or after an async fetch, it tests clusters; at zoom 13 with
     * cards loaded otherwise, it tests cards.
     */
    @Override
    ItemDistance getClosestDistanceToLatLngInternal(LatLng latLng, Float clickRadiusMeters, boolean useMyPlace) {

        ItemDistance carsdItemDistance = null;

        // With a single threshold, zooms below it fall into the next branch, which makes the
        // cluster lookup.
        if (zoomFloorForOnlyClusters == zoomCeilingForOnlyPois && getAAAMapsController().getZoomLevel() >= zoomCeilingForOnlyPois) {
            wasLastClickAsyncPoiFetch = false;
            if (mapPoiSubMarkerManager.getPoiCount(true) > 0) {
                carsdItemDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(latLng, clickRadiusMeters, false, false);
            }
        } else if (getAAAMapsController().getZoomLevel() <= zoomFloorForOnlyClusters //clusters
                || (getAAAMapsController().getZoomLevel() > zoomFloorForOnlyClusters && getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois && (mapPoiSubMarkerManager.getPoiCount(false) == 0 || wasLastClickAsyncPoiFetch))) {
            // When the floor is above the ceiling this branch makes no lookup, and the method
            // returns null.
            if (zoomFloorForOnlyClusters <= zoomCeilingForOnlyPois) {
                carsdItemDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(latLng, clickRadiusMeters, true, false);
            }
            // A cluster hit that has no distance is tagged so the caller can treat it as a cluster
            // action, not as a point of interest.
            if (carsdItemDistance != null && carsdItemDistance.getDistance() == null) {
                carsdItemDistance.setTag("CLUSTER_ACTION");
            }
        } else {
            wasLastClickAsyncPoiFetch = false;
            if (mapPoiSubMarkerManager.getPoiCount(true) > 0) {
                carsdItemDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(latLng, clickRadiusMeters, false, false);
            }
        }
        return carsdItemDistance;
    }


    @Override
    protected void poiCountSuccess(PoiCountResponse poiCountResponse) {
        // If the controller, its view or the activity is gone, nothing runs and the loading flag
        // stays as it was.
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
            FragmentActivity activity = getAAAMapsController().getFragmentView().getHostActivity();
            // A count of 100 or fewer reloads clusters with the third argument true, and 101 or
            // more with false. Both paths clear the loading flag on the UI thread first.
            if (poiCountResponse.getCountInt() <= 100) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            setRequestLoadingFlag(false);
                            getClusteredPOIs(true, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            setRequestLoadingFlag(false);
                            getClusteredPOIs(true, true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void poiCountFailure(Request request, IOException e) {
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
            getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                public void run() {
                    setRequestLoadingFlag(false);
                }
            });
        }
    }

    @Override
    protected void poiCountFailure(String message) {
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
            getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                public void run() {
                    setRequestLoadingFlag(false);
                }
            });
        }
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String className) {
        // Only a load-complete report from MapPoiSubMarkerManager can trigger the pending click.
        if (className != null && className.equals(MapPoiSubMarkerManager.class.getSimpleName())) {

            final LatLng pendingLatLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();

            if (pendingLatLng != null) {

                // This Runnable goes to a new Handler on the calling thread's looper, not to the
                // base class's handler used in loadSharedPoi.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pending location and categories are cleared before the query, so
                        // they are used once.
                        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingLatLngClick(null);
                        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(null);
                        getAAAMapsController().queryMapByLocation(pendingLatLng);
                        Log.d("MapClick", pendingLatLng.toString());
                    }
                }, 1000);
            }
        }
    }

    @Override
    public synchronized void onMapSubMarkerManagerMessage(String message) {
        // Any other message, or null, leaves the suppress flag unchanged.
        if (message != null && "SUPPRESS_NEXT_LOAD".equals(message)) {
            shouldSuppressNextLoad = true;
        }
    }

    /**
     * A zoomed-out area search triggers no action in this manager.
     */
    @Override
    public void onZoomedOutAreaSearch() {

    }
}
