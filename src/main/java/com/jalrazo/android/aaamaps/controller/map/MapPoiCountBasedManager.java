/*
 * Chooses, on each map refresh, whether to load individual POIs with cards or clustered markers,
 * based on a count of POIs in the visible region. updateMap either uses up a one-shot suppression
 * flag, runs an area search directly, or asks for a count. poiCountSuccess compares that count
 * with the app's maximum area POI count and loads POIs or clusters on the main thread, while count
 * failures re-request the count a limited number of times. Sub-manager messages record in
 * lastPoiResult whether the last load showed POIs or clusters, and map clicks use that state to
 * pick the nearest POI or fetch POIs around the nearest cluster.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.okhttp.Request;

import java.io.IOException;

public class MapPoiCountBasedManager extends MapPoiBaseManager  {
    /**
     * Starts as EMPTY and is set to POI or CLUSTER by onMapSubMarkerManagerMessage; a suppressed
     * updateMap also sets POI.
     */
    enum LastPoiResult { EMPTY, POI, CLUSTER }
    LastPoiResult lastPoiResult = LastPoiResult.EMPTY;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reset to 0 only when updateMap asks for a fresh count. Each failure handler retries while
     * the value is below 2 and then increments it, so failures seen at 0 and 1 re-request and the
     * third failure stops the chain: at most two retries.
     */
    int retryCount = 0;
    /**
     * Set by the "SUPPRESS_NEXT_LOAD" message and consumed by the next updateMap call, which then
     * skips loading entirely.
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
    public void onZoomedOutAreaSearch() {
        nextSearchShouldBeAreaSearchFlag = true;
        updateMap(null);
    }


    @Override
    protected void updateMap(Object offCategory) {
        // The suppressed branch also clears the area-search and async-click flags, so a pending
        // area search is dropped rather than carried into the following update.
        if(shouldSuppressNextLoad) {
            lastPoiResult = LastPoiResult.POI;
            nextSearchShouldBeAreaSearchFlag = false;
            wasLastClickAsyncPoiFetch = false;
            shouldSuppressNextLoad = false;
        } else {
            wasLastClickAsyncPoiFetch = false;
            dismissVisibleBusinessCardViewIfApplicable(offCategory);
            if (nextSearchShouldBeAreaSearchFlag) {
                getPOIsWithCards(true, true, nextSearchShouldBeAreaSearchFlag);
            } else {
                // Resetting here makes the retry limit apply to this request chain only.
                retryCount = 0;
                getPOIsCountInRegion();
            }
            // Cleared after getPOIsWithCards has already read it, so an area search happens once
            // per onZoomedOutAreaSearch.
            nextSearchShouldBeAreaSearchFlag = false;
        }
    }

    @Override
    ItemDistance getClosestDistanceToLatLngInternal(LatLng clickLatLng, Float queryRadius, boolean myPlaceOnly) {
        ItemDistance closestDistance = null;
        // In POI mode the nearest loaded marker within the radius is returned; with no loaded POIs
        // the result stays null.
        if(LastPoiResult.POI == lastPoiResult) {
            wasLastClickAsyncPoiFetch = false;
            if(mapPoiSubMarkerManager.getPoiCount(true) > 0) {
                closestDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(clickLatLng, queryRadius, false, true);
            }
        } else if (LastPoiResult.CLUSTER == lastPoiResult) {
            // In CLUSTER mode the method returns null and instead fetches POIs around the nearest
            // cluster (or the click point when none is in range) at zoom 13.5. The flag makes the
            // resulting "POI" message still record CLUSTER.
            wasLastClickAsyncPoiFetch = true;
            float targetZoomLevel = 13.5f;
            mapPoiSubMarkerManager.clearAllCardPois();
            LatLng closestClusterLatLng = mapPoiSubClusterManager.getClosestClusterLatLng(clickLatLng, queryRadius);
            mapPoiSubMarkerManager.getPOIsWithCardsLatLngRadius(false, closestClusterLatLng, targetZoomLevel, true);
        }
        return closestDistance;
    }

    @Override
    protected void poiCountSuccess(final PoiCountResponse poiCountResponse) {
        setRequestLoadingFlag(false);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() { // don't launch on background thread
            @Override
            public void run() {
                int maxPoiCount = getAAAMapsController().getAaaMapsApplicationContext().getMaxAreaPoiCount();
                // With a maximum of 50, a count of 50 loads POIs with cards and 51 requests
                // clusters.
                if (poiCountResponse.getCountInt() <= maxPoiCount)
                {
                    getPOIsWithCards(true, true, nextSearchShouldBeAreaSearchFlag);
                }
                else if(Integer.valueOf(poiCountResponse.getCount()) > maxPoiCount)
                {
                    boolean clearBusinessCard = false;
                    // The business card is cleared when switching from POIs or from nothing to
                    // clusters, but kept when clusters replace clusters.
                    if(LastPoiResult.POI == lastPoiResult || LastPoiResult.EMPTY == lastPoiResult) {
                        clearBusinessCard = true;
                    }
                    // try showing clusters
                    getClusteredPOIs(clearBusinessCard, clearBusinessCard, false);
                }
            }
        });
    }

    @Override
    protected void poiCountFailure(Request request, IOException e) {
        handler.post(new Runnable() { // don't launch on background thread
            @Override
            public void run() {
                setRequestLoadingFlag(false);
                // The retry is posted to the main thread and clears the loading flag before
                // re-requesting.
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
    public ViewBuilder getMapBubbleViewBuilder(LatLng pressLatLng, Float radius, String logTag) {
        return mapPoiSubMarkerManager.getBubbleViewBuilder(pressLatLng, radius);
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String className) {
        if(className != null && className.equals(MapPoiSubMarkerManager.class.getSimpleName())) {
            // A click saved while markers were loading is taken out of the repo and replayed 500
            // ms later through queryMapByLocation.
            final LatLng pendingLatLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
            if(pendingLatLng != null) {
                baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingLatLngClick(null);
                baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(null);
                // The no-argument Handler binds to the looper of the calling thread.
                Handler delayedHandler = new Handler();
                delayedHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAAAMapsController().queryMapByLocation(pendingLatLng);
                    }
                }, 500); // delay in ms before execution
            }
        }
    }

    @Override
    public synchronized void onMapSubMarkerManagerMessage(String message) {
        if(message != null && "CLUSTER".equals(message)) {
            lastPoiResult = LastPoiResult.CLUSTER;
        } else if(message != null && "POI".equals(message)) {
            // A POI load triggered by a cluster click keeps the state at CLUSTER, so later clicks
            // still resolve against clusters.
            if(wasLastClickAsyncPoiFetch) {
                lastPoiResult = LastPoiResult.CLUSTER;
            } else {
                lastPoiResult = LastPoiResult.POI;
            }
        } else if(message != null && "SUPPRESS_NEXT_LOAD".equals(message)) {
            shouldSuppressNextLoad = true;
        }
    }
}
