package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

/** Stand-in (Samsung Pay SDK, not served): the answer to an add-card request. */
public interface AddCardListener {
    void onSuccess(int status, Card card);

    void onFail(int errorCode, Bundle errorData);

    void onProgress(int currentCount, int totalCount, Bundle bundleData);
}
