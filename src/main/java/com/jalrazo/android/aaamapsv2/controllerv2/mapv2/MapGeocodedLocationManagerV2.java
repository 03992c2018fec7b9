/*
 * Keeps a single dropped pin on the map: it draws the pin's marker, persists its location through
 * the dropped pin repository, answers tap tests for it, and removes it when the same spot is saved
 * to My Places. setAAAMapsController supplies the repositories. onInitMap registers for
 * "MY_PLACES_CHANGED" local broadcasts and restores the last saved pin. onClose unregisters and
 * removes the marker but leaves the saved pin on disk. The constructor makes this manager the
 * broadcast receiver's listener, so the receiver's callbacks arrive in the onMyPlacesChanged and
 * onGeocodedLocationAddedToMyPlaces methods here.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.map.MapGeocodedLocationManager;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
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
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesChangedBroadcastReceiverV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentListenerV2;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MapGeocodedLocationManagerV2 extends MapManagerV2 implements MyPlacesSaveUnsaveDialogFragmentListenerV2 {
    //internal reference to the currently dropped pin.
    private GeocodedLocationMarker currentDroppedPin;
    /**
     * Both repositories are assigned only in setAAAMapsController, and loading, saving and drawing
     * the pin read them without null checks, so that call must come first.
     */
    private DroppedPinRepo droppedPinRepo;
    private IMapCategoriesRepo mapCategoriesRepo;

    /* My Places Updates */
    private final MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();

    public MapGeocodedLocationManagerV2() {
        super();
        // The receiver forwards My Places changes to the callbacks below, but it is registered
        // with LocalBroadcastManager only in onInitMap.
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
    }

    @Override
    protected boolean shouldexcludeHiddenMarkers() { return false; }

    @Override
    public void setAAAMapsController(AAAMapsControllerV2 aaaMapsController) {
        super.setAAAMapsController(aaaMapsController);
        droppedPinRepo = aaaMapsController.getAaaMapsApplicationContext().getDroppedPinRepo();
        mapCategoriesRepo = aaaMapsController.getMapCategoriesRepo();
    }

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void loadBlankPois() {

    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String subManagerName) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public void onInitMap(Object initializationBundle) {
        //listen for when my places changes.  to remove the dropped pin when it gets added to my places.
        IntentFilter myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
        // This registration is matched by the unregister call in onClose.
        LocalBroadcastManager.getInstance(context).registerReceiver(myPlacesChangedBroadcastReceiver,
                myPlacesChangedIntentFilter);
        loadLastDroppedPin();
    }

    private void loadLastDroppedPin() {
        // Restores the pin saved by persistCurrentPin. If the marker cannot be added because no
        // activity is attached or a coordinate is missing, the location is still kept with a null
        // marker. Tap distance tests then report nothing, while getMapBubbleViewBuilder still sees
        // a pin.
        GeocodedLocation geocodedLocation = droppedPinRepo.loadLastDroppedPin();
        if (geocodedLocation != null) {
            currentDroppedPin = new GeocodedLocationMarker();
            currentDroppedPin.geocodedLocation = geocodedLocation;
            currentDroppedPin.marker = addGeocodedLocationMarker(geocodedLocation);
        }
    }

    @Override
    public void clearDroppedPin() {
        // Removes both the marker and the saved copy, unlike onClose.
        removeCurrentDroppedPinMarker(true);
    }

    @Override
    public void onClose(boolean isFinal) {
        //unregister for my places changed updates
        LocalBroadcastManager.getInstance(context).unregisterReceiver(myPlacesChangedBroadcastReceiver);
        // false keeps the saved pin, so loadLastDroppedPin can show it again on the next
        // onInitMap.
        removeCurrentDroppedPinMarker(false);
    }

    private void persistCurrentPin() {
        // Does nothing after a removal, because removal nulls geocodedLocation.
        if (currentDroppedPin != null && currentDroppedPin.geocodedLocation != null) {
            droppedPinRepo.saveDroppedPin(currentDroppedPin.geocodedLocation);
        }
    }


