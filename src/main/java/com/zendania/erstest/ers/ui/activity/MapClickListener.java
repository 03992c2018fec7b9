package com.zendania.erstest.ers.ui.activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.zendania.erstest.ers.map.MapController;

/**
 * A tap on the map moves the breakdown pin there; its place is taken once the map's move has ended.
 */
public class MapClickListener implements GoogleMap.OnMapClickListener, GoogleMap.CancelableCallback {
    private final MainActivity activity;

    public MapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        MapController.getInstance(activity).moveTo(latLng, this);
    }

    @Override
    public void onFinish() {
        activity.onMapPanned();
    }

    @Override
    public void onCancel() {
    }
}
