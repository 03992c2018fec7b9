/*
 * Opens a maps route to a destination by building a maps URL and sending a view intent aimed at
 * one fixed maps package and activity. Both addresses are percent-encoded into the query; with no
 * source, only the destination is sent. Every exception is caught and logged, so callers get no
 * sign of failure.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class GoogleMapLauncher {
    private static final String GOOGLE_MAPS_APP_ID = "com.google.android.apps.maps";
    private static final String GOOGLE_MAPS_CLASS_NAME = "com.google.android.maps.MapsActivity";
    private static final String URL_GOOGLE_MAPS = "http://maps.google.com/maps";
    public static final String TAG = "GoogleMapLauncher";

    /**
     * Passes a null source, so the URL carries only the daddr parameter.
     */
    public static void launchGoogleMaps(Activity activity, String destination) {
        launchGoogleMaps(activity, destination, null);
    }

    public static void launchGoogleMaps(Activity activity, String destination, String source) {
        try {
            String logMessage = String.format("Using Google Maps to navigate to %s ", destination);
            // Uri.encode escapes spaces and commas, so "Main St, Madrid" becomes
            // "Main%20St%2C%20Madrid" and cannot break the query string.
            String uriString = URL_GOOGLE_MAPS + "?daddr=" + Uri.encode(destination);
            if (source != null) {
                uriString += "&saddr=" + Uri.encode(source);
                logMessage += String.format(" from %s in maps mode", source);
            } else {
                logMessage += "current location";
            }
            Log.d(TAG, logMessage);
            Log.d(TAG, "URI: " + uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            // Pinning the component skips any chooser; if that package or activity is absent,
            // startActivity throws, and the catch below handles it.
            intent.setClassName(GOOGLE_MAPS_APP_ID, GOOGLE_MAPS_CLASS_NAME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception ex) {
            String exceptionMessage = "";
            String msg = ex.getMessage();
            // The not-found case is matched by message text; other messages are logged unchanged
            // and may be null.
            if (msg != null && msg.contains("No Activity found to handle Intent")) {
                exceptionMessage = "Google Maps app is not instaled on this device";
            } else {
                exceptionMessage = msg;
            }
            Log.e(TAG, "Exception occurred: " + exceptionMessage, ex);
        }
    }
}
