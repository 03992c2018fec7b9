/*
 * Tracks whether the device has a network and pushes changes to ConnectivityListeners from three
 * sources: CONNECTIVITY_ACTION broadcasts after register(), signal-strength callbacks from the
 * telephony service after start(), and repeated Wi-Fi polling through a Handler running
 * StateCheckTask. The connected flag is shared by all of them, and updateConnectionState reports
 * only transitions, so listeners hear about a change once. register/unregister and start/stop are
 * separate pairs and must each be called in order.
 */
package com.zendania.erstest.ers.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * May hold null entries; every notify loop skips them.
     */
    private List<ConnectivityListener> listeners;
    /**
     * Seeded in the constructor; its first change is not reported because no listener exists yet.
     */
    private boolean connected;
    private Context context;
    private SignalListener phoneStateListener;
    private WifiInfo lastWifiInfo;

    final long timeoutMs = 10000L;
    /**
     * Guards against registering twice and against unregisterReceiver on a receiver that is not
     * registered, which the platform rejects with an exception.
     */
    private boolean registered = false;
    /**
     * Exists only between start and stop; stopWifiPolling sets it back to null.
     */
    Handler handler;

    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;
    private WifiManager wifiManager;

    public NetworkStateReceiver(Context context) {
        this.context = context;

        listeners = new ArrayList<>();

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Reads the current state so later broadcasts are compared against it rather than against
        // false.
        updateConnectionState();
    }

    public void register() {
        if (!registered) {
            // If the system delivers a broadcast straight away, onReceive notifies only when the
            // state differs from the value read in the constructor.
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }


    public void start() {
        startPhoneListening();
        startWifiPolling();
    }

    public void stop() {
        stopPhoneListening();
        stopWifiPolling();
    }

    private void startPhoneListening() {
        // The same listener is reused across start/stop cycles, so stopPhoneListening always
        // removes the one that was added.
        if (phoneStateListener == null)
            phoneStateListener = new SignalListener(this);

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }


    private void stopPhoneListening() {
        if (phoneStateListener != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }


    private void startWifiPolling() {
        // new Handler() binds to the calling thread's Looper, so start must be called on a thread
        // that has one, such as the main thread.
        handler = new Handler();
        handler.post(monitorTask);
    }

    private void stopWifiPolling() {
        if (handler != null) {
            // Removes any pending post of monitorTask so polling stops.
            handler.removeCallbacks(monitorTask);
            handler = null;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored and cause no state check.
        if (intent == null || intent.getExtras() == null)
            return;

        // Notifies only on a change; a second identical broadcast returns false and is silent.
        if (updateConnectionState()) {
            notifyConnectivity(connected);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // A network that is still connecting counts as connected; no active network gives false.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    private boolean updateConnectionState() {
        boolean wasConnected = connected;

        connected = isNetworkConnected(context);

        // True only when the value flips, for example from false to true.
        return wasConnected != connected;
    }

    private void notifyConnectivity(boolean connected) {
        for (ConnectivityListener l : listeners) {
            notifyListener(connected, l);
        }
    }

    private void notifyListener(boolean connected, ConnectivityListener l) {
        if (l != null) {
            if (connected)
                l.onConnected();
            else
                l.onDisconnected();
        }
    }

    /**
     * Built from this receiver; pollWifiInfo and notifySignalStrength are package-visible so
     * helper classes such as this task can call them.
     */
    private Runnable monitorTask = new StateCheckTask(this);

    final void pollWifiInfo() {
        WifiInfo info = wifiManager.getConnectionInfo();

        // Notifies on the first poll and whenever RSSI changes: readings of -60, -60, -55 notify
        // on the first and third.
        if (lastWifiInfo == null || ((lastWifiInfo != null) && (info.getRssi() != lastWifiInfo.getRssi()))) {
            lastWifiInfo = info;
            notifyWifiInfo(info);
        } else
            lastWifiInfo = info;
    }

    void notifySignalStrength(SignalStrength signalStrength) {
        for (ConnectivityListener l : listeners)
            if (l != null)
                l.onSignalStrengthChanged(signalStrength);
    }

    private void notifyWifiInfo(WifiInfo info) {
        for (ConnectivityListener l : listeners)
            if (l != null)
                l.onWifiInfoChanged(info);

    }


    public void addListener(ConnectivityListener l) {
        listeners.add(l);
        // A newly added listener is told the current state at once; adding the same listener twice
        // makes it notified twice.
        notifyListener(connected, l);
    }
}
