package com.jalrazo.android.aaamaps.repository.markerpoiitems;

/** Holds the marker repository of one map (main map, travel guides, drive trips). */
public interface MarkerPoiItemsManager {
    MarkerPoiItemsRepo getMarkerPoiItemsRepo();
}
