package com.zendania.erstest.ers.events.api.errors;

/**
 * A failed web-service call: an HTTP or network failure, an answer that cannot be read or an
 * unexpected error.
 */
public class NetworkErrorEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
