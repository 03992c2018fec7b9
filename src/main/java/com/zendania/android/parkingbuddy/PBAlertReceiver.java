/*
 * Turns a timer broadcast into a status-bar notification. It reads the title and message extras
 * and builds a notification with sound, vibration and a red light. Tapping it fires a
 * PendingIntent that brings ParkingBuddyActivity forward. Every notification is posted with id 1,
 * so a later alert replaces one still showing.
 */
package com.zendania.android.parkingbuddy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

/**
 * PBAlertReceiver is responsible to catch the timer alert and show an alert message
 */
public class PBAlertReceiver extends BroadcastReceiver {
    private static final String NOTIFICATION = "notification";
    private String mainActivityClsName = null;

    public PBAlertReceiver() {
        // The activity's class name is resolved once here and combined with the receiving package
        // name in each onReceive.
        mainActivityClsName = ParkingBuddyActivity.class.getName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without these extras yields null title and text, and the notification is still
        // posted.
        String title = intent.getStringExtra(Constants.TITLE_TAG);
        String message = intent.getStringExtra(Constants.MESSAGE_TAG);

        Notification.Builder builder = new Notification.Builder(context);

        Intent launchPBIntent = new Intent();
        launchPBIntent.setComponent(new ComponentName(context.getPackageName(), mainActivityClsName));
        // REORDER_TO_FRONT brings an existing activity instance forward instead of stacking a new
        // one, and SINGLE_TOP hands the intent to an instance already on top.
        launchPBIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // These extras let the activity tell that it was opened from this notification.
        launchPBIntent.putExtra("launch_app", "parking_buddy");
        launchPBIntent.putExtra("launched_by", NOTIFICATION);

        builder.setSmallIcon(R.drawable.pb_settime)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND |
                        Notification.DEFAULT_VIBRATE)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLights(Color.RED, 1, 0)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, -1,
                        launchPBIntent, 0));

        Notification notification = builder.getNotification();

        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationMgr.notify(1, notification);
    }
}
