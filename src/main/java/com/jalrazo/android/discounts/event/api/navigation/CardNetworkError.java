package com.jalrazo.android.discounts.event.api.navigation;

import com.jalrazo.android.discounts.event.api.NetworkError;

/**
 * Event to signal an error occurred while retrieving discount cards from the AAA back-end.
 *
 */
public class CardNetworkError extends NetworkError {

    public CardNetworkError(String error) {
        super(error);
    }

    /**
     * Keeps the underlying cause with the message for the NetworkError base.
     */
    public CardNetworkError(String error, Throwable e) {
        super(error, e);
    }

}
