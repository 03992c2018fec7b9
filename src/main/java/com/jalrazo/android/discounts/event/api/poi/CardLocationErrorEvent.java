/*
 * Carries the CardLocation whose load failed; it is set once at construction and has no setter.
 */
package com.jalrazo.android.discounts.event.api.poi;

import com.jalrazo.android.discounts.event.api.cards.CardLocation;

public class CardLocationErrorEvent {

    private CardLocation cardLocation;

    public CardLocationErrorEvent(CardLocation cardLocation) {
        this.cardLocation = cardLocation;
    }

    public CardLocation getCardLocation() {
        return cardLocation;
    }
}
