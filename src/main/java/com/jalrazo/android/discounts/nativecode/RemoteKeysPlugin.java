/*
 * Supplies TopicProcessingBase with the remote-keys names. NEW_REMOTE_KEYS_INVALIDATE broadcasts
 * and tagged intents become aaaRemoteKeysInvalidReceived events, and undelivered data queues under
 * PREFERENCE_REMOTE_KEYS_INVALID. Loading the plugin sets the public static
 * notificationReceiverRunning flag to true.
 */
package com.jalrazo.android.discounts.nativecode;

import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAARemoteKeys")
public class RemoteKeysPlugin extends TopicProcessingBase {
    // Names
    final private static String TAG = "RemoteKeysPlugin";

    public static boolean notificationReceiverRunning = false;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBroadcastEventName() {
        return "NEW_REMOTE_KEYS_INVALIDATE";
    }

    @Override
    protected String getNotificationEventName() {
        return "aaaRemoteKeysInvalidReceived";
    }

    @Override
    protected String getPreferenceName() {
        return "PREFERENCE_REMOTE_KEYS_INVALID";
    }

    @Override
    protected void setReceiverRunning() {
        notificationReceiverRunning = true;
    }

}
