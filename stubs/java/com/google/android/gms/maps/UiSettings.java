package com.google.android.gms.maps;

/**
 * Stand-in for the map's user-interface settings of Play services maps: the stand-in
 * map keeps them.
 */
public final class UiSettings {
    private boolean compass = true;
    private boolean myLocationButton = true;
    private boolean zoomControls;
    private boolean mapToolbar = true;
    private boolean scrollGestures = true;
    private boolean zoomGestures = true;
    private boolean rotateGestures = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
        rotateGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

}
