package com.zendania.erstest.ers.events.api.errors;

/**
 * An HTTP or network failure of a web-service call.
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
