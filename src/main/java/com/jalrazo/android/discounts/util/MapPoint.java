package com.jalrazo.android.discounts.util;

/**
 * A point (x, y) of a MapExtent.
 */
public class MapPoint {

    public double x;
    public double y;

    public MapPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
