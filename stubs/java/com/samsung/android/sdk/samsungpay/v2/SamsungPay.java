package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Stand-in for the Samsung Pay client (not served): the wallet app is not set up on this device, so
 * its status is SPAY_NOT_READY with reason ERROR_SETUP_NOT_COMPLETE, wallet info fails with that
 * code, and activation opens nothing. Answers come on the main thread, as the SDK's do.
 */
public class SamsungPay extends SpaySdk {
    public static final String WALLET_USER_ID = "walletUserId";
    public static final String DEVICE_ID = "deviceId";

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getSamsungPayStatus(StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(SPAY_NOT_READY, notReady()));
    }

    public void getWalletInfo(List<String> keys, StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail(ERROR_SETUP_NOT_COMPLETE, notReady()));
    }

    public void activateSamsungPay() {
        Log.i("SamsungPayStandIn", "activateSamsungPay: the wallet app is not set up on this device");
    }
}
