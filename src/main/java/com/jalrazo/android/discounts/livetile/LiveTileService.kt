package com.jalrazo.android.discounts.livetile

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.jalrazo.android.discounts.MainActivity
import com.jalrazo.android.discounts.R

/**
 * Foreground service that keeps the roadside request's progress in a notification (the "live
 * tile"); each start with a new payload redraws it, and a complete request ends the service.
 */
class LiveTileService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val payload = intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_PAYLOAD, LiveTilePayload::class.java) }
            ?: LiveTilePayload.getInitial()
        createChannel()
        startForeground(NOTIFICATION_ID, buildNotification(payload))
        if (payload.isComplete) {
            stopForeground(STOP_FOREGROUND_DETACH)
            stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun createChannel() {
        val manager = getSystemService(NotificationManager::class.java)!!
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.desc_active_roadside_request), NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    private fun buildNotification(payload: LiveTilePayload): android.app.Notification {
        val small = RemoteViews(packageName,
            if (payload.isComplete) R.layout.roadside_request_notification_complete else R.layout.roadside_request_notification_small)
        val large = RemoteViews(packageName,
            if (payload.isComplete) R.layout.roadside_request_notification_complete else R.layout.roadside_request_notification_large)
        for (views in listOf(small, large)) {
            views.setTextViewText(R.id.roadside_request_status, payload.status)
            views.setTextViewText(R.id.roadside_request_eta, payload.eta)
        }
        val steps = listOf(R.id.step_icon_1, R.id.step_icon_2, R.id.step_icon_3, R.id.step_icon_4)
        steps.forEachIndexed { index, id ->
            large.setImageViewResource(id,
                if (index < payload.step) R.drawable.ic_circle_checkmark_filled else R.drawable.ic_circle_outline)
        }
        val open = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setColor(ContextCompat.getColor(this, R.color.live_tile_background))
            .setContentTitle(getString(R.string.desc_active_roadside_request))
            .setContentText(payload.status)
            .setCustomContentView(small)
            .setCustomBigContentView(large)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(open)
            .setOngoing(!payload.isComplete)
            .setOnlyAlertOnce(true)
            .build()
    }

    companion object {
        const val CHANNEL_ID = "ROADSIDE_REQUEST"
        const val NOTIFICATION_ID = 4711
        const val EXTRA_PAYLOAD = "payload"

        fun startService(context: Context, payload: LiveTilePayload) {
            val intent = Intent(context, LiveTileService::class.java).putExtra(EXTRA_PAYLOAD, payload)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
