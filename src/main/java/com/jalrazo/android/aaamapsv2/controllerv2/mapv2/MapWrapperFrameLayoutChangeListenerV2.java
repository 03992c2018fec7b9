package com.jalrazo.android.aaamapsv2.controllerv2.mapv2;

/** Told by the map wrapper layout when the user moves the camera or selects a marker. */
public interface MapWrapperFrameLayoutChangeListenerV2 {
    void onCameraChange();

    void onMarkerSelected();
}
