package com.drarorio.sdk.enums;

/** The user preferences of the SDK; each holds a Boolean. */
public enum FloPreferenceKey {
    /** Start and stop logging by itself when driving is detected. */
    JOURNEY_DETECTION(true),
    /** Upload journeys over mobile data too (else on Wi-Fi only). */
    MOBILE_UPLOAD(true),
    /** Write debug lines to the log file. */
    VERBOSE_LOGGING(false);

    private final boolean defaultValue;

    FloPreferenceKey(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean getDefault() {
        return defaultValue;
    }
}
