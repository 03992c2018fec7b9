/*
 * Fetches the GCM token on a background thread and hands it to the handler that PushHandler.start
 * stored in static fields. It fetches again whenever the system signals a token refresh. The
 * handler may report failure through a callback. The callback deletes the instance ID and fetches
 * once more with the retry flag set. A failure reported with didRegenerate true triggers nothing
 * further.
 */
package com.drarorio.gms.push;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;

import java.io.IOException;

public class PushHandlerService extends InstanceIDListenerService {

    /**
     * Both static fields are shared with PushHandler.start and stay null until start runs in this
     * process.
     */
    public static String senderId = null;
    public static IPushHandler pushHandler = null;

    private static final String LOG_TAG = "PushHandlerService";


    public static void refreshTokenNow(final Context context) {
        refreshTokenNow(context, false);
    }

    public static void refreshTokenNow(final Context context, final boolean retry) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = InstanceID.getInstance(context).getId();

                String token = null;
                try {
                    // getToken blocks on the network, which is why this work runs on a new thread.
                    // On IOException the token stays null and the handler is not called.
                    token = InstanceID.getInstance(context).getToken(senderId, "GCM");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // the token itself is a credential and is not written to the log
                Log.e(LOG_TAG, "RegistrationID: " + (token != null ? "<redacted>" : null)
                        + " instanceID: " + id);

                if (pushHandler != null && token != null) {
                    pushHandler.onRegistrationId(token, context, retry, new IPushRegistrationHandler() {
                        @Override
                        public void onRegistrationFailed(Context failedContext, boolean didRegenerate) {
                            if (!didRegenerate) {
                                try {
                                    InstanceID.getInstance(context).deleteInstanceID();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The retry flag reaches the handler as didRegenerate, so a
                                // failure reported back for this token does not regenerate again.
                                refreshTokenNow(context, true);
                            }
                        }
                    });
                }

            }
        }).start();


    }


    @Override
    public void onTokenRefresh() {
        // If start has not run in this process, pushHandler is null, so the new token is fetched
        // but delivered to no one.
        refreshTokenNow(this);
    }
}
