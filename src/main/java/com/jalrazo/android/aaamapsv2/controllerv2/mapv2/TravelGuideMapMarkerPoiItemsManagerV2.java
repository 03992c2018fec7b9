/*
 * Holds the travel guide map's POI markers in its own MarkerPoiItemsRepo while borrowing
 * saved-place data from the base map's manager. When an item being added matches a MyPlace on the
 * base map by poi id and type, a new MyPlace built from the base one replaces the item's poi.
 * reloadMarkerPoiItems rebuilds the repo through that same add path, getPoiBounds derives a box
 * around every positioned poi, and getCategoriesFromPois reports which of a fixed set of
 * categories currently have items.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

import android.content.Context;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.BaseMapMarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsManager;
import com.jalrazo.android.aaamaps.repository.markerpoiitems.MarkerPoiItemsRepo;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class TravelGuideMapMarkerPoiItemsManagerV2 implements MarkerPoiItemsManager {
    private MarkerPoiItemsRepo markerPoiItemsRepo;

    private BaseMapMarkerPoiItemsManager baseMapMarkerPoiItemsManager;
    public TravelGuideMapMarkerPoiItemsManagerV2(AAAMapsApplicationContext aaaMapsApplicationContext) {
        markerPoiItemsRepo = new MarkerPoiItemsRepo(aaaMapsApplicationContext);
        markerPoiItemsRepo.setHostClass(this.getClass());
        // The base map manager is looked up once, by simple class name, and addMarkerPoiItem uses
        // it without a null check, so it must be registered in the application context before this
        // manager is built.
        baseMapMarkerPoiItemsManager = (BaseMapMarkerPoiItemsManager)aaaMapsApplicationContext.getMarkerPoiItemsManager(BaseMapMarkerPoiItemsManager.class.getSimpleName());
    }

    @Override
    public MarkerPoiItemsRepo getMarkerPoiItemsRepo() {
        return markerPoiItemsRepo;
    }

    /**
     * Items without a poi are dropped silently; latLngBounds is passed straight to the repo, and
     * reloadMarkerPoiItems passes null.
     */
    public void addMarkerPoiItem(MarkerPoiItem markerPoiItem, LatLngBounds latLngBounds) {
        if (markerPoiItem != null && markerPoiItem.getPoi() != null) {
            MarkerPoiItem mySourceVersion = null;
            mySourceVersion = baseMapMarkerPoiItemsManager.getMarkerPoiItemsRepo().getMarkerPoiItem(markerPoiItem.getPoi().getId(), markerPoiItem.getPoi().getType());

            // Only a MyPlace match is swapped: the item gets a new MyPlace built from the base
            // map's one, so this repo does not hold the same instance. Any other match, or none,
            // adds the item as it is.
            if (mySourceVersion != null && mySourceVersion.getPoi() instanceof MyPlace) {
                //Cast my place as my place, then create a copy of MyPlace using copy contstructor
                MyPlace newPlace = new MyPlace((MyPlace)mySourceVersion.getPoi());
                markerPoiItem.setPoi(newPlace);

                markerPoiItemsRepo.addMarkerPoiItem(markerPoiItem, latLngBounds);
            } else {
                markerPoiItemsRepo.addMarkerPoiItem(markerPoiItem, latLngBounds);
            }
        }
    }

    public List<MarkerPoiItem> reloadMarkerPoiItems(Context context)
    {
        // some of the pois may be MyPlace objects, so they are re-added to swap in
        //  the source version (myPlaces poi object)
        List<MarkerPoiItem> markerPoiItemsList = markerPoiItemsRepo.getSortedPOIList(context, false, false, true);
        clearAllCardPois();
        for (MarkerPoiItem markerPoiItem : markerPoiItemsList) {
            addMarkerPoiItem(markerPoiItem, null);
        }
        return getMarkerPoiItemsRepo().getSortedPOIList(context, false, false, true);
    }

    public void clearAllCardPois()
    {
        markerPoiItemsRepo.clearCardPois(MarkerPoiItemsRepo.ClearCardsCommand.ALL);
    }

    /**
     * Tracks the minimum and maximum latitude and longitude over pois that have a position, e.g.
     * pois at (40,-75) and (42,-71) give a south-west corner of (40,-75) and a north-east corner
     * of (42,-71). West and east are plain minimum and maximum longitudes.
     */
    public LatLngBounds getPoiBounds(Context context)
    {
        List<MarkerPoiItem> markerItemsList = getMarkerPoiItemsRepo().getSortedPOIList(context, false, false, true);

        Double latSouth = null;
        Double latNorth = null;
        Double lngEast = null;
        Double lngWest = null;

        for (MarkerPoiItem markerPoiItem : markerItemsList) {
            if (markerPoiItem.getPoi() != null && markerPoiItem.getPoi().getLatLng() != null) {
                LatLng latLng = markerPoiItem.getPoi().getLatLng();
                if (latSouth == null) {
                    latSouth = latLng.latitude;
                } else if (latLng.latitude < latSouth) {
                    latSouth = latLng.latitude;
                }
                if (lngWest == null) {
                    lngWest = latLng.longitude;
                } else if (latLng.longitude < lngWest) {
                    lngWest = latLng.longitude;
                }
                if (latNorth == null) {
                    latNorth = latLng.latitude;
                } else if (latLng.latitude > latNorth) {
                    latNorth = latLng.latitude;
                }
                if (lngEast == null) {
                    lngEast = latLng.longitude;
                } else if (latLng.longitude > lngEast) {
                    lngEast = latLng.longitude;
                }
            }
        }

        // Stays null when no poi has a position; a single poi gives bounds whose two corners are
        // the same point.
        LatLngBounds latLngBounds = null;
        if (latSouth != null && lngWest != null && latNorth != null && lngEast != null) {
            LatLng latLngSW = new LatLng(latSouth, lngWest);
            LatLng latLngNE = new LatLng(latNorth, lngEast);
            latLngBounds = LatLngBounds.builder().include(latLngSW).include(latLngNE).build();
        }
        return latLngBounds;
    }

    /**
     * Get categories from pois available on travel guide map
     */
    public ArrayList<String> getCategoriesFromPois()
    {
        // The nine categories are checked in a fixed order, each added only when the repo has at
        // least one item for it, so the returned order never depends on the pois; an empty repo
        // gives an empty list.
        ArrayList<String> poiCats = new ArrayList<>();

        // lets hide some categories that don't have poi's for this travel guide
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.LODGGING.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.LODGGING.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.DINNING.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.DINNING.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.ATTRACTIONS.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.ATTRACTIONS.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.FUEL.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.FUEL.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.EVENTS.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.EVENTS.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.CAMPGROUNDS.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.CAMPGROUNDS.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.AAA_SAVINGS.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.AAA_SAVINGS.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.AAR.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.AAR.code);
        }
        if (markerPoiItemsRepo.getPOIListByCategory(AAAMapsCategories.HERTZ_CAR.code, false).size() > 0) {
            poiCats.add(AAAMapsCategories.HERTZ_CAR.code);
        }
        return poiCats;
    }




}
