package com.drarorio.journey;

public class NoOpJourneyListener implements JourneyListener {

    @Override
    public void onDrivingDetected(boolean driving) {
    }

    @Override
    public void reportError(int errorCode) {
    }
}
