/*
 * Callback contract whose single method, processFinish, hands a LatLng result to the implementer.
 */
package com.zendania.android.liveparking.interfaces;

import com.google.android.gms.maps.model.LatLng;

public interface AsyncResponse {
    void processFinish(LatLng latLng);
}
