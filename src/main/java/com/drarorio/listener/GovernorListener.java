package com.drarorio.listener;

/** Told by the background governor when a user pause starts or ends and when the battery runs low or recovers. */
public interface GovernorListener {

    void onUserPauseStarted(long duration);

    /** expired: true when the pause ran out, false when it was resumed. */
    void onUserPauseEnded(boolean expired);

    void onBatteryLow();

    void onBatteryRecovered();

    class NoOpListener implements GovernorListener {

        @Override
        public void onUserPauseStarted(long duration) {
        }

        @Override
        public void onUserPauseEnded(boolean expired) {
        }

        @Override
        public void onBatteryLow() {
        }

        @Override
        public void onBatteryRecovered() {
        }
    }
}
