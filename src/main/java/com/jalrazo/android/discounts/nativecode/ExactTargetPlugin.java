/*
 * Supplies TopicProcessingBase with the tag, broadcast event name, listener event name and
 * preference key for exact-target invalidation, and sets a static flag when told its receiver is
 * running.
 */
package com.jalrazo.android.discounts.nativecode;

import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AAAExactTarget")
public class ExactTargetPlugin extends TopicProcessingBase {
    private static final String TAG = "ExactTargetPlugin";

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
        return "NEW_EXACT_TARGET_INVALIDATE";
    }

    @Override
    protected String getNotificationEventName() {
        return "aaaExactTargetInvalidReceived";
    }

    @Override
    protected String getPreferenceName() {
        return "PREFERENCE_EXACT_TARGET_INVALID";
    }

    @Override
    protected void setReceiverRunning() {
        notificationReceiverRunning = true;
    }
}
