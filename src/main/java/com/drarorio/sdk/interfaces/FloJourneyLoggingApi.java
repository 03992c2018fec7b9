package com.drarorio.sdk.interfaces;

import com.drarorio.core.ApiTrace;
import com.drarorio.core.BaseTelematicsService;
import com.drarorio.sdk.FloService;
import com.drarorio.sdk.callbacks.FloTelematicsListener;
import com.drarorio.sdk.enums.FloBatteryPauseStatus;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.exceptions.FloUnknownException;
import com.drarorio.sdk.wrappers.FloTelemetry;

import java.util.Date;

/**
 *
 * Contains all interactions with the SDK that allow you to start and stop
 * logging, as well as query some other parameters of the current journey.
 *
 * For an overview of possible errors and their meaning, see {@link com.drarorio.sdk.exceptions.FloException}
 *
 */
public class FloJourneyLoggingApi {

    /** Log tag */
    private static final String LOG_TAG = "FloJourneyLoggingApi";

    /**
     * Add a telematics listener to track updates on the telematics state.
     * See also {@link #removeTelematicsListener(FloTelematicsListener)}
     *
     * @param listener telematics listener to be added to the subscribers.
     * @throws FloInvalidStateException If the service is not started.
     */
    public static void addTelematicsListener(FloTelematicsListener listener) throws FloInvalidStateException {
        // Listeners are registered on the current service instance and are not kept by this class.
        FloTelematics.checkService();
        ApiTrace.logCall("addTelematicsListener", listener);

        FloService.getInstance().addTelematicsListener(listener);
    }

    /**
     * Clear all telematics listeners.
     * @throws FloInvalidStateException If the service is not started.
     */
    public static void clearTelematicsListeners() throws FloInvalidStateException {
        FloTelematics.checkService();
        // Removes every registered listener, including ones added by other callers.
        FloService.getInstance().clearTelematicsListeners();
    }

    /**
     * Gets the current logging state. See {@link com.drarorio.sdk.enums.FloLoggingState}
     * for possible logging states.
     *
     * @return current logging state
     * @throws FloInvalidStateException If the service is not started yet
     */
    public static FloLoggingState getCurrentJourneyLoggingState() throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getCurrentJourneyLoggingState");

        // The order matters. A logged-out user gives NONE before pause is checked, and any pause
        // (user or battery) outranks the engine's last event.
        if (!FloUserApi.isLoggedIn()) {
            return FloLoggingState.NONE;
        } else {

            // Paused by the user or because of the battery level
            if (FloPowerApi.getBatteryPauseStatus() != FloBatteryPauseStatus.NONE)
                return FloLoggingState.PAUSED;

            // Any last event other than started or starting, including WATCH_POSITION, reports
            // STOPPED.
            switch (FloService.getInstance().getTelematicsEngine().getLoggingMonitor().getLastEvent()) {
                case LOGGING_STARTED:
                    return FloLoggingState.STARTED;
                case LOGGING_STARTING:
                    return FloLoggingState.STARTING;
                default:
                    return FloLoggingState.STOPPED;
            }
        }
    }

    /**
     * @return Returns the time the most recent journey was started.
     * @throws FloInvalidStateException If the service is not started yet
     */
    public static Date getMostRecentJourneyStartTime() throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("getMostRecentJourneyStartTime");

        return BaseTelematicsService.getSdk().getMostRecentJourneyStartTime();
    }

    /**
     * Fetches the most recent telemetry. See {@link com.drarorio.sdk.wrappers.FloTelemetry} for details.
     * To receive telemetry continuously, use {@link #addTelematicsListener(FloTelematicsListener)}.
     * @return telemetry
     * @throws FloInvalidStateException if logging is not currently started.
     */
    public static FloTelemetry getTelemetry() throws FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("getTelemetry");
        // Only STARTED qualifies. STARTING, PAUSED, STOPPED and NONE all throw
        // LOGGING_NOT_STARTED.
        if (getCurrentJourneyLoggingState() != FloLoggingState.STARTED)
            throw new FloInvalidStateException(FloErrorCode.LOGGING_NOT_STARTED);
        try {
            return new FloTelemetry(FloService.getInstance().getTelematicsEngine().getTelemetrySource().getLatestSample());
        } catch (Exception e) {
            throw new FloInvalidStateException(FloErrorCode.LOGGING_NOT_STARTED, e.getMessage());
        }
    }

    /**
     * Removes a {@link FloTelematicsListener} from the telematics service.
     * See also {@link #addTelematicsListener(FloTelematicsListener)}
     *
     * @param listener telematics listener
     * @throws FloInvalidStateException If the service is not started.
     */
    public static void removeTelematicsListener(FloTelematicsListener listener) throws FloInvalidStateException {
        FloTelematics.checkService();
        ApiTrace.logCall("removeTelematicsListener", listener);

        FloService.getInstance().removeTelematicsListener(listener);

    }

    /**
     * Starts journey logging.
     *
     * @throws FloInvalidStateException             Raised if the service is not started yet
     * @throws FloUnknownException                  Raised if logging could not be started
     */
    public static void startLogging() throws FloInvalidStateException, FloUnknownException {
        FloTelematics.checkService();
        ApiTrace.logCall("startLogging");

        // Nothing is caught here. Any failure comes straight from the service call.
        FloService.getInstance().startLogging();
    }

    /**
     * Calling this function will cause Telematics to stop logging the current or soon to start journey.
     * @throws FloInvalidStateException If the service was not started yet, or was in an invalid state for this operation.
     */
    public static void stopLogging() throws FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("stopLogging");
        // No state check happens here. Any invalid-state failure comes from the service.
        FloService.getInstance().stopLogging();

    }

}
