/*
 * Keeps at most one user-dropped pin on the map, saves it through the dropped-pin repository, and
 * offers it for tap hit-testing and as a location card. onInitMap registers for local
 * MY_PLACES_CHANGED broadcasts and restores the last saved pin. onDroppedPin replaces the pin and
 * saves the new one, while onClose unregisters and removes the marker but keeps the saved copy for
 * the next start. When a My Places entry is added or changed within one metre of the pin, the pin
 * is removed from both the map and storage. The repos are taken from the controller, so
 * setAAAMapsController must run before onInitMap.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.myplaces.MyPlacesSaveUnsaveDialogFragmentListener;
import com.jalrazo.android.aaamaps.model.category.CategoryIcon;
import com.jalrazo.android.aaamaps.model.category.IconType;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.repository.droppedpin.DroppedPinRepo;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MapGeocodedLocationManager extends MapManager implements MyPlacesSaveUnsaveDialogFragmentListener {

    private DroppedPinRepo droppedPinRepo;
    /**
     * One receiver per manager; the constructor points it back at this instance so its broadcasts
     * reach the My Places callbacks below.
     */
    private final MyPlacesChangedBroadcastReceiver myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiver();
    /**
     * The single pin shown; it is null until a pin is loaded or dropped. After removal the holder
     * stays, with a null geocodedLocation.
     */
    private GeocodedLocationMarker currentDroppedPin;

    private IMapCategoriesRepo mapCategoriesRepo;

    public MapGeocodedLocationManager() {
        super();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void setAAAMapsController(AAAMapsController aaaMapsController) {
        super.setAAAMapsController(aaaMapsController);
        this.droppedPinRepo = aaaMapsController.getAaaMapsApplicationContext().getDroppedPinRepo();
        this.mapCategoriesRepo = aaaMapsController.getMapCategoriesRepo();
    }

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void loadBlankPois() {

    }

    @Override
    public void onInitMap(Object initializationBundle) {
        IntentFilter intentFilter = new IntentFilter("MY_PLACES_CHANGED");
        // onClose unregisters this same receiver instance, balancing this registration.
        LocalBroadcastManager.getInstance(context).registerReceiver(myPlacesChangedBroadcastReceiver, intentFilter);

        loadLastDroppedPin();
    }


    @Override
    public void onMapSubMarkerManagerLoadComplete(String message) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public void onZoomedOutAreaSearch() {

    }

    private void loadLastDroppedPin() {
        // When nothing was saved, currentDroppedPin is left as it is.
        GeocodedLocation geocodedLocation = droppedPinRepo.loadLastDroppedPin();
        if(geocodedLocation != null) {
            currentDroppedPin = new GeocodedLocationMarker();
            currentDroppedPin.geocodedLocation = geocodedLocation;
            // The marker is null when the activity is not attached; the location is still kept,
            // but getClosestDistanceToLatLng then ignores the pin.
            currentDroppedPin.marker = addGeocodedLocationMarker(geocodedLocation);
        }
    }

    @Override
    public void clearDroppedPin() {
        // Unlike onClose, this also deletes the saved pin.
        removeCurrentDroppedPinMarker(true);
    }

    @Override
    public void onClose(boolean isClearRequest) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myPlacesChangedBroadcastReceiver);
        // Passing false keeps the saved pin, so loadLastDroppedPin restores it on the next
        // onInitMap.
        removeCurrentDroppedPinMarker(false);
    }

    private void persistCurrentPin(){
        // Nothing is saved after a removal, because removal nulls geocodedLocation.
        if(currentDroppedPin != null && currentDroppedPin.geocodedLocation != null) {
            droppedPinRepo.saveDroppedPin(currentDroppedPin.geocodedLocation);
        }
    }

    @Override
    public void onDroppedPin(GeocodedLocation geocodedLocation) {
        // The old pin is deleted from storage too. With a null argument, no pin is left on the map
        // or on disk, because persistCurrentPin then finds no location.
        removeCurrentDroppedPinMarker(true);

        if(geocodedLocation != null) {
            currentDroppedPin = new GeocodedLocationMarker();
            currentDroppedPin.geocodedLocation = geocodedLocation;
            currentDroppedPin.marker = addGeocodedLocationMarker(geocodedLocation);
        }

        persistCurrentPin();
    }

    /**
     * Does nothing if no pin exists. Clearing geocodedLocation makes every other method treat
     * the pin as absent.
     */
    private void removeCurrentDroppedPinMarker(boolean removeFromDisk){
        if(currentDroppedPin != null) {
            if(currentDroppedPin.marker != null) {
                currentDroppedPin.marker.remove();
            }
            currentDroppedPin.geocodedLocation = null;
            if(removeFromDisk) {
                droppedPinRepo.removeLastDroppedPin();
            }
        }
    }


    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly) {
        Float closestDistance = null;

        // All three must be present, so a pin whose marker could not be added is never reported.
        if((currentDroppedPin != null) && (currentDroppedPin.geocodedLocation != null) && (currentDroppedPin.marker != null)) {
            float d = GlobalUtilities.getDistanceBetweenPoint(currentDroppedPin.marker.getPosition(), centerLatLng, DistanceUnits.METERS);
            // The radius is inclusive here, so d equal to queryRadius counts; d > -1 rules out
            // negative distances.
            if ((d > -1) && (d <= queryRadius)) {
                closestDistance = d;
            }
        }

        return new ItemDistance(closestDistance, MapGeocodedLocationManager.class.getSimpleName());
    }

    @Override
    public void onMyPlacesChanged(List<MyPlace> placesPOIs) {
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace poi) {
        // A 1 m radius treats only a pin at the saved place's spot as the same location, e.g. a
        // pin 0.4 m away is cleared and one 3 m away stays.
        ItemDistance itemDistance = getClosestDistanceToLatLng(latLng, 1f, false); // clear dropped pin from map
        if((itemDistance != null) && (itemDistance.getDistance() != null)){
            removeCurrentDroppedPinMarker(true);
        }
    }

    @Override
    public void onMyPlacesChanged(LatLng latLng, String myPlaceId, String location_type, MyPlaceAction action, String poiProviderName) {
        // Uses the same one-metre match, applied for any My Places change action.
        ItemDistance itemDistance = getClosestDistanceToLatLng(latLng, 1f, false); // clear dropped pin from map
        if((itemDistance != null) && (itemDistance.getDistance() != null)){
            removeCurrentDroppedPinMarker(true);
        }
    }

    @Override
    public ViewBuilder getMapBubbleViewBuilder(LatLng centerLatLng, Float queryRadius, String tag) {
        SearchLocationCardViewBuilder searchLocationCardViewBuilder = null;
        // centerLatLng and queryRadius are not used: whenever a pin exists and the activity is
        // attached, the card describes that pin; otherwise null is returned.
        if ((currentDroppedPin != null) && (currentDroppedPin.geocodedLocation != null) && (getAAAMapsController() != null) && (getAAAMapsController().getFragmentView() != null) && (getAAAMapsController().getFragmentView().isActivityAttached())) {
            AAAMapsApplicationContext aaaMapsApplicationContext = getAAAMapsController().getAaaMapsApplicationContext();
            searchLocationCardViewBuilder = new SearchLocationCardViewBuilder(
                    aaaMapsApplicationContext,
                    currentDroppedPin.geocodedLocation,
                    null);

            // Uses the ADDRESS category's selected map icon; if the repo has none, the card gets
            // no bitmap or offset type.
            CategoryIcon droppedPinCategoryIcon = this.mapCategoriesRepo.getCategoryIcon("ADDRESS", IconType.MAP_POI_ICON.name());
            if (droppedPinCategoryIcon != null) {
                searchLocationCardViewBuilder.setOffsetType(droppedPinCategoryIcon.getOffsetType());
                Bitmap bitmap = this.mapCategoriesRepo.getBitmapResource(droppedPinCategoryIcon.getIconResSelected());
                searchLocationCardViewBuilder.setBitmap(bitmap);
            }

            searchLocationCardViewBuilder.setViewParent(null)
                    .setConvertView(null)
                    .setBtnBottomLeft2TextResId(R.string.route)


                    .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                    .setBtnBottomMiddleTextResId(R.string.clear)
                    .setBtnBottomRightTextResId(R.string.save)
                    .setBackGroundColorResId(R.color.white);
            searchLocationCardViewBuilder.setTag(currentDroppedPin.geocodedLocation);
        }
        return searchLocationCardViewBuilder;
    }

    /**
     * Returns null when latitude or longitude is missing or the activity is not attached. The
     * stored lat/lng strings must parse as doubles.
     */
    public Marker addGeocodedLocationMarker(GeocodedLocation geocodedLocation) {
        Marker marker = null;
        if((geocodedLocation != null) && (geocodedLocation.getLat()!=null) && (geocodedLocation.getLng()!=null)) {
            AAAMapsController aaaMapsController = getAAAMapsController();
            if ((aaaMapsController != null) && (aaaMapsController.getFragmentView() != null) && (aaaMapsController.getFragmentView().isActivityAttached())) {
                CategoryIcon categoryIcon = this.mapCategoriesRepo.getCategoryIcon("ADDRESS", IconType.MAP_POI_ICON.name());

                BitmapDescriptor markerIcon = this.mapCategoriesRepo.getMapIcon(categoryIcon);
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.icon(markerIcon);
                LatLng latLng = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
                markerOption.position(latLng);
                // Centered icons are anchored at their middle; other icons keep the Maps default
                // anchor at bottom centre.
                if (categoryIcon != null && categoryIcon.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                    markerOption.anchor(0.5f, 0.5f);
                }

                marker = aaaMapsController.addMarker(markerOption);
            }
        }
        return marker;
    }

    /**
     * Pairs a stored location with its map marker. The marker can be null when it could not be
     * added, and a null geocodedLocation means the pin was removed.
     */
    private static class GeocodedLocationMarker {
        GeocodedLocation geocodedLocation;
        Marker marker;
    }

}
