package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

/**
 * Stand-in for a polyline of Play services maps (which lives in the map renderer on a
 * device): the stand-in {@link GoogleMap} keeps it and draws it as a plain line.
 */
public final class Polyline {
    private final GoogleMap map;
    private final String id;
    private final PolylineOptions options;
    private boolean visible;

    public Polyline(GoogleMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
        visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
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
