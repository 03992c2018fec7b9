/*
 * Reports a failed Twitter operation. The description-and-count constructor stores a retry count.
 * The Throwable constructor leaves errorRetryCount at its default of 0 until setErrorRetryCount is
 * called.
 */
package com.jalrazo.android.discounts.event.api.social.twitter;

import com.jalrazo.android.discounts.event.api.NetworkError;

/**
 * Represents a network failure for a Twitter operation.
 *
 */
public class TwitterNetworkError extends NetworkError {

    private int errorRetryCount;

    public TwitterNetworkError(String errorDescription, int errorRetryCount) {
        super(errorDescription);
        this.errorRetryCount = errorRetryCount;
    }

    public void setErrorRetryCount(int errorRetryCount) {
        this.errorRetryCount = errorRetryCount;
    }

    public int getErrorRetryCount() {
        return errorRetryCount;
    }

    public TwitterNetworkError(String errorDescription, Throwable throwable) {
        super(errorDescription, throwable);
    }

}
