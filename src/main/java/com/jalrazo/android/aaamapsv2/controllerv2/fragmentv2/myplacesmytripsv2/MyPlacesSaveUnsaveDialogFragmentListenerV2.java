package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import java.util.List;

/** Told when My Places change (a place saved or removed, or the list reloaded). */
public interface MyPlacesSaveUnsaveDialogFragmentListenerV2 {
    void onMyPlacesChanged(LatLng latLng, String id, String type, MyPlaceAction action, String poiProviderName, String tag);

    void onMyPlacesChanged(List<MyPlace> myPlaces);

    void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace myPlace);
}
