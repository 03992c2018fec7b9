package com.zendania.android.iawebservices.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Text form, as kept for the last known position (empty when there is none yet).
     */
    public void setLat(String lat) {
        this.lat = lat == null || lat.isEmpty() ? 0 : Double.parseDouble(lat);
    }

    public void setLon(String lon) {
        this.lon = lon == null || lon.isEmpty() ? 0 : Double.parseDouble(lon);
    }
}
