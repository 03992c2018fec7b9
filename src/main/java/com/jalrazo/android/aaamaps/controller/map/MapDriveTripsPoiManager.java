/*
 * Places and refreshes the POI markers drawn on the map in trips mode, keeping a shared marker
 * item repository in step with the markers on screen. onInitMap must run first: it fetches the
 * repository and the icon source, adds markers for items tagged with the current segment id,
 * registers for local "MY_PLACES_CHANGED" broadcasts, zooms to the bounds of the listed POIs and
 * replays any pending POI click. addMapMarker and addPoiMarker build the markers, wrapping a plain
 * POI in a MyPlace when a saved place arrives for it. The My Places callbacks redraw markers as
 * places change, and onClose unregisters the receiver.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.DriveTripsMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

/**
 * This class manages the POI markers on the Map while in the Trips Mode.
 */
public class MapDriveTripsPoiManager extends MapManager implements MapPoiApiCalls.MarkerCountResultListener, MyPlacesSaveUnsaveDialogFragmentListener {

    /**
     * Padding in dp around the POI bounds; onInitMap converts it to pixels with
     * GlobalUtilities.getPixelsFromDp before zooming.
     */
    static int poiExtendsPadding = 30;

    IMapCategoriesRepo mapCategoriesRepo;

    /**
     * Stays null until onInitMap runs, so the methods that use it depend on that call having
     * happened first.
     */
    private DriveTripsMapMarkerPoiItemsManager markerPoiItems;

    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
    private IntentFilter myPlacesChangedIntentFilter;

    public MapDriveTripsPoiManager() {
        // The receiver passes My Places changes back to this instance through the listener
        // callbacks below.
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        // Matches only the "MY_PLACES_CHANGED" action; the receiver is registered with it in
        // onInitMap and unregistered in onClose.
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        // Returning false tells MapManager not to exclude hidden markers for this manager.
        return false;
    }

    @Override
    public void onInitMap(Object initializationBundle) {
        // The manager is looked up by its simple class name, so it is the same instance that other
        // code fetches by that key.
        markerPoiItems = (DriveTripsMapMarkerPoiItemsManager) this.getAAAMapsController().getAaaMapsApplicationContext().getMarkerPoiItemsManager(DriveTripsMapMarkerPoiItemsManager.class.getSimpleName());
        mapCategoriesRepo = this.getAAAMapsController().getAaaMapsApplicationContext().getIMapCategoriesRepo();
        List<MarkerPoiItem> markerPoiItemsList = markerPoiItems.getMarkerPoiItemsRepo().getSortedPOIList(context, false, false, true);
        for (MarkerPoiItem markerPoiItem : markerPoiItemsList) {
            // When the segment id is null, no marker is added at all; otherwise only items whose
            // tag equals the segment id get markers.
            if (markerPoiItems.getSegmentId() != null) {
                String tag = markerPoiItem.getTag();
                if (markerPoiItems.getSegmentId().equals(tag)) {
                    addMapMarker(markerPoiItem.getPoi());
                }
            }
        }

        // Registered after the initial markers exist, so a broadcast cannot redraw items before
        // they are added.
        LocalBroadcastManager.getInstance(context).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);

        int poiExtendsPaddingPx = GlobalUtilities.getPixelsFromDp(context, poiExtendsPadding);
        // The bounds cover every item in the sorted list, not just the ones whose tag matched the
        // segment id above.
        getAAAMapsController().zoomToLatLngBounds(getPoiBounds(),poiExtendsPaddingPx, false);

