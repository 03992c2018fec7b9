/*
 * Chooses what the map shows based on the current zoom level and two thresholds: individual POI
 * markers with cards, clustered markers, or, between the thresholds, a server count of POIs in
 * view that then picks the cluster mode. updateMap is the central dispatcher, reached from
 * onInitMap, onRefreshMap and the deferred pending-click runnable. It hands the actual fetching
 * and drawing to a marker sub-manager and a cluster sub-manager, which are built in
 * setAAAMapsController, so that call must come before any other. Count results and My Places
 * broadcasts come back through the listener methods, which check that the view is still attached
 * before touching it. The receiver registered in onInitMap is unregistered in onClose.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import java.util.List;

@Deprecated
public class MapPoiZoomLevelManagerOld extends MapManager implements MapPoiApiCalls.MarkerCountResultListener, MyPlacesSaveUnsaveDialogFragmentListener {

    /**
     * Fetched from the application context in setAAAMapsController. Its repo holds the pending
     * click location and pending categories, and the marker items looked up by location id and
     * provider.
     */
    BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;

    /**
     * Built with no Looper argument, so it posts to the thread that constructed this manager.
     * onClose removes the pending-location runnable from it.
     */
    private Handler handler = new Handler();

    /**
     * Set to true when a tap in the cluster range found no loaded POI and started a fetch around
     * the nearest cluster. Because it stays true, the next tap in that range fetches again instead
     * of searching the newly loaded POIs. It is cleared by updateMap and by the other tap
     * branches.
     */
    private boolean wasLastClickAsyncPoiFetch = false;

    /**
     * Replays a pending "map it" request. It reposts itself every 500 ms until the controller
     * exists, the fragment view is attached and the route manager is loaded. Then it turns every
     * category off, turns on only the pending ones, moves the camera and refreshes.
     */
    Runnable mapQueryStartLatLngLocation = new Runnable() {
        @Override
        public void run() {

            if (getAAAMapsController() == null || getAAAMapsController().getFragmentView() == null ||
                    !getAAAMapsController().getFragmentView().isActivityAttached() ||
                    !getAAAMapsController().isManagerLoaded(MapRouteManager.class)) {

                handler.postDelayed(mapQueryStartLatLngLocation, 500);
            } else {


                LatLng pendingLatLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
                String[] pendingCategoriesOnlyOn = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingCategoriesOnlyOn();

                //get all on cats off
                getAAAMapsController().getMapCategoriesRepo().toggleAllCategoriesOff();

                // All categories are off at this point, so each listed category is toggled on
                // once. The state check keeps a duplicate name from toggling it back off: for
                // ["A","A"], the first entry turns A on and the second sees true and skips it.
                if (pendingCategoriesOnlyOn != null && pendingCategoriesOnlyOn.length > 0) {
                    for (String cat : pendingCategoriesOnlyOn) {
                        if (getAAAMapsController().getMapCategoriesRepo().getCategoryState(cat) == false) {
                            //get categoryTurnedOff, so turn on
                            getAAAMapsController().getMapCategoriesRepo().toggleCategory(cat);
                        }
                    }
                }
                // The refresh runs with a null tag, so at POI zoom it fetches cards rather than
                // removing any by category.
                getAAAMapsController().moveToLatLngZoom(pendingLatLng, LastMapStateRepo.MAP_IT_ZOOM_LEVEL);
                updateMap(null);

            }
        }
    };


    private MapPoiSubMarkerManager mapPoiSubMarkerManager;
    private MapPoiSubClusterManager mapPoiSubClusterManager;
    /**
     * Zoom at or below which a tap always looks at clusters. When it is below
     * zoomCeilingForOnlyPois, the levels strictly between the two values use a count request.
     */
    private int zoomFloorForOnlyClusters;
    /**
     * Zoom at or above which POI cards are fetched directly.
     */
    private int zoomCeilingForOnlyPois;

    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver;
    private IntentFilter myPlacesChangedIntentFilter;

    /**
     * The ceiling comes first in the argument list and the floor second.
     */
    public MapPoiZoomLevelManagerOld(int zoomCeilingForOnlyPois, int zoomFloorForOnlyClusters) {
        super();
        this.zoomFloorForOnlyClusters = zoomFloorForOnlyClusters;
        this.zoomCeilingForOnlyPois = zoomCeilingForOnlyPois;

        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        // The receiver calls back into this object through the listener set above. It only hears
        // local broadcasts with this action, once onInitMap has registered it.
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
    }

    /**
     * A one-shot flag. onZoomedToNewLocation sets it, the POI branches of updateMap pass it on as
     * isAreaSearch, and updateMap clears it at the end.
     */
    boolean nextSearchShouldBeAreaSearchFlag = false;

    @Override
    public void onZoomedToNewLocation(Boolean shouldBeAreaSearch) {
        super.onZoomedToNewLocation(shouldBeAreaSearch);
        // It is reset first so that a null argument means "not an area search" rather than leaving
        // an earlier value in place.
        nextSearchShouldBeAreaSearchFlag = false;
        if (shouldBeAreaSearch != null) {
            nextSearchShouldBeAreaSearchFlag = shouldBeAreaSearch;
        }
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void onCameraChange(float zoomLevel, MapCameraBounds cameraBounds) {
        super.onCameraChange(zoomLevel, cameraBounds);
    }

    /**
     * Stops at the first item category found in the turned-on list. For item [gas, food] and
     * turned-on [food], it returns true. If either list is null, it returns false.
     */
    private static boolean isAtLeastOneCategoryTurnedOn(List<String> itemOnCategories, List<String> turnedOnCategories) {

        boolean isAtleastOneTurned = false;

        if(itemOnCategories!=null && turnedOnCategories !=null){
            for(String cat:itemOnCategories){
                if(turnedOnCategories.contains(cat)){
                    isAtleastOneTurned = true;
                    break;
                }
            }
        }
        return isAtleastOneTurned;
    }

    public int getZoomFloorForOnlyClusters() {
        return zoomFloorForOnlyClusters;
    }

    public int getZoomCeilingForOnlyPois() {
        return zoomCeilingForOnlyPois;
    }

    /**
     * Each call builds new sub-managers with this object as their parent, replacing any earlier
     * ones.
     */
    @Override
    public void setAAAMapsController(AAAMapsController aaaMapsController) {
        super.setAAAMapsController(aaaMapsController);

        mapPoiSubMarkerManager = new MapPoiSubMarkerManager(this);
        mapPoiSubClusterManager = new MapPoiSubClusterManager(this);

        baseMapMarkerPoiItemsManager = aaaMapsController.getAaaMapsApplicationContext().getBaseMapMarkerPoiItemsManager();
    }

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void hideItems(Object command) {

        // The only command handled is the String "Markers". Any other value does nothing.
        if(command instanceof String){

            if(command.equals("Markers")){
                //Hide all markers and clusters
                mapPoiSubMarkerManager.hideAllMarkers();
                mapPoiSubClusterManager.hideAllClusters();
            }
        }
    }

    private void removePOIsWithCardsInRegionByCategory(Object betweenStateTransitionTag) {
        if (betweenStateTransitionTag != null) {
            // The tag is expected to be the String code of the category that was just turned off.
            // Any other type fails this cast.
            String categoryTurnedOff = (String) betweenStateTransitionTag;
            mapPoiSubMarkerManager.removePOIsWithCardsInRegionByCategory(categoryTurnedOff);
        }
    }

    @Override
    public void loadBlankPois() {

        // No clusters are cleared, no categories are reactivated and no area search is done.
        // Nothing is fetched unless at least one category is on.
        getPOIsWithCards(false, false, false);
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String className) {

        if(className != null && className.equals(MapPoiSubMarkerManager.class.getSimpleName())){


            final LatLng pendingLatLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();

            // This runs only after the marker sub-manager reports loaded, so the query at the
            // pending location waits for its markers. The 500 ms delay uses a local Handler rather
            // than the field.
            if(pendingLatLng != null){
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAAAMapsController().queryMapByLocation(pendingLatLng);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public void onZoomedOutAreaSearch() {

    }


    private void getPOIsWithCards(boolean wholeNewMap, boolean isResultThatWillReactivateCurrentCatergories, boolean isAreaSearch) {
        // Clusters are removed before loading cards so that the two layers are not shown together.
        // This happens even when no category is on and no fetch follows.
        if (wholeNewMap) {
            mapPoiSubClusterManager.clearClusters();
        }


        if (getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0) {

            mapPoiSubMarkerManager.getPOIsWithCardsInRegion(isResultThatWillReactivateCurrentCatergories, isAreaSearch);

        }
    }

    private void getClusteredPOIs(boolean clearPoisForWholeNewDataSet, boolean isResultThatWillReactivateCurrentCatergories) {

        // Cards are cleared and the card view is dismissed only when asked to and when card POIs
        // exist. With no category on, the clusters are cleared instead of fetched.
        if (clearPoisForWholeNewDataSet && mapPoiSubMarkerManager.getPoiCount(true)>0) {
            mapPoiSubMarkerManager.clearAllCardPois();
            getAAAMapsController().dismissBusinessCardView();
        }

        if (getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0) {

            mapPoiSubClusterManager.getArrayOfClusteredPOIs(isResultThatWillReactivateCurrentCatergories);
        } else {

            mapPoiSubClusterManager.clearClusters();
        }
    }

    public void getPOIsCountInRegion() {

        if (getAAAMapsController().getMapCategoriesRepo().getOnCategories().size() > 0) {

            try {
                Club club = Club.getInstance(context);
                String clubCode = club.getClubcode();
                // The loading flag is set before the request and cleared by success or failure. If
                // the call throws synchronously, it is cleared here instead.
                setRequestLoadingFlag(true);
                MapPoiApiCalls.getPOIsCountInRegion(this, getAAAMapsController().getMapCategoriesRepo().getOnCategories(), getAAAMapsController().getMapCameraBounds(), "TTPMOBILE", clubCode);
            } catch (Exception e) {
                setRequestLoadingFlag(false);
                e.printStackTrace();
            }


        } else {

            // With no category on, there is nothing to count, so both layers are emptied.
            mapPoiSubMarkerManager.clearAllCardPois();
            mapPoiSubClusterManager.clearClusters();
        }
    }


    @Override
    public void onRefreshMap(Object betweenStateTransitionTag) {

        // A non-null tag means a category was toggled, and it always goes to updateMap. With a
        // null tag, the map is emptied when no category is on.
        if (betweenStateTransitionTag != null) {


            updateMap(betweenStateTransitionTag);

        } else {

            if (!getAAAMapsController().getMapCategoriesRepo().getOnCategories().isEmpty()) {
                updateMap(null);
            } else {
                mapPoiSubMarkerManager.clearAllCardPois();
                mapPoiSubClusterManager.clearClusters();
            }
        }
    }

    @Override
    public void onInitMap(Object command) {
        // This registration pairs with the unregister in onClose.
        LocalBroadcastManager.getInstance(context).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
        mapPoiSubMarkerManager.loadMyPlacesPOIs();

        final LatLng pendingLatLng = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingLatLngClick();
        String[] pendingCategoriesOnlyOn = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getPendingCategoriesOnlyOn();

        // The runnable is used only when both the pending location and the pending categories are
        // present. Otherwise the map refreshes for the current view.
        if (pendingLatLng != null && pendingCategoriesOnlyOn != null) {

            handler.post(mapQueryStartLatLngLocation);

        } else {

            updateMap(null);
        }
    }

    /**
     * Worked example with floor 10 and ceiling 14. Zoom 15 fetches cards, or removes the toggled
     * category's cards when there is a tag. Zoom 12 either removes that category's cards and
     * reclusters, or asks for a count. Zoom 10 loads clusters. With both thresholds at 12, zoom
     * 11.5 loads clusters and 12 loads cards. When the floor is above the ceiling, neither branch
     * runs and only the area-search flag is cleared.
     */
    private void updateMap(Object betweenStateTransitionTag) {

        wasLastClickAsyncPoiFetch = false;

        //If BusinessCardViewObject is showing and needs to be dismissed, do it here
        dissmissVisibleBusinessCardViewIfApplicable(betweenStateTransitionTag);

        //This is if no state change action was done by the user from the list or map to make the data action happen, but
        // instead came
        //from moving the map. In that case, getPOIsWithCards()
        if (zoomCeilingForOnlyPois == zoomFloorForOnlyClusters) {
            if (getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois) {
                //Cluster Call
                getClusteredPOIs(true, false);
            } else {
                if (betweenStateTransitionTag != null) { // Category turned off while zoom stayed on POIs
                    removePOIsWithCardsInRegionByCategory(betweenStateTransitionTag);
                } else {
                    getPOIsWithCards(true, true, nextSearchShouldBeAreaSearchFlag);
                }
            }
        } else if (zoomFloorForOnlyClusters < zoomCeilingForOnlyPois) {

            if (getAAAMapsController().getZoomLevel() >= zoomCeilingForOnlyPois) {

                if (betweenStateTransitionTag != null) { // Category turned off while zoom stayed on POIs
                    removePOIsWithCardsInRegionByCategory(betweenStateTransitionTag);
                } else {
                    getPOIsWithCards(true, true, nextSearchShouldBeAreaSearchFlag);
                }

            } else if (getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois && getAAAMapsController().getZoomLevel() > zoomFloorForOnlyClusters) {

                // The count request is skipped only when cards are on screen and a category was
                // toggled. In that case the toggled category's cards are dropped and the clusters
                // reloaded.
                if (mapPoiSubMarkerManager.getPoiCount(true) > 0 && betweenStateTransitionTag != null) {
                    removePOIsWithCardsInRegionByCategory(betweenStateTransitionTag);
                    getClusteredPOIs(true, false);
                } else {
                    getPOIsCountInRegion();
                }
            } else {
                getClusteredPOIs(true, false);
            }
        }
        // Cleared after every update, so an area search applies to a single refresh.
        nextSearchShouldBeAreaSearchFlag = false;
    }

    private void dissmissVisibleBusinessCardViewIfApplicable(Object betweenStateTransitionTag) {
        // The card is dismissed only on a category toggle while the view is attached.
        if(betweenStateTransitionTag == null){
            //Can only dismiss on category toggles
            return;
        }
        if(getAAAMapsController() == null ||
                getAAAMapsController().getFragmentView() == null ||
                getAAAMapsController().getFragmentView().isActivityAttached() == false){
            return;
        }

        BusinessCard businessCard = getAAAMapsController().getFragmentView().getBusinessCard();
        MarkerPoiItem markerPoiItem = businessCard.getMarkerPoiItem();

        if(markerPoiItem != null){
            Poi poi = markerPoiItem.getPoi();
            if(poi != null) {

                List<String> itemOnCategories;

                itemOnCategories = poi.getCategories();

                //Category Toggle, check if tag is part of the categories
                if (itemOnCategories.contains(betweenStateTransitionTag)) {

                    //If so, check if any categories are still active
                    if (!isAtLeastOneCategoryTurnedOn(itemOnCategories, getAAAMapsController().getMapCategoriesRepo().getOnCategories())) {
                        //If not dismiss card
                        getAAAMapsController().dismissBusinessCardView();
                    }
                }
            }
        }
    }


    @Override
    public void onClose(boolean isMapClosing) {
        // Cancelling the runnable stops its 500 ms retry loop from running after close. Card POIs
        // in the shared repo are cleared only when the map itself is closing.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myPlacesChangedBroadcastReceiver);
        handler.removeCallbacks(mapQueryStartLatLngLocation);
        if (isMapClosing) {
            baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.ALL);
        }
    }

    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float radius, final boolean doNotReturnItemsOffSupportedCategories) {

        ItemDistance itemDistance = null;

        //This is an API jump from a zoom level that supports clusters to a zoom level that supports POIs
        if (zoomFloorForOnlyClusters == zoomCeilingForOnlyPois && getAAAMapsController().getZoomLevel() >= zoomCeilingForOnlyPois) {

            wasLastClickAsyncPoiFetch = false;
            if (mapPoiSubMarkerManager.getPoiCount(true) > 0) {

                itemDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(centerLatLng, radius, false, false);
            }
        } else if (getAAAMapsController().getZoomLevel() <= zoomFloorForOnlyClusters || (getAAAMapsController().getZoomLevel() > zoomFloorForOnlyClusters && getAAAMapsController().getZoomLevel() < zoomCeilingForOnlyPois && (mapPoiSubMarkerManager.getPoiCount(false) == 0 || wasLastClickAsyncPoiFetch))) {

            if (zoomFloorForOnlyClusters < zoomCeilingForOnlyPois) {
                itemDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(centerLatLng, radius, true, false);
            }
            //If we have no POI at this zoom level in our Lists or Maps, and do not have an POI that we tapped on, then we need to async get POIs
            //around the closest cluster
            if (itemDistance == null) {
                //Noting that thelast click was an async fetch so can get anothre async fetch if user clicks away
                wasLastClickAsyncPoiFetch = true;
                float mapZoomTo = 13.5f;
                mapPoiSubMarkerManager.clearAllCardPois();
                LatLng clusterLatlng = mapPoiSubClusterManager.getClosestClusterLatLng(centerLatLng, radius);

                mapPoiSubMarkerManager.getPOIsWithCardsLatLngRadius(false, clusterLatlng, mapZoomTo, true);
            }
        } else {

            // All other cases: the loaded card POIs are searched, and the async flag is cleared so
            // the next tap in the cluster range searches before fetching.
            wasLastClickAsyncPoiFetch = false;
            if (mapPoiSubMarkerManager.getPoiCount(true) > 0) {
                itemDistance = mapPoiSubMarkerManager.getClosestDistanceToLatLng(centerLatLng, radius, false, false);
            }
        }
        return itemDistance;
    }


    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng pressedLatLng, Float radius, String category) {

        // The bubble content comes from the marker sub-manager for the pressed location and
        // radius.
        return mapPoiSubMarkerManager.getBubbleViewBuilder(pressedLatLng, radius);

    }


    @Override
    public void success(final PoiCountResponse poiCountResponse) {


        // Both UI calls below run only while the view is attached, and on the host activity's UI
        // thread, because this callback comes from the API call.
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {

            FragmentActivity hostActivity = getAAAMapsController().getFragmentView().getHostActivity();

            // A count of 100 or less loads clusters with reactivation set to true, while 101 or
            // more passes false. In both cases the loading flag is cleared first.
            if (poiCountResponse.getCountInt() <= 100) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setRequestLoadingFlag(false);
                            getClusteredPOIs(true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setRequestLoadingFlag(false);
                            getClusteredPOIs(true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    @Override
    public void failure(Request request, IOException exception) {

        // The loading flag is cleared on the UI thread, but only while the view is attached.
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {
            FragmentActivity hostActivity = getAAAMapsController().getFragmentView().getHostActivity();

            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRequestLoadingFlag(false);
                }
            });
        }
    }


    @Override
    public void failure(String message) {

        // This behaves the same as the request-based failure: the loading flag is cleared on the
        // UI thread when attached.
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {

            FragmentActivity hostActivity = getAAAMapsController().getFragmentView().getHostActivity();

            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRequestLoadingFlag(false);
                }
            });
        }
    }

    @Override
    public void onMyPlacesChanged(LatLng latLng, String locationId, String providerName, MyPlaceAction action, String cardDisplayInfo) {

        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {
            if (locationId != null && providerName != null) {
                // The item is looked up by both location id and provider. Nothing happens if
                // either is null or no item matches.
                MarkerPoiItem markerPoiItem = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(locationId, providerName);
                if (markerPoiItem != null) {
                    // Only the first category is checked. An address item is removed from the repo
                    // outright, while any other item gets its old marker replaced by a freshly
                    // added one.
                    if (AAAMapsCategories.ADDRESS.code.equals(markerPoiItem.getPoi().getCategories().get(0))) {

                        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().removeMarkerPoiItem(locationId, providerName);

                    } else {
                        Marker marker = markerPoiItem.getMarker();
                        if (marker != null) {
                            marker.remove();
                        }

                        marker = mapPoiSubMarkerManager.addPoiMarker(markerPoiItem.getPoi(), true);

                        markerPoiItem.setMarker(marker);
                    }

                    // After the change, the closest item within radius 5 of the changed location
                    // is queried again.
                    getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5f);
                }
            }
        }

    }


    @Override
    public void onMyPlacesChanged(List<MyPlace> myPois) {

        // My Places items are cleared before the list is added, so the new list replaces them
        // rather than adding duplicates.
        baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().clearMyPlacesMarkerPoiItems();
        for (Poi poi : myPois) {
            mapPoiSubMarkerManager.addMapMarker(poi, true);
        }

        mapPoiSubMarkerManager.showOnlyMyPlacesInCategories();

    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng centerLatLng, MyPlace newMyPlacesLocation) {


        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {

            // The new place's marker is added before the closest-item query, so that query can
            // find it.
            mapPoiSubMarkerManager.addMapMarker(newMyPlacesLocation, true);

            getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, centerLatLng, 5f);
        }

    }
}
