/*
 * Models enrollment states, each with a numeric code and one or more spellings of its description.
 * fromCode looks up a status by number. fromString, which Jackson uses, goes through matchesString
 * and accepts the constant name with or without underscores, any listed description, or the code
 * written as decimal text. Both lookups fall back to UNKNOWN.
 */
package com.zendania.android.iawebservices.model.membership;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum EnrollmentStatus {

    UNKNOWN(117, "Unknown"),
    ACTIVATED(65, "Activated"),
    FULLY_ENROLLED(70, "Fully Enrolled"),
    /**
     * Both spellings are accepted by fromString, but getDescription returns only the first one,
     * "Pending Enrolment".
     */
    PENDING_ENROLLMENT(80, "Pending Enrolment", "Pending Enrollment");

    private int code;
    private String[] descriptions;

    private EnrollmentStatus(int code, String... descriptions) {
        this.code = code;
        this.descriptions = descriptions;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return descriptions.length > 0 ? descriptions[0] : null;
    }

    public static EnrollmentStatus fromCode(int code) {
        for (EnrollmentStatus status : values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        // Unmatched codes are reported as UNKNOWN, whose shared code stays 117
        return UNKNOWN;
    }

    @JsonCreator
    public static EnrollmentStatus fromString(String value) {
        for (EnrollmentStatus status : values()) {
            if (status.matchesString(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns true as soon as any form matches. For PENDING_ENROLLMENT, the inputs
     * "pending_enrollment", "PendingEnrollment", "pending enrolment" and "80" all match. A null
     * value matches nothing.
     */
    private boolean matchesString(String value) {
        if (!name().equalsIgnoreCase(value)
                && !name().replace("_", "").equalsIgnoreCase(value)) {
            boolean matchesDescription = false;
            for (String description : descriptions) {
                if (description.equalsIgnoreCase(value)) {
                    matchesDescription = true;
                    break;
                }
            }
            // The code is compared as exact text, so "080" or " 80" does not match 80.
            if (!matchesDescription && !Integer.valueOf(getCode()).toString().equals(value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // For example, ACTIVATED prints as "ACTIVATED[code: 65, description: Activated]".
        return String.format("%s[code: %d, description: %s]", name(), getCode(), getDescription());
    }
}
