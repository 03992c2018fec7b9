/*
 * Listens for an activity lifecycle broadcast and, when the reported event is an activity start,
 * asks AAADriveUtils to start the drive service, logging the outcome through Timber. The action
 * and the event name are both matched without regard to case. Any other action, a missing extras
 * bundle or any other event leaves the receiver doing nothing.
 */
package com.jalrazo.ccmframework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.jalrazo.ccmframework.drive.AAADriveUtils;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.exceptions.FloException;

import timber.log.Timber;

public class ActivityEventReceiver extends BroadcastReceiver {

    private static final String AAA_ACTIVITY_EVENT_ACTION = "com.jalrazo.android.discount.ActivityLifeCycle";
    private static final String KEY_ACTIVITY = "activity";
    private static final String KEY_EVENT = "event";
    private static final String AAA_START_EVENT = "onActivityStarted";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // equalsIgnoreCase returns false for a null argument, so an intent with no action falls
        // through here without throwing.
        if (AAA_ACTIVITY_EVENT_ACTION.equalsIgnoreCase(action)) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {

                String activityName = extras.getString(KEY_ACTIVITY);
                String eventName = extras.getString(KEY_EVENT);

                // A missing event key yields null from getString and is rejected here in the same
                // way, so the service is not started.
                if (AAA_START_EVENT.equalsIgnoreCase(eventName)) {
                    AAADriveUtils.startAAADriveService(context, new FloResultListener() {
                        @Override
                        public void onSuccess() {
                            Timber.d("Flo service started");
                        }

                        @Override
                        public void onFailure(FloException e) {
                            Timber.d("Flo service starting failed");
                        }
                    }, false);
                }
            }
        }
    }
}