        //Handle a POI click that is still pending.
        String id = markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickId();
        String type = markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickType();
        // A pending click is replayed only when both id and type were stored.
        if(id != null && type != null){
            MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(id, type);
            if(markerPoiItem != null){
                if(markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getLatLng() != null){
                    LatLng latLng = markerPoiItem.getPoi().getLatLng();
                    //Call all POI maps to generate a Popup at the Clicked POI's location
                    getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5f);
                }
            }
            // Cleared even when no item was found, so a pending click is handled at most once.
            markerPoiItems.getMarkerPoiItemsRepo().setPendingPoiClickIdType(null,null);
        }
    }

    /**
     * Handles three cases: a POI not yet held gets a new marker and item; a held POI arriving as a
     * MyPlace replaces the old item with the MyPlace wrapping the old data; any other held POI
     * updates the stored data and redraws the marker.
     */
    public synchronized void addMapMarker(Poi poi) {
        //If Marker is not there, or not correctly updated, add /update it to the map
        if (!markerPoiItems.getMarkerPoiItemsRepo().hasPoi(poi)) {
            Marker marker = addPoiMarker(poi);
            // addPoiMarker returns null when the POI has no categories or no icon, and then
            // nothing is stored for it.
            if (marker != null) {
                MarkerPoiItem markerPoiItem = new MarkerPoiItem(marker, poi);
                // The visible area is built from the far-left and near-right corners of the camera
                // bounds and passed along with the new item.
                LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(getAAAMapsController().getMapCameraBounds().getFarLeft(), getAAAMapsController().getMapCameraBounds().getNearRight());

                markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
            }
        } else {
            if (poi instanceof MyPlace) {
                MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().removeMarkerPoiItem(poi.getId(), poi.getType());
                Poi innerPoi = markerPoiItem.getPoi();
                // If the stored POI is already a MyPlace, the incoming MyPlace is used as is and
                // keeps its own wrapped POI.
                if ( !(innerPoi instanceof MyPlace) ) {
                    //If the existing POI is not a MyPlace, wrap it in the MyPlace decorator
                    ((MyPlace) poi).setPoi(innerPoi);
                }
                Marker marker = addPoiMarker(poi);
                if (marker != null) {
                    markerPoiItem = new MarkerPoiItem(marker, poi);
                    LatLngBounds latLngBounds = GlobalUtilities.getLatLngBounds(getAAAMapsController().getMapCameraBounds().getFarLeft(), getAAAMapsController().getMapCameraBounds().getNearRight());
                    markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, latLngBounds);
                }
            } else {
                MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(poi.getId(), poi.getType());
                Poi existingPoi = markerPoiItem.getPoi();
                // A stored MyPlace wrapper is kept and only its inner POI is updated, so the
                // marker is still drawn as a saved place.
                if (existingPoi instanceof MyPlace) {
                    MyPlace myPlace = (MyPlace) existingPoi;
                    myPlace.setPoi(poi);
                } else {
                    // A plain stored POI is replaced by the new one, so the item holds the latest data.
                    markerPoiItem.setPoi(poi);
                    existingPoi = poi;
                }

                // The marker is rebuilt from the updated POI so icon and title match it; the old
                // one is removed first so two markers are not left at the same spot.
                Marker marker = markerPoiItem.getMarker();
                if (marker != null) {
                    marker.remove();
                    marker = addPoiMarker(existingPoi);
                    markerPoiItem.setMarker(marker);
                } else {
                    marker = addPoiMarker(existingPoi);
                    markerPoiItem.setMarker(marker);
                }
            }
        }
    }

    /**
     * Returns null when the POI has no categories or getMapIcon gives no icon; the caller must
     * then skip storing a marker.
     */
    public synchronized Marker addPoiMarker(Poi poi) {
        Marker newMarker = null;
        //Don't bother adding if no categories (like a geocoded location)
        if( poi.getCategories().size() > 0 ) {
            boolean dontShowMyPlaceBadge = getAAAMapsController().getAaaMapsApplicationContext().dontShowMyPlaceBadge();

            BitmapDescriptor bitmapDescriptor;
            // The two getMapIcon calls differ only in the fifth argument, true for a MyPlace and
            // false otherwise.
            if(poi instanceof MyPlace) {
                bitmapDescriptor = mapCategoriesRepo.getMapIcon( poi.getCategories(),
                        poi.getFeatureType(), poi.getDiscounts().size() > 0, dontShowMyPlaceBadge, true, poi.isCANADAPoi());
            } else {
                bitmapDescriptor = mapCategoriesRepo.getMapIcon( poi.getCategories(),
                        poi.getFeatureType(), poi.getDiscounts().size() > 0, dontShowMyPlaceBadge, false, poi.isCANADAPoi());
            }

            if(bitmapDescriptor != null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.title(poi.getName());
                // The snippet carries the POI id instead of display text.
                markerOptions.snippet(poi.getId());
                markerOptions.icon(bitmapDescriptor);
                markerOptions.position(poi.getLatLng());
                newMarker = getAAAMapsController().addMarker(markerOptions);
            }
        }
        return newMarker;
    }

    @Override
    public void onClose(boolean stayInMapMode) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myPlacesChangedBroadcastReceiver);
    }

    @Override
    public void onDroppedPin(GeocodedLocation geocodedLocation) {
        //Not used
    }

    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float radius, boolean isDroppedPin) {
        // Returns null when the repository lookup throws a NullPointerException, such as before
        // onInitMap has set markerPoiItems.
        ItemDistance distanceToItem = null ;
        try {
            distanceToItem = this.markerPoiItems.getMarkerPoiItemsRepo().getClosestDistanceToLatLng(centerLatLng, radius, isDroppedPin, false);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return distanceToItem;
    }

    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng latLng, Float distance, String droppedPinId) {
        // No bubble is built unless the controller, its fragment view and an attached activity all
        // exist; null is returned instead.
        if(getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
            return this.markerPoiItems.getMarkerPoiItemsRepo().getBubbleViewBuilder(getAAAMapsController().getAaaMapsApplicationContext(), latLng, distance, false);
        }
        return null;
    }

    @Override
    public void firstLoadComplete() {
    }

    @Override
    public void loadBlankPois() {
    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String className) {
    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {
    }

    @Override
    public void onZoomedOutAreaSearch() {

    }

    @Override
    public void onMyPlacesChanged(LatLng latLng, String id, String type, MyPlaceAction action, String detailMessage) {
        // Ignored unless the activity is attached, so no markers are touched while the view is
        // gone.
        if(getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
            if(id != null) {
                MarkerPoiItem markerPoiItem = markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(id, type);
                if (markerPoiItem != null) {
                    Marker marker = markerPoiItem.getMarker();
                    if (marker != null) {
                        marker.remove();
                    }
                    // The marker is rebuilt from the stored POI so its icon reflects the changed
                    // saved state, then the closest-item query with radius 5 reopens the popup at
                    // latLng.
                    marker = addPoiMarker(markerPoiItem.getPoi());
                    markerPoiItem.setMarker(marker);
                    this.getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5f);
                }
            }
        }
    }

    @Override
    public void onMyPlacesChanged(List<MyPlace> myPlacesList) {
        // My Places items are cleared before re-adding, so places removed elsewhere disappear; a
        // re-added place that is also a plain POI takes the MyPlace branch of addMapMarker and
        // wraps it.
        markerPoiItems.getMarkerPoiItemsRepo().clearMyPlacesMarkerPoiItems();
        for(Poi poi : myPlacesList) {
            addMapMarker(poi);
        }
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace poi) {
        // Adds or wraps the marker for the new place, then queries the map managers at latLng so
        // the popup shows it.
        addMapMarker(poi);
        this.getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, latLng, 5f);
    }

    @Override
    public void failure(Request request, IOException e) {

    }

    @Override
    public void success(PoiCountResponse poiCountResponse) {

    }

    @Override
    public void failure(String error) {
    }

    /**
     * Returns the smallest box holding every listed POI location, or null when none has a
     * location. For POIs at (10, -20) and (12, -25), the loop ends with smallLat 10, bigLat 12,
     * smallLng -25, bigLng -20, giving bounds from (10, -25) to (12, -20).
     */
    public LatLngBounds getPoiBounds() {
        Double smallLat = null;
        Double smallLng = null;
        Double bigLat = null;
        Double bigLng = null;
        LatLngBounds latLngBounds = null;

        List<MarkerPoiItem> markerPoiItemList = markerPoiItems.getMarkerPoiItemsRepo().getSortedPOIList(context, false, false, true);
        for (MarkerPoiItem markerPoiItem : markerPoiItemList) {
            if(markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getLatLng() != null) {
                LatLng latLng = markerPoiItem.getPoi().getLatLng();
                if(smallLat == null) {
                    smallLat = latLng.latitude;
                }else{
                    if(latLng.latitude < smallLat){
                        smallLat = latLng.latitude;
                    }
                }

                if(smallLng == null) {
                    smallLng = latLng.longitude;
                }else{
                    if(latLng.longitude < smallLng){
                        smallLng = latLng.longitude;
                    }
                }

                if(bigLat == null) {
                    bigLat = latLng.latitude;
                }else{
                    if(latLng.latitude > bigLat){
                        bigLat = latLng.latitude;
                    }
                }

                if(bigLng == null) {
                    bigLng = latLng.longitude;
                }else{
                    if(latLng.longitude > bigLng){
                        bigLng = latLng.longitude;
                    }
                }
            }
        }
        // All four values are set together on the first located POI, so this check only fails when
        // no POI had a location.
        if(smallLat != null && smallLng != null && bigLat != null && bigLng != null){
            LatLng smallLatSmallLng = new LatLng(smallLat,smallLng);
            LatLng bigLatBigLng = new LatLng(bigLat,bigLng);
            latLngBounds = LatLngBounds.builder().include(smallLatSmallLng).include(bigLatBigLng).build();
        }

        return latLngBounds;
    }
}
