/*
 * Wraps the Salesforce Marketing Cloud SDK for a plugin layer: it registers the device, toggles
 * push opt-in, sets up notification channels, sets the contact key and attributes, and turns inbox
 * messages into local notifications. initialize(activity) must run first, because nearly every
 * path dereferences activity with !!. registerDevice stores the target info and configures SFMCSdk
 * once. On success, initComplete wires the inbox, registration and region listeners, hands the
 * Firebase token to the SDK, and answers the callback with the device tokens. The flags
 * hasInitCalled, isClubCodeChange and didRetryConfigure decide whether a call reconfigures.
 * cachedResultCallback parks a callback until onRegistrationReceived can answer it with a system
 * token.
 */
package com.jalrazo.android.discounts.nativecode.implementations

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.jalrazo.android.discounts.models.Action
import com.jalrazo.android.discounts.nativecode.MarketingCloudPlugin
import com.jalrazo.android.discounts.nativecode.infos.ActivityStatus
import com.jalrazo.android.discounts.nativecode.infos.ExactTargetInfo
import com.jalrazo.android.discounts.nativecode.infos.MarketingCloudResponse
import com.google.android.gms.common.util.Strings
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.MCLogListener
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.RegionMessageManager
import com.salesforce.marketingcloud.messages.geofence.GeofenceMessageResponse
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.proximity.ProximityMessageResponse
import com.salesforce.marketingcloud.registration.Registration
import com.salesforce.marketingcloud.registration.RegistrationManager
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import java.io.File
import org.json.JSONException

/**
 * Registers itself with the SDK as the registration, geofence and proximity listener, so those SDK
 * events arrive at the overrides near the end of the class.
 */
