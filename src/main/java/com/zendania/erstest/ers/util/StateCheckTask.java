package com.zendania.erstest.ers.util;

/**
 * Polls the Wi-Fi state, then runs again after the receiver's interval while polling is on.
 */
public class StateCheckTask implements Runnable {
    private final NetworkStateReceiver receiver;

    public StateCheckTask(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.pollWifiInfo();
        if (receiver.handler != null) {
            receiver.handler.postDelayed(this, receiver.timeoutMs);
        }
    }
}
