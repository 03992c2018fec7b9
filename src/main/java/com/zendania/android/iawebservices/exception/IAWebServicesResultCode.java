/*
 * Maps integer result codes to named constants, each with a fixed code and a readable description.
 * fromInt turns a raw integer back into a constant and is marked as Jackson's creator, so a
 * numeric JSON value is read through it. A code that matches no constant becomes UNKNOWN instead
 * of raising an error.
 */
package com.zendania.android.iawebservices.exception;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum IAWebServicesResultCode {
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
    /**
     * Codes are not contiguous: 15 to 18, 25 to 29, 32 to 39 and others have no constant, so
     * fromInt maps them to UNKNOWN.
     */
    DUPLICATE_TRIP_RECORDS(19, "Duplicate trip records"),
    DEVICE_NEVER_CONNECTED(20, "Device has never been connected"),
    SET_DEVICE_SERIAL_NUMBER_ERROR(21, "Invalid state calling setDeviceSerialNumber"),
    MEMBER_DETAILS_RECORD_NOT_FOUND(22, "No matching imported member details record found"),
    ACTIVATION_ERROR(23, "Activation Error"),
    USERNAME_ALREADY_EXISTS(24, "Username already exists"),
    DEVICE_NOT_KNOWN(30, "Device not known"),
    DEVICE_ALREADY_ALLOCATED(31, "Current User Not Authorised to Use Device"),
    DEVICE_IN_TRANSITIONAL_STATE(40, "Device is in transitional state"),
    COMMUNICATION_ERROR(100, "Communication error"),
    NO_SESSION(200, "No valid session"),
    TRAFFIC_ERROR_CODE(400, "Validation  error"),
    TRAFFIC_ERROR_UNAUTHORIZED_CODE(401, "Unauthorized"),
    TRAFFIC_ERROR_INTERNAL_SERVER_ERROR(500, "Internal Server Error");

    private final int code;
    /**
     * Not final, unlike code, but nothing here reassigns it after construction.
     */
    private String description;

    IAWebServicesResultCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }
    public String getDescription() {
        return description;
    }


    /**
     * Example: SUCCESS formats as "SUCCESS[code: 0, description: Success]".
     */
    public String toString() {
        return String.format("%s[code: %d, description: %s]", name(), getCode(), getDescription());
    }

    @JsonCreator
    public static IAWebServicesResultCode fromInt(int code) {
        // Scans every constant in declaration order and returns the first with an equal code; no
        // two constants share a code, so at most one can match.
        for (IAWebServicesResultCode errorCode : values()) {
            if (code == errorCode.getCode()) return errorCode;
        }
        // Reached for any unmatched code, e.g. 15 or -2, so an unrecognised value yields UNKNOWN
        // rather than null or an exception.
        return UNKNOWN;
    }
}
