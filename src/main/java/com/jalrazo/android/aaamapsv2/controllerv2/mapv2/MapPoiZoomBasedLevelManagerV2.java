/*
 * Decides, from the camera zoom and two thresholds, whether the map loads clustered POIs, loads
 * individual POIs with cards, or first asks for a POI count in the region and chooses from that.
 * updateMap routes each reload, and getClosestDistanceToLatLngInternal resolves a map tap against
 * the same zoom bands. The count callbacks return to the UI thread to finish the clustered load. A
 * shared POI event is held until the first load completes, then stored on the marker repository as
 * a pending category and tap location; when the POI sub marker manager reports its load, the
 * pending tap is replayed and cleared. A sub marker manager can also send a message that makes the
 * next updateMap call skip its load.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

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

/**
 * Zoom level based map POI management. Certain zoom levels will only display clusters, others will only display
 * POIs, and the levels in between will do a hybrid approach based on the POI count in the region.
 */
public class MapPoiZoomBasedLevelManagerV2 extends MapPoiBaseManagerV2 {

    /**
     * Zoom at or above this shows only individual POIs; the constructor takes it first, before the
     * floor.
     */
    private int zoomCeilingForOnlyPois;
    /**
     * Zoom at or below this shows only clusters when it is below the ceiling; when both thresholds
     * are equal, the ceiling alone splits clusters from POIs.
     */
    private int zoomFloorForOnlyClusters;

