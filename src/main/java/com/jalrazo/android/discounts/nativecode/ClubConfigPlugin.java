/*
 * Supplies TopicProcessingBase with the tag, broadcast event name, listener event name and
 * preference key for club configuration, and sets a static flag when told its receiver is running.
 */
package com.jalrazo.android.discounts.nativecode;

import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAClubConfig")
public class ClubConfigPlugin extends TopicProcessingBase {

    private static String TAG = "ClubConfigPlugin";

    /**
     * Only ever set to true in this class, never back to false.
     */
    public static boolean notificationReceiverRunning = false;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBroadcastEventName() {
        return "NEW_CLUB_CONFIG";
    }

    @Override
    protected String getNotificationEventName() {
        return "aaaClubConfigReceived";
    }

    @Override
    protected String getPreferenceName() {
        return "PREFERENCE_CLUB_CONFIG";
    }

    @Override
    protected void setReceiverRunning() {
        notificationReceiverRunning = true;
    }
}
