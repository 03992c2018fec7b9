package com.zendania.erstest.ers.util;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

/**
 * Hands cellular signal changes to the network state receiver.
 */
public class SignalListener extends PhoneStateListener {
    private final NetworkStateReceiver receiver;

    public SignalListener(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        receiver.notifySignalStrength(signalStrength);
    }
}
