package com.jalrazo.android.discounts.event.api.postal;

/**
 * Posted when the postal service rejects a postal code (or answers without a postal entry);
 * carries the code and the service's reply.
 */
public class InvalidPostalCodeEvent {
    String postalCode;
    String message;

    public InvalidPostalCodeEvent(String postalCode, String message) {
        this.postalCode = postalCode;
        this.message = message;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getMessage() {
        return message;
    }
}
