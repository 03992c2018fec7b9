package com.jalrazo.android.discounts.event.api.postal;

import com.jalrazo.android.discounts.event.api.NetworkError;

/**
 * Events to signal a network failure to load a response for a postal code.
 *
 */
public class PostalNetworkError extends NetworkError {

    public PostalNetworkError(String errorDescription) {
        super(errorDescription);
    }

    /**
     * Keeps the underlying cause with the description for the NetworkError base.
     */
    public PostalNetworkError(String errorDescription, Throwable throwable) {
        super(errorDescription, throwable);
    }
}
