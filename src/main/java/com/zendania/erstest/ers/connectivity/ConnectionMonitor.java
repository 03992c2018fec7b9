package com.zendania.erstest.ers.connectivity;

import android.app.Activity;
import android.net.wifi.WifiInfo;
import android.telephony.SignalStrength;

import com.zendania.erstest.ers.ui.view.ActivityCallbacks;
import com.zendania.erstest.ers.util.ConnectivityListener;
import com.zendania.erstest.ers.util.NetworkStateReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches connectivity for the roadside screens: while a screen is registered, losing the network
 * shows it the network error.
 */
public final class ConnectionMonitor {
    private static final ConnectionMonitor INSTANCE = new ConnectionMonitor();
    private final Map<Activity, NetworkStateReceiver> receivers = new HashMap<>();

    public static ConnectionMonitor getInstance() {
        return INSTANCE;
    }

    public void register(final Activity activity) {
        if (receivers.containsKey(activity)) {
            return;
        }
        NetworkStateReceiver receiver = new NetworkStateReceiver(activity);
        receiver.addListener(new ConnectivityListener() {
            @Override
            public void onWifiInfoChanged(WifiInfo info) {
            }

            @Override
            public void onSignalStrengthChanged(SignalStrength signalStrength) {
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
                if (activity instanceof ActivityCallbacks) {
                    ((ActivityCallbacks) activity).showNetworkError();
                }
            }
        });
        receiver.register();
        receivers.put(activity, receiver);
    }

    public void unregister(Activity activity) {
        NetworkStateReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            receiver.unregister();
        }
    }
}
