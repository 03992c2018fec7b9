/*
 * Marker repository for restaurant POIs around a point. getRestaurantsNearMe queries the POI web
 * service for a single category and replaces this repo's card POIs with the results. Each result
 * is looked up in the base-map marker repository, so a place saved there as a MyPlace is added as
 * a MyPlace. The constructor registers a local broadcast receiver for "MY_PLACES_CHANGED", and its
 * callbacks reach onMyPlacesChanged, which swaps matching markers' POIs for the updated MyPlace
 * objects.
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.restaurantsv2;

import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.jalrazo.android.aaamaps.service.poi.SimplePOIWebservice;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesChangedBroadcastReceiverV2;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2.MyPlacesSaveUnsaveDialogFragmentListenerV2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Arrays;
import java.util.List;

public class RestaurantsNearMeRepoV2 extends MarkerPoiItemsRepo implements MyPlacesSaveUnsaveDialogFragmentListenerV2 {

    private MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver;
    IntentFilter myPlacesChangedIntentFilter;
    private BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;


    public interface RestaurantsNearMeRepoV2Listener {
        void onRestaurantsFetched(int poisReturned);
    }

    public RestaurantsNearMeRepoV2(AAAMapsApplicationContext aaaMapsApplicationContext) {
        super(aaaMapsApplicationContext);
        // Looked up by class simple name and cast. The application context must already hold a
        // BaseMapMarkerPoiItemsManager under that name, or later lookups fail.
        this.baseMapMarkerPoiItemsManager = (BaseMapMarkerPoiItemsManager) aaaMapsApplicationContext.getMarkerPoiItemsManager(BaseMapMarkerPoiItemsManager.class.getSimpleName());

        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);

        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");
        // Registered with the application context's LocalBroadcastManager, so only in-process
        // broadcasts with this action reach the receiver.
        LocalBroadcastManager.getInstance(aaaMapsApplicationContext.getApplicationContext()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
    }


    /**
     * On success, all card POIs are cleared before adding, so the results replace earlier ones
     * rather than pile up. The listener then gets the count the service returned. On failure it
     * gets 0, which cannot be told apart from an empty result. A null listener is allowed in both
     * cases.
     */
    public void getRestaurantsNearMe(LatLng latLng, RestaurantsNearMeRepoV2Listener restaurantsNearMeRepoV2Listener) {
        SimplePOIWebservice simplePOIWebservice = new SimplePOIWebservice();
        List<String> category = Arrays.asList("CAT002");
        simplePOIWebservice.searchAreaForPOIsInCategories(category, latLng, 13.5, AAAMaps.LANGUAGE_EN, new SimplePOIWebservice.SimplePoiDataServiceResponseCallback() {
            @Override
            public void success(@NonNull List<Poi> poisReturned) {
                clearCardPois(ClearCardsCommand.ALL);
                for (Poi poi : poisReturned) {
                    addMarkerPoiItem1(new MarkerPoiItem(null, poi), null);
                }
                if (restaurantsNearMeRepoV2Listener != null) {
                    restaurantsNearMeRepoV2Listener.onRestaurantsFetched(poisReturned.size());
                }
            }

            @Override
            public void failure(@NonNull SimplePOIWebservice.ErrorResponseCode errorResponseCode, @Nullable String errorDetailErrorMessage) {
                if (restaurantsNearMeRepoV2Listener != null) {
                    restaurantsNearMeRepoV2Listener.onRestaurantsFetched(0);
                }
            }
        });

    }

    /**
     * Items whose POI is null are dropped. A match is by POI id and type. When the base map holds
     * a MyPlace for that match, the incoming item's POI is replaced by a new MyPlace built from it
     * before the item is added. Otherwise the item is added as it came.
     */
    public void addMarkerPoiItem1(MarkerPoiItem markerPoiItem, LatLngBounds latLngBounds) {

        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
            //check to see if it is a favorite item in the Base Map Marker Poi Items manager
            MarkerPoiItem baseMarkerPoiItem = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType());
            if (baseMarkerPoiItem != null && baseMarkerPoiItem.getPoi() instanceof MyPlace) {
                markerPoiItem.setPoi(new MyPlace((MyPlace) baseMarkerPoiItem.getPoi()));
                addMarkerPoiItem(markerPoiItem, latLngBounds);
            } else {
                addMarkerPoiItem(markerPoiItem, latLngBounds);
            }
        }
    }

    /**
     * For every CAT002 item, the POI is set to the base map's object with the same id and type, so
     * both repos then refer to the same instance. Items with no base match keep their own POI.
     */
    public void syncMyPlacesWithBaseMapMarkerPoiItemsManager() {
        List<MarkerPoiItem> markerPoiItems = getPOIListByCategory("CAT002", false);

        for (MarkerPoiItem markerPoiItem : markerPoiItems) {
            MarkerPoiItem baseMarkerPoiItem = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType());
            if (baseMarkerPoiItem != null) {
                markerPoiItem.setPoi(baseMarkerPoiItem.getPoi());
            }
        }
    }


    /**
     * Single-place notifications are ignored. Only the list form updates markers.
     */
    @Override
    public void onMyPlacesChanged(LatLng _savedPOI, String _poiId, String _poiType, MyPlaceAction myPlaceAction, String _poiProviderName, String categoryId) {

    }

    /**
     * Places with no marker here are skipped. For a match, the MyPlace takes the marker's plain
     * Poi and then becomes that marker's POI.
     */
    @Override
    public void onMyPlacesChanged(List<MyPlace> placesPOIs) {
        for (MyPlace myPlace : placesPOIs) {
            MarkerPoiItem markerPoiItem = getMarkerPoiItem(myPlace.getId(), myPlace.getType());
            if (markerPoiItem != null) {
                // The current plain Poi (never a MyPlace) is read before the replacement below.
                // Swapping these two steps would lose it.
                if (!(markerPoiItem.getPoi() instanceof MyPlace)) {
                    myPlace.setPoi(markerPoiItem.getPoi());
                }
                markerPoiItem.setPoi(myPlace);
            }
        }
    }

    /**
     * Geocoded additions do nothing in this repo.
     */
    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace geocodedAddressPoi) {

    }
}
