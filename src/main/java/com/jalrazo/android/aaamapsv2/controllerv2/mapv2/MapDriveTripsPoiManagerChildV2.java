/*
 * Draws and refreshes Google Maps markers for the POIs of one drive-trip segment, kept in a shared
 * marker repository owned by DriveTripsMapMarkerPoiItemsManagerV2. onInitMap must run first: it
 * fetches that manager and the categories repo, draws markers for items tagged with the current
 * segment id, registers for "MY_PLACES_CHANGED" local broadcasts, zooms to fit the POIs and
 * replays any pending POI click. addMapMarker decides whether a POI is new or replaces a stored
 * entry, and addPoiMarker picks the icon from the POI's categories and My Place state before
 * adding the marker. The My Places callbacks route back through these two methods to redraw
 * affected markers, and onClose unregisters the receiver; many other listener callbacks are left
 * empty.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.mapstate.LastMapStateRepo;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesChangedBroadcastReceiverV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentListenerV2;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.fragmentv2.AAAMapsFragmentChildV2;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapDriveTripsPoiManagerChildV2  extends MapManagerV2 implements MapPoiApiCalls.MarkerCountResultListener, MyPlacesSaveUnsaveDialogFragmentListenerV2{
    
    /**
     * Log tag used when addPoiMarker cannot place a marker.
     */
    String TAG = "MapDriveTripsV2";
    IMapCategoriesRepo mapCategoriesRepo;
    /**
     * Assigned only in onInitMap, so every method that reads the repository through it needs
     * onInitMap to have run first.
     */
    private DriveTripsMapMarkerPoiItemsManagerV2 markerPoiItems;

    /**
     * The constructor registers this object as the receiver's listener, so the receiver's
     * callbacks land on this class's MyPlacesSaveUnsaveDialogFragmentListenerV2 methods.
     */
    private MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
    private IntentFilter myPlacesChangedIntentFilter;

    public MapDriveTripsPoiManagerChildV2(){
        super();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        // Matches the "MY_PLACES_CHANGED" action; the receiver is registered with it in onInitMap
        // and unregistered in onClose.
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
    }


    protected boolean shouldexcludeHiddenMarkers(){
        return false;
    }

    @Override
    public void onInitMap(Object initializationBundle) {
        // The shared manager is looked up by its simple class name, and the cast requires that
        // whatever is stored under that key is a DriveTripsMapMarkerPoiItemsManagerV2.
        DriveTripsMapMarkerPoiItemsManagerV2 poiItemsManagerV2 = ((DriveTripsMapMarkerPoiItemsManagerV2) getAAAMapsController().getAaaMapsApplicationContext().getMarkerPoiItemsManager(DriveTripsMapMarkerPoiItemsManagerV2.class.getSimpleName()));
        markerPoiItems = poiItemsManagerV2;
        mapCategoriesRepo = getAAAMapsController().getAaaMapsApplicationContext().getIMapCategoriesRepo();

        // Only add the items tagged with the current segment id
        List<MarkerPoiItem> items = markerPoiItems.getMarkerPoiItemsRepo().getSortedPOIList(context, false, false, false);

        // With no segment id nothing is drawn. With segment id "S1" and items tagged "S1", "S2"
        // and null, only the "S1" item gets a marker.
        for(MarkerPoiItem item : items){
            if (markerPoiItems.getSegmentId() != null) {
                String tag = item.getTag();
                if (markerPoiItems.getSegmentId().equals(tag)) {
                    addMapMarker(item.getPoi());
                }
            }
        }
        
        // Registered after the initial markers exist, so change broadcasts find them in the
        // repository.
        LocalBroadcastManager.getInstance(context).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);

        // The padding constant is in dp and is converted to pixels for the camera call.
        int paddingPx = GlobalUtilities.getPixelsFromDp(context , AAAMapsFragmentChildV2.poiExtendsPadding);
        // Bounds are computed from every stored POI, not only the segment's, and are null when no
        // POI has a LatLng.
        getAAAMapsController().zoomToLatLngBounds(getPoiBounds(), paddingPx, false);

        String pendingPoiClickIdType = markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickId();
        String pendingPoiClickType = markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickType();

        // A pending click is replayed only when both its id and its type are set.
        if(pendingPoiClickIdType != null && pendingPoiClickType != null){
                MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(pendingPoiClickIdType, pendingPoiClickType);

                if(markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getLatLng() != null) {
                    final LatLng latLng = markerPoiItem.getPoi().getLatLng();
                    // Asks the map managers for the closest item within radius 5.0 around the
                    // clicked POI, then moves the camera to it at the map-it zoom level 500 ms
                    // later.
                    getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5.0f);

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAAAMapsController().moveToLatLngZoom(latLng, LastMapStateRepo.MAP_IT_ZOOM_LEVEL, true);
                        }
                    }, 500);
            }
            // The pending click is cleared even when its item was not found, so it is replayed at
            // most once.
            markerPoiItems.getMarkerPoiItemsRepo().setPendingPoiClickIdType(null, null);
        }
    }

    /**
     * Synchronized on this manager, so two calls cannot both see a POI as absent and add it twice.
     */
    public synchronized void addMapMarker(Poi poi){
        Marker marker = null;
        // New POI: a marker is created and the item is stored along with the current camera
        // bounds. If no marker could be made, nothing is stored.
        if (!markerPoiItems.getMarkerPoiItemsRepo().hasPoi(poi)){
            marker = addPoiMarker(poi, true);
            if(marker != null) {
                MarkerPoiItem markerPoiItem = new MarkerPoiItem(marker, poi);
                // The camera bounds are built from the visible region's far-left and near-right
                // corners.
                LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(getAAAMapsController().getMapCameraBounds().getFarLeft(), getAAAMapsController().getMapCameraBounds().getNearRight());
                markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
            }
        }
        else {
            MarkerPoiItem markerPoiItem;
            //If a marker exists
            if(poi instanceof MyPlace){
                // A My Place replaces the stored entry outright. hasPoi has just reported the POI
                // present, and the removed item's POI and tag are reused below.
                MarkerPoiItem removedMarkerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().removeMarkerPoiItem(poi.getId(), poi.getType());
                Poi currentPoi = removedMarkerPoiItem.getPoi();
                // When the stored POI was a plain POI, the new MyPlace wraps it, so the POI data
                // is kept under the saved place.
                if (!(currentPoi instanceof MyPlace)){
                    ((MyPlace)poi).setPoi(currentPoi);
                }
                marker = addPoiMarker(poi, true);
                if(marker != null) {
                    markerPoiItem = new MarkerPoiItem(marker, poi);
                    // The old tag is carried over so the segment-id filter in onInitMap still
                    // matches this item.
                    markerPoiItem.setTag(removedMarkerPoiItem.getTag());
                    LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(getAAAMapsController().getMapCameraBounds().getFarLeft(), getAAAMapsController().getMapCameraBounds().getNearRight());
                    markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
                }
            } else {
                markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(poi.getId(), poi.getType());
                Poi currentPoi = markerPoiItem.getPoi();
                // A stored MyPlace stays the stored POI and only its wrapped data is updated. The
                // marker is then redrawn from currentPoi, so the saved icon is kept. A stored plain
                // POI is replaced by the new one.
                if (currentPoi instanceof MyPlace){
                    ((MyPlace)currentPoi).setPoi(poi);
                } else {
                    markerPoiItem.setPoi(poi);
                    currentPoi = poi;
                }
                // The old marker is removed before the new one is drawn, so the map never shows
                // two markers for one item. If addPoiMarker fails, the item is left holding a null
                // marker.
                marker = markerPoiItem.getMarker();
                if (marker != null){
                    marker.remove();
                    marker = addPoiMarker(currentPoi, true);
                    markerPoiItem.setMarker(marker);
                } else {
                    marker = addPoiMarker(currentPoi, true);
                    markerPoiItem.setMarker(marker);
                }
            }
        }

    }

    /**
     * Returns null when the POI has no categories, when no icon could be resolved, or when it has
     * no LatLng. Only the last two cases are logged.
     */
    public Marker addPoiMarker(Poi poi, boolean showResultsOnMap){
        BitmapDescriptor icon = null;
        CategoryIcon categoryIcon = null;
        Marker marker = null;

        if(poi.getCategories().size() > 0) {
            List<String> categories = poi.getCategories();
            final AAAMapsApplicationContext aaaMapsApplicationContext = getAAAMapsController().getAaaMapsApplicationContext();
            boolean dontShowSavedBadge = aaaMapsApplicationContext.dontShowMyPlaceBadge();
            // A My Place always asks for the saved icon variant, whatever showResultsOnMap says.
            if (poi instanceof MyPlace) {
                String activeCategory = ((MyPlace) poi).getActiveCat();
                if (activeCategory != null){
                    String featureType = poi.getType();
                    // A fuel-category POI of type "EVCS" is drawn with the charging-station icon,
                    // and this check runs before the active category. For example, a saved place
                    // with categories containing the FUEL code, type "EVCS" and active category X
                    // still gets the charging-station icon.
                    if (featureType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) &&  "EVCS".equals(featureType)) {
                        List<String> tempCat = new LinkedList<>();
                        tempCat.add(AAAMapsCategories.CHARGING_STATION.code);
                        categoryIcon = mapCategoriesRepo.getCategoryIcon(tempCat, poi.getFeatureType(), poi.getDiscounts().size() > 0, true, dontShowSavedBadge, poi.isCANADAPoi(), true);
                        icon = mapCategoriesRepo.getMapIcon(categoryIcon);
                    } else {
                        // Otherwise the place's active category alone picks the icon, instead of
                        // its full category list.
                        categories = new ArrayList<>();
                        categories.add(activeCategory);
                        categoryIcon = mapCategoriesRepo.getCategoryIcon(categories, poi.getFeatureType(), poi.getDiscounts().size() > 0, true, dontShowSavedBadge, poi.isCANADAPoi(), true);
                        icon = mapCategoriesRepo.getMapIcon(categoryIcon);
                    }
                } else {
                    categoryIcon = mapCategoriesRepo.getCategoryIcon(categories, poi.getFeatureType(), poi.getDiscounts().size() > 0, true, dontShowSavedBadge, poi.isCANADAPoi(), true);
                    icon = mapCategoriesRepo.getMapIcon(categoryIcon);
                }
            } else if (showResultsOnMap) {
                // This branch is reached only for non-MyPlace POIs, so saved is false here.
                boolean saved = poi instanceof MyPlace;
                String featureType = poi.getType();
                if (featureType != null && poi.getCategories().contains(AAAMapsCategories.FUEL.code) &&  "EVCS".equals(featureType)) {
                    List<String> tempCat = new LinkedList<>();
                    tempCat.add(AAAMapsCategories.CHARGING_STATION.code);
                    categoryIcon = mapCategoriesRepo.getCategoryIcon(tempCat, poi.getFeatureType(), poi.getDiscounts().size() > 0, saved, dontShowSavedBadge, poi.isCANADAPoi(), true);
                    icon = mapCategoriesRepo.getMapIcon(categoryIcon);
                } else  {
                    categoryIcon = mapCategoriesRepo.getCategoryIcon(categories, poi.getFeatureType(), poi.getDiscounts().size() > 0, saved, dontShowSavedBadge, poi.isCANADAPoi(), true);
                    icon = mapCategoriesRepo.getMapIcon(categoryIcon);
                }
            } else {
                // When results are hidden, a blank descriptor is used. categoryIcon stays null, so
                // the centered anchor below is never applied.
                icon = mapCategoriesRepo.getMapBlankBitmapDescriptor();
            }

            LatLng latLng = poi.getLatLng();
            if (null != icon && null != latLng){
                MarkerOptions markerOptions = new MarkerOptions();

                markerOptions.title(poi.getName());
                // The POI id is stored as the marker snippet.
                markerOptions.snippet(poi.getId());
                markerOptions.icon(icon);
                markerOptions.position(latLng);

                // CENTERED icons are anchored at their middle. Other icons keep the Maps default
                // anchor at the bottom centre.
                if(categoryIcon != null && categoryIcon.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED){
                    markerOptions.anchor(0.5f, 0.5f);
                }

                marker = getAAAMapsController().addMarker(markerOptions);
            } else {
                Log.e(TAG,"Failed adding a marker on the map with no icon: [" + icon +"] or no lat and long: [" + latLng+"], that belongs to poi with id=" + poi.getId());
            }
        }
        return marker;
    }

    @Override
    public void onClose(boolean isFinal) {
        // Unregisters whatever isFinal is, matching the registration made in onInitMap.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly) {
        ItemDistance itemDistance = null;
        // A NullPointerException from the lookup is printed and swallowed, and the method then
        // returns null.
        try {
            itemDistance = markerPoiItems.getMarkerPoiItemsRepo().getClosestDistanceToLatLng(centerLatLng, queryRadius, myPlaceOnly, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return itemDistance;
    }
    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng centerLatLng, Float queryRadius, String tag) {
        ViewBuilder viewBuilder = null;
        // A bubble is built only while the fragment's activity is attached. The tag argument is
        // not used.
        if(getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()){
            viewBuilder = markerPoiItems.getMarkerPoiItemsRepo().getBubbleViewBuilder(getAAAMapsController().getAaaMapsApplicationContext(), centerLatLng, queryRadius, false);
        }
        return viewBuilder;
    }

    @Override
    public void firstLoadComplete() {
        //not being passed to parent here
    }

    @Override
    public void loadBlankPois() {
        //not being passed to parent here
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String name) {
        //not being passed to parent here
    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {
        //not being passed to parent here
    }

    @Override
    public void onMyPlacesChanged(LatLng latLng, String poiId, String poiType, MyPlaceAction myPlaceAction, String poiProviderName, String tag) {
        // Runs only while the activity is attached and a POI id is given. The marker is redrawn
        // from the stored POI; the action, provider name and tag are not consulted.
        if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null  && getAAAMapsController().getFragmentView().isActivityAttached() && null != poiId) {
            MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(poiId, poiType);
            if (markerPoiItem != null) {
                Marker marker = markerPoiItem.getMarker();
                if (null != marker){
                    marker.remove();
                }
                marker = addPoiMarker(markerPoiItem.getPoi(), true);
                markerPoiItem.setMarker(marker);
                // After the redraw, closest-item lookup is re-run at the changed location with
                // radius 5.0.
                getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5.0f);
            }
        }

    }


    @Override
    public void onMyPlacesChanged(List<MyPlace> pois) {
        // Only saved places whose id matches a stored item are re-added. Each one goes through
        // addMapMarker's replace path, which swaps the entry for the MyPlace.
        List<MarkerPoiItem> markerPoiItemList = markerPoiItems.getMarkerPoiItemsRepo().getSortedPOIList(context, false, false, false);
        for (MyPlace mPoi : pois) {
            if ((mPoi != null) && mPoi.getId() != null){
                for (MarkerPoiItem markerPOIitem : markerPoiItemList) {
                    if (markerPOIitem != null && markerPOIitem.getPoi() != null && markerPOIitem.getPoi().getId().equals(mPoi.getId())){
                        addMapMarker(mPoi);
                    }
                }
            }
        }
    }


    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace addressPoi) {
        // The new place is added or swapped in through addMapMarker, then the closest item near
        // its location is queried with radius 5.0.
        addMapMarker(addressPoi);
        getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5.0f);
    }

    @Override
    public void failure(Request request, IOException e) {
        //not being passed to parent here
    }

    @Override
    public void success(PoiCountResponse poiCountResponse) {
        //not being passed to parent here
    }

    @Override
    public void failure(String errorMessage) {
        //not being passed to parent here
    }
    
    @Override
    public void onDroppedPin(GeocodedLocation geocodedLocation) {
        //not being passed to parent here
    }
    
    
    /**
     * Takes the min and max latitude and longitude over all stored POIs with a LatLng. For
     * example, points (10, 20) and (12, 18) give southwest (10, 18) and northeast (12, 20).
     * Returns null if no POI has a position.
     */
    public LatLngBounds getPoiBounds(){
        LatLngBounds latLngBounds = null;
        List<MarkerPoiItem> sortedPOIList = markerPoiItems.getMarkerPoiItemsRepo().getSortedPOIList(context, false, false, true);
        Double south = null, east = null, north = null, west = null;

        for(MarkerPoiItem categoryItem : sortedPOIList) {
            if (categoryItem.getPoi() != null && categoryItem.getPoi().getLatLng() != null) {
                LatLng latLng = categoryItem.getPoi().getLatLng();
                if(south == null){
                    south = latLng.latitude;
                } else if(latLng.latitude < south){
                    south = latLng.latitude;
                }

                if(west == null){
                    west = latLng.longitude;
                } else if(latLng.longitude < west){
                    west = latLng.longitude;
                }

                if(north == null){
                    north = latLng.latitude;
                } else if(latLng.latitude > north){
                    north = latLng.latitude;
                }

                if(east == null){
                    east = latLng.longitude;
                } else if(latLng.longitude > east){
                    east = latLng.longitude;
                }
            }
            // Bounds are rebuilt after each item once all four edges are set, so the value
            // returned covers every POI seen.
            if(south!= null && west!= null && north!= null && east!= null) {
                LatLng southWest = new LatLng(south, west);
                LatLng northEast = new LatLng(north, east);
                latLngBounds = LatLngBounds.builder().include(southWest).include(northEast).build();
            }
        }
        return latLngBounds;
    }
}
