package com.drarorio.sdk.interfaces;

import com.drarorio.core.ApiTrace;
import com.drarorio.sdk.FloService;
import com.drarorio.sdk.enums.FloBatteryPauseStatus;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.exceptions.FloUnknownException;

/**
 *
 * Contains all interactions with the SDK that allow you to pause and resume telematics logging
 * during journeys, as well as manage the battery constraints of logging.
 *
 */
public class FloPowerApi {

    /** Log tag */
    private static final String LOG_TAG = "FloPowerManagmentApi";

    /**
     * Get the current pause status. Which can be one of the following:
     * NONE - No pause state set<br/>
     * USER - User manually set telematics logging to pause<br/>
     * BATTERY - Telematics paused due to battery level<br/>
     *
     * @return Returns an object that can be used to determine if the current pause state is user or battery
     * constraint.
     *
     * @throws FloInvalidStateException Indicates that the service is not started yet
     */
    public static FloBatteryPauseStatus getBatteryPauseStatus() throws FloInvalidStateException
    {
        FloTelematics.checkService();

        ApiTrace.logCall("getBatteryPauseStatus");

        // The three flags are read in separate calls, so they are not one atomic snapshot. User
        // pause takes precedence in valueOf.
        return FloBatteryPauseStatus.valueOf(
            FloService.getInstance().isBelowPauseThreshold(),
            FloService.getInstance().isBelowResumeThreshold(),
            FloService.getInstance().isUserPaused()
        );
    }

    /**
     * @return Gets the percentage threshold set for pause when the battery level decreases.
     */
    public static long getBatteryPauseThreshold() throws FloInvalidStateException, FloUnknownException {
        FloTelematics.checkService();

        ApiTrace.logCall("getBatteryPauseThreshold");

        return FloService.getInstance().getBatteryPauseThreshold();
    }

    /**
     * @return Gets the percentage threshold for resume when the battery level increases.
     */
    public static long getBatteryResumeThreshold() throws FloInvalidStateException, FloUnknownException {
        FloTelematics.checkService();

        ApiTrace.logCall("getBatteryResumeThreshold");

        return FloService.getInstance().getBatteryResumeThreshold();
    }

    /**
     * @return Returns how long telematics logging has been paused for.
     * @throws FloInvalidStateException If the service is not started or is not actually paused
     * with {@link #pauseTelematics(long)}
     */
    public static long getPauseDuration() throws FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("getPauseDuration");

        // Only a user pause counts. A battery-only pause still throws NOT_PAUSED here.
        if (!FloService.getInstance().isUserPaused())
            throw new FloInvalidStateException(FloErrorCode.NOT_PAUSED);

        return FloService.getInstance().getPauseDuration();
    }

    /**
     * @return Returns when the telematics logging was paused.
     * @throws FloInvalidStateException If the service is not started or is not actually paused
     * with {@link #pauseTelematics(long)}
     */
    public static long getPausedAt() throws FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("getPausedAt");

        // Same rule as getPauseDuration: a battery-only pause throws NOT_PAUSED.
        if (!FloService.getInstance().isUserPaused())
            throw new FloInvalidStateException(FloErrorCode.NOT_PAUSED);

        return FloService.getInstance().getPausedAt();
    }

    /**
     * Pause journey logging. If logging is started or starting, it is stopped first.
     *
     * @param duration The duration of the pause.
     *
     * @throws FloInvalidStateException If the service is not yet started.
     */
    public static void pauseTelematics(long duration) throws FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("pauseTelematics", duration);

        // Logging is stopped before the pause is applied. When already paused, the state reads
        // PAUSED, so stopLogging is skipped.
        FloLoggingState state = FloJourneyLoggingApi.getCurrentJourneyLoggingState();
        if (state == FloLoggingState.STARTED || state == FloLoggingState.STARTING) {
            FloJourneyLoggingApi.stopLogging();
        }

        // duration is passed on unchecked. This method applies no unit or range rules.
        FloService.getInstance().pauseTelematics(duration);
    }

    /**
     * Resume journey logging after a pause set by the user.
     *
     * @throws FloInvalidStateException If the service is not started yet, if logging is paused because
     * of the battery, or if logging is not paused.
     */
    public static void resumeTelematics() throws FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("resumeTelematics");
        // getBatteryPauseStatus runs checkService again and logs its own trace call.
        FloBatteryPauseStatus current = getBatteryPauseStatus();
        switch (current) {
            case USER:
                // USER is reported even when the battery flags are set, so this branch is taken
                // whenever the user paused.
                FloService.getInstance().resumeTelematics();
                break;
            case BATTERY:
                // A battery-only pause cannot be lifted here. It ends only when the battery-based
                // status clears.
                throw new FloInvalidStateException(FloErrorCode.BATTERY_PAUSED);
            case NONE:
                throw new FloInvalidStateException(FloErrorCode.NOT_PAUSED);
            // The three current constants are all handled above, so this branch is not taken.
            default:
                break;
        }
    }

    /**
     * Changes the battery pause percentage, below which pause gets invoked.
     * @deprecated prefer setting both thresholds at once with {@link #setBatteryThresholds(long, long)}.
     * @param percentage The percentage battery level below which logging gets paused.
     * @throws FloInvalidParameterException If the parameter passed in is out of the range of allowed values
     * @throws FloInvalidStateException If the service is not started yet
     */
    @Deprecated
    public static void setBatteryPauseThreshold(long percentage) throws FloUnknownException, FloInvalidParameterException, FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("setBatteryPauseThreshold", percentage);

        // Keeps the current resume threshold and changes only the pause value. Any check of the
        // pair happens in the service call.
        FloService.getInstance().setBatteryThresholds(percentage, FloService.getInstance().getCurrentResumeThreshold());
    }

    /**
     * Changes the battery resume percentage, above which logging resumes.
     * @deprecated prefer setting both thresholds at once with {@link #setBatteryThresholds(long, long)}.
     * @param percentage The percentage battery level above which logging gets resumed
     * @throws FloInvalidParameterException If the parameter passed in is out of the range of allowed values
     * @throws FloInvalidStateException If the service is not started yet
     */
    @Deprecated
    public static void setBatteryResumeThreshold(long percentage) throws FloUnknownException, FloInvalidParameterException, FloInvalidStateException {

        FloTelematics.checkService();

        ApiTrace.logCall("setBatteryResumeThreshold", percentage);


        // Keeps the current pause threshold and changes only the resume value. Any check of the
        // pair happens in the service call.
        FloService.getInstance().setBatteryThresholds(FloService.getInstance().getCurrentPauseThreshold(), percentage);
    }

    /**
     * Set the battery percentage thresholds for pausing and resuming telematics logging.
     * Use {@link com.drarorio.sdk.interfaces.FloPowerApi#getBatteryPauseStatus()} to retrieve
     * the current pause status at any point.
     *
     * @param lowBatteryPause The percentage battery level below which logging gets paused.
     * @param lowBatteryResume The percentage battery level above which logging gets resumed
     * @throws FloInvalidParameterException If the parameter passed in is out of the range of allowed values
     * @throws FloInvalidStateException Service is not started yet
     */
    public static void setBatteryThresholds (long lowBatteryPause, long lowBatteryResume) throws   FloUnknownException, FloInvalidParameterException, FloInvalidStateException {
        FloTelematics.checkService();

        ApiTrace.logCall("setBatteryThresholds", lowBatteryPause, lowBatteryResume);

        // Both values reach the service in one call, pause first and resume second, so the pair is
        // applied together.
        FloService.getInstance().setBatteryThresholds(lowBatteryPause, lowBatteryResume);
    }

}
