package com.drarorio.gms.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.drarorio.config.DetectionConfig;
import com.drarorio.journey.JourneyListener;

import java.util.Map;

/**
 * Receives the activity-recognition updates at run time and tells the journey listener when the
 * user drives (in a vehicle) or stops driving (still, on foot or on a bicycle), each with at least
 * the configured confidence.
 */
class ActivityUpdatesHelper {

    static final String ACTION = "com.drarorio.gms.ACTIVITY_UPDATE";

    private ActivityRecognitionBroadcastReceiver receiver;

    void register(Context context, final JourneyListener listener) {
        receiver = new ActivityRecognitionBroadcastReceiver();
        receiver.initialize(new FloActivityReceiver() {
            @Override
            public void onActivityDetected(Map<ActivityTypes, Integer> detected) {
                if (confident(detected, ActivityTypes.IN_VEHICLE)) {
                    listener.onDrivingDetected(true);
                } else if (confident(detected, ActivityTypes.STILL) || confident(detected, ActivityTypes.ON_FOOT)
                        || confident(detected, ActivityTypes.WALKING) || confident(detected, ActivityTypes.RUNNING)
                        || confident(detected, ActivityTypes.ON_BICYCLE)) {
                    listener.onDrivingDetected(false);
                }
            }

            @Override
            public void onDetectionFailure(int errorCode) {
                listener.reportError(errorCode);
            }
        }, new GmsLogBridge(), false);
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static boolean confident(Map<ActivityTypes, Integer> detected, ActivityTypes type) {
        Integer confidence = detected.get(type);
        return confidence != null && confidence >= DetectionConfig.minimumConfidence;
    }

    PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    void unregister(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver.deInitialize();
            receiver = null;
        }
    }
}
