/*
 * After the app's own package is replaced, checks whether a member who passes clubACGCheck and
 * still has cached telematics credentials lacks any permission the telematics SDK requires. If one
 * is missing, it posts a notification asking the user to open the app and grant location access
 * all the time. onReceive only makes this decision, and raiseNotification builds the tap target
 * and posts it. When notifications are disabled the permission check is skipped entirely.
 */
package com.jalrazo.ccmframework.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.push.NotificationChannelUtils;
import com.jalrazo.ccmframework.utils.PermissionUtils;
import com.drarorio.sdk.interfaces.FloTelematics;

import java.util.ArrayList;
import java.util.Arrays;

public class AndroidQUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AndroidQUpdate", "recived");
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            if (AAAComponentBridge.clubACGCheck(context)) {
                if (FloTelematics.areCachedCredentialsPresent(context, false)) {
                    ArrayList<String> neededPermAndroidQ = new ArrayList<>(Arrays.asList(
                            FloTelematics.getRequiredPermissions(false)
                    ));
                    if (PermissionUtils.areNotificationsEnabled(context)) {
                        // Notify once if any required permission is missing
                        for (String s : neededPermAndroidQ) {
                            if (ContextCompat.checkSelfPermission(context, s) != PackageManager.PERMISSION_GRANTED) {
                                raiseNotification(context);
                                return;
                            }
                        }
                    }

                }
            }
        }

    }

    private void raiseNotification(Context context) {
        String channelId = NotificationChannelUtils.getFloowChannelId();
        PendingIntent activity;

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Intent splashIntent = new Intent("com.drarorio.sdk.NOTIFICATION.AndroidQ");

        // The array builds a back stack, so tapping opens the app's launch activity with the
        // custom-action intent on top of it. FLAG_ONE_SHOT lets the pending intent fire only once,
        // and newer Android versions require a mutability flag such as FLAG_IMMUTABLE.
        activity = PendingIntent.getActivities(context, 121, new Intent[]{launchIntent, splashIntent}, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setSmallIcon(R.drawable.ic_floow)
                .setContentTitle("AAA Drive - Action Required")
                .setStyle(new NotificationCompat.BigTextStyle().bigText("Please open the app and grant \"Allow all the time\" location access"))
                .setContentIntent(activity)
                .setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            // The fixed id 101 means a later notification from here replaces the earlier one
            // instead of stacking beside it.
            mNotificationManager.notify(101, mBuilder.build());
        }

    }
}
