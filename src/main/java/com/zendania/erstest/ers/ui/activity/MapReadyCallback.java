package com.zendania.erstest.ers.ui.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.zendania.erstest.ers.map.MapController;

/**
 * The map is ready: the map controller takes it, taps go to the screen's click listener and the
 * breakdown pin shows.
 */
public class MapReadyCallback implements OnMapReadyCallback {
    private final MainActivity activity;

    public MapReadyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapController.a(activity).a(googleMap);
        googleMap.setOnMapClickListener(activity.mapClickListener);
        activity.showPin();
    }
}