/* ON DROPPED PIN */

    /*
    Creates a new dropped pin.
    removes a current dropped pin if there is one.
     */
    @Override
    public void onDroppedPin(GeocodedLocation geocodedLocation) {
        // The old pin is removed from disk before the new one is saved; a null location therefore
        // just clears the pin and saves nothing.
        removeCurrentDroppedPinMarker(true);
        if (geocodedLocation != null) {
            currentDroppedPin = new GeocodedLocationMarker();
            currentDroppedPin.geocodedLocation = geocodedLocation;
            currentDroppedPin.marker = addGeocodedLocationMarker(geocodedLocation);
        }
        persistCurrentPin();
    }

    private void removeCurrentDroppedPinMarker(boolean removeFromDisk) {
        if (currentDroppedPin != null) {
            if (currentDroppedPin.marker != null) {
                currentDroppedPin.marker.remove();
            }
            // Nulling geocodedLocation, not currentDroppedPin, is what marks the pin as gone,
            // since the distance and bubble methods check this field. Disk removal happens
            // whenever a pin wrapper exists, with or without a marker.
            currentDroppedPin.geocodedLocation = null;
            if (removeFromDisk) {
                droppedPinRepo.removeLastDroppedPin();
            }
        }
    }


/* GET CLOSEST POI and Related VIEW BUILDER */

    @Override
    public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly) {
        //if there is a geocoded location.
        Float distance = null;
        // All three must be present, so a restored pin whose marker failed to add is never
        // reported as near a tap.
        if (currentDroppedPin != null && currentDroppedPin.geocodedLocation != null && currentDroppedPin.marker != null) {
            float tempDistance = GlobalUtilities.getDistanceBetweenPoint(currentDroppedPin.marker.getPosition(), centerLatLng, DistanceUnits.METERS);
            // A distance of -1 or below counts as no result. The radius test includes its edge, so
            // with a 30 m radius a pin 30 m away returns 30 and one 30.5 m away returns null.
            if (tempDistance > -1f) {
                if (tempDistance <= queryRadius) {
                    distance = tempDistance;
                }
            }
        }
        return new ItemDistance(distance, MapGeocodedLocationManager.class.getSimpleName());
    }

    /*
    Returns the view builder for the one thing this map manager handles.
     */
    @Override

    public ViewBuilder getMapBubbleViewBuilder(LatLng centerLatLng, Float queryRadius, String tag) {
        // centerLatLng and queryRadius are not read here. A card is built whenever a pin location
        // exists and the activity is attached, so whether the tap was near the pin is decided only
        // by getClosestDistanceToLatLng.
        SearchLocationCardViewBuilder searchLocationCardViewBuilder = null;
        // this map manager only handles 1 thing.  the dropped pin geocodedLocation
        // if the user tapped close enough to activate it.
        if (this.currentDroppedPin != null && this.currentDroppedPin.geocodedLocation != null &&
                getAAAMapsController() != null &&
                getAAAMapsController().getFragmentView() != null &&
                getAAAMapsController().getFragmentView().isActivityAttached()) {

            AAAMapsApplicationContext aaaMapsApplicationContext = getAAAMapsController().getAaaMapsApplicationContext();
            searchLocationCardViewBuilder = new SearchLocationCardViewBuilder(aaaMapsApplicationContext, currentDroppedPin.geocodedLocation, null);
            // The card uses the ADDRESS category's selected map icon and its offset type; when
            // that icon is missing the card gets neither, but the buttons, colours and tag are set
            // either way.
            CategoryIcon categoryIcon = mapCategoriesRepo.getCategoryIcon("ADDRESS", IconType.MAP_POI_ICON.name());
            if (categoryIcon != null) {
                searchLocationCardViewBuilder.setOffsetType(categoryIcon.getOffsetType());
                Bitmap bitmapResource = mapCategoriesRepo.getBitmapResource(categoryIcon.getIconResSelected());
                searchLocationCardViewBuilder.setBitmap(bitmapResource);
            }
            searchLocationCardViewBuilder.setViewParent(null)
                    .setConvertView(null)
                    .setBtnBottomLeft2TextResId(R.string.route)
                    .setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
                    .setBtnBottomMiddleTextResId(R.string.clear)
                    .setBtnBottomRightTextResId(R.string.save);
            searchLocationCardViewBuilder.setBackGroundColorResId(R.color.white);
            // The tag is the same GeocodedLocation instance that currentDroppedPin holds.
            searchLocationCardViewBuilder.setTag(currentDroppedPin.geocodedLocation);
        }
        return searchLocationCardViewBuilder;
    }


    /*
    Add a marker to the map.
     */
    public Marker addGeocodedLocationMarker(GeocodedLocation geocodedLocation) {
        // Returns null without adding anything when the location or either coordinate is null, or
        // when no activity is attached. The coordinates are stored as strings and must parse as
        // doubles, otherwise parseDouble throws NumberFormatException.
        Marker marker = null;
        if (geocodedLocation != null && geocodedLocation.getLat() != null && geocodedLocation.getLng() != null) {
            AAAMapsControllerV2 AAAMapsController = getAAAMapsController();
            if (AAAMapsController != null &&
                    AAAMapsController.getFragmentView() != null &&
                    AAAMapsController.getFragmentView().isActivityAttached()) {
                CategoryIcon categoryIcon = mapCategoriesRepo.getCategoryIcon("ADDRESS", IconType.MAP_POI_ICON.name());
                BitmapDescriptor icon = mapCategoriesRepo.getMapIcon(categoryIcon);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(icon);
                LatLng position = new LatLng(Double.parseDouble(geocodedLocation.getLat()), Double.parseDouble(geocodedLocation.getLng()));
                markerOptions.position(position);
                // Centered icons are anchored at their middle; other icons keep the Google Maps
                // default anchor at the bottom centre of the image.
                if (categoryIcon != null && categoryIcon.getOffsetType() == BusinessCard.OFFSET_TYPE.CENTERED) {
                    markerOptions.anchor(0.5f, .5f);
                }
                markerOptions.zIndex(1.0f);
                marker = AAAMapsController.addMarker(markerOptions);
            }
        }
        return marker;
    }


    @Override
    public void onMyPlacesChanged(LatLng latLng, String poiId, String poiType, MyPlaceAction myPlaceAction, String poiProviderName, String tag) {
        // With a 1 m radius, the pin is removed, including from disk, only when the changed place
        // sits essentially on it. A pin 0.6 m away is cleared and one 1.5 m away stays. The other
        // arguments are ignored.
        ItemDistance itemDistance = getClosestDistanceToLatLng(latLng, 1.0f, false);
        if (itemDistance != null && itemDistance.getDistance() != null) {
            removeCurrentDroppedPinMarker(true);
        }
    }

    /**
     * The list form of the callback does nothing, so only the single-location callbacks can clear
     * the pin.
     */
    @Override
    public void onMyPlacesChanged(List<MyPlace> placesPOIs) {

    }


    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace addressPoi) {
        // Uses the same 1 m rule as onMyPlacesChanged, applied when an address is saved to My
        // Places.
        ItemDistance itemDistance = getClosestDistanceToLatLng(latLng, 1.0f, false);
        if (itemDistance != null && itemDistance.getDistance() != null) {
            removeCurrentDroppedPinMarker(true);
        }
    }


    /*
    Wrapper class for the Dropped Pin geocodedLocation and marker.
    It is the marker that the user adds to the map when they drop the pin.
     */
    private static class GeocodedLocationMarker {
        /**
         * Either field can be null on its own: marker when adding it failed, and geocodedLocation
         * after removeCurrentDroppedPinMarker.
         */
        Marker marker;
        GeocodedLocation geocodedLocation;
    }
}
