/*
 * Lists package states. fromString, which Jackson uses, compares input with each name after
 * stripping its underscores, so "periodicrenewal" matches, while "PERIODIC_RENEWAL" falls through
 * to UNKNOWN.
 */
package com.zendania.android.iawebservices.model.membership;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum PackageStatus {

    UNKNOWN,
    PENDING,
    COMPLETE,
    CANCELLED,
    PERIODIC_RENEWAL,
    EXITING,
    HISTORICAL;

    @JsonCreator
    public static PackageStatus fromString(String value) {
        for (PackageStatus status : values()) {
            if (status.name().replace("_", "").equalsIgnoreCase(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
