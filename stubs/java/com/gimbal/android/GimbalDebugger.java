package com.gimbal.android;

/** Stand-in for Gimbal's debug switches (see {@link Gimbal}). */
public final class GimbalDebugger {

    private static boolean beaconSightingsLogging;

    private GimbalDebugger() {
    }

    public static void enableBeaconSightingsLogging() {
        beaconSightingsLogging = true;
    }

    public static void disableBeaconSightingsLogging() {
        beaconSightingsLogging = false;
    }

    public static boolean isBeaconSightingsLoggingEnabled() {
        return beaconSightingsLogging;
    }
}
