package com.jalrazo.android.aaamaps.controller.activity;

/** Told when the map cannot be loaded (no Play services map renderer). */
public interface MapInitErrorListener {
    void onMapLoadError();
}
