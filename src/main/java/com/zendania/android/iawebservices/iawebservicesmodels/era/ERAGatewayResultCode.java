/*
 * Maps the ERA gateway's integer result codes to named constants, each with a fixed description.
 * fromInt turns an incoming integer back into a constant when JSON is read.
 */
package com.zendania.android.iawebservices.iawebservicesmodels.era;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum ERAGatewayResultCode {

    /**
     * The two negative codes are distinct, and both constants use the description Unknown.
     */
    IAWEBSERVICES_ERROR(-2, "Unknown"),
    UNKNOWN(-1, "Unknown"),
    SUCCESS(200, "Success"),
    MOCK_OK(299, "This service is in test"),
    NOT_FOUND(400, "Invalid Message requested"),
    SESSION_EXPIRED(403, "Session Expired"),
    PRECONDITION_FAILED(412, "Precondition Failed"),
    FAILURE(417, "Request was disallowed due to business logic"),
    INTERNAL_SERVER_ERROR(500, "Internal Server Error"),
    NOT_IMPLEMENTED(501, "Service not supported"),
    TIMEOUT(503, "Timeout");

    private int code;
    private String description;

    private ERAGatewayResultCode(int code, String description) {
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
        return String.format("%s[code: %d, description: %s]", name(), getCode(), getDescription());
    }

    @JsonCreator
    public static ERAGatewayResultCode fromInt(int code) {
        for (ERAGatewayResultCode resultCode : values()) {
            if (code == resultCode.getCode()) {
                return resultCode;
            }
        }
        // Unmatched codes are reported as UNKNOWN, whose shared code stays -1
        return UNKNOWN;
    }
}
