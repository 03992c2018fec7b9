package com.drarorio.sdk.enums;

/**
 * These are possible error codes and failure reasons thrown by
 * {@link com.drarorio.sdk.exceptions.FloException} errors.
 * If an error occurs, the error codes from this enum can be retrieved
 * at runtime and used to determine what action to take on the result.
 */
public enum FloErrorCode {

    /** Operation Succeeded */
    OK(1),

    /** Unknown Error */
    UNKNOWN(2),

    /** Invalid parameter */
    INVALID_PARAMETER(3),

    /** Network unavailable **/
    NO_NETWORK(4),

    /** Failed to create an account for requested username */
    REGISTRATION_FAILURE(1001),
    /** Failed to log a new user in */
    REGISTRATION_LOGIN_FAILURE(1002),
    /** One or more required registration fields are missing */
    REGISTRATION_MISSING_REQUIRED_FIELDS(1003),

    /** Invalid username/password combination */
    LOGIN_FAILURE(2001),
    /** User tried to log in after previously doing so without logging out */
    LOGIN_ALREADY_LOGGED_IN(2002),
    /** User is not logged in */
    NOT_LOGGED_IN(2003),

    /** Failed to start the service */
    SERVICE_START_FAILED(3000),
    /** Telematics service not present / not started */
    SERVICE_NOT_READY(3001),
    /** Required permissions not granted */
    SERVICE_PERMISSIONS_NOT_GRANTED(3002),
    /** Unknown preference key */
    UNKNOWN_PREFERENCE(3003),
    /** Telematics service does not exist */
    SERVICE_NONEXISTENT(3004),
    /** Failed to resolve API key */
    API_KEY_RESOLUTION_FAILURE(3005),
    /** The foreground notification is not present */
    FOREGROUND_NOTIFICATION_NOT_PRESENT(3006),
    /** Starting the foreground service was rejected */
    START_FOREGROUND_SERVICE_REJECTED(3007),

    /** Generic error trying to start logging */
    START_LOGGING_ERROR(4000),
    /** Logging already started */
    LOGGING_ALREADY_STARTED(4001),
    /** Battery below pause threshold */
    BATTERY_BELOW_THRESHOLD(4002),
    /** No journeys in the journey list */
    NO_JOURNEYS(4003),
    /** Logging not started at time of call */
    LOGGING_NOT_STARTED(4004),
    /** Background refresh disabled */
    BACKGROUND_REFRESH_DISABLED(4005),
    /** User pause **/
    USER_PAUSED(4006),

    /** Pause threshold invalid */
    PAUSE_THRESHOLD_INVALID(5000),
    /** Resume threshold invalid */
    RESUME_THRESHOLD_INVALID(5001),
    /** Telematics not paused */
    NOT_PAUSED(5002),
    /** Pause reason caused by battery */
    BATTERY_PAUSED(5003),

    /** The heartbeat has not been initialized. */
    HEARTBEAT_NOT_INITIALIZED(6001),

    /** Data update in progress */
    UPDATE_IN_PROGRESS(7001),

    /**
     * Score failures use the 8xxx range. The other groups are 1-4 general, 1xxx registration, 2xxx
     * login, 3xxx service, 4xxx logging, 5xxx pause, 6xxx heartbeat and 7xxx data update.
     */
    SCORE_GENERAL_FAILURE(8001),
    SCORE_NOT_AVAILABLE(8002),
    EVENTS_NOT_AVAILABLE(8003)
    ;

    /**
     * getCode returns this number, not ordinal(). Reordering or inserting constants therefore
     * leaves existing codes unchanged, but each code must stay unique by hand.
     */
    private int code;

    FloErrorCode(int code) {
        this.code = code;
    }

    /**
     * Gets the code of the enum value.
     * @return code
     */
    public int getCode() {
        return code;
    }

}
