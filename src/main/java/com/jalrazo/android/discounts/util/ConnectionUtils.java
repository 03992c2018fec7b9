/*
 * Answers network questions for the app. Two checks read the active network from an injected
 * ConnectivityManager, and one reads the airplane-mode setting through the caller's Context. The
 * constructor fills the manager field through Injector. The network checks return false, rather
 * than failing, when either the manager or the context is null.
 */
package com.jalrazo.android.discounts.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jalrazo.android.discounts.Injector;

import javax.inject.Inject;

public class ConnectionUtils {

    /*
     * Members
     */
    @Inject
    ConnectivityManager mConnectivityManager;

    /*
     * Constructor
     */
    public ConnectionUtils() {
        Injector.inject(this);
    }

    /*
     * Public Methods
     */
    public boolean hasInternetConnectivity(Context context) {

        boolean hasConnectivity = false;

        // The context is only null-checked here; the answer comes from the injected manager alone,
        // and a network that is still connecting counts as connectivity.
        if (context != null && mConnectivityManager != null) {

            NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();

            if (activeNetwork != null) {
                hasConnectivity = activeNetwork.isConnectedOrConnecting();
            }
        }

        return hasConnectivity;
    }

    public boolean isConnectedViaWifi(Context context) {

        boolean isConnectedToWifi = false;

        if (context != null && mConnectivityManager != null) {
            NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts, but only if its type is Wi-Fi.
            if (netInfo != null
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnectedToWifi = true;
            }
        }

        return isConnectedToWifi;
    }

    public boolean isAirplaneModeOn(Context context) {
        // The setting defaults to 0 when absent, and any nonzero value reads as on; the context
        // must be non-null here.
        return Settings.System.getInt(
                context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
