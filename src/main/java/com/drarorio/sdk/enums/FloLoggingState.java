package com.drarorio.sdk.enums;

import com.drarorio.events.LoggingEvent;

/**
 * The reason for triggering the FloTelematicsListener interface
 */
public enum FloLoggingState {

    NONE, STARTING, STARTED, STOPPED, PAUSED;

    /**
     * Gets the logging state for a given logging event.
     *
     * @param event event type
     * @return logging state. See {@link FloLoggingState} for possible values
     */
    public static FloLoggingState valueOf(LoggingEvent event) {
        // WATCH_POSITION and WATCH_SPEED report STOPPED. Any other event gives NONE, including
        // PAUSED-related ones. A null event throws NullPointerException at the switch.
        switch (event) {
            case LOGGING_STARTING:
                return STARTING;
            case LOGGING_STARTED:
                return STARTED;
            case LOGGING_STOPPED:
            case WATCH_POSITION:
            case WATCH_SPEED:
                return STOPPED;
            default:
                return NONE;
        }
    }
}
