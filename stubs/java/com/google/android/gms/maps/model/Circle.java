package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for a circle of Play services maps (which lives in the map renderer on a
 * device): the stand-in {@link GoogleMap} keeps it and draws it as a plain circle.
 */
public final class Circle {
    private final GoogleMap map;
    private final CircleOptions options;
    private LatLng center;
    private double radius;
    private boolean visible;

    public Circle(GoogleMap map, CircleOptions options) {
        this.map = map;
        this.options = options;
        center = options.getCenter();
        radius = options.getRadius();
        visible = options.isVisible();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
