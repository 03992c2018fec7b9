package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

/**
 * Stand-in (Samsung Pay SDK, not served): a card in the wallet.
 */
public class Card {
    private final String cardId;
    private final Bundle cardInfo;

    public Card(String cardId, Bundle cardInfo) {
        this.cardId = cardId;
        this.cardInfo = cardInfo;
    }

    public String getCardId() {
        return cardId;
    }

    public Bundle getCardInfo() {
        return cardInfo;
    }
}
