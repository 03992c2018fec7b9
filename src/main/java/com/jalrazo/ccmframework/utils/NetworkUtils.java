package com.jalrazo.ccmframework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks of the web and inbox screens.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A WebView error description that says the host could not be reached.
     */
    public static boolean isReachableError(String description) {
        if (description == null) {
            return false;
        }
        String d = description.toUpperCase();
        return d.contains("ERR_NAME_NOT_RESOLVED") || d.contains("ERR_INTERNET_DISCONNECTED")
                || d.contains("ERR_ADDRESS_UNREACHABLE") || d.contains("ERR_CONNECTION_REFUSED")
                || d.contains("ERR_CONNECTION_TIMED_OUT");
    }
}
