/*
 * Supplies the shared topic-processing base with the tag, event names, preference key and receiver
 * flag for live-update version messages, and makes it keep a single stored record.
 */
package com.jalrazo.android.discounts.nativecode;

import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAALiveUpdateVersion")
public class LiveUpdateVersionPlugin extends TopicProcessingBase {

    private static final String TAG = "LiveUpdateVersionPlugin";

    /**
     * Static and public, so it is visible outside any plugin instance. setReceiverRunning sets it
     * to true, and nothing here resets it.
     */
    public static boolean notificationReceiverRunning;

    @Override
    protected String getTag() { return TAG; }

    static { storeSingleRecord = true; }

    @Override
    protected String getBroadcastEventName() {
        return "NEW_LIVE_UPDATE_VERSION";
    }

    @Override
    protected String getNotificationEventName() {
        return "aaaLiveUpdateVersionReceived";
    }

    @Override
    protected String getPreferenceName() {
        return "PREFERENCE_LIVE_UPDATE_VERSION";
    }

    @Override
    protected void setReceiverRunning() {
        notificationReceiverRunning = true;
    }
}
