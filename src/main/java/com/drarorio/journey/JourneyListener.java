package com.drarorio.journey;

/** Told when driving is detected to start or stop, or when detection fails. */
public interface JourneyListener {

    void onDrivingDetected(boolean driving);

    void reportError(int errorCode);
}
