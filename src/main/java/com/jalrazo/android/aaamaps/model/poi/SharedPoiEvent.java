package com.jalrazo.android.aaamaps.model.poi;

import android.support.annotation.NonNull;

import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.google.android.gms.maps.model.LatLng;

/**
 * Carries a shared POI's category and position as a SharedContentEvent. The constructor marks both
 * as NonNull, but the setters carry no such marking.
 */
public class SharedPoiEvent implements SharedContentEvent {
    private String poiCategory;
    private LatLng latLng;

    public SharedPoiEvent(@NonNull String poiCategory, @NonNull LatLng latLng){
        this.poiCategory = poiCategory;
        this.latLng = latLng;

    }

    public String getPoiCategory() {
        return poiCategory;
    }

    public void setPoiCategory(String poiCategory) {
        this.poiCategory = poiCategory;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
