/*
 * Delivers push notifications to the web layer, holding them back until a listener for the receive
 * event exists. Notifications arrive as a local broadcast, registered on load, or as a data bundle
 * on the launch or new intent. With a listener they are converted and sent at once; without one
 * they are stored in shared preferences. Adding a listener or resuming the app flushes the stored
 * set and the current intent's bundle. Pause and resume also update ActivityStatus.isForeground.
 */
package com.jalrazo.android.discounts.plugin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrazo.android.discounts.plugin.implementations.Notification;
import com.jalrazo.android.discounts.plugin.implementations.NotificationHelper;
import com.jalrazo.android.discounts.plugin.infos.Action;
import com.jalrazo.android.discounts.plugin.infos.ActivityStatus;
import com.jalrazo.android.discounts.plugin.infos.Constants;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.Set;

@CapacitorPlugin(name = "Notification")
@SuppressLint("LogNotTimber")
public class NotificationPlugin extends Plugin {

    public static final String TAG = "NotificationPlugin";

    private final Notification implementation = new Notification();

    @Override
    public void load() {
        registerBroadcastReceiver();
        // The app counts as in the foreground from load until the first pause.
        ActivityStatus.isForeground = true;
    }

    @PluginMethod
    public void pushToken(PluginCall call) {
        implementation.getPushToken(new Notification.GetPushTokenCallback() {
            @Override
            public void success(String pushToken) {
                JSObject ret = new JSObject();
                ret.put("token", pushToken);
                call.resolve(ret);
            }

            @Override
            public void error(String message) {
                call.reject(message);
            }
        });
    }

    @Override
    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    public void addListener(PluginCall call) {
        // Registration comes first so that the check below can already see a new receive listener.
        // Adding a listener for any event triggers the flush, as long as a receive listener exists
        // by then.
        super.addListener(call);

        Log.d(TAG, "Adding a new Listener");
        if (this.hasOnReceiveListener()) {
            Log.d(TAG, "Process stored notifications");
            processStoredNotifications();

            processRemoteMessageIntent(this.getActivity().getIntent());
        }
    }

    @Override
    protected void handleOnNewIntent(Intent intent) {
        processRemoteMessageIntent(intent);
    }

    @Override
    public void handleOnPause() {
        Log.i(TAG, "Application is in background now");
        ActivityStatus.isForeground = false;
    }

    @Override
    public void handleOnResume() {
        Log.i(TAG, "Application is in foreground now");
        ActivityStatus.isForeground = true;

        // On resume, notifications stored while in the background or before any listener are
        // replayed. The activity's intent is checked again because it may still carry a bundle.
        if (this.hasOnReceiveListener()) {
            processStoredNotifications();

            processRemoteMessageIntent(this.getActivity().getIntent());
        }
    }

    /**
     * The filter admits only BROADCAST_NEW_NOTIFICATION, and the action is checked again here
     * before the data bundle is processed.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Notification received");
            String action = intent.getAction();

            if (Constants.BROADCAST_NEW_NOTIFICATION.equals(action)) {
                Bundle obj = intent.getBundleExtra("data");
                processReceivedNotification(obj);
            }
        }
    };

    @Override
    protected void handleOnDestroy() {
        // Unregisters from the same application-context LocalBroadcastManager used on load, so the
        // receiver does not outlive the plugin.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);
        super.handleOnDestroy();
    }

    private void registerBroadcastReceiver() {
        Log.i(TAG, "Broadcast Receiver initialized");
        IntentFilter intentFilter = prepareIntentFilter();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void processStoredNotifications() {
        Log.i(TAG, "Start Processing stored notifications");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.getActivity().getApplicationContext());

        Set<String> storedStringNotifications = pref.getStringSet(Constants.PREFERENCE_NOTIFICATION, null);
        if (storedStringNotifications == null) {
            Log.i(TAG, "Nothing to process, no notifications in shared preferences");
            return;
        }

        for (String storedNotification : storedStringNotifications) {
            try {
                // Each stored entry is JSON text, and entries without internalAction get
                // Action.PROCESS. A failing entry is logged and skipped so the rest still go out.
                JSObject jsObject = new JSObject(storedNotification);
                if (!jsObject.has("internalAction")) {
                    jsObject.put("internalAction", Action.PROCESS);
                }

                this.sendNotification(jsObject);
            } catch (Exception ex) {
                Log.e(TAG, "Processing error: " + ex.getMessage(), ex);
            }
        }

        // The whole set is removed after the loop, including entries that failed to parse, so
        // nothing is replayed twice.
        pref.edit().remove(Constants.PREFERENCE_NOTIFICATION).apply();
        Log.i(TAG, "Finished Processing stored notifications");
    }

    private void processRemoteMessageIntent(Intent intent) {
        Log.i(TAG, "Check if launch intent has a notification attached");
        Bundle notificationBundle = intent.getBundleExtra("data");

        if (notificationBundle == null) {
            Log.d(TAG, "No notification attached to launch intent");
            return;
        }

        Log.i(TAG, "Launch intent has notification attached: " + notificationBundle.getString("internalAction"));
        processReceivedNotification(notificationBundle);

        // Removing the extra stops the same bundle from being delivered again, since addListener
        // and resume both reread the activity's intent.
        intent.removeExtra("data");
    }

    private void sendNotification(JSObject jsObject) {
        if (this.hasOnReceiveListener()) {
            Log.i(TAG, "Send notification to Ionic");
            notifyListeners(Constants.NOTIFICATION_ON_RECEIVE_EVENT_NAME, jsObject);
        }
    }

    /**
     * With a receive listener the bundle is converted to JSON and sent. Without one it is
     * persisted through NotificationHelper for the next flush.
     */
    private void processReceivedNotification(Bundle notificationData) {
        if (this.hasOnReceiveListener()) {
            Log.i(TAG, "Try to send notification to Ionic");

            JSObject response = NotificationHelper.convertBundleToJson(notificationData);
            this.sendNotification(response);

        } else {
            Log.i(TAG, "Need to store notification to Shared Preferences");
            NotificationHelper.storeNotification(this.getActivity(), notificationData);
        }
    }

    private IntentFilter prepareIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.BROADCAST_NEW_NOTIFICATION);
        return intentFilter;
    }

    /**
     * Only listeners for NOTIFICATION_ON_RECEIVE_EVENT_NAME count; listeners for other events
     * never trigger delivery.
     */
    private Boolean hasOnReceiveListener() {
        return this.hasListeners(Constants.NOTIFICATION_ON_RECEIVE_EVENT_NAME);
    }
}
