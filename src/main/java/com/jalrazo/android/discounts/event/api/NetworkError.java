/*
 * Base type for network error events. Each holds a description and, optionally, the Throwable that
 * caused it.
 */
package com.jalrazo.android.discounts.event.api;

/**
 * Super class for network event errors.
 */
public abstract class NetworkError {
    String errorDescription;
    Throwable throwable;

    /**
     * With this constructor, getThrowable returns null.
     */
    public NetworkError(final String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public NetworkError(final String errorDescription, final Throwable throwable) {
        this.errorDescription = errorDescription;
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
