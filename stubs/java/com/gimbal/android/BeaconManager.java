package com.gimbal.android;

/** Stand-in for Gimbal's beacon manager (see {@link Gimbal}): no beacon is ever sighted. */
public class BeaconManager {

    private boolean listening;

    public void startListening() {
        listening = true;
    }

    public void stopListening() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }
}
