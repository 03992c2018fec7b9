/*
 * Shows a stored set of travel-guide POI markers on the map and keeps them in step with
 * saved-place broadcasts. setAAAMapsController must run before the other methods, since it fetches
 * the marker item repo holder and the category repo that every drawing method uses. onInitMap
 * draws a marker for each stored item, registers the receiver, zooms to the items' bounds and
 * replays a pending click, while onClose unregisters the receiver. Broadcasts come back through
 * the receiver as the listener callbacks, which add or redraw markers and then ask the controller
 * for the nearest item so it can be selected.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.model.poi.PoiCountResponse;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.TravelGuideMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.service.poi.MapPoiApiCalls;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.List;

public class MapTravelGuidesManager extends MapManager implements MapPoiApiCalls.MarkerCountResultListener, MyPlacesSaveUnsaveDialogFragmentListener {

    /**
     * Margin in dp, converted to pixels in onInitMap and kept around the marker bounds when
     * zooming.
     */
    static int poiExtendsPadding = 30;
    private TravelGuideMapMarkerPoiItemsManager markerPoiItems;
    private IMapCategoriesRepo mapCategoriesRepo;
    /**
     * Created with the object so the constructor can attach this manager as its listener; it is
     * registered in onInitMap and unregistered in onClose.
     */
    private MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
    private IntentFilter myPlacesChangedIntentFilter;

    public MapTravelGuidesManager() {
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        // The action literal matches MyPlacesChangedBroadcastReceiver.MY_PLACES_CHANGED, so only
        // those local broadcasts reach the receiver.
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
    }

    @Override
    public void setAAAMapsController(AAAMapsController AAAMapsController) {
        super.setAAAMapsController(AAAMapsController);
        // The holder is looked up by this class's simple name; if another type were stored under
        // that key the cast would throw ClassCastException.
        this.markerPoiItems = (TravelGuideMapMarkerPoiItemsManager) AAAMapsController.getAaaMapsApplicationContext().getMarkerPoiItemsManager(TravelGuideMapMarkerPoiItemsManager.class.getSimpleName());
        this.mapCategoriesRepo = AAAMapsController.getAaaMapsApplicationContext().getIMapCategoriesRepo();
    }

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void onInitMap(Object mapObj) {

        // Uses the same list and flags as getPoiBounds, so the zoom below covers the same items
        // that are drawn here.
        for (MarkerPoiItem markerPoiItem : this.markerPoiItems.getMarkerPoiItemsRepo().getSortedPOIList(this.context, false, false, true)) {
            this.addMapMarker(markerPoiItem.getPoi());
        }

        //register for poi save/unsave
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.myPlacesChangedBroadcastReceiver, this.myPlacesChangedIntentFilter);

        //zoom to the map markers
        int padding = GlobalUtilities.getPixelsFromDp(this.context, poiExtendsPadding);
        // Zooms to the min/max box from getPoiBounds, with the dp margin converted to pixels.
        this.getAAAMapsController().zoomToLatLngBounds(this.getPoiBounds(), padding, false);

        // A click saved before the map was ready is replayed by querying the nearest item within
        // distance 5 of that POI. The id and type are then cleared whether or not the item was
        // found, so the replay runs at most once.
        String pendingPOIClickId = this.markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickId();
        String pendingPOIClickType = this.markerPoiItems.getMarkerPoiItemsRepo().getPendingPoiClickType();
        if (pendingPOIClickId != null && pendingPOIClickType != null) {
            MarkerPoiItem markerPoiItem = this.markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(pendingPOIClickId, pendingPOIClickType);
            if (markerPoiItem != null) {
                LatLng markerLatLng = markerPoiItem.getPoi().getLatLng();
                if (markerLatLng != null) {
                    this.getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, markerLatLng, 5f);
                }
            }

            this.markerPoiItems.getMarkerPoiItemsRepo().setPendingPoiClickIdType(null, null);
        }

    }

    /**
     * Handles three cases: a POI not yet stored, a MyPlace for a stored POI, and a plain POI for a
     * stored entry. Synchronized on this manager, as addPoiMarker is.
     */
    public synchronized void addMapMarker(Poi poiItem) {
        MarkerPoiItem markerPoiItem = null;
        // New POI: stored only if a marker could be drawn, together with the camera bounds built
        // from its far-left and near-right corners.
        if (!this.markerPoiItems.getMarkerPoiItemsRepo().hasPoi(poiItem)) {
            Marker markerObj = this.addPoiMarker(poiItem);
            if (markerObj != null) {
                markerPoiItem = new MarkerPoiItem(markerObj, poiItem);
                LatLngBounds llb = GlobalUtilities.getLatLngBounds(this.getAAAMapsController().getMapCameraBounds().getFarLeft(), this.getAAAMapsController().getMapCameraBounds().getNearRight());
                this.markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, llb);
            }
        } else
        if (poiItem instanceof MyPlace) {
            //if this is a MyPlace...then we need to maintain the MyPlace object but maintain the POI object
            MarkerPoiItem tempMarkerPoiItem = this.markerPoiItems.getMarkerPoiItemsRepo().removeMarkerPoiItem(poiItem.getId(), poiItem.getType());
            // A MyPlace replaces the stored entry. A plain POI held by that entry is kept inside
            // the MyPlace, so the saved place still carries the full POI data.
            Poi tempPoi = tempMarkerPoiItem.getPoi();
            if (!(tempPoi instanceof MyPlace)) {
                ((MyPlace) poiItem).setPoi(tempPoi);
            }

            // If no marker can be drawn, the entry removed above is not re-added.
            Marker markerObj = this.addPoiMarker(poiItem);
            if (markerObj != null) {
                markerPoiItem = new MarkerPoiItem(markerObj, poiItem);
                LatLngBounds llb = GlobalUtilities.getLatLngBounds(this.getAAAMapsController().getMapCameraBounds().getFarLeft(), this.getAAAMapsController().getMapCameraBounds().getNearRight());
                this.markerPoiItems.getMarkerPoiItemsRepo().addMarkerPoiItem(markerPoiItem, llb);
            }

        } else {
            //if this is a POI...then we need to check and see if it is a MyPlace.

            MarkerPoiItem tempMarkerPoiItem = this.markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(poiItem.getId(), poiItem.getType());
            // A plain POI for a stored entry: if the entry holds a MyPlace, the new data is nested
            // in it and the MyPlace is what gets drawn; otherwise the entry's POI is replaced.
            Poi tempPoi = tempMarkerPoiItem.getPoi();

            if (tempPoi instanceof MyPlace) {
                MyPlace myPlace = (MyPlace) tempPoi;
                myPlace.setPoi(poiItem);
            } else {
                tempMarkerPoiItem.setPoi(poiItem);
                tempPoi = poiItem;
            }

            // Both branches draw a fresh marker for tempPoi; only the removal of the old marker
            // from the map differs.
            Marker oldMarker = tempMarkerPoiItem.getMarker();
            if (oldMarker != null) {
                oldMarker.remove();
                Marker newMarker = this.addPoiMarker(tempPoi);
                tempMarkerPoiItem.setMarker(newMarker);
            } else {
                Marker newMarker = this.addPoiMarker(tempPoi);
                tempMarkerPoiItem.setMarker(newMarker);
            }
        }
    }

    /**
     * Returns null when the POI has no categories or the repo gives no icon. The icon depends on
     * the categories, the feature type, whether any discount exists, the badge setting, MyPlace
     * type and the Canada flag. For example, a MyPlace with two discounts passes true for both the
     * discount flag and the MyPlace flag.
     */
    public synchronized Marker addPoiMarker(Poi poiItem) {
        Marker markerObj = null;
        if (poiItem.getCategories().size() > 0) {
            AAAMapsApplicationContext AAAMapsApplicationContext = this.getAAAMapsController().getAaaMapsApplicationContext();
            boolean dontShowMyPlaceBadge = AAAMapsApplicationContext.dontShowMyPlaceBadge();
            List <String> categories = poiItem.getCategories();
            BitmapDescriptor icon;
            if (poiItem instanceof MyPlace) {
                icon = this.mapCategoriesRepo.getMapIcon(categories, poiItem.getFeatureType(), (poiItem.getDiscounts().size() > 0), dontShowMyPlaceBadge, true, poiItem.isCANADAPoi());
            } else {
                icon = this.mapCategoriesRepo.getMapIcon(categories, poiItem.getFeatureType(), (poiItem.getDiscounts().size() > 0), dontShowMyPlaceBadge, false, poiItem.isCANADAPoi());
            }
            if (icon != null) {
                MarkerOptions options = new MarkerOptions();
                options.title(poiItem.getName());
                // The snippet carries the POI id rather than display text.
                options.snippet(poiItem.getId());
                options.icon(icon);
                options.position(poiItem.getLatLng());
                markerObj = this.getAAAMapsController().addMarker(options);
            }

        }
        return markerObj;
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }


    @Override
    public void onZoomedOutAreaSearch() {

    }


    @Override
    public void onMapSubMarkerManagerLoadComplete(String containerViewResourceId) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }


    @Override
    public void loadBlankPois() {

    }

    @Override
    public void onClose(boolean isDestroying) {
        // Undoes the registration made in onInitMap.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.myPlacesChangedBroadcastReceiver);
    }

    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng latLng, Float miiDistance, boolean isEVSearch) {
        // isEVSearch is not passed on; both repo flags are fixed to false.
        return this.markerPoiItems.getMarkerPoiItemsRepo().getClosestDistanceToLatLng(latLng, miiDistance, false, false);
    }

    @Override
    public com.jalrazo.android.aaamaps.view.builder.ViewBuilder getMapBubbleViewBuilder(LatLng mapCenter, Float miiDistance, String noItemString) {
        com.jalrazo.android.aaamaps.view.builder.ViewBuilder viewBuilder = null;
        // Returns null unless the controller, its fragment view and an attached activity all
        // exist.
        if (this.getAAAMapsController() != null && this.getAAAMapsController().getFragmentView() != null && this.getAAAMapsController().getFragmentView().isActivityAttached()) {
            viewBuilder = this.markerPoiItems.getMarkerPoiItemsRepo().getBubbleViewBuilder(this.getAAAMapsController().getAaaMapsApplicationContext(), mapCenter, miiDistance, false);
        }
        return viewBuilder;
    }

    /**
     * Redraws the stored marker so its icon follows the entry's current POI, then queries the
     * nearest item at distance 5 so it can be selected. Nothing happens if the fragment is
     * detached, the id or type is null, or no entry matches. myPlaceAction and poiProviderName are
     * not read.
     */
    public void onMyPlacesChanged(LatLng poiLatLng, String myPlacePoiID, String myPlacePoiType, MyPlaceAction myPlaceAction, String poiProviderName) {
        if (this.getAAAMapsController() != null && this.getAAAMapsController().getFragmentView() != null && this.getAAAMapsController().getFragmentView().isActivityAttached()) {

            if (myPlacePoiID != null && myPlacePoiType != null) {
                MarkerPoiItem markerPoiItem = this.markerPoiItems.getMarkerPoiItemsRepo().getMarkerPoiItem(myPlacePoiID, myPlacePoiType);
                if (markerPoiItem != null) {
                    Marker marker = markerPoiItem.getMarker();
                    if (marker != null) {
                        marker.remove();
                    }

                    Marker newMarker = this.addPoiMarker(markerPoiItem.getPoi());
                    markerPoiItem.setMarker(newMarker);

                    //also perform a search...just like we do when a new location is added to "MyPlaces" so we can select and show this...
                    this.getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, poiLatLng, 5f);

                }
            }
        }
    }

    //replaces all "MyPlaces" markers with the given list
    public void onMyPlacesChanged(List<MyPlace> myPlacesList) {
        // The saved-place entries are cleared first, and then each place goes through
        // addMapMarker. An empty list only clears them.
        this.markerPoiItems.getMarkerPoiItemsRepo().clearMyPlacesMarkerPoiItems();
        for (Poi poiItem : myPlacesList) {
            MapTravelGuidesManager.this.addMapMarker(poiItem);
        }
    }

    //a geocoded location was added to "MyPlaces"...
    public void onGeocodedLocationAddedToMyPlaces(LatLng poiLatLng, MyPlace addressPoi) {
        // Unlike the single-place callback, this has no attached-activity check before drawing and
        // querying.
        this.addMapMarker(addressPoi);

        //perform a search...just like we do on first initMap...so we can select and show this...
        this.getAAAMapsController().queryMapManagers(AAAMapsController.MapMapManagersQueryType.GET_CLOSETS_ITEM, poiLatLng, 5f);
    }

    @Override
    public void success(PoiCountResponse poiCountResponse) {

    }

    @Override
    public void failure(Request request, IOException ex) {

    }

    @Override
    public void failure(String message) {

    }

    /**
     * Tracks the smallest and largest latitude and longitude over the items that have a POI with a
     * location. Returns null if there are none. For example, points (10, 20) and (12, 18) give a
     * south-west corner of (10, 18) and a north-east corner of (12, 20).
     */
    public LatLngBounds getPoiBounds() {
        Double sLat = null;
        Double wLon = null;
        Double nLat = null;
        Double eLon = null;
        LatLngBounds llb = null;

        List<MarkerPoiItem> markerPoiItemList = this.markerPoiItems.getMarkerPoiItemsRepo().getSortedPOIList(this.context, false, false, true);
        for (MarkerPoiItem markerPoiItem : markerPoiItemList) {
            if (markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getLatLng() != null) {
                LatLng latLng = markerPoiItem.getPoi().getLatLng();
                if (sLat == null) {
                    sLat = latLng.latitude;
                } else {
                    if (latLng.latitude < sLat) {
                        sLat = latLng.latitude;
                    }
                }

                if (wLon == null) {
                    wLon = latLng.longitude;
                } else {
                    if (latLng.longitude < wLon) {
                        wLon = latLng.longitude;
                    }
                }

                if (nLat == null) {
                    nLat = latLng.latitude;
                } else {
                    if (latLng.latitude > nLat) {
                        nLat = latLng.latitude;
                    }
                }

                if (eLon == null) {
                    eLon = latLng.longitude;
                } else {
                    if (latLng.longitude > eLon) {
                        eLon = latLng.longitude;
                    }
                }

            }

            // The bounds are rebuilt on each pass once all four limits are set, so the last build
            // covers every located item.
            if (sLat != null && wLon != null && nLat != null && eLon != null) {
                LatLng sW = new LatLng(sLat, wLon);
                LatLng nE = new LatLng(nLat, eLon);
                llb = LatLngBounds.builder().include(sW).include(nE).build();

            }
        }
        return llb;
    }

}