@SuppressLint("LogNotTimber")
class MarketingCloud :
    RegistrationManager.RegistrationEventListener,
    RegionMessageManager.GeofenceMessageResponseListener,
    RegionMessageManager.ProximityMessageResponseListener {

    companion object {
        const val TAG = "MarketingCloud"
    }

    /**
     * Set only by initialize. Every activity!! below throws if it is still null; only
     * registerDevice turns that into an error callback.
     */
    internal var activity: Activity? = null
    /**
     * Becomes true after the first failed configure and is never cleared here, so at most one
     * retry happens per instance. While it is true, the ready shortcut in registerDevice is
     * skipped.
     */
    private var didRetryConfigure = false

    /**
     * Holds a callback that sendResponse could not answer because no system token existed yet.
     * onRegistrationReceived replays it and sendResponse clears it.
     */
    private var cachedResultCallback: MarketingCloudPlugin.MarketingCloudResponseCallback? = null
    /**
     * When true, registerDevice reconfigures the SDK even if it already reports ready.
     */
    private var isClubCodeChange = false

    private var hasInitCalled: Boolean = false

    /**
     * Checks run in a fixed order: SDK initializing, then ready without a pending change, then
     * init already started, then configure. Example: a call after a successful init with no club
     * code change skips configure and only answers with the tokens.
     */
    fun registerDevice(exactTargetInfo: ExactTargetInfo, enableDebug: Boolean, resultCallback: MarketingCloudPlugin.MarketingCloudResponseCallback) {
        try {
            saveExactTargetInfo(exactTargetInfo)
            // This call's resultCallback is never invoked on this path. The caller gets no success
            // or error.
            if (MarketingCloudSdk.isInitializing()) {
                Log.i(TAG, "MarketingCloud is initializing should do not it again")
                return
            }

            if (MarketingCloudSdk.isReady() && !isClubCodeChange && !didRetryConfigure) {
                Log.i(TAG, "MarketingCloud is ready so no need to init again, just send response")
                sendInitResponse(resultCallback)
                return
            }

            // MarketingCloud is not ready and not initialising, but an init was already started
            if (hasInitCalled) {
                Log.i(TAG, "MarketingCloud is not ready and not initialising but init started")
                return
            }

            // Set before configure starts, so a second call made while the configure callback is
            // pending returns at the check above. clubCodeChange, setPushEnabled, setPushDisabled
            // and a failed configure clear it.
            hasInitCalled = true
            // Cleared here so that, once this configure succeeds, the next call takes the ready
            // shortcut instead of configuring again.
            isClubCodeChange = false

            if (enableDebug) {
                SFMCSdk.setLogging(LogLevel.DEBUG, LogListener.AndroidLogger())
                MarketingCloudSdk.setLogLevel(Log.VERBOSE)
                MarketingCloudSdk.setLogListener(MCLogListener.AndroidLogListener())
            }

            // The push config comes from MarketingCloudHelper using the application context. A
            // missing activity throws here, and the catch below reports it through
            // resultCallback.error.
            val config = SFMCSdkModuleConfig.build {
                setPushModuleConfig(
                    MarketingCloudHelper.buildConfig(
                        this@MarketingCloud.activity!!.applicationContext,
                        exactTargetInfo,
                    ),
                )
            }

            SFMCSdk.configure(this@MarketingCloud.activity!!.applicationContext, config) { initStatus ->
                // Status 1 means the SDK was configured successfully
                if (initStatus.status == 1) {
                    initComplete(initStatus, resultCallback)
                } else {
                    Log.i(TAG, "MarketingCloud configure failed: ${initStatus.status}")
                    // Cleared so the recursive retry below passes the hasInitCalled gate. Without
                    // it, the retry would return immediately.
                    hasInitCalled = false
                    // Only the first failure retries, after deleting the keystore file. A second
                    // failure only logs, so the callback is never answered.
                    if (!didRetryConfigure) {
                        didRetryConfigure = true
                        deleteKeystoreFile()
                        Log.i(TAG, "MarketingCloud init retry")
                        registerDevice(exactTargetInfo, enableDebug, resultCallback)
                    }
                }
            }
        } catch (e: Exception) {
            // Reset so a later registerDevice can start over after a synchronous failure.
            hasInitCalled = false
            resultCallback.error(e.message)
        }
    }

    fun initialize(activity: Activity) {
        this.activity = activity
    }

    /**
     * Public entry point that creates the channels, kept separate from registration.
     */
    fun checkNotificationChannels() {
        setupNotificationChannels()
    }

    /**
     * Clears the stored target info and forces the next registerDevice to reconfigure, even though
     * the SDK may still be ready.
     */
    fun clubCodeChange() {
        hasInitCalled = false
        isClubCodeChange = true
        removeExactTargetInfo()
        Log.d(TAG, "Club code change set")
    }

    /**
     * Same reset as clubCodeChange, but first asks the push module to disable push.
     */
    fun setPushDisabled() {
        hasInitCalled = false
        isClubCodeChange = true
        optInOrOut(enable = false)
        removeExactTargetInfo()
        Log.d(TAG, "Set push disabled")
    }

    /**
     * Same reset as clubCodeChange, but first asks the push module to enable push.
     */
    fun setPushEnabled() {
        hasInitCalled = false
        isClubCodeChange = true
        optInOrOut(enable = true)
        removeExactTargetInfo()
        Log.d(TAG, "Set push enabled")
    }

    /**
     * Deletes a file under the app data directory's no_backup folder before a configure retry. A
     * missing file is a no-op, and the log appears only when deletion succeeds.
     */
    private fun deleteKeystoreFile() {
        val file = File("${activity!!.dataDir.absolutePath}/no_backup/com.jalrazo.android.discounts")
        if (file.exists() && file.delete()) {
            Log.w(TAG, "no_backup/com.jalrazo.android.discounts deleted")
        }
    }

    /**
     * The SDK is reached through requestSdk and the push module accessor mp. The try only catches
     * exceptions thrown while making the request itself.
     */
    private fun optInOrOut(enable: Boolean) {
        try {
            SFMCSdk.requestSdk { sdk ->
                sdk.mp {
                    val pushMessageManager = it.pushMessageManager
                    if (enable) {
                        pushMessageManager.enablePush()
                    } else {
                        pushMessageManager.disablePush()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message ?: "Unknown error")
        }
    }

    /**
     * Writes exactTarget.toString() under the key exactTargetInfo in device-protected storage,
     * which Android makes readable before the user unlocks the device. apply writes
     * asynchronously.
     */
    private fun saveExactTargetInfo(exactTarget: ExactTargetInfo) {
        val context = activity!!.applicationContext.createDeviceProtectedStorageContext()
        val sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
        val preferencesEditor = sharedPreferences.edit()
        preferencesEditor.putString("exactTargetInfo", exactTarget.toString())
        preferencesEditor.apply()
    }

    /**
     * Removes the same key from the same device-protected preferences file that
     * saveExactTargetInfo writes.
     */
    private fun removeExactTargetInfo() {
        val context = activity!!.applicationContext.createDeviceProtectedStorageContext()
        val sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
        val preferencesEditor = sharedPreferences.edit()
        preferencesEditor.remove("exactTargetInfo")
        preferencesEditor.apply()
    }

    /**
     * Each channel is created only if its id is absent, so existing channels and any user changes
     * to them are left as they are.
     */
    private fun setupNotificationChannels() {
        val notificationManager = getNotificationManager()

        if (notificationManager.getNotificationChannel("MarketingCloud_ID") == null) {
            var channel = createNotificationChannel("MarketingCloud_ID", "Member Updates", "Receive notifications about your Membership, roadside assistance status and AAA Member benefits.", Color.RED)
            channel?.let {
                notificationManager.createNotificationChannel(it)
            }
        }

        if (notificationManager.getNotificationChannel("SystemMessagesId") == null) {
            var channel = createNotificationChannel("SystemMessagesId", "System Messages", "Server side updates", Color.GREEN)
            channel?.let {
                notificationManager.createNotificationChannel(it)
            }
        }
    }

    private fun getNotificationManager(): NotificationManager {
        return activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Builds a default-importance channel with vibration, the given light colour and public
     * lock-screen visibility. NotificationChannel needs API 26 or later.
     */
    private fun createNotificationChannel(
        identifier: String,
        name: String,
        description: String,
        color: Int,
    ): NotificationChannel? {
        val channel = NotificationChannel(identifier, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
            setDescription(description)
            enableVibration(true)
            lightColor = color
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        return channel
    }

    /**
     * Listeners and the Firebase token are registered before the response is sent, so registration
     * events that arrive later reach this object. The SDK state dump after the response is logging
     * only.
     */
    private fun initComplete(initStatus: InitializationStatus, resultCallback: MarketingCloudPlugin.MarketingCloudResponseCallback) {
        Log.i(TAG, "MarketingCloud init done with Status: ${initStatus.status}")
        registerForInbox()
        registerForMessaging()
        registerFirebasePushToken()
        sendInitResponse(resultCallback)

        SFMCSdk.requestSdk { sdk ->
            try {
                val state = sdk.sdkState
                // Each lookup of a missing key throws JSONException, which the empty catch
                // swallows. The remaining log lines are then skipped.
                val sdkState = state.getJSONObject("PUSH")
                Log.i("~#SdkState", "#SdkState initConfig: ${sdkState.getString("initConfig")}")
                Log.i("~#SdkState", "#SdkState initStatus: ${sdkState.getString("initStatus")}")

                val pushMessageManager = sdkState.getJSONObject("PushMessageManager")
                Log.i("~#SdkState", "#SdkState PushMessageManager: ${pushMessageManager.toString(2)}")

                val registrationManager = sdkState.getJSONObject("RegistrationManager")
                Log.i("~#SdkState", "RegistrationManager: ${registrationManager.toString(2)}")

                val inAppMessageManager = sdkState.getJSONObject("InAppMessageManager")
                Log.i("~#SdkState", "#SdkState InAppMessageManager: ${inAppMessageManager.toString(2)}")

                // To see if there are any pending InApp Messages
                Log.i("~#SdkState", "InApp Messages: ${inAppMessageManager.getJSONArray("messages").toString(2)}")

                val inAppEvents = sdkState.getJSONObject("Event")
                Log.i("~#SdkState", "#SdkState InApp Events: ${inAppEvents.toString(2)}")
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Reads the system token, device id and push token from the push module and passes them to
     * sendResponse. A null system token there caches the callback instead of answering it.
     */
    private fun sendInitResponse(resultCallback: MarketingCloudPlugin.MarketingCloudResponseCallback) {
        Log.d(TAG, "sendInitResponse")
        SFMCSdk.requestSdk { sdk ->

            sdk.mp { pushModule ->
                val registrationManager = pushModule.registrationManager
                val pushMessageManager = pushModule.pushMessageManager

                val systemToken: String? = registrationManager.systemToken
                val deviceId: String = registrationManager.deviceId
                val pushToken: String? = pushMessageManager.pushToken

                sendResponse(systemToken, deviceId, pushToken, resultCallback)
            }
        }
    }

    /**
     * A null identity or an empty contactKey returns without calling resultCallback. Otherwise it
     * sets the profile id, enables push, and answers with fresh tokens.
     */
    fun setContactKey(contactKey: String, resultCallback: MarketingCloudPlugin.MarketingCloudResponseCallback) {
        Log.d(TAG, "setContactKey")
        SFMCSdk.requestSdk { sdk ->
            if (sdk.identity == null) {
                Log.d(TAG, "setContactKey: identity is NULL")
                return@requestSdk
            }

            if (TextUtils.isEmpty(contactKey)) {
                Log.d(TAG, "setContactKey: contactKey is NULL")
                return@requestSdk
            }

            sdk.identity.setProfileId(contactKey)
            sdk.mp { pushModule ->
                pushModule.pushMessageManager.enablePush()
            }
            Log.i(TAG, "ContactKey set")
            sendInitResponse(resultCallback)
        }
    }

    /**
     * The registration listener is always added. Geofence and proximity messaging are enabled only
     * if fine location is granted at this moment; a later grant has no effect until this runs
     * again.
     */
    private fun registerForMessaging() {
        try {
            SFMCSdk.requestSdk { sdk ->
                sdk.mp {
                    val registrationManager = it.registrationManager
                    registrationManager.registerForRegistrationEvents(this)

                    // activity!! is used inside the SDK callback, so a null activity throws there
                    // rather than inside this method's try block.
                    if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        val regionMessageManager = it.regionMessageManager
                        regionMessageManager.enableGeofenceMessaging()
                        regionMessageManager.enableProximityMessaging()
                        regionMessageManager.registerGeofenceMessageResponseListener(this)
                        regionMessageManager.registerProximityMessageResponseListener(this)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Passes the current FCM registration token to the SDK's push message manager. A failed token
     * task is only logged, and push stays without a token.
     */
    private fun registerFirebasePushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            try {
                if (!task.isSuccessful) {
                    Log.w(TAG, "FirebaseMessaging getToken failed", task.exception)
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result
                SFMCSdk.requestSdk { sdk ->

                    sdk.mp {
                        it.pushMessageManager.setPushToken(token)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        }
    }

    /**
     * For each non-empty batch, every message is posted or stored as a notification and tracked as
     * opened, and then all inbox messages are marked deleted.
     */
    private fun registerForInbox() {
        try {
            SFMCSdk.requestSdk { sdk ->

                sdk.mp { pushModule ->
                    val inboxMessageManager = pushModule.inboxMessageManager
                    val analyticsManager = pushModule.analyticsManager

                    inboxMessageManager.registerInboxResponseListener { inboxMessages: List<InboxMessage> ->
                            if (inboxMessages.isEmpty()) {
                                return@registerInboxResponseListener
                            }

                            Log.i(TAG, "I have ${inboxMessages.size} inbox messages")
                            for (message: InboxMessage in inboxMessages) {
                                sendPushNotification(message)
                                analyticsManager.trackInboxOpenEvent(message)
                            }
                            inboxMessageManager.markAllMessagesDeleted()
                        }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * In the foreground the message is shown through NotificationHelper right away. In the
     * background it is stored for later. With a null activity it is dropped in both cases.
     */
    internal fun sendPushNotification(message: InboxMessage) {
        val bundle = convertMessageToBundle(message)
        if (ActivityStatus.isForeground) {
            Log.i(TAG, "Send notification to plugin")
            if (activity != null) {
                NotificationHelper.sendPushNotification(activity!!, bundle)
            }
        } else {
            Log.i(TAG, "Store notification to preferences")
            if (activity != null) {
                NotificationHelper.storeNotification(activity!!, bundle)
            }
        }
    }

    /**
     * Fixed keys are written first, so a custom key such as title or body overwrites them.
     * Example: subject is a single space and title is Sale, so the title entry becomes Sale.
     */
    private fun convertMessageToBundle(message: InboxMessage): Bundle {
        val bundle = Bundle()
        val title = if (Strings.isEmptyOrWhitespace(message.subject)) message.title else message.subject
        bundle.putString("title", title)
        bundle.putString("_od", message.url)
        bundle.putString("body", message.alert)
        bundle.putString("internalAction", Action.PROCESS.toString())

        val keys = message.customKeys
        keys?.keys?.forEach {
            bundle.putString(it, keys[it])
        }

        // messageID and notificationReceiver are set only when customKeys is non-null. messageID
        // prefers the custom key _m over message.id, and notificationReceiver defaults to Inbox.
        if (keys != null) {
            bundle.putString("messageID", if (keys["_m"] != null) keys["_m"] else message.id)
            bundle.putString("notificationReceiver", keys["notificationReceiver"] ?: "Inbox")
        }

        // Applies when no custom key supplied pushIdentifier, or supplied a blank one.
        if (Strings.isEmptyOrWhitespace(bundle.getString("pushIdentifier"))) {
            bundle.putString("pushIdentifier", "_od")
        }

        return bundle
    }

    /**
     * Without a system token the callback is parked, and onRegistrationReceived retries later.
     * Otherwise the Firebase Installations id is fetched and becomes sfmcDeviceId.
     */
    internal fun sendResponse(
        systemToken: String?,
        deviceId: String?,
        pushToken: String?,
        resultCallback: MarketingCloudPlugin.MarketingCloudResponseCallback?,
    ) {
        if (systemToken == null) {
            cachedResultCallback = resultCallback
            Log.d(TAG, "sendResponse no system token")
            return
        }
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            try {
                // task.result throws if the installations task failed, which sends the caller to
                // the error branch below.
                val sfmcDeviceId = task.result

                val response = MarketingCloudResponse()
                response.systemToken = systemToken
                // deviceToken and udid are always sent as empty strings. systemToken, deviceId,
                // sfmcDeviceId and pushToken carry the real values.
                response.deviceToken = ""
                response.deviceId = deviceId
                response.sfmcDeviceId = sfmcDeviceId
                response.udid = ""
                response.pushToken = pushToken

                resultCallback?.let {
                    Log.d(TAG, "sendResponse success")
                    it.success(response)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
                resultCallback?.let {
                    it.error(e.message)
                    Log.d(TAG, "sendResponse error")
                }
            }
            // Cleared after either outcome, so later registration events do not answer the same
            // callback again.
            if (cachedResultCallback != null) {
                cachedResultCallback = null
            }
        }
    }

    /**
     * Besides tracking the event, it replays any parked callback, since a system token should now
     * be available.
     */
    override fun onRegistrationReceived(registration: Registration) {
        try {
            Log.i(TAG, "MarketingCloud registration received")
            sendTrackPageView("data://RegistrationEvent", "Registration Event Completed")
            cachedResultCallback?.let { sendInitResponse(it) }
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * Only records an analytics page view. The response content is not read.
     */
    override fun onGeofenceMessageResponse(response: GeofenceMessageResponse) {
        sendTrackPageView("data://GeofenceResponseEvent", "Geofence Response Event Received")
    }

    /**
     * Only records an analytics page view, the same way as geofence responses. The response
     * content is not read.
     */
    override fun onProximityMessageResponse(response: ProximityMessageResponse) {
        sendTrackPageView("data://BeaconResponse", "Beacon Response Event Received")
    }

    /**
     * Uses an explicit PushModuleReadyListener, and only the push-module overload of ready records
     * the page view.
     */
    private fun sendTrackPageView(data1: String, data2: String) {
        SFMCSdk.requestSdk { sdk ->

            sdk.mp(
                object : PushModuleReadyListener {
                    override fun ready(moduleInterface: ModuleInterface) {
                        // Not used
                    }

                    override fun ready(pushModule: PushModuleInterface) {
                        pushModule.analyticsManager.trackPageView(data1, data2)
                    }
                },
            )
        }
    }

    /**
     * Sets all attributes on one registration editor and commits once after the loop, rather than
     * once per entry.
     */
    fun setAttribute(valueMap: Map<String, String>) {
        SFMCSdk.requestSdk { sdk ->

            sdk.mp { pushModule ->
                val registrationEditor = pushModule.registrationManager.edit()
                valueMap.entries.forEach {
                    // Declared nullable because a map passed from Java can hold null keys or
                    // values. Such entries are skipped and not sent.
                    val key: String? = it.key
                    val value: String? = it.value
                    if (key != null && value != null) {
                        registrationEditor.setAttribute(key, value)
                        Log.d(TAG, "attribute set for key: $key")
                    }
                }
                registrationEditor.commit()
            }
        }
    }
}
