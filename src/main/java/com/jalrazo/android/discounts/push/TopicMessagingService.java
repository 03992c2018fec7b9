package com.jalrazo.android.discounts.push;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jalrazo.android.discounts.Constants;
import com.jalrazo.android.discounts.nativecode.ClubConfigPlugin;
import com.jalrazo.android.discounts.nativecode.ExactTargetPlugin;
import com.jalrazo.android.discounts.nativecode.LiveUpdateVersionPlugin;
import com.jalrazo.android.discounts.nativecode.PinnedDealsConfigPlugin;
import com.jalrazo.android.discounts.nativecode.RemoteKeysPlugin;
import com.jalrazo.android.discounts.nativecode.TopicProcessingBase;
import com.jalrazo.android.discounts.nativecode.implementations.FirebaseRemoteConfig;
import com.jalrazo.android.discounts.nativecode.implementations.NotificationHelper;
import com.jalrazo.android.discounts.nativecode.infos.ActivityStatus;
import com.drarorio.firebase.push.FirebasePushService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the app's push messages. A message sent to one of the server topics (Constants.TOPIC_*)
 * goes to its topic plugin through TopicProcessingBase (broadcast while the plugin runs, else kept
 * for it); a remote-config topic marks the remote config stale; any other message is a
 * notification for the AAANotification plugin. It is the one service the manifest declares for push
 * messages, so each message (and a new token) first takes the telematics SDK's route (its
 * FirebasePushService hands data messages to the SDK's push handler, which takes its own).
 */
public class TopicMessagingService extends FirebasePushService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        route(this, message.getFrom(), message.getData());
    }

    /** from is the sender: "/topics/NAME" for a topic message. */
    public static void route(android.content.Context context, String from, Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        String topic = from != null && from.startsWith("/topics/") ? from.substring("/topics/".length()) : "";
        switch (topic) {
            case Constants.TOPIC_CLUB_CONFIG_UPDATE:
                TopicProcessingBase.pushReceived(context, bundle, ClubConfigPlugin.notificationReceiverRunning,
                        Constants.BROADCAST_NEW_CLUB_CONFIG, Constants.PREFERENCE_CLUB_CONFIG);
                break;
            case Constants.TOPIC_LIVE_UPDATE_VERSION_CHANGE:
                TopicProcessingBase.pushReceived(context, bundle, LiveUpdateVersionPlugin.notificationReceiverRunning,
                        Constants.BROADCAST_NEW_LIVE_UPDATE_VERSION, Constants.PREFERENCE_LIVE_UPDATE_VERSION);
                break;
            case Constants.TOPIC_EXACT_TARGET_INVALIDATE:
                TopicProcessingBase.pushReceived(context, bundle, ExactTargetPlugin.notificationReceiverRunning,
                        Constants.BROADCAST_NEW_EXACT_TARGET_INVALIDATE, Constants.PREFERENCE_EXACT_TARGET_INVALID);
                break;
            case Constants.TOPIC_REMOTE_KEYS_INVALIDATE:
                TopicProcessingBase.pushReceived(context, bundle, RemoteKeysPlugin.notificationReceiverRunning,
                        Constants.BROADCAST_NEW_REMOTE_KEYS_INVALIDATE, Constants.PREFERENCE_REMOTE_KEYS_INVALID);
                break;
            case Constants.TOPIC_PINNED_DEALS_CONFIG_UPDATE:
                TopicProcessingBase.pushReceived(context, bundle, PinnedDealsConfigPlugin.notificationReceiverRunning,
                        Constants.BROADCAST_NEW_PINNED_DEALS_CONFIG, Constants.PREFERENCE_PINNED_DEALS_CONFIG);
                break;
            case Constants.TOPIC_REMOTE_CONFIG_UPDATE:
                FirebaseRemoteConfig.getInstance().markAsStale();
                break;
            default:
                if (ActivityStatus.isForeground) {
                    NotificationHelper.sendPushNotification(context, bundle);
                } else {
                    NotificationHelper.storeNotification(context, bundle);
                }
        }
    }
}
