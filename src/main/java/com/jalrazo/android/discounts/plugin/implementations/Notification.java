/*
 * Wraps the asynchronous Firebase Cloud Messaging token request in a plain success/error callback,
 * reporting an unsuccessful task or any thrown exception as an error.
 */
package com.jalrazo.android.discounts.plugin.implementations;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class Notification {

    public static final String TAG = "Notification";

    public interface GetPushTokenCallback {
        void success(String token);
        void error(String error);
    }

    public void getPushToken(GetPushTokenCallback callback) {
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task -> {
                try {
                    // An unsuccessful task reports a fixed message rather than the task's
                    // exception.
                    if (!task.isSuccessful()) {
                        callback.error("Task not successful");
                        return;
                    }
                    // Get new FCM registration token
                    String token = task.getResult();
                    // If success itself throws, the catch also calls error, so both can fire.
                    callback.success(token);
                } catch (Exception exception) {
                    Log.e(TAG, exception.getMessage(), exception);
                    callback.error(exception.getMessage());
                }
            }
        );
    }
}
