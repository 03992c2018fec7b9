/*
 * Keeps a separate marker POI repository for the drive trips map, tagged with this class, and
 * records a segment id for callers. When a marker is added, it looks up the same POI by id and
 * type in the base map manager taken from the application context. If that entry is a MyPlace, a
 * new MyPlace built from it replaces the incoming marker's POI before the marker is stored, so the
 * drive trips marker carries the base map's place data.
 */
package com.jalrazo.android.aaamaps.repository.markerpoiitems;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.google.android.gms.maps.model.LatLngBounds;

public class DriveTripsMapMarkerPoiItemsManager implements MarkerPoiItemsManager{

    private MarkerPoiItemsRepo markerPoiItemsRepo;
    private BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;
    /**
     * Only set and returned here; nothing in this class reads it.
     */
    private String segmentId;

    public DriveTripsMapMarkerPoiItemsManager(AAAMapsApplicationContext aaaMapsApplicationContext) {
        markerPoiItemsRepo = new MarkerPoiItemsRepo(aaaMapsApplicationContext);
        markerPoiItemsRepo.setHostClass(getClass());
        baseMapMarkerPoiItemsManager = aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager();
    }


    @Override
    public MarkerPoiItemsRepo getMarkerPoiItemsRepo() {
        return markerPoiItemsRepo;
    }


    public void addMarkerPoiItem(MarkerPoiItem markerPoiItem, LatLngBounds boundsHint) {
        // The item and its POI must be non-null, since the lookup dereferences both.
        MarkerPoiItem baseMarkerPoiItem = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().
                getMarkerPoiItem(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType());

        if (baseMarkerPoiItem != null && baseMarkerPoiItem.getPoi() instanceof MyPlace) {
            MyPlace myPlacePoi = new MyPlace((MyPlace) baseMarkerPoiItem.getPoi());
            markerPoiItem.setPoi(myPlacePoi);
            markerPoiItemsRepo.addMarkerPoiItem(markerPoiItem, boundsHint);
        } else {
            markerPoiItemsRepo.addMarkerPoiItem(markerPoiItem, boundsHint);
        }
    }


    public void clearAllCardPois() {
        // Passes NON_MYPLACES to the repository's clearCardPois.
        markerPoiItemsRepo.clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.NON_MYPLACES);
    }


    public String getSegmentId() {
        return segmentId;
    }


    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }
}
