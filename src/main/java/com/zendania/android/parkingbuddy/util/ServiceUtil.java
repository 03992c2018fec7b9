package com.zendania.android.parkingbuddy.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import com.zendania.android.parkingbuddy.R;

/**
 * Util class to check network connection, location service
 * and display a dialog if either is not available
 */
public class ServiceUtil {

    private static final String TAG = "ServiceUtil";

    /**
     * Return true if standard network connection is available, false otherwise.
     */
    private static boolean isNetworkConnected(final Context context) {
        // getActiveNetworkInfo returns null when there is no default network, which is treated as
        // not connected.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return (info != null && info.isConnectedOrConnecting());
    }

    /**
     * Return false if no location service providers found, true
     * otherwise.
     */
    private static boolean isLocationServiceAvailable(final Context context) {

        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Each provider is checked in its own try, so an exception from the GPS check still lets
        // the network provider check run. An exception counts as that provider being off.
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            }
        } catch (final Exception e) {
            Log.v(TAG, "No GPS_PROVIDER");
        }

        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
        } catch (final Exception e) {
            Log.v(TAG, "No NETWORK_PROVIDER");
        }

        // Reached only when neither provider is enabled or both checks threw.
        return false;
    }

    /**
     * First checks if location service is available. If not,
     * displays an AlertDialog prompting to check location services.
     * If location service is available, check for network connection.
     * If network not available, displays an AlertDialog prompting to
     * check network settings.
     * @param context
     */
    public static void ensureNetworkAndLocationAvailability(final Context context) {

        // Location is checked first and returns early, so at most one dialog is shown. The network
        // is checked only once location is available.
        if (!isLocationServiceAvailable(context)) {
            showLocationServiceErrorDialog(context);
            return;
        }

        if (!isNetworkConnected(context)) {
            showNetworkServiceErrorDialog(context);
        }
    }


    private static void showLocationServiceErrorDialog(final Context context) {
        final int titleResId = R.string.pb_error_location_unavilable_title;
        final int messageResId = R.string.pb_error_location_unavilable_message;
        // The location dialog opens the location settings screen, while the network dialog opens
        // the general settings screen.
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        showServiceErrorDialog(context, titleResId, messageResId, intent);
    }

    private static void showNetworkServiceErrorDialog(final Context context) {
        final int titleResId = R.string.pb_error_network_unavilable_title;
        final int messageResId = R.string.pb_error_network_unavilable_message;
        final Intent intent = new Intent(Settings.ACTION_SETTINGS);
        showServiceErrorDialog(context, titleResId, messageResId, intent);
    }


    private static void showServiceErrorDialog(final Context context,
                                               final int titleResId,
                                               final int messageResId,
                                               final Intent intent) {

        // The context must be able to show a window, such as an Activity, for the dialog to
        // appear.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(titleResId);
        alertDialog.setMessage(messageResId);
        // The negative button only dismisses the dialog; nothing is retried.
        alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The settings screen is launched with the same context that showed the dialog.
                context.startActivity(intent);
            }
        });
        alertDialog.show();
    }
}
