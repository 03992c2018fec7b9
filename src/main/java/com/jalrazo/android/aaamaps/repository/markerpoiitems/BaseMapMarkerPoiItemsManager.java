/*
 * Owns the marker POI repository for the base map, created from the application context and tagged
 * via setHostClass with this class. Other map managers look up base map entries through
 * getMarkerPoiItemsRepo. getClass() gives the runtime class, so a subclass would tag the
 * repository with its own class.
 */
package com.jalrazo.android.aaamaps.repository.markerpoiitems;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;

public class BaseMapMarkerPoiItemsManager implements MarkerPoiItemsManager{

    private MarkerPoiItemsRepo markerPoiItemsRepo;

    public BaseMapMarkerPoiItemsManager(AAAMapsApplicationContext aaaMapsApplicationContext) {
        markerPoiItemsRepo = new MarkerPoiItemsRepo(aaaMapsApplicationContext);
        markerPoiItemsRepo.setHostClass(getClass());
    }

    @Override
    public MarkerPoiItemsRepo getMarkerPoiItemsRepo() {
        return markerPoiItemsRepo;
    }



}
