/*
 * Decides between showing individual POIs with business cards and showing server clusters by first
 * asking the server how many POIs lie in the visible region and comparing that count against the
 * application's maximum area POI count. updateMap starts each cycle, poiCountSuccess chooses the
 * branch on the main thread, and the sub-managers report back through
 * onMapSubMarkerManagerMessage, which records in lastPoiResult what the map now shows. That
 * recorded state drives tap handling in getClosestDistanceToLatLngInternal: a tap on POIs searches
 * local markers, while a tap on clusters starts an asynchronous fetch around the nearest cluster.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MapPoiCountBasedManagerV2 extends MapPoiBaseManagerV2 {

    /**
     * Starts as EMPTY until a sub-manager reports "CLUSTER" or "POI"; read by tap handling and by
     * poiCountSuccess to decide whether business cards are cleared.
     */
    LastPoiResult lastPoiResult = LastPoiResult.EMPTY;
    /**
     * Bound to the main looper so count retries run on the UI thread whatever thread delivered the
     * failure.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Count failures since updateMap last reset it; the failure callbacks retry only while it is
     * below 2, so a region gets at most two retries after the first request.
     */
    int retryCount = 0;
    /**
     * One-shot flag set by the "SUPPRESS_NEXT_LOAD" message; the next updateMap consumes it and
     * loads nothing.
     */
    boolean shouldSuppressNextLoad = false;

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return true;
    }

    @Override
    public void firstLoadComplete() {

    }

    @Override
    protected void updateMap(Object clickedMapPoi) {

        // A suppressed load treats the map as showing individual POIs and clears both the
        // area-search and async-fetch flags, so the following update starts fresh.
        if (shouldSuppressNextLoad) {

            lastPoiResult = LastPoiResult.POI;
            setNextSearchShouldBeAreaSearchFlag(false);
            wasLastClickAsyncPoiFetch = false;

            shouldSuppressNextLoad = false;
            return;
        }

        wasLastClickAsyncPoiFetch = false;

        dismissVisibleBusinessCardViewIfApplicable(clickedMapPoi);

        // When the area-search flag is set the count check is skipped and POIs with cards are
        // fetched directly; otherwise the count result picks POIs or clusters.
        if (isNextSearchShouldBeAreaSearchFlag()) {
            // search immediately
            getPOIsWithCards(true, true, isNextSearchShouldBeAreaSearchFlag());


        } else {

            // run count comparison and then search if within area range
            retryCount = 0;
            getPOIsCountInRegion();

        }

        // Cleared after either branch, so the area-search override applies to one update only.
        setNextSearchShouldBeAreaSearchFlag(false);

    }

    @Override
    ItemDistance getClosestDistanceToLatLngInternal(LatLng deviceLatLng, Float tapRadiusMeters, boolean includeCluster) {
        ItemDistance foundItemDistance = null;

        // With EMPTY state neither branch runs and null is returned.
        if (LastPoiResult.POI == lastPoiResult) {

            // if clusters are not shown we shall be showing individual poi icons instead.
            wasLastClickAsyncPoiFetch = false;

            // With no visible marker the tap finds nothing and null is returned.
            if (mapPoiSubMarkerManager.getPoiCount(true) > 0) {
                foundItemDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(deviceLatLng, tapRadiusMeters, false, true);
            }

        } else if (LastPoiResult.CLUSTER == lastPoiResult) {

            // Recorded so that the "POI" message produced by this fetch still leaves the state at
            // CLUSTER.
            wasLastClickAsyncPoiFetch = true;

            // Clusters are shown, so search asynchronously to get POI from server
            // based on the cluster point location nearest to the tap location
            float fallbackMinZoomLevelDesired = 13.5f;

            mapPoiSubMarkerManager.clearAllCardPois(); // ensure always cleared
            // Falls back to the tap location itself when no cluster lies within the tap radius.
            LatLng closeClusterLatLng = mapPoiSubClusterManager.getClosestClusterLatLng(deviceLatLng, tapRadiusMeters);

            mapPoiSubMarkerManager.getPOIsWithCardsLatLngRadius(false,
                    closeClusterLatLng,
                    fallbackMinZoomLevelDesired, true);

        }
        // Null in the cluster case; the POIs arrive later through the asynchronous fetch.
        return foundItemDistance;
    }

    @Override
    protected void poiCountSuccess(final PoiCountResponse poiCountResponse) {

        // Cleared before posting, so a new request can start even before the main-thread branch
        // runs.
        setRequestLoadingFlag(false);

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {

                int maxPoiCount = getAAAMapsController().getAaaMapsApplicationContext().getMaxAreaPoiCount();

                // Example: with a maximum of 100, a count of 80 loads individual POIs while 250
                // loads clusters.
                if (poiCountResponse.getCountInt() <= maxPoiCount) {

                    getPOIsWithCards(true, true, isNextSearchShouldBeAreaSearchFlag());

                } else if (Integer.valueOf(poiCountResponse.getCount()) > maxPoiCount) {

                    // Only clear the business cards when the last result was individual pois or nothing yet
                    boolean clearDetailCardViews = (LastPoiResult.POI == lastPoiResult || LastPoiResult.EMPTY == lastPoiResult);
                    // When the map already shows clusters, any open cards are kept.
                    getClusteredPOIs(clearDetailCardViews, clearDetailCardViews, false);
                }

            }
        });
    }

    @Override
    protected void poiCountFailure(Request request, final IOException ioException) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                setRequestLoadingFlag(false);
                // Trace: the first failure retries and sets 1, the second retries and sets 2, the
                // third only increments, so retrying stops.
                if (retryCount < 2) {
                    getPOIsCountInRegion();
                }
                retryCount++;

            }
        });

    }

    @Override
    protected void poiCountFailure(final String errorMessage) {

        handler.post(new Runnable() {

            @Override
            public void run() {

                setRequestLoadingFlag(false);
                if (retryCount < 2) {
                    getPOIsCountInRegion();
                }
                retryCount++;

            }
        });

    }

    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng deviceLatLng, Float tapRadiusMeters, String placeIdDisplayed) {
        return mapPoiSubMarkerManager.getBubbleViewBuilder(deviceLatLng, tapRadiusMeters);
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String subManagerTag) {

        if (subManagerTag == null) {
            return;
        }

        // Only completion of the marker sub-manager replays a pending click; other tags are
        // ignored.
        if (subManagerTag.equals(MapPoiSubMarkerManagerV2.class.getSimpleName())) {

            // copy local because we need to rely on it having a reference asynch
            final LatLng pendingLatLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();

            if (pendingLatLng != null) {

                // Reset now so we do not infinitely loop it
                baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingLatLngClick(null);
                baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(null);
                
                // Wait a small bit before auto querying against the pending location
                Handler handler = new Handler();
                // Queries the saved location 500 ms later on the looper of the thread that
                // delivered this callback, using the local copy because the repo value was already
                // cleared.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getAAAMapsController().queryMapByLocation(pendingLatLng);
                    }
                }, 500);
            }
        }

    }

    /**
     * What the map last displayed: nothing yet, individual POI markers, or cluster tiles.
     */
    enum LastPoiResult {
        EMPTY, POI, CLUSTER
    }

    @Override
    public synchronized void onMapSubMarkerManagerMessage(String message) {

        if (message != null && "CLUSTER".equals(message)) {

            lastPoiResult = LastPoiResult.CLUSTER;

        } else if (message != null && "POI".equals(message)) {

            // A "POI" message that follows a cluster tap comes from the fetch around that cluster,
            // so the state stays CLUSTER and later taps keep fetching from the server.
            if (wasLastClickAsyncPoiFetch) { // account for edge cases
                lastPoiResult = LastPoiResult.CLUSTER;
            } else {
                lastPoiResult = LastPoiResult.POI;
            }

        } else if (message != null && "SUPPRESS_NEXT_LOAD".equals(message)) {

            // Consumed by the next updateMap call.
            shouldSuppressNextLoad = true;

        }

    }

}