    public MapPoiZoomBasedLevelManagerV2(int zoomCeilingForOnlyPois, int zoomFloorForOnlyClusters) {
        this.zoomFloorForOnlyClusters = zoomFloorForOnlyClusters;
        this.zoomCeilingForOnlyPois = zoomCeilingForOnlyPois;
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    /**
     * Holds the latest shared POI event until it is applied; a newer event replaces one that has
     * not been applied yet.
     */
    private SharedPoiEvent sharedPoiEvent;
    private SharedRouteEvent sharedRouteEvent;

    @Override
    public void onContentShared(SharedContentEvent event) {
        if (event instanceof SharedPoiEvent) {
            this.sharedPoiEvent = (SharedPoiEvent) event;
            // Before the first load the event waits here, and firstLoadComplete applies it.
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
            if (categoryOnlyOn != null) {
                // The pending category and tap location stay on the repository until the replay in
                // onMapSubMarkerManagerLoadComplete clears them.
                getAAAMapsController().getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager()
                        .getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(new String[]{categoryOnlyOn});
            }

            // open the card with the search lat/lng
            if (searchLatLng != null) {
                getAAAMapsController().getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager()
                        .getMarkerPoiItemsRepo().setPendingLatLngClick(searchLatLng);
            }

            // Start the location query after a short delay, on the base's handler so onClose
            // removes it while it waits
            handler.postDelayed(mapQueryStartLatLngLocation, 500);
            // Clearing the event makes each shared event apply once, so a later call finds nothing
            // to do.
            sharedPoiEvent = null;
        }
    }

    /**
     * Worked bands with floor 10 and ceiling 14: zoom 16 loads POIs with cards, or removes the
     * turned-off category; zoom 12 asks for a region count; zoom 10 or 8 loads clusters. With both
     * thresholds at 12, zoom 11 loads clusters and zoom 12 loads POIs.
     */
    @Override
    protected void updateMap(Object offCategory) {
        // Skip this load once when a sub marker manager asked to suppress it
        if (shouldSuppressNextLoad) {

            //set this flag back to false
            this.setNextSearchShouldBeAreaSearchFlag(false);

            // The suppressed path still clears the area search flag and the async fetch mark, so
            // the skipped load leaves the same flags a normal load would.
            wasLastClickAsyncPoiFetch = false;
            shouldSuppressNextLoad = false;
        } else {
            wasLastClickAsyncPoiFetch = false;
            dismissVisibleBusinessCardViewIfApplicable(offCategory);

            if (zoomCeilingForOnlyPois == zoomFloorForOnlyClusters) {
                if (getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois) {
                    getClusteredPOIs(true, true, false);
                } else {
                    if (offCategory != null) {
                        removePOIsWithCardsInRegionByCategory(offCategory);
                    } else {
                        getPOIsWithCards(true, true, isNextSearchShouldBeAreaSearchFlag());
                    }
                }
            } else if (zoomFloorForOnlyClusters < zoomCeilingForOnlyPois) {

                if (getAAAMapsController().getZoomLevel() >= zoomCeilingForOnlyPois) { //ZOOMED IN FAR
                    if (offCategory != null) {
                        removePOIsWithCardsInRegionByCategory(offCategory);
                    } else {
                        getPOIsWithCards(true, true, isNextSearchShouldBeAreaSearchFlag());
                    }
                } else if ((getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois)
                        && getAAAMapsController().getZoomLevel() > zoomFloorForOnlyClusters) { //ZOOMED IN SOME
                    // Between the thresholds, a turned-off category with POIs already on the map
                    // swaps them for clusters at once; otherwise the count request decides, and
                    // its answer arrives in poiCountSuccess.
                    if ((mapPoiSubMarkerManager.getPoiCount(true) > 0) && (offCategory != null)) {
                        removePOIsWithCardsInRegionByCategory(offCategory);
                        getClusteredPOIs(true, true, false);
                    } else {
                        getPOIsCountInRegion();
                    }
                } else { //ZOOMED OUT FAR
                    getClusteredPOIs(true, true, false);
                }
            }
            // Reset the flag
            setNextSearchShouldBeAreaSearchFlag(false);
        }
    }

    /**
     * Java's && binds tighter than ||, so the cluster branch reads as: zoomed out to the floor or
     * below, or between the thresholds with no POIs loaded or the last tap marked as an async
     * fetch. Example with floor 10 and ceiling 14: zoom 8 always takes the cluster lookup, while
     * zoom 12 with POIs loaded and no async mark takes the POI lookup.
     */
    @Override
    ItemDistance getClosestDistanceToLatLngInternal(LatLng clickLatLng, Float queryRadius, boolean myPlaceOnly) {
        ItemDistance returnDistance = null;
        if ((zoomFloorForOnlyClusters == zoomCeilingForOnlyPois) &&
                (getAAAMapsController().getZoomLevel() >= zoomCeilingForOnlyPois)) { //ZOOMED IN FAR
            // Each POI lookup branch clears the async fetch mark before searching, and an empty
            // POI set leaves the result null.
            wasLastClickAsyncPoiFetch = false;
            if (mapPoiSubMarkerManager.getPoiCount(true) > 0) {
                returnDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(clickLatLng, queryRadius, false, false);
            }
        } else if ((getAAAMapsController().getZoomLevel() <= zoomFloorForOnlyClusters) || (((getAAAMapsController().getZoomLevel() > zoomFloorForOnlyClusters) && (getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois)))
                && (mapPoiSubMarkerManager.getPoiCount(false) == 0 || wasLastClickAsyncPoiFetch)) { //ZOOMED OUT FAR, OR IN SOME WITHOUT LOADED POIS

            // With equal thresholds, a zoom below the ceiling lands in this branch and also makes
            // the cluster lookup.
            if (zoomFloorForOnlyClusters <= zoomCeilingForOnlyPois) {
                returnDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(clickLatLng, queryRadius, true, false);
            }
            // A cluster lookup result without a distance is tagged so the caller can treat it as a
            // cluster action.
            if (returnDistance != null && returnDistance.getDistance() == null) {
                returnDistance.setTag("CLUSTER_ACTION");
            }

        } else { //POIS SHOWN
            wasLastClickAsyncPoiFetch = false;
            if (mapPoiSubMarkerManager.getPoiCount(true) > 0) {
                returnDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(clickLatLng, queryRadius, false, false);
            }
        }
        return returnDistance;
    }


    @Override
    protected void poiCountSuccess(PoiCountResponse poiCountResponse) {

        // Returns quietly when the fragment is gone, since the result can only be applied through
        // its host activity.
        if ((getAAAMapsController() == null)
                || (getAAAMapsController().getFragmentView() == null)
                || !getAAAMapsController().getFragmentView().isActivityAttached()) {
            return;
        }

        FragmentActivity activity = getAAAMapsController().getFragmentView().getHostActivity();

        //wrap the POI count in the runOnUiThread within the fragment for the asynctask to work properly
        if (activity != null) {

            try {
                // The third argument to getClusteredPOIs is true only for a count of at most 100,
                // so a count of 100 passes true and 101 passes false.
                if (poiCountResponse.getCountInt() <= 100) {
                    activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The loading flag is cleared on the UI thread before the
                                        // clustered load starts.
                                        setRequestLoadingFlag(false);
                                        getClusteredPOIs(true, true, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    activity.runOnUiThread(
                            new Runnable() {
                                @Override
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
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both failure overloads only clear the loading flag on the UI thread, and they do nothing
     * when the fragment is detached.
     */
    @Override
    protected void poiCountFailure(Request request, IOException exception) {

        //TODO handle unsuccessful calls
        if (getAAAMapsController() != null
                && getAAAMapsController().getFragmentView() != null
                && getAAAMapsController().getFragmentView().isActivityAttached()) {
            getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRequestLoadingFlag(false);
                    // TODO we may need to unset other things too.
                }
            });
        }
    }

    @Override
    protected void poiCountFailure(String msg) {
        if ((getAAAMapsController() == null)
                || (getAAAMapsController().getFragmentView() == null)
                || !getAAAMapsController().getFragmentView().isActivityAttached()) {
            return;
        }

        getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
                                                                                     @Override
                                                                                     public void run() {
                                                                                         setRequestLoadingFlag(false);
                                                                                     }
                                                                                 }

        );
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(final String repoClassName) {
        // Only a load completion from the POI sub marker manager replays a pending tap;
        // completions from other repositories are ignored.
        if (repoClassName != null && repoClassName.equals(MapPoiSubMarkerManagerV2.class.getSimpleName())) {
            final LatLng clickLatLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
            //Replay the pending click
            if (clickLatLng != null) {
                //Clear the pending state and query the map after a short delay
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both pending values are cleared before the query, so a later load
                        // completion does not replay the same tap.
                        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingLatLngClick(null);
                        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().setPendingCategoriesOnlyOn(null);
                        getAAAMapsController().queryMapByLocation(clickLatLng);
                        Log.d("MapClick", clickLatLng.toString());
                    }
                }, 1000);

            }
        }
    }

    /**
     * Set by a sub marker manager message and consumed by the next updateMap call.
     */
    boolean shouldSuppressNextLoad = false;

    @Override
    public synchronized void onMapSubMarkerManagerMessage(String msg) {
        if (msg != null) {
            // Any other message text leaves the flag unchanged.
            if ("SUPPRESS_NEXT_LOAD".equals(msg)) {
                this.shouldSuppressNextLoad = true;
            }
        }
    }
}
