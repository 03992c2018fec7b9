/*
 * Fetches hotels around a point from the POI web service and holds them as marker items in this
 * repo, dropping any cards shown earlier. Each fetched hotel whose id and type match a MyPlace in
 * the base-map repo is stored as a new MyPlace built from that entry. The constructor registers a
 * local broadcast receiver for "MY_PLACES_CHANGED", so saved-place changes reach onMyPlacesChanged
 * and update the items held here. syncMyPlacesWithBaseMapMarkerPoiItemsManager pulls the base-map
 * POI objects back onto this repo's items in category "CAT002".
 */
package com.jalrazo.android.aaamapsv2.repositoryv2.hotelsv2;

import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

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

/**
 * A repo holding the hotel POI's found near a location for the map.  It extends the {@link MarkerPoiItemsRepo} & uses the MyPlaces data
 * of the base map {@link MarkerPoiItem} repository where available.
 */
public class HotelsNearMeRepoV2 extends MarkerPoiItemsRepo implements MyPlacesSaveUnsaveDialogFragmentListenerV2 {

    private BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;

    private MyPlacesChangedBroadcastReceiverV2 myPlacesChangedBroadcastReceiver;
    IntentFilter myPlacesChangedIntentFilter;

    public HotelsNearMeRepoV2(AAAMapsApplicationContext appContext) {
        super(appContext);
        // The base-map manager is looked up by its class's simple name and cast, and it is used
        // for MyPlace lookups in addMarkerPoiItem1 and the sync method.
        baseMapMarkerPoiItemsManager = (BaseMapMarkerPoiItemsManager) appContext.getMarkerPoiItemsManager(BaseMapMarkerPoiItemsManager.class.getSimpleName());

        myPlacesChangedBroadcastReceiver = new MyPlacesChangedBroadcastReceiverV2();
        myPlacesChangedBroadcastReceiver.setMyPlacesSaveUnsaveDialogFragmentListener(this);
        myPlacesChangedIntentFilter = new IntentFilter("MY_PLACES_CHANGED");

        LocalBroadcastManager.getInstance(appContext.getApplicationContext()).registerReceiver(myPlacesChangedBroadcastReceiver, myPlacesChangedIntentFilter);
    }

    /**
     * Searches only the single category "CAT004" around latLng, passing 13.5 and "en" to the
     * service unchanged. The listener gets the hotel count, or 0 on failure.
     */
    public void getHotelsNearMe(LatLng latLng, final HotelsNearMeRepoV2Listener hotelsNearMeRepoV2Listener) {
        SimplePOIWebservice simplePOIWebservice = new SimplePOIWebservice();
        List<String> hotelsList = Arrays.asList("CAT004");
        simplePOIWebservice.searchAreaForPOIsInCategories(hotelsList, latLng, 13.5, "en", new SimplePOIWebservice.SimplePoiDataServiceResponseCallback() {
            @Override
            public void success(@NonNull List<Poi> poiList) {
                // All cards are cleared before adding, so a second search replaces the first. On
                // failure nothing is cleared and earlier hotels stay.
                clearCardPois(ClearCardsCommand.ALL);
                for (Poi hotel : poiList) {
                    // Each hotel is wrapped with a null first argument and added with null bounds.
                    // For example, 5 results add 5 items and report 5.
                    addMarkerPoiItem1(new MarkerPoiItem(null, hotel), null);
                }
                if (hotelsNearMeRepoV2Listener != null) {
                    hotelsNearMeRepoV2Listener.onHotelsFetched(poiList.size());
                }
            }

            @Override
            public void failure(@NonNull SimplePOIWebservice.ErrorResponseCode errorResponseCode, @Nullable String errorMessage) {
                if (hotelsNearMeRepoV2Listener != null) {
                    hotelsNearMeRepoV2Listener.onHotelsFetched(0);
                }
            }
        });
    }

    /**
     * An item that is null or has no POI is dropped. Otherwise the base-map repo is checked by the
     * POI's id and type, and a MyPlace found there is set on the item before it is added.
     */
    public void addMarkerPoiItem1(MarkerPoiItem markerPoiItem, LatLngBounds bounds) {

        if (markerPoiItem != null && markerPoiItem.getPoi() != null)  {
            MarkerPoiItem mpoi = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType());
            if (mpoi != null && mpoi.getPoi() instanceof MyPlace) {
                MyPlace myPlace = new MyPlace((MyPlace) mpoi.getPoi());
                markerPoiItem.setPoi(myPlace);
                addMarkerPoiItem(markerPoiItem, bounds);
            } else {
                addMarkerPoiItem(markerPoiItem, bounds);
            }
        }
    }

    /**
     * Left empty; changes are applied only through the list form below.
     */
    @Override
    public void onMyPlacesChanged(LatLng latLng, String markerId, String markerType, MyPlaceAction markerAction, String title, String cacheSearchType) {
    }

    @Override
    public void onMyPlacesChanged(List<MyPlace> myPlacesList) {

        // For each place this repo holds, the MyPlace takes over the item's current plain POI
        // (never a MyPlace) and then becomes the item's POI. Places not held here are ignored.
        for (MyPlace myPlace : myPlacesList) {
            MarkerPoiItem mpoi = getMarkerPoiItem(myPlace.getId(), myPlace.getType());
            if (mpoi != null) {
                if (!(mpoi.getPoi() instanceof MyPlace)) {
                    myPlace.setPoi(mpoi.getPoi());
                }
                mpoi.setPoi(myPlace);
            }
        }
    }

    @Override
    public void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace myPlace) {
    }

    /**
     * For each item in "CAT002" that the base-map repo also holds, this item's POI is set to the
     * base repo's POI object itself rather than a new one. Items the base repo lacks keep their
     * current POI.
     */
    public void syncMyPlacesWithBaseMapMarkerPoiItemsManager() {
        List<MarkerPoiItem> myPlaces = getPOIListByCategory("CAT002", false);
        for (MarkerPoiItem mpoi : myPlaces) {
            MarkerPoiItem mpoiBase = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(mpoi.getPoi().getId(), mpoi.getPoi().getType());
            if (mpoiBase != null) {
                mpoi.setPoi(mpoiBase.getPoi());
            }
        }
    }

    /**
     * Receives the number of hotels added, or 0 when the request failed.
     */
    public interface HotelsNearMeRepoV2Listener {
        void onHotelsFetched(int hotels);
    }

}
