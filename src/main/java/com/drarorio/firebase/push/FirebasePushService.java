/*
 * Receives Firebase Cloud Messaging callbacks and forwards data payloads, deletion notices and new
 * tokens to one PushHandler, which is registered statically through setPushHandler. The handler is
 * held only weakly, so each callback fetches it again and drops the event if it has been
 * collected. Data payloads are copied into the extras of a bare Intent before they are handed
 * over. Notification-only payloads are just logged and never reach the handler.
 */
package com.drarorio.firebase.push;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drarorio.logging.Log;
import com.drarorio.push.PushHandler;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FirebasePushService extends FirebaseMessagingService {
    private static final String TAG = "FirebasePushService";
    /**
     * Static so the handler set before Firebase creates the service is still visible to it. The
     * weak reference keeps the service from holding the handler alive, and the null referent makes
     * get() return null until a handler is set.
     */
    private static WeakReference<PushHandler> pushHandlerRef = new WeakReference<>(null);

    /**
     * Replaces the previous reference outright, so only the most recently set handler gets events.
     */
    public static void setPushHandler(PushHandler pushHandler) {
        pushHandlerRef = new WeakReference<>(pushHandler);
    }

    public FirebasePushService() {
        super();
    }

    /**
     * Copies every key/value pair of the data map into a Bundle as strings; an empty map yields an
     * Intent whose extras bundle is empty.
     */
    private Intent buildDataIntent(RemoteMessage messageData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        for(Map.Entry<String,String> entry : messageData.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        intent.putExtras(bundle);

        return intent;
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

        PushHandler pushHandler = pushHandlerRef.get();
        if(pushHandler != null) {
            pushHandler.onMessagesDeleted();
        } else {
            Log.warning(TAG, "PushHandler has gone away...");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Log.info(TAG, "From: " + message.getFrom());

        // Check if message contains a data payload.
        if (message.getData().size() > 0) {
            Log.info(TAG, "Data size: " + message.getData().size());

            PushHandler pushHandler = pushHandlerRef.get();
            if(pushHandler != null) {
                pushHandler.onMessage(buildDataIntent(message));
            } else {
                Log.warning(TAG, "PushHandler has gone away...");
            }
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.info(TAG, "Notification received: " + message.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Unlike the other callbacks, a missing handler here is not logged, so the new token is
        // silently dropped.
        PushHandler pushHandler = pushHandlerRef.get();
        if(pushHandler != null) {
            pushHandler.onNewToken(token);
        }
    }
}
