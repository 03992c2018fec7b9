/*
 * Drives the Salesforce Marketing Cloud SDK for the plugin. configure stores the target info in
 * device-protected preferences and starts one SDK init. Once initComplete reports a usable status,
 * it sets the contact key, opts into push, wires the inbox, registration and region listeners, and
 * passes the Firebase token to the SDK. The result reaches the caller through resultCallback, fed
 * by sendInitResponse or a later registration event, and success is delivered at most once before
 * the field is cleared. initialize must run first, because nearly every path reads activity.
 */
package com.jalrazo.android.discounts.plugin.implementations;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.jalrazo.android.discounts.nativecode.implementations.MarketingCloudHelper;
import com.jalrazo.android.discounts.plugin.MarketingCloudPlugin;
import com.jalrazo.android.discounts.plugin.infos.Action;
import com.jalrazo.android.discounts.plugin.infos.ActivityStatus;
import com.jalrazo.android.discounts.plugin.infos.Constants;
import com.jalrazo.android.discounts.plugin.infos.ExactTargetInfo;
import com.jalrazo.android.discounts.plugin.infos.MarketingCloudResponse;
import com.google.android.gms.common.util.Strings;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.RegionMessageManager;
import com.salesforce.marketingcloud.messages.geofence.GeofenceMessageResponse;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.proximity.ProximityMessageResponse;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.Registration;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.List;
import java.util.Map;

public class MarketingCloud implements RegistrationManager.RegistrationEventListener, RegionMessageManager.GeofenceMessageResponseListener, RegionMessageManager.ProximityMessageResponseListener {
    private Activity activity;
    private String hashedMembershipNumber;
    /**
     * Set by setPushDisabled and clubCodeChange so that the next configure re-inits even when the
     * SDK is already ready. configure resets it once it commits to a new init.
     */
    private boolean isClubCodeChange = false;
    /**
     * True from the moment init is requested until that init fails or a reset method clears it. A
     * successful init leaves it set, so later configure calls rely on the isReady check instead.
     */
    private boolean hasInitCalled = false;
    /**
     * Cleared after the first success in sendResponse, so later registration events reach no one.
     * Errors leave it in place, so one caller can receive several errors.
     */
    private MarketingCloudPlugin.MarketingCloudResponseCallback resultCallback;

    public static final String TAG = "MarketingCloud";

