/*
 * Declares a getter and setter pair for a card's message text.
 */
package com.jalrazo.android.discounts.model.card;

public interface LocationBasedCard {
    public String getMessage();

    public void setMessage(String message);
}
