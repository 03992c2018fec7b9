/*
 * Runs a location-based discount loop as a foreground service, driven by the START and STOP
 * actions of DiscountsStarter. Starting posts the foreground notification, takes a partial wake
 * lock and launches an IO coroutine. On each pass the coroutine reloads the options and remote
 * config, launches execute, then waits fetchInterval. execute gets the current location and hands
 * it to fetchDiscountsAndProcess, which fetches discounts, drops retained ids, notifies, and
 * records the rest. Stopping releases the lock and clears the companion flag isServiceStarted,
 * which the loop checks on every pass.
 */
package com.jalrazo.android.discounts.nearby

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.jalrazo.android.discounts.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Tasks
import java.util.Calendar
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class DiscountsForegroundService : Service() {
    /**
     * Acquired in startService and released in stopService; it stays null until the first
     * successful start.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Created only in startService, so before that the calls in fetchDiscountsAndProcess skip it
     * through the safe calls.
     */
    var notifications: DiscountsNotifications? = null

    override fun onBind(intent: Intent): IBinder? {
        Timber.tag("NearBy")
            .d("DiscountsForegroundService: Some component want to bind with the service")
        // Returning null refuses binding, so the service is driven only through start intents.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag("NearBy").d("DiscountsForegroundService: The service has been created")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the same teardown as the STOP action, so the wake lock is released and the flag is
        // cleared when the system destroys the service.
        stopService()
        Timber.tag("NearBy").i("DiscountsForegroundService: The service has been destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("NearBy")
            .i("DiscountsForegroundService: onStartCommand executed with startId: " + startId)
        // A null intent neither starts nor stops anything; it only logs the error.
        if (intent != null) {
            val action = intent.action
            Timber.tag("NearBy")
                .i("DiscountsForegroundService: using an intent with action " + action)
            if (action == DiscountsStarter.START) {
                startService()
            } else if (action == DiscountsStarter.STOP) {
                stopService()
            } else {
                Timber.tag("NearBy")
                    .w("DiscountsForegroundService: This should never happen. No action in the received intent")
            }
        } else {
            Timber.tag("NearBy")
                .e("DiscountsForegroundService: with a null intent. It has been probably restarted by the system.")
        }
        // START_STICKY asks the system to recreate the service after it is killed, and that
        // restart arrives with a null intent.
        return START_STICKY
    }

    private fun startService() {
        // Guards against repeated START intents, so a second loop or a second wake lock is never
        // created.
        if (isServiceStarted) {
            Timber.tag("NearBy").i("DiscountsForegroundService: Service already running")
            return
        }
        try {
            Timber.tag("NearBy")
                .i("DiscountsForegroundService: Starting the foreground service task")
            // Set before the loop launches because the loop's while condition reads it.
            isServiceStarted = true
            notifications = DiscountsNotifications(applicationContext)
            // The channel check runs before startForeground posts the notification on channel
            // "NEARBY_DISCOUNTS".
            notifications!!.checkAndCreateNotificationChannel()

            startForeground(1, buildForegroundNotification())

            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock =
                powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "EndlessService::lock")
            // Acquired with no timeout, so it is held until stopService releases it.
            wakeLock!!.acquire()

            @OptIn(DelicateCoroutinesApi::class)
            GlobalScope.launch(Dispatchers.IO) {
                // Options and remote config are re-read on every pass, so changes take effect on
                // the next iteration.
                while (isServiceStarted) {
                    val options = DiscountsOptions.load(applicationContext)
                    // A missing club code is passed to the remote config lookup as an empty
                    // string.
                    val clubCode = options.clubCode ?: ""
                    val remoteConfigOptions = DiscountsRemoteConfig.remoteConfig(clubCode)

                    if (options.running && remoteConfigOptions.enabled) {
                        // A child coroutine, so the delay starts at once and passes can overlap
                        // when a task runs longer than fetchInterval.
                        launch(Dispatchers.IO) {
                            execute(options, remoteConfigOptions)
                        }

                        // delay takes milliseconds, so a fetchInterval of 900000 waits 15 minutes.
                        delay((remoteConfigOptions.fetchInterval).toLong())
                    } else {
                        Timber.tag("NearBy")
                            .i("DiscountsForegroundService: Stopping foreground service because of RemoteConfig")
                        // stopService clears isServiceStarted, so the while loop exits after this
                        // pass.
                        stopService()
                    }
                }
                Timber.tag("NearBy")
                    .i("DiscountsForegroundService: End of the loop for the service")
            }
        } catch (e: Exception) {
            Timber.tag("NearBy").e("DiscountsForegroundService: Error starting service")
            // Reset so that a later START intent can try again.
            isServiceStarted = false
        }
    }

    private fun stopService() {
        Timber.tag("NearBy").i("DiscountsForegroundService: Stopping the foreground service")
        try {
            // Checking isHeld avoids releasing a lock that is not held, which PowerManager rejects
            // with an exception.
            if (wakeLock != null && wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
            // The true argument also removes the foreground notification.
            stopForeground(true)
            stopSelf()
        } catch (e: Exception) {
            Timber.tag("NearBy")
                .e("DiscountsForegroundService: Service stopped without being started: " + e.message)
        }
        // Outside the try, so the flag is cleared even when the teardown threw.
        isServiceStarted = false
    }

    @SuppressLint("MissingPermission")
    internal fun execute(
        options: DiscountsOptions,
        remoteConfigOptions: DiscountsRemoteConfigOptions
    ) {
        Timber.tag("NearBy").i("DiscountsTask: Start executing task")

        // Exits during quiet hours, or when neither fine nor coarse location permission is
        // granted.
        if (isDuringQuietHours(remoteConfigOptions) || !hasLocationPermission()) {
            return
        }

        val locationProvider = LocationServices.getFusedLocationProviderClient(applicationContext)

        // A null cancellation token means the request cannot be cancelled, and the task's result
        // may be null.
        val currentLocation = locationProvider.getCurrentLocation(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            null
        )

        // Waits on the calling thread (the loop's IO coroutine), so the fetch never runs on the
        // main thread.
        val location = try {
            // Blocks this coroutine's IO thread until the location task completes or fails.
            Tasks.await(currentLocation)
        } catch (e: Exception) {
            Timber.tag("NearBy").e(e, "DiscountsTask: Failed to get location")
            return
        }
        if (location != null) {
            fetchDiscountsAndProcess(
                location,
                options,
                remoteConfigOptions
            )
        } else {
            Timber.tag("NearBy").w("DiscountsTask: Did not receive location")
        }
    }

    private fun fetchDiscountsAndProcess(
        location: Location,
        options: DiscountsOptions,
        remoteConfigOptions: DiscountsRemoteConfigOptions
    ) {
        Timber.tag("NearBy")
            .i(
                "DiscountsTask: Received location update: lat: %f; lng: %f",
                location.latitude,
                location.longitude
            )

        // Blocks the calling thread until fetching and notifying have finished.
        runBlocking {
            try {
                // Runs before the retention filter below, so the filter sees the retentions left
                // after clearing with notificationIntervalDays.
                options.clearDiscountRetentions(
                    applicationContext,
                    remoteConfigOptions.notificationIntervalDays
                )

                val fetcher = DiscountsFetcher()
                val response = fetcher.fetch(
                    location,
                    options,
                    remoteConfigOptions
                )

                // Null items count as 0, so an error, a null list or an empty list all end the
                // pass here.
                if (response.isError || (response.items?.size ?: 0) == 0) {
                    Timber.tag("NearBy").w("DiscountsTask: Error or no items received")
                    return@runBlocking
                }

                Timber.tag("NearBy")
                    .i("DiscountsTask: Got " + response.items?.size + " discounts")

                // The items are non-null here because of the check above; ids that are still under
                // retention are dropped.
                val discounts = response.items!!
                    .filter { it2 -> !options.isDiscountRetention(it2.id) }.toMutableList()

                Timber.tag("NearBy")
                    .i("DiscountsTask: Discounts for notifications " + discounts.size)

                if (discounts.isEmpty()) return@runBlocking

                notifications?.sendLocalNotification(applicationContext, discounts)
                notifications?.broadcastDiscounts(applicationContext, discounts)
                // Recorded after notifying, so the next passes skip these ids.
                options.addDiscountRetentions(applicationContext, discounts)
            } catch (exc: Exception) {
                Timber.tag("NearBy").e("DiscountsTask: Error processing fetch")
            }
        }
    }

    private fun isDuringQuietHours(remoteConfigOptions: DiscountsRemoteConfigOptions): Boolean {
        val calendar = Calendar.getInstance()
        val currentHour = calendar[Calendar.HOUR_OF_DAY]

        // Quiet unless end <= hour < start. With start 22 and end 7, hour 12 is not quiet, while
        // hours 23 and 3 are quiet. If start <= end, the inner condition can never hold, so every
        // hour counts as quiet.
        val `is` =
            !(currentHour < remoteConfigOptions.quietHoursStart && currentHour >= remoteConfigOptions.quietHoursEnd)
        Timber.tag("NearBy")
            .i("DiscountsTask: isDuringQuietHours: %b (Current Hour: %d)", `is`, currentHour)
        return `is`
    }

    private fun hasLocationPermission(): Boolean {
        // True when either the fine or the coarse location permission is granted.
        val has =
            !(ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)

        Timber.tag("NearBy").i("DiscountsTask: hasLocationPermission: %b", has)
        return has
    }

    private fun buildForegroundNotification(): Notification {
        return NotificationCompat.Builder(this, "NEARBY_DISCOUNTS")
            .setContentTitle("Discount Service Running")
            .setContentText("Fetching discounts based on location")
            .setSmallIcon(R.drawable.ic_notification_small)
            .build()
    }

    companion object {
        /**
         * Process-wide flag shared by the start guard, the loop condition and stopService.
         */
        var isServiceStarted: Boolean = false
    }
}
