package com.norvavo.android.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ContextualFeedbackReceiver;
import com.norvavo.android.report.video.RecordingSession;

/**
 * The SDK's status-bar notifications: "report" (a tap sends the contextual-feedback broadcast),
 * the screen recording (a tap stops it) and the upload progress.
 */
public class Notifier {
    static final String CHANNEL = "applause";
    static final int REPORT_ID = 0x4101;
    static final int VIDEO_ID = 0x4102;
    static final int UPLOAD_ID = 0x4103;

    final Context context;
    final NotificationManager manager;

    public Notifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.applause_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    Notification.Builder builder(int text, int icon) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL)
                : new Notification.Builder(context);
        return builder.setSmallIcon(icon).setContentTitle(context.getString(text));
    }

    PendingIntent broadcast(String action) {
        Intent intent = new Intent(context.getPackageName() + action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public void showReportNotification() {
        manager.notify(REPORT_ID, builder(R.string.applause_notification_report, android.R.drawable.ic_menu_report_image)
                .setContentIntent(broadcast(ContextualFeedbackReceiver.METHOD)).setOngoing(true).build());
    }

    /** Shown while the screen is being recorded. */
    public void showVideoNotification() {
        if (DaggerInjector.get().getRecordingSession().isRecording()) {
            manager.notify(VIDEO_ID, builder(R.string.applause_notification_video, android.R.drawable.ic_media_pause)
                    .setContentIntent(broadcast(RecordingSession.STOP)).setOngoing(true).build());
        }
    }

    public void cancelVideoNotification() {
        manager.cancel(VIDEO_ID);
    }

    public void showUploadNotification() {
        updateUploadNotificationProgress(0, 0);
    }

    public void updateUploadNotificationProgress(int sent, int total) {
        manager.notify(UPLOAD_ID, builder(R.string.applause_notification_upload, android.R.drawable.stat_sys_upload)
                .setProgress(total, sent, total == 0).setOngoing(true).build());
    }

    public void cancelUploadNotification() {
        manager.cancel(UPLOAD_ID);
    }

    public void clearNotifications() {
        manager.cancel(REPORT_ID);
        manager.cancel(VIDEO_ID);
    }
}
