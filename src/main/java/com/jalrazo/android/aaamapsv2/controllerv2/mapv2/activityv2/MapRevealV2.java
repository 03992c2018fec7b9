package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2;

/** Shows the map under the home menu. */
public interface MapRevealV2 {
    void showMap(boolean animate);
}
