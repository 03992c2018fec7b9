package com.gimbal.android;

/**
 * Stand-in for the Gimbal beacon SDK (not served; no beacon device here): the SDK is never
 * started, so a stop only records that.
 */
public final class Gimbal {

    private static boolean started;

    private Gimbal() {
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    public static synchronized void start() {
        started = true;
    }

    public static synchronized void stop() {
        started = false;
    }
}
