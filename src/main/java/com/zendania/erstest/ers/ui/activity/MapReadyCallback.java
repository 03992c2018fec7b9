package com.zendania.erstest.ers.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.zendania.erstest.ers.map.MapController;

/**
 * The map is ready: the map controller takes it, taps go to the screen's click listener and the
 * breakdown pin shows once the window has been laid out (showPin measures the window's height).
 */
public class MapReadyCallback implements OnMapReadyCallback {
    private final MainActivity activity;

    public MapReadyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapController.getInstance(activity).onMapReady(googleMap);
        googleMap.setOnMapClickListener(activity.mapClickListener);
        final View decor = activity.getWindow().getDecorView();
        if (decor.isLaidOut()) {
            activity.showPin();
        } else {
            decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    activity.showPin();
                }
            });
        }
    }
}
