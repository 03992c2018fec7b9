package com.google.android.gms.tapandpay;

/**
 * Stand-in for the Google Pay push-provisioning API (play-services-tapandpay, not served by any
 * registry): the constants and listener type its callers use. The wallet is not available on this
 * device; see {@link TapAndPayClient}.
 */
public interface TapAndPay {
    int CARD_NETWORK_VISA = 4;
    int TOKEN_PROVIDER_VISA = 4;

    interface DataChangedListener {
        void onDataChanged();
    }
}
