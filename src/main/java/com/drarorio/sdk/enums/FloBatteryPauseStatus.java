package com.drarorio.sdk.enums;

/**
 * All possible reasons for pausing.
 * See {@link com.drarorio.sdk.interfaces.FloPowerApi} for methods to check and control
 * battery pause status.
 */
public enum FloBatteryPauseStatus {

    BATTERY, USER, NONE;

    /**
     * Gets the battery pause status for a given reason.
     *
     * @param belowPauseThreshold true if the battery level is below the pause threshold.
     * @param belowResumeThreshold true if the battery level is still below the resume threshold.
     * @param deviceFieldTest true if telematics is paused by the user.
     * @return A value to represent whether the device is not paused, or the reason for pausing.
     * @see #BATTERY
     * @see #NONE
     * @see #USER
     */
    public static FloBatteryPauseStatus valueOf(boolean belowPauseThreshold, boolean belowResumeThreshold, boolean deviceFieldTest) {
        // A user pause always wins over battery state. Either threshold flag on its own gives
        // BATTERY, and NONE requires all three flags to be false.
        if (deviceFieldTest) {
            return USER;
        } else
        if (belowPauseThreshold && belowResumeThreshold)
            return BATTERY;
        else if (belowPauseThreshold)
            return BATTERY;
        else if (belowResumeThreshold)
            return BATTERY;
        else
            return NONE;
    }
}
