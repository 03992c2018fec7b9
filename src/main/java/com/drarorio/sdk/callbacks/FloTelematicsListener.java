package com.drarorio.sdk.callbacks;

import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.wrappers.FloTelemetry;

/**
 * Subscribable listener interface for monitoring telematics events.
 * See {@link com.drarorio.sdk.wrappers.FloTelemetry} to extract
 * GPS and speed information.
 */
public interface FloTelematicsListener {

    /**
     * Callback for handling changes of the logging state.
     *
     * @param state new logging state.
     *              See {@link FloLoggingState} for a list of possible log states.
     */
    void handleLogState(FloLoggingState state);

    /**
     * Callback for handling telemetry events.
     *
     * @param telemetry telemetry data
     * @see com.drarorio.sdk.wrappers.FloTelemetry
     */
    void handleTelemetry(FloTelemetry telemetry);
}
