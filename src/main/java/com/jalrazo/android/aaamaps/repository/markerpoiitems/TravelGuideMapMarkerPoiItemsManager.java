/*
 * Keeps a separate marker POI repository for the travel guide map, tagged with this class, and
 * links it to the base map manager taken from the application context. Adding a marker first
 * checks the base map's repository for a POI with the same id and type. When that POI is a
 * MyPlace, a new MyPlace built from it replaces the incoming POI, so the travel guide marker
 * carries the base map's place data.
 */
package com.jalrazo.android.aaamaps.repository.markerpoiitems;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.google.android.gms.maps.model.LatLngBounds;

public class TravelGuideMapMarkerPoiItemsManager implements MarkerPoiItemsManager{

    private MarkerPoiItemsRepo markerPoiItemsRepo;
    private BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;

    public TravelGuideMapMarkerPoiItemsManager(AAAMapsApplicationContext aaaMapsApplicationContext) {
        markerPoiItemsRepo = new MarkerPoiItemsRepo(aaaMapsApplicationContext);
        markerPoiItemsRepo.setHostClass(getClass());
        baseMapMarkerPoiItemsManager = aaaMapsApplicationContext.getBaseMapMarkerPoiItemsManager();
    }


    @Override
    public MarkerPoiItemsRepo getMarkerPoiItemsRepo() {
        return markerPoiItemsRepo;
    }


    public void addMarkerPoiItem(MarkerPoiItem markerPoiItem, LatLngBounds boundsHint) {
        // A null item, or an item without a POI, is ignored rather than stored.
        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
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
    }


    public void clearAllCardPois() {
        // Uses the same clearing command as the drive trips manager.
        markerPoiItemsRepo.clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.NON_MYPLACES);
    }

}
