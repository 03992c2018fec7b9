/*
 * Sets up the app's notification channels on Android O and later. init first removes the two
 * channels stored under the ids without the ".pn." segment. It then creates the channels under
 * ID_CHANNEL_FLOOW_SERVICE and ID_CHANNEL_DnR_SERVICE. The getters return those current ids so
 * notifications are posted on the channels that init created, which exist on the device only after
 * init has run.
 */
package com.jalrazo.ccmframework.push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.jalrazo.ccmframework.R;

import timber.log.Timber;

public class NotificationChannelUtils {

    private static final String ID_CHANNEL_DnR_SERVICE_OLD = "com.jalrazo.ccmframework.dnr-channel";
    private static final String ID_CHANNEL_FLOOW_SERVICE_OLD = "com.jalrazo.ccmframework.floow-channel";

    private static final String ID_CHANNEL_DnR_SERVICE = "com.jalrazo.ccmframework.pn.dnr-channel";
    private static final String ID_CHANNEL_FLOOW_SERVICE = "com.jalrazo.ccmframework.pn.floow-channel";

    @SuppressLint("WrongConstant")
    public static void init(Context context) {
        // NotificationChannel and the manager's channel methods exist only from API 26, so older
        // devices skip this setup entirely and post without channels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            deleteChannel(context, ID_CHANNEL_DnR_SERVICE_OLD);
            deleteChannel(context, ID_CHANNEL_FLOOW_SERVICE_OLD);
            createAAADriveChannel(context);
            createSavingsServiceChannel(context);
        }
    }

    /**
     * Looks up the manager on each call and does nothing if the service is unavailable.
     */
    private static void deleteChannel(Context context, String channelId) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotificationManager != null) {
            mNotificationManager.deleteNotificationChannel(channelId);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createAAADriveChannel(Context context) {

        final String channelName = context.getString(R.string.aaa_drive_channel_name);
        final String description = context.getString(R.string.aaa_drive_channel_description);
        // Default importance lets notifications on this channel make sound.
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;

        final NotificationChannel floowChannel = new NotificationChannel(
            ID_CHANNEL_FLOOW_SERVICE, channelName, importance);
        floowChannel.setDescription(description);
        // Badges are off, so posts on this channel add no dot to the launcher icon.
        floowChannel.setShowBadge(false);

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Creating a channel whose id already exists does not add a second channel, so init
            // can run on every start.
            notificationManager.createNotificationChannel(floowChannel);
            Timber.i("AAA Drive Notification Channel created - %s", ID_CHANNEL_FLOOW_SERVICE);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createSavingsServiceChannel(Context context) {

        final String channelName = context.getString(R.string.dnr_channel_name);
        final String description = context.getString(R.string.dnr_channel_description);
        // Low importance shows the notification without sound, unlike the channel built by
        // createAAADriveChannel.
        final int importance = NotificationManager.IMPORTANCE_LOW;

        final NotificationChannel dnrServiceChannel = new NotificationChannel(
            ID_CHANNEL_DnR_SERVICE, channelName, importance);
        dnrServiceChannel.setDescription(description);
        dnrServiceChannel.setShowBadge(false);

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(dnrServiceChannel);
            Timber.i("DnR Notification Channel created - %s", ID_CHANNEL_DnR_SERVICE);
        }
    }

    /**
     * Returns the id that createSavingsServiceChannel registers, for posting on that channel.
     */
    public static String getDnRChannelId() {
        return ID_CHANNEL_DnR_SERVICE;
    }

    /**
     * Returns the id that createAAADriveChannel registers.
     */
    public static String getFloowChannelId() {
        return ID_CHANNEL_FLOOW_SERVICE;
    }
}
