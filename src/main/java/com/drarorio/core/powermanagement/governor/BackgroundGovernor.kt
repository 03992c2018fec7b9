/*
 * Decides whether background work may run by combining a battery-based pause with a timed pause
 * requested by the user. The battery pause switches on at or below the low threshold and off at or
 * above the high threshold, so levels in between keep the last state. The user pause begins with
 * startUserPause and ends when resumed manually, or when a later query finds its window has
 * elapsed. Callers get an instance through loadOrCreate, which reads JSON from the cache and first
 * migrates an older Java-serialized blob if one is present. Callers persist changes with
 * saveIfDirty, which writes only after the thresholds or the user pause have changed.
 */
package com.drarorio.core.powermanagement.governor

import android.util.Base64
import com.drarorio.context.StorageContext
import com.drarorio.listener.GovernorListener
import com.drarorio.cache.Cache
import com.drarorio.cache.CacheStore
import com.drarorio.time.Clock
import com.drarorio.time.PauseWindow
import com.drarorio.logging.Log
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.io.Serializable
import org.json.JSONObject

/**
 * Instances come only from loadOrCreate, loadStored or deserialization. The pause defaults of 0
 * are used for fresh governors, and stored values are passed in when the governor is rebuilt from
 * JSON.
 */
internal class BackgroundGovernor private constructor(
    batteryHighThreshold: Long,
    batteryLowThreshold: Long,
    userPauseStart: Long = 0L,
    userPauseDuration: Long = 0L
) : Serializable {

    /**
     * Not written to JSON, so a governor reloaded from JSON starts without a battery pause until
     * updateBatteryLevel sees a level at or below the low threshold.
     */
    private var batteryPauseActive = false
    /**
     * Read only while migrating a legacy blob, where loadStored converts it into userPause.
     */
    private var userSuppression = UserSuppression(false, 0L, 0L)

    /**
     * A zero high threshold becomes low plus one, e.g. low 15 gives high 16.
     */
    private var batteryHighThreshold: Long = if (batteryHighThreshold == 0L) {
        batteryLowThreshold + 1
    } else {
        batteryHighThreshold
    }

    private var userPause = UserPause(userPauseStart, userPauseDuration)

    private var batteryLowThreshold: Long = batteryLowThreshold

    /**
     * Because it is transient it is not serialized, so readObject restores a no-op listener after
     * legacy deserialization.
     */
    @Transient
    private var listener: GovernorListener? = GovernorListener.NoOpListener()

    /**
     * Starts true so the first saveIfDirty writes a new instance. The setters set it and a
     * successful save clears it.
     */
    private var dirty = true

    /**
     * Runs at the start of queries, so expiry is applied lazily. The listener gets true here for
     * expiry, while resumeUserPause passes false.
     */
    private fun expireUserPauseIfDue() {
        if (!userPause.isActive()) return
        val now = Clock.now()
        if (!PauseWindow.hasElapsed(userPause.startTime(), userPause.duration(), now)) {
            return
        }
        clearUserPause()
        listener?.onUserPauseEnded(true)
    }

    /**
     * Returns NOT_SUPPRESSED and leaves dirty untouched when there is nothing to clear.
     */
    private fun clearUserPause() = if (!userPause.isActive()) {
        GovernorResult(false, Reason.NOT_SUPPRESSED)
    } else {
        dirty = true
        userPause = UserPause(0, 0)
        GovernorResult(true, Reason.OK)
    }

    /**
     * The keys must match the ones loadStored reads back. Battery pause state and the listener are
     * not written.
     */
    private fun buildJson(): String {
        return JSONObject()
            .put("BatteryLow", batteryLowThreshold)
            .put("BatteryHigh", batteryHighThreshold)
            .put("UserPauseStart", userPause.startTime())
            .put("UserPauseDuration", userPause.duration())
            .toString()
    }

    /**
     * ObjectInputStream calls this hook from readLegacyBlob. Without it the transient listener
     * would be null after deserialization.
     */
    private fun readObject(stream: ObjectInputStream) {
        stream.defaultReadObject()
        listener = GovernorListener.NoOpListener()
    }

    @Synchronized
    fun isUserPaused(): Boolean {
        expireUserPauseIfDue()
        return userPause.isActive()
    }

    @Synchronized
    fun resumeUserPause(): GovernorResult {
        // The listener is told before clearUserPause replaces the pause. It is not called when no
        // pause is active.
        if (userPause.isActive()) {
            listener?.onUserPauseEnded(false)
        }
        return clearUserPause()
    }

    /**
     * With low 20 and high 80, level 10 sets the pause, 50 leaves it as it was, and 85 clears it.
     * The listener fires on every call that lands in either band, not only on changes. Levels of
     * zero or below are ignored. Dirty is not set because battery state is not persisted.
     */
    fun updateBatteryLevel(batteryLevel: Long) {
        if (batteryLevel > 0) {
            if (batteryLevel >= batteryHighThreshold) {
                batteryPauseActive = false
                listener?.onBatteryRecovered()
            } else if (batteryLevel <= batteryLowThreshold) {
                batteryPauseActive = true
                listener?.onBatteryLow()
            }
        } else {
            Log.debug(TAG, "Zero battery level")
        }
    }

    @Synchronized
    fun startUserPause(duration: Long): GovernorResult =
        if (userPause.isActive()) {
            GovernorResult(false, Reason.ALREADY_SUPPRESSED)
        } else {
            dirty = true
            userPause = UserPause(Clock.now(), duration)
            listener?.onUserPauseStarted(duration)

            GovernorResult(true, Reason.OK)
        }

    fun getUserPauseStart() = userPause.startTime()

    fun setListener(listener: GovernorListener?) {
        this.listener = listener
    }

    @Synchronized
    fun isBatteryPauseActive(batteryLevel: Long): Boolean {
        // The given level is applied first, so the answer reflects it.
        updateBatteryLevel(batteryLevel)
        return batteryPauseActive
    }

    @Synchronized
    fun setBatteryThresholds(batteryLowThreshold: Long, batteryHighThreshold: Long) {
        dirty = true
        this.batteryLowThreshold = batteryLowThreshold
        // Same zero-high rule as the constructor.
        this.batteryHighThreshold = if (batteryHighThreshold == 0L) {
            batteryLowThreshold + 1
        } else {
            batteryHighThreshold
        }
    }

    fun getUserPauseDuration() = userPause.duration()

    fun getBatteryLowThreshold() = batteryLowThreshold

    fun getBatteryHighThreshold() = batteryHighThreshold

    @Synchronized
    fun request(batteryLevel: Long, requestType: RequestType): GovernorResult {
        // Both updates run before deciding. UPLOAD ignores the user pause: with a user pause
        // active and no battery pause, JOURNEYLOGGING is blocked while UPLOAD is allowed.
        updateBatteryLevel(batteryLevel)
        expireUserPauseIfDue()

        return when (requestType) {
            RequestType.JOURNEYLOGGING -> {
                if (!userPause.isActive() && !batteryPauseActive) {
                    GovernorResult(true, Reason.ALLOWED)
                } else {
                    GovernorResult(false, Reason.BLOCKED)
                }
            }
            RequestType.UPLOAD -> {
                if (!batteryPauseActive) {
                    GovernorResult(true, Reason.ALLOWED)
                } else {
                    GovernorResult(false, Reason.BLOCKED)
                }
            }
        }
    }

    companion object {

        private const val TAG = "BackgroundGovernor"
        private const val PERSISTENT_CACHE_KEY = "com.drarorio.backgroundgovernor"
        private const val PERSISTENT_CACHE_KEY_JSON = "com.drarorio.backgroundgovernor.json"

        /**
         * readLegacyBlob rewrites the UIDs of com.* descriptors to 0 so they match this value.
         */
        private const val serialVersionUID: Long = 0L

        @JvmStatic
        fun loadOrCreate(
            batteryHighThreshold: Long,
            batteryLowThreshold: Long,
            storage: StorageContext?
        ): BackgroundGovernor {
            // A stored governor takes precedence over the thresholds passed in. Those thresholds
            // are used only when nothing could be loaded, including after a load failure, and the
            // new governor is saved immediately.
            var result: BackgroundGovernor?
            result = loadStored(storage)
            if (result == null) {
                Log.debug(TAG, "new governor")
                result = BackgroundGovernor(batteryHighThreshold, batteryLowThreshold)
                Log.debug(TAG, "storing new governor")
                save(storage, result)
            }
            return result!!

        }

        /**
         * Saves the [BackgroundGovernor] to storage if it has unsaved changes
         */
        @JvmStatic
        fun saveIfDirty(storage: StorageContext?, governor: BackgroundGovernor?) {
            if (governor != null && governor.dirty) {
                Log.debug(TAG, "saving background governor ")
                save(storage, governor)
            }
        }

        /**
         * Loads the persistent [BackgroundGovernor] from storage
         */
        private fun loadStored(storage: StorageContext?): BackgroundGovernor? {
            var result: BackgroundGovernor?
            result = null
            Log.debug(TAG, "Trying to get stored instance")
            try {
                val cache = CacheStore.of(storage)
                // The legacy key is checked first, so the blob wins if both keys exist.
                if (cache.contains(PERSISTENT_CACHE_KEY)) {
                    result = readLegacyBlob(cache)
                    // If we have loaded a legacy background governor
                    // copy it into json, and remove the binary blob
                    if (result != null) {
                        Log.debug(TAG, "Instance retrieved from legacy storage")
                        result.userPause = UserPause(result.userSuppression)
                        result.dirty = true
                        save(storage, result)
                        // save clears dirty only when the write did not throw. If the JSON write
                        // failed, the blob is kept and migration is retried on the next load.
                        if (!result.dirty) {
                            cache.remove(PERSISTENT_CACHE_KEY)
                        }
                    }
                } else if (cache.contains(PERSISTENT_CACHE_KEY_JSON)) {
                    // A missing key or malformed JSON throws and is caught below. The null result
                    // then makes loadOrCreate build and save a fresh governor over it.
                    val json = JSONObject(cache.getString(PERSISTENT_CACHE_KEY_JSON, null))
                    Log.debug(TAG, "Instance retrieved from JSON storage")
                    result = BackgroundGovernor(
                        json.getLong("BatteryHigh"),
                        json.getLong("BatteryLow"),
                        json.getLong("UserPauseStart"),
                        json.getLong("UserPauseDuration")
                    )
                }
            } catch (t: Throwable) {
                Log.error(TAG, "persistent cache retrieval stacktrace ", t)
                result = null
            }
            return result
        }

        /**
         * Saves the persistent [BackgroundGovernor] to storage
         */
        @JvmStatic
        fun save(storage: StorageContext?, result: BackgroundGovernor?) {
            try {
                // Any exception, including one from a null governor, is logged and leaves dirty
                // set, so saveIfDirty tries again later.
                result!!.userPause = result.userPause.normalized()
                CacheStore.of(storage).putString(PERSISTENT_CACHE_KEY_JSON, result.buildJson())
                Log.debug(TAG, "Instance saved to JSON storage")
                result.dirty = false

            } catch (t: Throwable) {
                Log.error(TAG, "persistent cache storage stacktrace ", t)
            }
        }

        /**
         * Loads the legacy binary-serialized persistent background governor
         */
        private fun readLegacyBlob(cache: Cache): BackgroundGovernor? {
            val base64 = cache.getString(PERSISTENT_CACHE_KEY, "")

            val serializedBytes = ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT))
                .readBytes()

            // Overwrite the serialVersionUID of every com.* class descriptor with 0L
            var p = 0
            // Stopping two bytes short of the end keeps the two length bytes readable.
            val limit = serializedBytes.size - 2
            val bytes = serializedBytes
            while (p < limit) {
                val endMarker = bytes[p++].toInt()
                // 0x72 starts a class descriptor: 2-byte name length, name, 8-byte serialVersionUID
                if (endMarker == 0x72) {
                    // The length is read big-endian. The descEnd + 8 check keeps the eight UID
                    // bytes inside the array before they are overwritten.
                    val descriptionLength = (bytes[p].toInt() shl 8) or bytes[p + 1].toInt()
                    p += 2
                    val descStart = p
                    val descEnd = descStart + descriptionLength

                    if (descEnd + 8 < serializedBytes.size) {

                        val desc = serializedBytes.sliceArray(descStart until descEnd)
                        val descString = String(desc)
                        Log.debug(TAG, "Inspecting description for $descString")

                        if (descString.startsWith("com.")) {
                            Log.warn(TAG, "Overwriting serialVersionUID to 0L in '$descString'")

                            // After zeroing, p sits past the UID. For names that are not
                            // rewritten, scanning resumes just after the length bytes, inside the
                            // name.
                            p = descEnd
                            for (i in 1..8) {
                                bytes[p] = 0
                                p++
                            }
                        }
                    }
                }
            }

            // A stream error or a ClassCastException here is caught by loadStored.
            return ObjectInputStream(ByteArrayInputStream(serializedBytes))
                .readObject() as BackgroundGovernor?

        }
    }
}
