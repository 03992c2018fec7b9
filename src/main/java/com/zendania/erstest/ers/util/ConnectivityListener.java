package com.zendania.erstest.ers.util;

public interface ConnectivityListener {
    void onWifiInfoChanged(android.net.wifi.WifiInfo info);

    void onSignalStrengthChanged(android.telephony.SignalStrength signalStrength);

    void onConnected();

    void onDisconnected();
}
