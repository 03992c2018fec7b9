package com.norvavo.android.logic;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.protocol.ApiInterface;
import com.norvavo.android.protocol.identify.IdentifyResponse;

/**
 * Asks the server whether it knows this build (on the calling thread), then hands the answer to
 * an IdentifyFinishedListener on the UI thread; no answer is handed on as null.
 */
public class QaIdentifyHandler {
    private static final String TAG = QaIdentifyHandler.class.getSimpleName();

    public void identify() {
        IdentifyResponse response;
        try {
            response = DaggerInjector.get().getApiInterface().identify(DaggerInjector.get().getLoginRequest());
        } catch (ApiInterface.ApiException e) {
            LibLog.w(TAG, "Identify failed: " + e.getMessage());
            response = null;
        }
        final IdentifyResponse identifyResponse = response;
        DaggerInjector.get().getHandler().post(new Runnable() {
            @Override
            public void run() {
                new IdentifyFinishedListener().onIdentifyFinished(identifyResponse);
            }
        });
    }
}
