/*
 * Lists the stages of a request, each with a numeric value, a code string and a description.
 * Jackson turns incoming text into a constant through fromString, which matches on the code string
 * rather than on the constant name.
 */
package com.zendania.android.iawebservices.model.era;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum RequestStatus {

    PENDING (10, "PENDING", "Request has been submitted"),
    PROCESSING (20, "PROCESSING",  "Request has been received, the system is processing it"),
    ASSIGNED (30, "ASSIGNED", "Assigned to a truck"),
    SERVICING (40, "SERVICING", "Truck has located the member and is servicing the vehicle"),
    COMPLETE (50, "COMPLETE", "All good"),
    /**
     * The code contains a space, so the text "no problem" in any case matches here, while
     * "NO_PROBLEM" matches nothing and falls through to CANCELLED.
     */
    NO_PROBLEM(60, "NO PROBLEM", "No problem found"),
    CANCELLED (70, "CANCELLED", "ERA Request has been cancelled");

    private int value;
    private String code;
    private String description;

    RequestStatus(int value, String code, String description) {
        this.value = value;
        this.code = code;
        this.description = description;
    }

    @JsonCreator
    public static RequestStatus fromString(String code) {
        for (RequestStatus status : values()) {
            // equalsIgnoreCase returns false for a null argument, so a null code matches no
            // constant and also ends in CANCELLED.
            if (status.code.equalsIgnoreCase(code)) {
                return status;
            }
        }

        // Unrecognised codes are treated as cancelled
        return CANCELLED;
    }

    public int getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
