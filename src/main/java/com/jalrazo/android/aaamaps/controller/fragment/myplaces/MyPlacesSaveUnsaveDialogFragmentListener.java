package com.jalrazo.android.aaamaps.controller.fragment.myplaces;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.controller.map.MyPlaceAction;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import java.util.List;

/** Told when My Places change (a place saved or removed, or the list reloaded). */
public interface MyPlacesSaveUnsaveDialogFragmentListener {
    void onMyPlacesChanged(LatLng latLng, String id, String type, MyPlaceAction action, String poiProviderName);

    void onMyPlacesChanged(List<MyPlace> myPlaces);

    void onGeocodedLocationAddedToMyPlaces(LatLng latLng, MyPlace myPlace);
}
