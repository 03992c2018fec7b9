package com.jalrazo.android.common.location;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

/**
 * A location listener handed to {@link AAALocationManager}: it carries the request it is
 * registered with (the manager fills in its single or continuous request when none is set).
 */
public abstract class AAALocationListener implements LocationListener {

    private LocationRequest locationRequest;

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public void setLocationRequest(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
    }
}
