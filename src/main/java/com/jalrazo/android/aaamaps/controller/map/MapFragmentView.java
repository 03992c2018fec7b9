package com.jalrazo.android.aaamaps.controller.map;

import android.location.Location;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.MapFragmentViewV2;

/** The V1 map fragment as its controller sees it: the V2 child map view, plus location updates. */
public interface MapFragmentView extends MapFragmentViewV2 {
    void onLocationAndBearingUpdate(Location location, AAAMapsController.LocationTrackingState locationTrackingState);
}
