package com.jalrazo.android.aaamaps.model.poi;

import com.google.android.gms.maps.model.LatLng;

/** A cluster of POIs drawn as one point ("lat,lng" from the server). */
public class PoiClusterPoint {
    private String latlng;
    private String count;
    private transient LatLng latLng;

    public String getLatlngStr() { return latlng; }
    public String getCount() { return count; }
    public LatLng getLatLng() { return latLng; }

    /** Parses the server's "lat,lng" text into the point's LatLng. */
    public void setLatLng() {
        if (latlng != null && latlng.contains(",")) {
            String[] parts = latlng.split(",");
            latLng = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        }
    }
}
