package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

/**
 * Stand-in (Samsung Pay SDK, not served): the card to add (type, brand, provisioning data).
 */
public class AddCardInfo {
    private final String cardType;
    private final String tokenizationProvider;
    private final Bundle cardDetail;

    public AddCardInfo(String cardType, String tokenizationProvider, Bundle cardDetail) {
        this.cardType = cardType;
        this.tokenizationProvider = tokenizationProvider;
        this.cardDetail = cardDetail;
    }
}
