package com.gimbal.android;

/** Stand-in for Gimbal's communication manager (see {@link Gimbal}). */
public final class CommunicationManager {

    private static final CommunicationManager INSTANCE = new CommunicationManager();
    private boolean receiving;

    public static CommunicationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startReceivingCommunications() {
        receiving = true;
    }

    public synchronized void stopReceivingCommunications() {
        receiving = false;
    }

    public synchronized boolean isReceivingCommunications() {
        return receiving;
    }
}
