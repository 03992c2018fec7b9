package com.jalrazo.android.aaamaps.model.geo;

import com.google.android.gms.maps.model.LatLng;

/** A coordinate that Gson and JSON files can hold. */
public class LatLong {
    public double latitude;
    public double longitude;

    public LatLong(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLong(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
