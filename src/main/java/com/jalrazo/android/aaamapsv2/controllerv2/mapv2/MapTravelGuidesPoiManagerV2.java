/*
 * Shows the travel guide points of interest held in a shared marker repository as Google Maps
 * markers and keeps them in step with My Places changes. When the map initializes it draws a
 * marker for each stored item, registers a local broadcast receiver for "MY_PLACES_CHANGED"
 * intents, fits the camera to the items' bounds, and replays a pending POI click by querying the
 * closest item and then moving the camera to it. addMapMarker decides whether to add, replace or
 * refresh a repository entry, while addPoiMarker picks the icon and creates the marker. This
 * object is handed to the receiver as its save/unsave listener, and the listener callbacks redraw
 * the affected markers; onClose unregisters the receiver. onInitMap must run before the methods
 * that touch markers, since it assigns the repository fields they use.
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

public class MapTravelGuidesPoiManagerV2 extends MapManagerV2 implements MapPoiApiCalls.MarkerCountResultListener, MyPlacesSaveUnsaveDialogFragmentListenerV2 {

    /**
     * Category repository that supplies icons and bitmap descriptors in addPoiMarker; null until
     * onInitMap assigns it from the application context.
     */
    IMapCategoriesRepo mapCategoriesRepo;
    String TAG = "MapDriveTripsV2";
    /**
     * Shared manager looked up by class simple name in onInitMap; its repository holds the marker
     * and POI pairs for this layer.
     */
    private TravelGuideMapMarkerPoiItemsManagerV2 markerPoiItems;
    /**
     * Created once with the object, registered in onInitMap and unregistered in onClose.
     */
    private MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
    private IntentFilter myPlacesChangedIntentFilter;

    public MapTravelGuidesPoiManagerV2() {

        super();
        // Hooks the receiver to this object so its listener callbacks land in this class.
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        // Only intents with the action "MY_PLACES_CHANGED" reach the receiver.
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void onInitMap(Object params) {
        // The cast requires the manager returned for this key to be a
        // TravelGuideMapMarkerPoiItemsManagerV2, otherwise a ClassCastException is thrown.
        markerPoiItems = (TravelGuideMapMarkerPoiItemsManagerV2) getAAAMapsController()
                .getAaaMapsApplicationContext()
                .getMarkerPoiItemsManager(TravelGuideMapMarkerPoiItemsManagerV2.class
                        .getSimpleName());

        mapCategoriesRepo = getAAAMapsController().getAaaMapsApplicationContext().getIMapCategoriesRepo();

        // Re-creates markers for the items already held in the repository, in the order
        // getSortedPOIList returns them.
        List<MarkerPoiItem> poiItems = markerPoiItems.getMarkerPoiItemsRepo()
                .getSortedPOIList(context, false, false, false);
        for (MarkerPoiItem item : poiItems) {
            addMapMarker(item.getPoi());
        }
        // Registered after the initial markers are drawn, so broadcasts handled from here on find
        // markers that already exist.
        LocalBroadcastManager.getInstance(context).registerReceiver(myPlacesChangedBroadcastReceiver,
                myPlacesChangedIntentFilter);

        // Converts the padding constant from dp to pixels, so the inset scales with screen
        // density.
        final int edges = GlobalUtilities.getPixelsFromDp(context,
                AAAMapsFragmentChildV2.poiExtendsPadding);
        // Fits the camera around the repository items' bounds, inset by that pixel padding.
        getAAAMapsController().zoomToLatLngBounds(markerPoiItems.getPoiBounds(context), edges, false);

        // See if we have a pending poi click
        String pendingPoiClickId = markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickId();
        String pendingPoiType = markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickType();
        // A pending click needs both id and type, since the repository looks items up by that
        // pair.
        if (pendingPoiClickId != null && pendingPoiType != null) {
            MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(pendingPoiClickId, pendingPoiType);
            // Without a stored item or a position there is nothing to center on, but the pending
            // click is still cleared below.
            if (markerPoiItem != null && markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getLatLng() != null) {
                final LatLng latLng = markerPoiItem.getPoi().getLatLng();
                // Queries the map managers for the closest item around the POI, with 5 as the
                // distance argument, as the My Places callbacks in this class also do.
                getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, (float) 5);

                // A Handler made with no arguments binds to the calling thread's Looper, so the
                // delayed camera move runs on this same thread.
                final Handler handler = new Handler();
                // move to the poi after the closest item query
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        // Centers on the POI at LastMapStateRepo.MAP_IT_ZOOM_LEVEL once the
                        // closest-item query has been issued.
                        getAAAMapsController().moveToLatLngZoom(latLng, LastMapStateRepo.MAP_IT_ZOOM_LEVEL, true);
                    }
                }, 500); // delay of 1/2 second

            }
            // Clearing both values makes the pending click replay only once, even when its item
            // was not found.
            markerPoiItems.getMarkerPoiItemsRepo().setPendingPoiClickIdType(null, null);
        }
    }

    /**
     * Synchronized on this manager so concurrent callers run the check-then-add steps one at a
     * time. An unknown POI gets a new marker and entry, a known POI passed as a MyPlace replaces
     * the stored entry, and any other known POI refreshes the stored entry and its marker in
     * place.
     */
    synchronized public void addMapMarker(Poi poi){
        if (!markerPoiItems.getMarkerPoiItemsRepo().hasPoi(poi)) {
            // A null marker, meaning no icon or no position, leaves the POI out of the repository.
            Marker marker = addPoiMarker(poi, true);
            if (marker != null) {
                MarkerPoiItem markerPoiItem = new MarkerPoiItem(marker, poi);
                // Builds the current camera bounds from the far-left and near-right corners and
                // hands them to the repository with the new item.
                LatLngBounds gmsBounds = GlobalUtilities.getLatLngBounds(getAAAMapsController().getMapCameraBounds().getFarLeft(),
                        getAAAMapsController().getMapCameraBounds().getNearRight());

                markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, gmsBounds);
            }
        }else if(poi instanceof MyPlace){ // already shown poi is now a MyPlace, replace its marker
            // The old entry leaves the repository before the new one is added, so the POI is held
            // only once afterwards.
            MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().removeMarkerPoiItem(poi.getId(), poi.getType());
            Poi poiToReplace = markerPoiItem.getPoi();
            // A plain stored POI is wrapped inside the new MyPlace so its data is kept; a stored
            // MyPlace is not nested inside another.
            if ( !(poiToReplace instanceof MyPlace) ) {
                ((MyPlace)poi).setPoi(poiToReplace);
            }
            Marker marker = addPoiMarker(poi, true);
            if (marker != null) {
                MarkerPoiItem newMarkerPoiItem = new MarkerPoiItem(marker, poi);
                // Carries the old entry's tag over to the new entry.
                newMarkerPoiItem.setTag(markerPoiItem.getTag());
                LatLngBounds gmsBounds = GlobalUtilities.getLatLngBounds(getAAAMapsController().getMapCameraBounds().getFarLeft(),
                        getAAAMapsController().getMapCameraBounds().getNearRight());

                markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(newMarkerPoiItem, gmsBounds);
            }
        }else{
            // A stored MyPlace is kept and gets the fresh poi wrapped inside it, so its badge
            // marker stays. A stored plain poi is replaced by the new argument.
            MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(poi.getId(), poi.getType());
            Poi poiToReplace = markerPoiItem.getPoi();
            if(poiToReplace instanceof MyPlace){
                MyPlace myPlace = (MyPlace)poiToReplace;
                myPlace.setPoi(poi);
            }else{
                markerPoiItem.setPoi(poi);
                poiToReplace = poi;
            }
            // Any old marker is taken off the map before a replacement is drawn from the updated
            // POI; a null result from addPoiMarker is stored as is.
            Marker marker = markerPoiItem.getMarker();
            if(marker != null) {
                marker.remove();
                marker = addPoiMarker(poiToReplace, true);
                markerPoiItem.setMarker(marker);
            }else{
                marker= addPoiMarker(poiToReplace, true);
                markerPoiItem.setMarker(marker);
            }
        }
    }

    // adds a marker for this item
    public Marker addPoiMarker(Poi displayedPoi, boolean addToMap) {
        // Returns null when the POI has no categories, no icon resolves or it has no position. A
        // MyPlace with an active category shows that category as its badge, an "EVCS" fuel POI
        // shows the charging-station icon, others use their own categories, and a non-MyPlace with
        // addToMap false gets a blank descriptor.
        Marker m = null;
        BitmapDescriptor bitmapDescriptor = null;
        CategoryIcon icon = null;
        // POIs without categories get no marker at all, and nothing is logged for them.
        if (displayedPoi.getCategories().size() > 0) {
            List<String> categoriesList = displayedPoi.getCategories();

            AAAMapsApplicationContext context = getAAAMapsController().getAaaMapsApplicationContext();
            // Passed to every icon lookup below, along with the discount, MyPlace and Canada
            // flags.
            boolean dontShowMyPlaceBadge = context.dontShowMyPlaceBadge();
            if (displayedPoi instanceof MyPlace) {
                // handling for my place badges
                MyPlace myPlace = (MyPlace) displayedPoi;
                String badge = myPlace.getActiveCat();
                if(badge != null) {
                    String type = displayedPoi.getType(); // ev charging station.
                    // Example: a MyPlace whose type is "EVCS" and whose categories include the
                    // fuel code shows the charging-station icon instead of its badge.
                    if(type != null && displayedPoi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(type)) {
                        List<String> evChargingStationsCategoryList = new LinkedList<>();
                        evChargingStationsCategoryList.add(AAAMapsCategories.CHARGING_STATION.code);
                        icon = mapCategoriesRepo.getCategoryIcon(evChargingStationsCategoryList, displayedPoi.getFeatureType(), displayedPoi.getDiscounts().size() > 0, (displayedPoi instanceof MyPlace), dontShowMyPlaceBadge, displayedPoi.isCANADAPoi(), true);
                        bitmapDescriptor = mapCategoriesRepo.getMapIcon(icon);
                    }else {
                        // show my place badge
                        List<String> badgeBeha = new ArrayList<>();
                        badgeBeha.add(badge);
                        icon = mapCategoriesRepo.getCategoryIcon(badgeBeha, displayedPoi.getFeatureType(), displayedPoi.getDiscounts().size() > 0, (displayedPoi instanceof MyPlace), dontShowMyPlaceBadge, displayedPoi.isCANADAPoi(), true);
                        bitmapDescriptor = mapCategoriesRepo.getMapIcon(icon);
                    }

                } else {
                    // A MyPlace with no active category falls back to its own category list.
                    icon = mapCategoriesRepo.getCategoryIcon(categoriesList, displayedPoi.getFeatureType(), displayedPoi.getDiscounts().size() > 0, (displayedPoi instanceof MyPlace), dontShowMyPlaceBadge, displayedPoi.isCANADAPoi(), true);
                    bitmapDescriptor = mapCategoriesRepo.getMapIcon(icon);
                }
            } else {
                if (addToMap) {
                    // handling for charging station
                    String type = displayedPoi.getType(); // ev charging station.
                    if(type != null && displayedPoi.getCategories().contains(AAAMapsCategories.FUEL.code) && "EVCS".equals(type)) {
                        List<String> evChargingStationsCategoryList = new LinkedList<>();
                        evChargingStationsCategoryList.add(AAAMapsCategories.CHARGING_STATION.code);
                        icon = mapCategoriesRepo.getCategoryIcon(evChargingStationsCategoryList, displayedPoi.getFeatureType(), displayedPoi.getDiscounts().size() > 0, (displayedPoi instanceof MyPlace), dontShowMyPlaceBadge, displayedPoi.isCANADAPoi(), true);
                        bitmapDescriptor = mapCategoriesRepo.getMapIcon(icon);

                    }else{
                        // not a MyPlace Badge
                        icon = mapCategoriesRepo.getCategoryIcon(categoriesList, displayedPoi.getFeatureType(),  displayedPoi.getDiscounts().size() > 0, (displayedPoi instanceof MyPlace), dontShowMyPlaceBadge, displayedPoi.isCANADAPoi(), true);
                        bitmapDescriptor = mapCategoriesRepo.getMapIcon(icon);
                    }
                } else {
                    // With addToMap false a non-MyPlace still gets a marker, drawn with the blank
                    // descriptor.
                    bitmapDescriptor = mapCategoriesRepo.getMapBlankBitmapDescriptor();
                }
            }

            // add map marker only if we have data to display
            LatLng latLng = displayedPoi.getLatLng();
            if (bitmapDescriptor != null && latLng != null) {
                MarkerOptions options = new MarkerOptions();
                options.title(displayedPoi.getName());
                // The snippet carries the POI id rather than display text.
                options.snippet(displayedPoi.getId());
                options.icon(bitmapDescriptor);
                options.position(latLng);
                // Centered icons are anchored at their middle; other icons keep the default
                // MarkerOptions anchor at bottom center.
                if (icon != null && icon.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                    options.anchor(.5f, .5f);
                }
                m = getAAAMapsController().addMarker(options);
            } else {
                Log.e(TAG, "Failed adding a marker on the map with no icon: [" + bitmapDescriptor + "] or no lat and long: [" + latLng + "], that belongs to poi with id=" + displayedPoi.getId());
            }
        }

        return m;
    }

    @Override
    public void onClose(boolean isSuperClose) {
        // Undoes the registration made in onInitMap; markers stay on the map.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    /**
     * These map-manager callbacks need no work for this layer.
     */
    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void onDroppedPin(GeocodedLocation geocodedLocation) {
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String mapSubMarkerManagerClassName) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng latLng, Float distance, boolean visibleOnScreenOnly) {
        ItemDistance closestItemDistance = null;
        // Delegates to the repository; a NullPointerException, for example before onInitMap sets
        // the manager, is printed and null is returned.
        try {
            closestItemDistance = markerPoiItems.getMarkerPoiItemsRepo()
                    .getClosestDistanceToLatLng(latLng, distance, visibleOnScreenOnly, false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return closestItemDistance;
    }

    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng nearThisLatLng, Float withinTheseXMeters, String type) {
        ViewBuilder viewBuilder = null;
        // The bubble is built only while the fragment is attached to an activity; otherwise null
        // is returned.
        if (getAAAMapsController() != null &&
            getAAAMapsController().getFragmentView() != null &&
            getAAAMapsController().getFragmentView().isActivityAttached()) {
            viewBuilder = markerPoiItems.getMarkerPoiItemsRepo()
                    .getBubbleViewBuilder(getAAAMapsController().getAaaMapsApplicationContext(),
                            nearThisLatLng, withinTheseXMeters, false);
        }

        return viewBuilder;
    }

    @Override
    public void loadBlankPois() {

    }

    @Override
    public void onMyPlacesChanged(LatLng latLng, String poiId, String poiType, MyPlaceAction action, String displayName, String errorMessage) {
        // got this broadcast- let's reload the marker of the changed poi
        if (getAAAMapsController() != null &&
                getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {
            // Both id and type are needed to look up the entry; POIs not held in the repository
            // are ignored.
            if (poiId != null && poiType != null) {
                MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().
                        getMarkerPoiItem(poiId, poiType);
                if (markerPoiItem != null) {
                    Marker marker = markerPoiItem.getMarker();
                    if(marker != null) {
                        marker.remove();
                    }
                    // Redraws from the stored POI so its icon is chosen again, then re-runs the
                    // closest-item query at the broadcast position.
                    marker = addPoiMarker(markerPoiItem.getPoi(), true);
                    markerPoiItem.setMarker(marker);
                    getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, (float) 5);
                }
            }
        }
    }

    @Override
    public void onMyPlacesChanged(List<MyPlace> myPlaceList) {
        // refresh markers of shown pois that are in the changed list
        List<MarkerPoiItem> poiItems = markerPoiItems.getMarkerPoiItemsRepo()
                .getSortedPOIList(context, false, false, false);
        for (MyPlace myPlace : myPlaceList) {
            if(myPlace != null && myPlace.getId() != null) {
                for (MarkerPoiItem markerPoiItem : poiItems) {
                    if (markerPoiItem != null && markerPoiItem.getPoi() != null
                            && markerPoiItem.getPoi().getId().equals(myPlace.getId())) {
                        addMapMarker(myPlace);
                    }
                }
            }
        }
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace addressAsMyPlace) {
        // The new MyPlace goes through addMapMarker, then the closest-item query runs at its
        // position.
        this.addMapMarker(addressAsMyPlace);
        getAAAMapsController().queryMapManagers(AAAMapsControllerV2.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, (float) 5);
    }

    /**
     * Count callbacks from the marker-count listener are ignored by this manager.
     */
    @Override
    public void failure(Request request, IOException e) {

    }

    @Override
    public void success(PoiCountResponse poiCountResponse) {

    }

    @Override
    public void failure(String s) {

    }
}
