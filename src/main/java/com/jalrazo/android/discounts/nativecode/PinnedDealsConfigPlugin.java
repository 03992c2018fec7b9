/*
 * Supplies TopicProcessingBase with the pinned-deals-config names. NEW_PINNED_DEALS_CONFIG
 * broadcasts and tagged intents are forwarded as aaaPinnedDealsConfigUpdate events, and
 * undelivered data queues under PREFERENCE_PINNED_DEALS_CONFIG. Loading the plugin sets the public
 * static notificationReceiverRunning flag to true.
 */
package com.jalrazo.android.discounts.nativecode;

import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAPinnedDealsConfig")
public class PinnedDealsConfigPlugin extends TopicProcessingBase {
    //Names
    private static String TAG = "PinnedDealsConfigPlugin";

    public static boolean notificationReceiverRunning = false;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBroadcastEventName() {
        return "NEW_PINNED_DEALS_CONFIG";
    }

    @Override
    protected String getNotificationEventName() {
        return "aaaPinnedDealsConfigUpdate";
    }

    @Override
    protected String getPreferenceName() {
        return "PREFERENCE_PINNED_DEALS_CONFIG";
    }

    @Override
    protected void setReceiverRunning() {
        notificationReceiverRunning = true;
    }

}
