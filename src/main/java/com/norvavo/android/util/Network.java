package com.norvavo.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is on Wi-Fi, which attachment uploads wait for.
 */
public class Network {
    public WifiState getWifiState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean wifi = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        return wifi ? WifiState.CONNECTED : WifiState.DISCONNECTED;
    }
}
