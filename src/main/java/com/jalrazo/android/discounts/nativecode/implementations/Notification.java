/*
 * Requests the Firebase Messaging registration token asynchronously and reports it through one of
 * two callback methods. When the task completes, the callback gets either the token or an error
 * message.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class Notification {

    public static final String TAG = "Notification";


    public void getPushToken(GetPushTokenCallback callback) {

        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task -> {
                try {
                    if (!task.isSuccessful()) {
                        // A failed task reports this fixed text, not the task's own exception.
                        callback.error("Task not successful");
                        return;
                    }

                    String token = task.getResult();
                    callback.success(token);

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    // The exception message may be null and is passed on as-is.
                    callback.error(e.getMessage());
                }
            });
    }

    public interface GetPushTokenCallback {

        void success(String pushToken);

        void error(String errorMessage);
    }
}
