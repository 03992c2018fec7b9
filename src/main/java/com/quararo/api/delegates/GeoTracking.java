/*
 * Declares a single accessor that returns a LatLng position to callers.
 */
package com.quararo.api.delegates;

import com.google.android.gms.maps.model.LatLng;

public interface GeoTracking {

    LatLng getBestLastKnowLocation();
}
