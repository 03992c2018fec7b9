/*
 * Keeps a marker-item repository for the drive-trips map, separate from the base map's and
 * registered with this class as its host. Each added item is checked against the base map's
 * repository, so a POI already saved there as a MyPlace is stored as a copy of that saved place.
 * segmentId is only stored and returned.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.google.android.gms.maps.model.LatLngBounds;

public class DriveTripsMapMarkerPoiItemsManagerV2 implements MarkerPoiItemsManager{

    private MarkerPoiItemsRepo markerPoiItemsRepo;
    private BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;
    private String segmentId;
    public DriveTripsMapMarkerPoiItemsManagerV2(AAAMapsApplicationContext aaaMapsApplicationContext){
        markerPoiItemsRepo = new MarkerPoiItemsRepo(aaaMapsApplicationContext);
        markerPoiItemsRepo.setHostClass(this.getClass());
        // The base map manager is looked up in the application context by its simple class name
        // and cast; addMarkerPoiItem relies on it being present.
        baseMapMarkerPoiItemsManager = (BaseMapMarkerPoiItemsManager) aaaMapsApplicationContext.getMarkerPoiItemsManager(BaseMapMarkerPoiItemsManager.class.getSimpleName());
    }
    /**
     * get the repo that this class manages
     *
     * @return MarkerPoiItemsRepo
     */
    @Override
    public MarkerPoiItemsRepo getMarkerPoiItemsRepo() {
        return markerPoiItemsRepo;
    }

    public void addMarkerPoiItem(MarkerPoiItem markerPoiItem, LatLngBounds latLngBounds){

        // reuse a copy of the saved place when the base map already holds this poi as one
        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
            MarkerPoiItem markerPoiItemFromBase = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType());
            if(markerPoiItemFromBase != null && markerPoiItemFromBase.getPoi() instanceof MyPlace){
                // The lookup matches on both POI id and type. A new MyPlace built from the base
                // map's place replaces the incoming POI, so the stored item carries the
                // saved-place data rather than the plain POI.
                MyPlace myPlace = new MyPlace((MyPlace)markerPoiItemFromBase.getPoi());
                markerPoiItem.setPoi(myPlace);
                markerPoiItemsRepo.addMarkerPoiItem(markerPoiItem, latLngBounds);
            }else {
                markerPoiItemsRepo.addMarkerPoiItem(markerPoiItem, latLngBounds);
            }
        }
    }
    public void clearAllCardPois(){
        // Clears card POIs using the repository's NON_MYPLACES command.
        markerPoiItemsRepo.clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.NON_MYPLACES);
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }
}
