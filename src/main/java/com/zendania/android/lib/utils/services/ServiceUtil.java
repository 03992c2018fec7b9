package com.zendania.android.lib.utils.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import com.zendania.android.lib.utils.R;

public class ServiceUtil {

    private static final String TAG = "ServiceUtil";

    /** Checks if we currently have connectivity **/
    public static boolean isNetworkConnected(Context context) {

        // Check if network connectivity exists
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = conMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when there is no default network. A network that is
        // still connecting also counts as available here.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /** Returns true if location is enabled **/
    public static boolean isLocationServiceAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Either provider being enabled is enough, and GPS is tried first. Each check has its
            // own try block so that an exception from the GPS check still lets the network
            // provider be tried.
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
                return true;
        } catch (Exception ex) {
            Log.v(TAG, "No GPS_PROVIDER");
        }

        try {
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                return true;
        } catch (Exception ex) {
            Log.v(TAG, "No NETWORK_PROVIDER");
        }

        // Reached when neither provider reports enabled, or when both checks threw.
        return false;
    }

    /**
     * This will check for inactive network connections. <br/>
     * For example:
     * <p/>
     * If it detects no location services it will present an alert asking the user if he/she would like to enable them.
     * <p/>
     * If it detects no network connectivity it will prompt the user asking if they would like to open the network settings.
     */
    public static void ensureNetworkAndLocationAvailability(final Context context) {

        // Check if Location services are enabled
        if (!isLocationServiceAvailable(context)) {
            // At most one dialog is shown per call. Location is checked first, so a missing
            // network is only reported once location is available.
            showLocationServiceErrorDialog(context);
        }
        else if (!isNetworkConnected(context)) {
            // Check if network connectivity exists
            showNetworkServiceErrorDialog(context);
        }
    }

    /** Shows an error dialog which links to the android location settings **/
    public static void showLocationServiceErrorDialog(Context context)
    {
        // setup message
        int titleResId = R.string.utils_error_location_unavilable_title;
        int messageResId = R.string.utils_error_location_unavilable_message;

        // Opens the location source settings screen directly.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        showServiceErrorDialog(context, titleResId, messageResId, intent);
    }

    /** Shows an error dialog which links to the android network settings **/
    public static void showNetworkServiceErrorDialog(Context context) {

        // setup message
        int titleResId = R.string.utils_error_network_unavilable_title;
        int messageResId = R.string.utils_error_network_unavilable_message;

        // Opens the top-level settings screen rather than a specific network page.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        showServiceErrorDialog(context, titleResId, messageResId, intent);
    }

    /** Shows an error dialog with the option of going to the relevant android settings **/
    public static void showServiceErrorDialog(final Context context,
                                              int titleResId,
                                              int messageResId,
                                              final Intent settingsIntent) {

        // Create popup dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        alertDialog.setTitle(titleResId);
        alertDialog.setMessage(messageResId);

        // No action is needed here because AlertDialog closes itself after any button is clicked.
        alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the popup
            }
        });
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The intent has no FLAG_ACTIVITY_NEW_TASK, so this expects an Activity context,
                // which showing the AlertDialog needs as well.
                context.startActivity(settingsIntent);
            }
        });

        // Show dialog
        alertDialog.show();
    }


}