    /**
     * The checks run in order: a running init wins, then a ready SDK with no club code change gets
     * an immediate response, then a pending init blocks. Example: after clubCodeChange, isReady is
     * true but isClubCodeChange is true, so the call falls through to a fresh init.
     */
    public void configure(ExactTargetInfo exactTargetInfo, String hashedMembershipNumber, boolean isLoggingOn, MarketingCloudPlugin.MarketingCloudResponseCallback resultCallback) {
        this.resultCallback = resultCallback;
        try {
            this.hashedMembershipNumber = hashedMembershipNumber;
            
            // Saved before any early return, so the preferences hold the latest info passed in
            // even when no init follows.
            saveExactTargetInfo(exactTargetInfo);
            
            if (MarketingCloudSdk.isInitializing()) {
                Log.i(TAG, "MarketingCloud is initializing should do not it again");
                return;
            }
            if (MarketingCloudSdk.isReady() && !isClubCodeChange) {
                Log.i(TAG, "MarketingCloud is ready so no need to init again, just send response");
                sendInitResponse();
                return;
            }
            // Stops a second init while one is pending. setPushDisabled, clubCodeChange and a
            // failed init clear this flag.
            if (hasInitCalled) {
                Log.i(TAG, "MarketingCloud is not ready and not initialising but init started");
                return;
            }
            hasInitCalled = true;
            isClubCodeChange = false;
            MarketingCloudSdk.setLogLevel(isLoggingOn ? Log.VERBOSE : Log.ERROR);
            MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());
            MarketingCloudConfig config = MarketingCloudHelper.buildConfig(activity.getApplicationContext(), exactTargetInfo);
            // Completion arrives asynchronously in initComplete; the callback is not answered
            // here.
            MarketingCloudSdk.init(activity.getApplication(), config, this::initComplete);
        } catch (Exception exception) {
            // Any failure before init, including an unset activity, is reported through the
            // callback and clears the guard so a retry is possible.
            hasInitCalled = false;
            if (resultCallback != null) {
                resultCallback.error(exception.getMessage());
            }
        }
    }

    /**
     * Disabling push reaches the SDK only when it is ready. The stored info is removed either way,
     * and both flags force a full re-init on the next configure.
     */
    public void setPushDisabled() {
        hasInitCalled = false;
        isClubCodeChange = true;
        optInOrOut(false);
        removeExactTargetInfo();
        Log.d(TAG, "Set push disbaled");
    }

    public void clubCodeChange() {
        hasInitCalled = false;
        isClubCodeChange = true;
        removeExactTargetInfo();
        Log.d(TAG, "Club code change set");
    }

    public void checkNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannels();
        }
    }

    /**
     * All attributes go into one editor and are committed together once the SDK is available. An
     * empty map still commits an editor with no edits.
     */
    public void setAttribute(Map<String, String> attributes) {
        MarketingCloudSdk.requestSdk(sdk -> {
            RegistrationManager.Editor editor = sdk.getRegistrationManager().edit();
            attributes.forEach((key, value) -> {
                editor.setAttribute(key, value);
                Log.d(TAG, "attribute set for key: " + key);
            });
            editor.commit();
        });
    }

    /**
     * Must be called first: configure, the preference helpers, the notification channels and the
     * permission check all dereference this activity.
     */
    public void initialize(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing if the SDK is not ready or has no instance. Exceptions from the push manager
     * are only logged.
     */
    private void optInOrOut(boolean isOptIn) {
        if (!MarketingCloudSdk.isReady()) return;
        try {
            MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
            if (sdk == null) return;
            PushMessageManager pushManager = sdk.getPushMessageManager();
            if (isOptIn) {
                pushManager.enablePush();
            } else {
                pushManager.disablePush();
            }
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage());
        }
    }

    /*
    * Preference saving/removing
    * */

    private void saveExactTargetInfo(ExactTargetInfo exactTargetInfo) {
        // Device-protected storage keeps the value readable before the user unlocks the device.
        // The info is stored in its toString form under a single key.
        SharedPreferences sharedPreferences = activity.getApplicationContext().createDeviceProtectedStorageContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.PREFERENCE_EXACT_TARGET_INFO, exactTargetInfo.toString());
        editor.apply();
    }

    private void removeExactTargetInfo() {
        SharedPreferences sharedPreferences = activity.getApplicationContext().createDeviceProtectedStorageContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Constants.PREFERENCE_EXACT_TARGET_INFO);
        editor.apply();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupNotificationChannels() {
        NotificationManager notificationManager = getNotificationManager();
        // Each channel is created only when missing, so repeated calls leave existing channels in
        // place.
        if (notificationManager.getNotificationChannel(Constants.MARKETINGCLOUD_NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel channel = createNotificationChannel(Constants.MARKETINGCLOUD_NOTIFICATION_CHANNEL_ID, Constants.MARKETINGCLOUD_NOTIFICATION_CHANNEL_NAME, Constants.MARKETINGCLOUD_NOTIFICATION_CHANNEL_DESC, Color.RED);
            if (channel != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager.getNotificationChannel(Constants.FIREBASE_SYSTEM_MESSAGES_NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel channel = createNotificationChannel(Constants.FIREBASE_SYSTEM_MESSAGES_NOTIFICATION_CHANNEL_ID, Constants.FIREBASE_SYSTEM_MESSAGES_NOTIFICATION_CHANNEL_NAME, Constants.FIREBASE_SYSTEM_MESSAGES_NOTIFICATION_CHANNEL_DESC, Color.GREEN);
            if (channel != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private NotificationChannel createNotificationChannel(String channelId, String channelName, String channelDescription, int color) {
        // Returns null below API 26, and callers skip channel creation on null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            channel.enableVibration(true);
            channel.setLightColor(color);
            channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            return channel;
        } return null;
    }

    /*
    * Init Methods
    * */

    private void initComplete(InitializationStatus status) {

        Log.i(TAG, "MarketingCloud init done with Status: " + status.status().toString());
        // A degraded completion still counts as usable. Only the first matching error in the chain
        // is logged, and setup continues.
        if (status.isUsable()) {
            if (status.status() == InitializationStatus.Status.COMPLETED_WITH_DEGRADED_FUNCTIONALITY) {
                if (status.locationsError()) {
                    Log.e(TAG, "Init failed with location error");
                } else if (status.messagingPermissionError()) {
                    Log.e(TAG, "Init failed because for requested feature not all permissions granted");
                } else if (status.proximityError()) {
                    Log.e(TAG, "Init failed with proximity error");
                } else if (status.sslProviderEnablementError()) {
                    Log.e(TAG, "Init failed with ssl provider error");
                } else if (status.storageError()) {
                    Log.e(TAG, "Init failed with storage error");
                }
            }

            // The setup order is contact key and opt-in, inbox listener, messaging and region
            // listeners, Firebase token, then the init response. Several of these steps queue work
            // through requestSdk and may finish after sendInitResponse runs.
            setContactKey();

            registerForInbox();

            registerForMessaging();

            registerFirebasePushToken();

            sendInitResponse();
        } else {
            // An unusable status clears the guard so that a later configure can retry.
            hasInitCalled = false;
            if (resultCallback != null) {
                resultCallback.error("MarketingCloud init failed: " + status.status());
            }
        }
    }

    /**
     * Reads the current tokens synchronously. If the system token is still null, sendResponse
     * drops it and the reply waits for onRegistrationReceived.
     */
    private void sendInitResponse() {
        MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
        if (sdk == null) return;
        sendResponse(sdk.getRegistrationManager().getSystemToken(), sdk.getRegistrationManager().getDeviceId(), sdk.getPushMessageManager().getPushToken());
    }

    private void setContactKey() {
        MarketingCloudSdk.requestSdk(sdk -> {
            // Opt-in follows the contact key inside the same SDK callback, so push is enabled only
            // once the SDK is available and ready.
            sdk.getRegistrationManager().edit().setContactKey(hashedMembershipNumber).commit();
            optInOrOut(true);
            Log.d(TAG, "Contact Key set");
        });
    }

    /*
    * Registration
    * */

    private void registerForMessaging() {
        try {
            MarketingCloudSdk.requestSdk(sdk -> {
                // Registration events are always subscribed. Geofence and proximity messaging are
                // turned on only if fine location is already granted at this moment, and this
                // method does not check again later.
                sdk.getRegistrationManager().registerForRegistrationEvents(this);
                //Enable Region Messaging only when user agree to the permission
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    RegionMessageManager regionManager = sdk.getRegionMessageManager();
                    regionManager.enableGeofenceMessaging();
                    regionManager.enableProximityMessaging();
                    regionManager.registerGeofenceMessageResponseListener(this);
                    regionManager.registerProximityMessageResponseListener(this);
                }
            });
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage(), exception);
        }
    }

    /**
     * Fetches the Firebase Cloud Messaging token asynchronously and hands it to the SDK as its
     * push token. Failures are only logged and never reach resultCallback.
     */
    private void registerFirebasePushToken() {
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(task -> {
                try {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "FirebaseMessaging getToken failed", task.getException());
                        return;
                    }

                    // Get new FirebaseMessaging token
                    String token = task.getResult();

                    // Register Marketing Cloud with push token
                    MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
                    if (sdk != null) {
                        sdk.getPushMessageManager().setPushToken(token);
                        Log.d(TAG, "Setting FirebaseMessaging token as MC PushToken");
                    }
                } catch (Exception exception) {
                    Log.e(TAG, exception.getMessage(), exception);
                }
            });
    }

    /*
    * Inbox
    * */

    private void registerForInbox() {
        try {
            MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
            if (sdk == null) return;
            InboxMessageManager inbox = sdk.getInboxMessageManager();
            AnalyticsManager analyticsManager = sdk.getAnalyticsManager();
            // On each inbox response the listener stops if the response list is empty. Otherwise
            // it forwards every currently unread message, records an open event for each one, then
            // marks all messages deleted so they are not forwarded again.
            inbox.registerInboxResponseListener(messages -> {
                List<InboxMessage> newMessages = inbox.getUnreadMessages();
                if (messages.size() == 0) return;
                Log.i(TAG, "I have " + newMessages.size() + " inbox messages");
                for (InboxMessage message : newMessages){
                    // Handle all new inbox messages.
                    sendPushNotification(message);
                    analyticsManager.trackInboxOpenEvent(message);
                }
                inbox.markAllMessagesDeleted();
            });
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage(), exception);
        }
    }

    /**
     * The foreground flag picks between immediate delivery through NotificationHelper and storing
     * the bundle for later.
     */
    private void sendPushNotification(InboxMessage message) {
        Bundle bundle = convertMessageToBundle(message);

        if (ActivityStatus.isForeground) {
            Log.i(TAG, "Send notification to plugin");
            NotificationHelper.sendPushNotification(activity, bundle);
        } else {
            Log.i(TAG, "Store notification to preferences");
            NotificationHelper.storeNotification(activity, bundle);
        }
    }

    private Bundle convertMessageToBundle(InboxMessage message) {
        Bundle bundle = new Bundle();

        // The subject is used unless it is empty or whitespace only, in which case the title is
        // used.
        bundle.putString("title", Strings.isEmptyOrWhitespace(message.subject()) ? message.title() : message.subject());
        bundle.putString("_od", message.url());
        bundle.putString("body", message.alert());
        bundle.putString("internalAction", Action.PROCESS.toString());

        Map<String, String> keys = message.customKeys();
        if (keys != null) {
            // Custom keys are copied after the fixed fields, so a custom key named title, body or
            // _od replaces the value set above.
            for (String key : keys.keySet()) {
                bundle.putString(key, keys.get(key));
            }
            // Example: customKeys {"_m": "abc"} gives messageID abc, and without _m the message id
            // is used. messageID and notificationReceiver are set only when customKeys is
            // non-null.
            bundle.putString("messageID", keys.get("_m") != null ? keys.get("_m") : message.id());
            String notificationReceiver = keys.get("notificationReceiver");
            bundle.putString("notificationReceiver",notificationReceiver !=null ? notificationReceiver : Constants.NOTIFICATION_RECEIVER_INBOX);
        }

        // A pushIdentifier that came from the custom keys is kept; otherwise it is set to name the
        // _od field.
        if (Strings.isEmptyOrWhitespace(bundle.getString("pushIdentifier"))) {
            bundle.putString("pushIdentifier", "_od");
        }
        return bundle;
    }

    /*
    * Sending response to plugin
    * */

    private void sendResponse(String systemToken, String deviceId, String pushToken) {
        // A null system token means no response is sent, and the callback stays available for a
        // later call.
        if (systemToken == null) {
            return;
        }
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            try {
                // getResult throws if the Firebase task failed, and the catch turns that into an
                // error callback.
                String fid = task.getResult();
                MarketingCloudResponse resp = new MarketingCloudResponse();
                resp.systemToken = systemToken;
                // deviceToken and udid are always sent as empty strings.
                resp.deviceToken = "";
                resp.deviceId = deviceId;
                resp.sfmcDeviceId = fid;
                resp.udid = "";
                resp.pushToken = pushToken;
                if (resultCallback != null) {
                    resultCallback.success(resp);
                    resultCallback = null;
                }
            } catch (Exception exception) {
                Log.e(TAG, exception.getMessage(), exception);
                if (resultCallback != null) {
                    resultCallback.error(exception.getMessage());
                }
            }
        });
    }

    /*
    * Callbacks
    * */

    @Override
    public void onRegistrationReceived(Registration registration) {
        Log.d(TAG, "MarketingCloud registration received");
        try {
            String dataURI = "data://RegistrationEvent";
            String title = "Registration Event Completed";
            sendTrackPageView(dataURI, title);
            MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
            // Falls back to the system token as the push token when no SDK instance exists.
            sendResponse(registration.systemToken(), registration.deviceId(), sdk != null ? sdk.getPushMessageManager().getPushToken(): registration.systemToken());
        } catch (Exception exception) {
            Log.e(TAG, exception.getMessage(), exception);
            if (resultCallback != null) {
                resultCallback.error(exception.getMessage());
            }
        }
    }

    @Override
    public void onGeofenceMessageResponse(GeofenceMessageResponse geofenceMessageResponse) {
        String dataURI = "data://GeofenceResponseEvent";
        String title = "Geofence Response Event Received";
        sendTrackPageView(dataURI, title);
    }

    @Override
    public void onProximityMessageResponse(ProximityMessageResponse proximityMessageResponse) {
        String dataURI = "data://BeaconResponse";
        String title = "Beacon Response Event Received";
        sendTrackPageView(dataURI, title);
    }

    /**
     * Queues the page view until the SDK is available. The registration, geofence and proximity
     * callbacks each log a fixed data URI and title through here.
     */
    private void sendTrackPageView(String dataURI, String title) {
        String dataURL = dataURI;
        String pageTitle = title;
        MarketingCloudSdk.requestSdk(sdk -> sdk.getAnalyticsManager().trackPageView(dataURL, pageTitle));
    }
}
