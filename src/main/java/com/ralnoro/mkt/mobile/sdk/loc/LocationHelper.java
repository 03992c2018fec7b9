package com.ralnoro.mkt.mobile.sdk.loc;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Helper to request location updates.
 */
public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();

    /**
     * Sets up a request to be notified of a change in location. Nothing is requested unless the fine location
     * permission has been granted.
     *
     * @param context Android app context.
     */
    public void requestLocationUpdate(Context context) {
        // Without fine location permission the call does nothing at all; no update is requested
        // and no service is started.
        if(context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            requestLocationUpdateViaLocationManager(context);
        }
    }

    //*************************************************************************
    // Private Methods
    //*************************************************************************

    private void requestLocationUpdateViaLocationManager(Context context) {
        SLog.d(TAG, "Requesting location update via location manager.");
        Intent intent = new Intent(context, SASCollectorIntentService.class);
        intent.setAction(SASCollectorIntentService.ACTION_LOCATION_UPDATE);

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // First try GPS. If the GPS location was updated in the last minute, we use that and finish.
        Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (loc != null) {
            // A GPS fix is used if it is under 60 s old (60 * 1000 ms), whatever its accuracy.
            if (System.currentTimeMillis() - loc.getTime() < 60 * 1000) {
                SLog.d(TAG, "Using cached GPS location: " + loc.getAccuracy());
                intent.putExtra("location", loc);
                context.startService(intent);
                return;
            }
        }

        // Next check network location. If network location is recent and has accuracy better than 50 meters, we
        // use that and finish.
        loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (loc != null) {
            if (System.currentTimeMillis() - loc.getTime() < 60 * 1000) {
                // A network fix must be both under 60 s old and more accurate than 50 m. Otherwise
                // a fresh update is requested below.
                if (loc.getAccuracy() < 50f) {
                    SLog.d(TAG, "Using cached Network location: " + loc.getAccuracy());
                    intent.putExtra("location", loc);
                    context.startService(intent);
                    return;
                }
            }
        }

        // Create the criteria for choosing a provider.
        Criteria crit = new Criteria();

        // Default criteria and enabled providers only. A null result means no enabled provider,
        // and no update is requested.
        String provider = lm.getBestProvider(crit, true);
        if (provider != null) {
            SLog.d(TAG, "Best provider is " + provider);
            // Have the location manager deliver the update to the intent service.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // The fix is delivered to the intent service through the PendingIntent. The cached
            // paths above instead pass it directly in the "location" extra.
            lm.requestSingleUpdate(crit, pendingIntent);
        } else {
            SLog.w(TAG, "No location provider available.");
        }
    }
}
