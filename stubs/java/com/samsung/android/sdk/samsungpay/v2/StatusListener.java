package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

/**
 * Stand-in (Samsung Pay SDK, not served): the answer to a status or wallet-info request.
 */
public interface StatusListener {
    void onSuccess(int status, Bundle data);

    void onFail(int errorCode, Bundle errorData);
}
