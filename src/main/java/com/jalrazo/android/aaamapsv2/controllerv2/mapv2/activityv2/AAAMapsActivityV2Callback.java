package com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2;

import com.google.android.gms.maps.model.LatLng;

/** What the home menu and cards ask of the main V2 map activity. */
public interface AAAMapsActivityV2Callback {
    LatLng getCurrentLocationV2();

    void retestEvaluateSharedContentIfApplicable();
}
