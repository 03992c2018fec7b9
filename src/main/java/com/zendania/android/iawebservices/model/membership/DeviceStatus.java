/*
 * Lists device lifecycle states. fromString, which Jackson uses, matches a string against each
 * constant name ignoring case, and any unmatched value, including null, becomes UNKNOWN.
 */
package com.zendania.android.iawebservices.model.membership;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum DeviceStatus {

    UNKNOWN,
    NEW,
    AVAILABLE,
    ISSUED,
    ACTIVE,
    RETURNED,
    REFRESHED,
    CANCELLED,
    TERMINATED,
    PENDING_RETURN,
    NOT_RETURNED;

    @JsonCreator
    public static DeviceStatus fromString(String value) {
        for (DeviceStatus status : values()) {
            if (status.name().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
