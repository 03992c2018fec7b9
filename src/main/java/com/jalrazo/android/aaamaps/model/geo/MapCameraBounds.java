package com.jalrazo.android.aaamaps.model.geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds four corner coordinates. Each corner is null until set.
 */
public class MapCameraBounds {
    private LatLng nearRight;
    private LatLng nearLeft;
    private LatLng farRight;
    private LatLng farLeft;

    /**
     * Leaves all corners null. Passing such an instance to the copy constructor throws
     * NullPointerException.
     */
    public MapCameraBounds() {}

    /**
     * Builds a new LatLng for each corner, so the copy holds no corner objects of the source. All
     * four source corners must be non-null.
     */
    public MapCameraBounds(MapCameraBounds cameraBounds) {
        nearRight = new LatLng(cameraBounds.nearRight.latitude, cameraBounds.nearRight.longitude);
        nearLeft = new LatLng(cameraBounds.nearLeft.latitude, cameraBounds.nearLeft.longitude);
        farRight = new LatLng(cameraBounds.farRight.latitude, cameraBounds.farRight.longitude);
        farLeft = new LatLng(cameraBounds.farLeft.latitude, cameraBounds.farLeft.longitude);
    }

    public LatLng getNearRight() {
        return nearRight;
    }

    public void setNearRight(LatLng nearRight) {
        this.nearRight = nearRight;
    }

    public LatLng getNearLeft() {
        return nearLeft;
    }

    public void setNearLeft(LatLng nearLeft) {
        this.nearLeft = nearLeft;
    }

    public LatLng getFarRight() {
        return farRight;
    }

    public void setFarRight(LatLng farRight) {
        this.farRight = farRight;
    }

    public LatLng getFarLeft() {
        return farLeft;
    }

    public void setFarLeft(LatLng farLeft) {
        this.farLeft = farLeft;
    }

    @Override
    public String toString() {
        return "MapCameraBounds{" +
                "nearRight=" + nearRight +
                ", nearLeft=" + nearLeft +
                ", farRight=" + farRight +
                ", farLeft=" + farLeft +
                '}';
    }
}
