package com.zendania.erstest.ers.events.api.errors;

/**
 * A response that parsed but carried a non-success result code.
 */
public class ApiErrorEvent {
    private final String responseName;
    private int resultCode;

    public ApiErrorEvent(String responseName) {
        this.responseName = responseName;
    }

    public String getResponseName() {
        return responseName;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
