package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for a tile overlay of Play services maps: the stand-in {@link GoogleMap}
 * keeps it with its tile provider, and draws no tiles.
 */
public final class TileOverlay {
    private final GoogleMap map;
    private final TileOverlayOptions options;
    private boolean fadeIn;
    private float zIndex;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.options = options;
        fadeIn = options.getFadeIn();
        zIndex = options.getZIndex();
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        map.remove(this);
    }
}
