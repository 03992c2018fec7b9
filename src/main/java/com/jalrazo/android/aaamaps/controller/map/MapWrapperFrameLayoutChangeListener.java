package com.jalrazo.android.aaamaps.controller.map;

/** Told by the map wrapper layout when the user moves the camera or selects a marker. */
public interface MapWrapperFrameLayoutChangeListener {
    void onCameraChange();

    void onMarkerSelected();
}
