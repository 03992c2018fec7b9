/*
 * Reports whether the GPS provider is enabled, using the app context held by FrameworkApi, and
 * returns false when there is no context or the lookup throws.
 */
package com.jalrazo.ccmframework.utils;

import android.content.Context;
import android.location.LocationManager;

import com.jalrazo.ccmframework.api.FrameworkApi;

import timber.log.Timber;

public class LocationUtils {

    public static boolean isLocationServicesEnabled() {
        boolean enabled = false;

        try {

            // With no context the method returns false rather than an error.
            if(FrameworkApi.getInstance().getAppContext() != null) {
                LocationManager lm = (LocationManager) FrameworkApi.getInstance().getAppContext().getSystemService(Context.LOCATION_SERVICE);
                enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }

        } catch (Exception ex) {
            Timber.e(ex, "Error Validating Location Services");
        }

        return enabled;
    }
}
