package com.drarorio.sdk.wrappers;

import java.io.Serializable;

public class FloLocation implements Serializable {

    private final double latitude;
    private final double longitude;

    public FloLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
