/*
 * Builds and delivers nearby-discount alerts in two ways: a system notification that opens
 * MainActivity with a "TAP" bundle, and a per-item "PROCESS" bundle that is saved as JSON in the
 * default shared preferences and sent as a local broadcast. Both paths build their bundle with
 * convertDiscountToBundle, so the tap extra and the broadcast extra carry the same keys. Call
 * checkAndCreateNotificationChannel before sendLocalNotification, because the builder posts to the
 * "NEARBY_DISCOUNTS" channel, which must exist on API 26+ for the notification to appear.
 */
package com.jalrazo.android.discounts.nearby

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.jalrazo.android.discounts.MainActivity
import com.jalrazo.android.discounts.R
import com.jalrazo.common.discounts.shared.TraveldataDiscount
import com.jalrazo.common.discounts.shared.TraveldataItem
import kotlin.random.Random
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class DiscountsNotifications(context: Context) {

    /**
     * Only the channel methods use this context. The send and broadcast methods use the context
     * passed to each call.
     */
    private var appContext: Context = context

    fun checkAndCreateNotificationChannel() {
        // Returns early when the channel already exists, so an existing channel is not rebuilt
        // with these settings.
        if (hasNotificationChannel()) return

        val channelName = "Discount Notifications"
        // On API 26+ this channel importance decides how the alert is shown. The PRIORITY_HIGH set
        // on the builder only applies on older releases.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel("NEARBY_DISCOUNTS", channelName, importance).apply {
            description = "Notifications for nearby discounts."
            enableLights(true)
            enableVibration(true)
            lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        }

        val notificationManager = appContext.getSystemService(NotificationManager::class.java)
        // The !! throws if the system returns no NotificationManager.
        notificationManager!!.createNotificationChannel(channel)

        Timber.tag("NearBy").i("DiscountsNotifications: Notification channel created: %s", channelName)
    }

    fun sendLocalNotification(context: Context, discounts: MutableList<TraveldataItem>) {
        val messageId = Random.nextInt()
        val launchIntent = Intent(context, MainActivity::class.java)
        launchIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // For exactly one item, the bundle carries its id, a "name: short offer" body and the
        // encoded item. For any other count, it carries the random messageId, the count as text
        // and an empty fullDiscount.
        launchIntent.putExtra(
            "data",
            convertDiscountToBundle(
                "TAP",
                if (discounts.size == 1) discounts[0].id.toString() else messageId.toString(),
                if (discounts.size == 1) discounts[0].name + ": " + (discounts[0].discounts[0] as TraveldataDiscount).offerVeryShortDescription else discounts.size.toString(),
                if (discounts.size == 1) discounts[0].encodeToString() else ""
            )
        )
        launchIntent.putExtra("notificationId", messageId)

        val flagsPendingIntent: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        // Using messageId as the request code keeps each PendingIntent distinct. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification that is still
        // showing.
        val launchPendingIntent: PendingIntent = PendingIntent.getActivity(context, messageId, launchIntent, flagsPendingIntent)
        val title = if (discounts.size == 1) "New Discount Available!" else "New Discounts Available!"
        // For example, 3 items give "3 new discounts are available in your area.". An empty list
        // falls to the plural branch and gives "0 new discounts…".
        val text = if (discounts.size == 1) discounts[0].name + ": " + (discounts[0].discounts[0] as TraveldataDiscount).offerVeryShortDescription else discounts.size.toString() + " new discounts are available in your area."
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "NEARBY_DISCOUNTS")
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setContentIntent(launchPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)

        val notification: Notification = notificationBuilder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The millisecond clock is truncated to Int, so two posts in the same millisecond share an
        // id and the second replaces the first.
        val notificationId: Int = System.currentTimeMillis().toInt()
        notificationManager.notify(notificationId, notification)

        Timber.tag("NearBy").i("DiscountsNotifications: Local notification sent -> "+title+" - "+text)
    }

    fun broadcastDiscounts(context: Context, discounts: MutableList<TraveldataItem>) {
        for (discount in discounts) {
            broadcastDiscount(context, discount);
        }
    }

    private fun broadcastDiscount(context: Context, discount: TraveldataItem) {
        // Each item gets its own "PROCESS" bundle with the same item-specific fields that a
        // single-item tap bundle carries.
        val notification = convertDiscountToBundle("PROCESS", discount.id.toString(), discount.name + ": " + (discount.discounts[0] as TraveldataDiscount).offerVeryShortDescription, discount.encodeToString())

        // Store the notification in the persisted list of notifications
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        val listOfNotifications =
            HashSet(preferences.getStringSet("PREFERENCE_NOTIFICATION", HashSet<String>()))
        // The set keeps one copy of identical JSON strings, so broadcasting the same item again
        // adds no second entry.
        listOfNotifications.add(convertBundleToJsonString(notification))
        editor.putStringSet("PREFERENCE_NOTIFICATION", listOfNotifications)
        editor.apply()

        // Broadcast the notification locally
        val intent = Intent("NEW_NOTIFICATION")
        intent.putExtra("data", notification)
        // Only receivers registered in this app process for "NEW_NOTIFICATION" get the bundle.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private fun convertDiscountToBundle(action: String, messageId: String, body: String, fullDiscount: String): Bundle {
        val notification = Bundle()
        notification.putString("messageID", messageId)
        notification.putString("notificationReceiver", "NearbyDiscounts")
        notification.putString("internalAction", action)
        // The title is always the singular form here, even when the body holds a count.
        notification.putString("title", "New Discount Available")
        notification.putString("body", body)
        notification.putString("pushIdentifier", "_nearbyDiscounts")
        notification.putString("fullDiscount", fullDiscount)
        return notification
    }

    private fun hasNotificationChannel(): Boolean {
        val notificationManager = appContext.getSystemService(NotificationManager::class.java)
        val channel = notificationManager!!.getNotificationChannel("NEARBY_DISCOUNTS")

        Timber.tag("NearBy").d("DiscountsNotifications: Notification channel exist: %b", channel != null)

        return channel != null
    }

    private fun convertBundleToJsonString(bundle: Bundle): String {
        val jsonObject = JSONObject()
        for (key in bundle.keySet()) {
            try {
                // A key whose value JSONObject rejects is logged and left out, and the remaining
                // keys are still written.
                jsonObject.put(key, bundle[key])
            } catch (e: JSONException) {
                Timber.tag("NearBy").e(e, "DiscountsNotifications: Failed to convert bundle to JSON")
            }
        }
        return jsonObject.toString()
    }

}
