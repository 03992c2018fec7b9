package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

/**
 * Stand-in for the Samsung Pay partner SDK (not served by any registry): its status values, error
 * codes and service types. The wallet is not ready on this device: see {@link SamsungPay}.
 */
public class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    public static final String EXTRA_ERROR_REASON = "errorReason";
    /** The wallet app is on the device but its setup is not complete. */
    public static final int ERROR_SETUP_NOT_COMPLETE = -356;

    public enum ServiceType {
        INAPP_PAYMENT, APP2APP, W3C
    }

    protected final Context context;
    protected final PartnerInfo partnerInfo;

    protected SpaySdk(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    /** The answer of every request of the stand-in: not ready, setup not complete. */
    protected static android.os.Bundle notReady() {
        android.os.Bundle data = new android.os.Bundle();
        data.putInt(EXTRA_ERROR_REASON, ERROR_SETUP_NOT_COMPLETE);
        return data;
    }
}
