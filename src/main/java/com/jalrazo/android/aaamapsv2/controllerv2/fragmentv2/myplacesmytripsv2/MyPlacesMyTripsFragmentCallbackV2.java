package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.myplacesmytripsv2;

import com.google.android.gms.maps.model.LatLng;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import java.util.List;

/** What the My Places and My Trips tabs ask of their host page. */
public interface MyPlacesMyTripsFragmentCallbackV2 {
    LatLng getCurrentLocation();

    DistanceUnits getDistanceUnits();

    List<MarkerPoiItem> getMyPlacesList();

    void loadMyPlacesPOIs();

    void setSortSettings(SortSettingsStateRepo.SortListBy sortListBy);

    void launchDirections(MarkerPoiItem markerPoiItem);

    void launchMapIt(MarkerPoiItem markerPoiItem);

    void launchMoreInfo(MarkerPoiItem markerPoiItem);

    void launchRemove(MarkerPoiItem markerPoiItem);

    void launchSaveUnSave(GeocodedLocation geocodedLocation);

    void launchSaveUnSave(MarkerPoiItem markerPoiItem);

    void onLoadItinerary(ItineraryV2 itinerary);

    void onMyPlacesEmpty(boolean isEmpty);

    void onMyTripsEmpty(boolean isEmpty);
}
