/*
 * Shared base for POI map layers that builds a marker sub-manager and a cluster sub-manager when
 * the controller is attached, and gates every POI fetch on at least one map category being on.
 * When no category is on, it clears card POIs and clusters instead of fetching. onInitMap
 * registers a local receiver for My Places changes, then either replays a pending shared-location
 * request or calls updateMap, and onClose undoes the registration and cancels that replay.
 * POI-count API results arrive through success/failure and go to abstract hooks. My Places events
 * redraw or remove the affected markers and ask the controller for the closest item at that point.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.common.model.Club;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public abstract class MapPoiBaseManager extends MapManager implements MapPoiApiCalls.MarkerCountResultListener, MyPlacesSaveUnsaveDialogFragmentListener {


    /**
     * Both sub-managers are created in setAAAMapsController and stay null until then, so any hook
     * that uses them needs the controller attached first.
     */
    protected MapPoiSubMarkerManager mapPoiSubMarkerManager;
    protected MapPoiSubClusterManager mapPoiSubClusterManager;
    BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the manager must
     * be built on a thread that has one, and the retry runnable runs on it.
     */
    Handler handler = new Handler();
    //Set when a cluster click starts an asynchronous POI fetch
    protected boolean wasLastClickAsyncPoiFetch = false;
    /**
     * Replays a pending shared-location request only once the fragment is attached and
     * MapRouteManager is loaded. It switches categories to exactly the pending set, moves the
     * camera to the map-it zoom level, refreshes the map and broadcasts "SHARED_POI_COMPLETE".
     */
    Runnable mapQueryStartLatLngLocation = new Runnable() {
        @Override
        public void run() {
            if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                    getAAAMapsController().getFragmentView().isActivityAttached()
                    && getAAAMapsController().isManagerLoaded(MapRouteManager.class)) {
                LatLng latLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
                String[] categories = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingCategoriesOnlyOn();
                //Use categories to turn on only those that match
                getAAAMapsController().getMapCategoriesRepo().toggleAllCategoriesOff();
                //Turn on only categories we want
                if (categories != null && categories.length > 0) {
                    for (String category : categories) {
                        // The state check keeps duplicate names from toggling a category back off,
                        // e.g. ["a","a"] turns "a" on at the first entry and skips the second.
                        if (!getAAAMapsController().getMapCategoriesRepo().getCategoryState(category)) {
                            getAAAMapsController().getMapCategoriesRepo().toggleCategory(category);
                        }
                    }
                }
                getAAAMapsController().moveToLatLngZoom(latLng, LastMapStateRepo.MAP_IT_ZOOM_LEVEL);
                updateMap(null);
                //Broadcast pub
                Intent intent = new Intent("SHARED_POI_COMPLETE");
                LocalBroadcastManager.getInstance(getAAAMapsController().getAaaMapsApplicationContext().getApplicationContext()).sendBroadcast(intent);

            } else {
                // Retries every 500 ms for as long as the conditions above stay false, until the
                // map is closed.
                handler.postDelayed(mapQueryStartLatLngLocation, 500);
            }
        }
    };
    /**
     * Package-private, so subclasses in this package can read the hint that onZoomedToNewLocation
     * stores.
     */
    boolean nextSearchShouldBeAreaSearchFlag = false;

    private IntentFilter myPlacesChangedIntentFilter;
    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();

    public MapPoiBaseManager() {
        // The receiver reports back to this manager through the My Places listener methods below.
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
    }


    @Override
    public void onZoomedToNewLocation(Boolean isAreaSearch) {
        super.onZoomedToNewLocation(isAreaSearch);
        // Reset first so a null argument leaves false, e.g. null gives false and TRUE gives true.
        nextSearchShouldBeAreaSearchFlag = false;
        if (isAreaSearch != null) {
            nextSearchShouldBeAreaSearchFlag = isAreaSearch;
        }
    }

    @Override
    public void onCameraChange(float lastZoomLevel, MapCameraBounds mapCameraBounds) {
        super.onCameraChange(lastZoomLevel, mapCameraBounds);
    }

    /**
     * Returns true at the first POI category found among the on categories, e.g. ["A","B"] against
     * ["B"] gives true. A null list on either side, or an empty POI list, gives false.
     */
    private static boolean isAtLeastOneCategoryTurnedOn(List<String> poiCategories, List<String> onCategories) {
        if (poiCategories != null && onCategories != null) {
            Iterator<String> iterator = poiCategories.iterator();
            while (iterator.hasNext()) {
                if (onCategories.contains(iterator.next())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setAAAMapsController(AAAMapsController aaaMapsController) {
        // super must run first so the context is set before the sub-managers, which receive this
        // manager, are built.
        super.setAAAMapsController(aaaMapsController);
        this.mapPoiSubMarkerManager = new MapPoiSubMarkerManager(this);
        this.mapPoiSubClusterManager = new MapPoiSubClusterManager(this);
        this.baseMapMarkerPoiItemsManager = aaaMapsController.getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager();
    }

    @Override
    public void hideItems(Object obj) {
        // Only the exact string "Markers" hides markers and clusters, and any other value is
        // ignored.
        if (obj instanceof String && obj.equals("Markers")) {
            mapPoiSubMarkerManager.hideAllMarkers();
            mapPoiSubClusterManager.hideAllClusters();

        }
    }

    protected void removePOIsWithCardsInRegionByCategory(Object obj) {
        if (obj != null) {
            // A non-String argument would throw ClassCastException here, while null is skipped.
            String category = (String) obj;
            mapPoiSubMarkerManager.removePOIsWithCardsInRegionByCategory(category);
        }
    }

    @Override
    public void loadBlankPois() {
        getPOIsWithCards(false, false, false);
    }

    /**
     * clearPois clears only clusters before the fetch. With no category on, the fetch is skipped
     * and existing markers are left as they are.
     */
    protected void getPOIsWithCards(boolean clearPois, boolean clearBusinessCard, boolean loadBlankPois) {
        if (clearPois) {
            mapPoiSubClusterManager.clearClusters();
        }
        if (getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0) {
            mapPoiSubMarkerManager.getPOIsWithCardsInRegion(clearBusinessCard, loadBlankPois);
        }
    }

    protected void getClusteredPOIs(boolean clearPois, boolean clearBusinessCard, boolean loadBlankPois) {
        // Card POIs are cleared only when some exist. With no category on, clusters are cleared
        // instead of fetched.
        if (clearPois && mapPoiSubMarkerManager.getPoiCount(true) > 0) {
            mapPoiSubMarkerManager.clearAllCardPois();
        }
        if (clearBusinessCard) {
            getAAAMapsController().dismissBusinessCardView();
        }
        if (getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0) {
            mapPoiSubClusterManager.getArrayOfClusteredPOIs(loadBlankPois);
        } else {
            mapPoiSubClusterManager.clearClusters();
        }
    }


    /**
     * Sends an asynchronous count request for the on categories inside the current camera bounds,
     * using the club code as chapter code. The loading flag is reset here only if the call throws
     * synchronously, and results otherwise come back through success/failure. With no category on,
     * markers and clusters are cleared at once.
     */
    public void getPOIsCountInRegion() {
        if (getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0) {
            try {
                String chaptercode = Club.getInstance(context).getClubcode();
                setRequestLoadingFlag(true);
                MapPoiApiCalls.getPOIsCountInRegion(this, getAAAMapsController().getMapCategoriesRepo().getOnCategories(), getAAAMapsController().getMapCameraBounds(), "TTPMOBILE", chaptercode);
            } catch (Exception e) {
                setRequestLoadingFlag(false);
                e.printStackTrace();
            }
        } else {
            mapPoiSubMarkerManager.clearAllCardPois();
            mapPoiSubClusterManager.clearClusters();
        }

    }


    @Override
    public void onRefreshMap(Object obj) {
        //this method:  clears all category related stuff IF a category has been turned off or it clears all pois if all categories have been turned off
        if (obj != null) {
            // A non-null obj is the single category that changed and is passed through to
            // updateMap.
            updateMap(obj);
        } else {
            //these are requests to change the entire list of categories because they have been turned off or on
            if (!getAAAMapsController().getMapCategoriesRepo().getOnCategories().isEmpty()) {
                updateMap(null);
            } else {
                mapPoiSubMarkerManager.clearAllCardPois();
                mapPoiSubClusterManager.clearClusters();
            }
        }
    }

    @Override
    public void onInitMap(Object obj) {
        // This registration is paired with the unregister in onClose, so each init needs a
        // matching close.
        LocalBroadcastManager.getInstance(context).registerReceiver((myPlacesChangedBroadcastReceiver), myPlacesChangedIntentFilter);
        mapPoiSubMarkerManager.loadMyPlacesPOIs();
        LatLng latLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
        String[] categories = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingCategoriesOnlyOn();
        // The replay needs both a pending point and pending categories, otherwise a normal full
        // update runs. Because post is asynchronous, setFirstLoadComplete below runs before the
        // replay does.
        if (latLng != null && categories != null) {
            handler.post(mapQueryStartLatLngLocation);
        } else {
            updateMap(null);
        }
        setFirstLoadComplete(true);
    }

    protected abstract void updateMap(Object obj);

    protected abstract void poiCountSuccess(PoiCountResponse poiCountResponse);

    protected abstract void poiCountFailure(Request request, IOException e);

    protected abstract void poiCountFailure(String error);

    /**
     * Dismisses the business card only when its POI belongs to the toggled category and none of
     * its categories are still on. For example, POI ["A","B"] toggled "A" with on ["B"] stays, and
     * with on [] it is dismissed.
     */
    protected void dismissVisibleBusinessCardViewIfApplicable(Object obj) {
        if (obj != null) {
            if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                    getAAAMapsController().getFragmentView().isActivityAttached()) {

                BusinessCard businessCard = getAAAMapsController().getFragmentView().getBusinessCard();
                // Assumes the fragment always returns a business card object, even when no card is
                // visible.
                MarkerPoiItem markerPoiItem = businessCard.getMarkerPoiItem();

                if (markerPoiItem != null) {
                    Poi poi = markerPoiItem.getPoi();
                    if (poi != null && poi.getCategories().contains(obj)) {
                        //BusinessCard is showing the clicked category so determine if it should be dismissed or not
                        if (!isAtLeastOneCategoryTurnedOn(poi.getCategories(),
                                getAAAMapsController().getMapCategoriesRepo().getOnCategories())) {
                            //Since we don't have any turned on categories if category is turned off dismisss
                            getAAAMapsController().dismissBusinessCardView();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClose(boolean fromDestroyView) {
        // Cancelling the callback also stops a replay that is still retrying every 500 ms.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myPlacesChangedBroadcastReceiver);
        handler.removeCallbacks(mapQueryStartLatLngLocation);
        if (fromDestroyView) {
            // Only a view teardown clears every card POI from the shared repo, so other closes
            // keep them for the next map.
            baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.ALL);
        }

    }


    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng fetchLatLng, Float queryRadius, boolean excludeHiddenMarkers) {
        return getClosestDistanceToLatLngInternal(fetchLatLng, queryRadius, excludeHiddenMarkers);
    }

    /**
     * Package-private abstract, so concrete managers must live in this package.
     */
    abstract ItemDistance getClosestDistanceToLatLngInternal(LatLng fetchLatLng, Float queryRadius, boolean excludeHiddenMarkers);

    /**
     * A null customString builds a bubble from the marker sub-manager. "CLUSTER_ACTION" marks an
     * async fetch, clears card POIs and fetches POIs around the closest cluster at zoom 13.5, with
     * no bubble shown. Any other string also returns null.
     */
    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng fetchLatLng, Float queryRadius, String customString) {
        ViewBuilder viewBuilder = null;
        if (customString == null) {
            viewBuilder = mapPoiSubMarkerManager.getBubbleViewBuilder(fetchLatLng, queryRadius);
        } else if ("CLUSTER_ACTION".equals(customString)) {
            wasLastClickAsyncPoiFetch = true;
            float zoomLevel = 13.5f;
            mapPoiSubMarkerManager.clearAllCardPois();
            LatLng clusterLatLng = mapPoiSubClusterManager.getClosestClusterLatLng(fetchLatLng, queryRadius);
            mapPoiSubMarkerManager.getPOIsWithCardsLatLngRadius(false, clusterLatLng, zoomLevel, true);
            viewBuilder = null;
        }
        return viewBuilder;
    }

    /**
     * The count-request listener callbacks only forward to the abstract hooks, so subclasses
     * handle results and loading-flag reset.
     */
    @Override
    public void success(PoiCountResponse poiCountResponse) {
        poiCountSuccess(poiCountResponse);
    }

    @Override
    public void failure(Request request, IOException e) {
        poiCountFailure(request, e);
    }

    @Override
    public void failure(String url) {
        poiCountFailure(url);

    }

    @Override
    public void onMyPlacesChanged(LatLng latLng, String poi_id,
                                  String poi_type, MyPlaceAction myPlaceState, String broadcastFromClass) {
        //Listener for saving or unsaving of my places

        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {
            // Events are dropped when the fragment is detached, an id is null or the item is not
            // in the repo. The first category decides the case, so the POI needs a non-empty
            // category list.
            if (poi_id != null && poi_type != null) {
                MarkerPoiItem markerPoiItem = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(poi_id, poi_type);
                if (markerPoiItem != null) {
                    if (AAAMapsCategories.ADDRESS.code.equals(markerPoiItem.getPoi().getCategories().get(0))) {
                        //Address POI case
                        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().removeMarkerPoiItem(poi_id, poi_type);
                    } else {
                        //Regular POI Case
                        Marker marker = markerPoiItem.getMarker();
                        if (marker != null) {
                            marker.remove();
                        }
                        // The old marker is removed before a new one is added, so the map never
                        // shows two markers for the same POI.
                        marker = mapPoiSubMarkerManager.addPoiMarker(markerPoiItem.getPoi(), true);
                        markerPoiItem.setMarker(marker);
                    }
                    // The closest-item query is repeated only for events with no source or from
                    // BaseMapMarkerPoiItemsManager, within 5 units of the point, and other sources
                    // skip it.
                    if (broadcastFromClass == null) {
                        getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5f);
                    } else if (BaseMapMarkerPoiItemsManager.class.getSimpleName().equals(broadcastFromClass)) {
                        getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5f);
                    }
                }
            }
        }
    }


    @Override
    public void onMyPlacesChanged(List<MyPlace> myPlaceCollection) {
        //Clear all markers associated with myplaces category and redraw
        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearMyPlacesMarkerPoiItems();
        // Each MyPlace is also a Poi, so the cleared My Places markers are re-added one by one
        // before the category filter is applied.
        for (Poi poi : myPlaceCollection) {
            mapPoiSubMarkerManager.addMapMarker(poi, true);
        }
        mapPoiSubMarkerManager.showOnlyMyPlacesInCategories();
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace addressPoi) {
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {
            // The new address marker is added before the dropped pin is cleared, so the
            // closest-item query at latLng can find it.
            mapPoiSubMarkerManager.addMapMarker(addressPoi, true);
            getAAAMapsController().clearDroppedPin();
            getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5f);
        }
    }
}
