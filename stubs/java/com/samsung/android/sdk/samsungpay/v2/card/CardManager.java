package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

/**
 * Stand-in for the Samsung Pay card manager (not served): the wallet is not set up on this device,
 * so adding a card or listing cards fails with ERROR_SETUP_NOT_COMPLETE, on the main thread.
 */
public class CardManager extends SpaySdk {

    public CardManager(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void addCard(AddCardInfo addCardInfo, AddCardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(ERROR_SETUP_NOT_COMPLETE, notReady()));
    }

    public void getAllCards(Bundle cardFilter, GetCardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(ERROR_SETUP_NOT_COMPLETE, notReady()));
    }
}
