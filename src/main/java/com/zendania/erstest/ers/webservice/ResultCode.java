/*
 * Maps server result codes to named constants with readable descriptions, used by CustomCallback
 * to log failures.
 */
package com.zendania.erstest.ers.webservice;

public enum ResultCode {
    /**
     * Fallback returned by fromInt for any code not listed, such as 15 through 18.
     */
    UNKNOWN(-1, "Unknown"),
    SUCCESS(0, "Success"),
    INVALID_SESSION_ID(1, "Invalid session id"),
    DATA_NOT_AVAILABLE(2, "Data not available"),
    AUTHENTICATION_FAILED(3, "Authentication failed"),
    SUBSCRIPTION_EXPIRED(4, "SubscriptionExpired"),
    BAD_REQUEST(5, "Bad request"),
    SYSTEM_ERROR(6, "System error"),
    VALIDATION_FAILED(7, "Validation failed"),
    INVALID_COMMAND(8, "Invalid command"),
    TOO_MANY_FAILED_LOGIN_ATTEMPTS(9, "3 failed login attempts"),
    LOGIN_SUCCESS_WITH_PASSWORD_RESET(10, "Login success with a password reset from server"),
    NO_EMAIL_ADDRESS(11, "No email address"),
    INVALID_PASSWORD_STATE(12, "Invalid state, cannot reset the password"),
    APPLICATION_ERROR(13, "Application error"),
    TIMED_OUT(14, "Timed out"),
    DUPLICATE_TRIP_RECORDS(19, "Duplicate trip records"),
    DEVICE_NEVER_CONNECTED(20, "Device has never been connected"),
    SET_DEVICE_SERIAL_NUMBER_ERROR(21, "Invalid state calling setDeviceSerialNumber"),
    MEMBER_DETAILS_RECORD_NOT_FOUND(22, "No matching imported member details record found"),
    ACTIVATION_ERROR(23, "Activation Error"),
    USERNAME_ALREADY_EXISTS(24, "Username already exists"),
    COMMUNICATION_ERROR(100, "Communication error");

    /**
     * Must stay unique across constants, since fromInt returns the first match in declaration
     * order.
     */
    private final int code;
    private String description;

    ResultCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // For example, SUCCESS prints as "SUCCESS[code: 0, description: Success]".
        return String.format("%s[code: %d, description: %s]", name(), getCode(), getDescription());
    }

    /**
     * Linear scan over values(); fromInt(6) gives SYSTEM_ERROR, while fromInt(32) gives UNKNOWN.
     */
    public static ResultCode fromInt(int resultCode) {
        for (ResultCode rc : ResultCode.values()) {
            if (resultCode == rc.getCode())
                return rc;
        }
        return UNKNOWN;
    }
}
