package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Pay client (play-services-tapandpay, not served): a wallet service that is
 * not available on this device. Every request fails with {@link #TAP_AND_PAY_UNAVAILABLE}; a
 * wallet or push-tokenize request opens no screen and adds no card; data-changed listeners are kept and never called.
 */
public class TapAndPayClient {

    /** Status code of every failed request: the wallet service is unavailable. */
    public static final int TAP_AND_PAY_UNAVAILABLE = 15009;

    private static final String TAG = "TapAndPayStandIn";
    private final List<TapAndPay.DataChangedListener> listeners = new ArrayList<>();

    private TapAndPayClient() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient();
    }

    private static <T> Task<T> unavailable(String request) {
        Log.i(TAG, request + ": wallet unavailable");
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_UNAVAILABLE, "Wallet unavailable")));
    }

    public Task<String> getActiveWalletId() {
        return unavailable("getActiveWalletId");
    }

    public Task<String> getStableHardwareId() {
        return unavailable("getStableHardwareId");
    }

    public Task<Object> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return unavailable("getTokenStatus " + issuerTokenId);
    }

    public void createWallet(Activity activity, int requestCode) {
        Log.i(TAG, "createWallet: wallet unavailable, no wallet screen");
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        Log.i(TAG, "pushTokenize " + request.getLastDigits() + ": wallet unavailable, no card added");
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.remove(listener);
    }
}
