/*
 * Bridges push notifications from native Android code to the Ionic web layer as
 * aaaPushNotificationReceived events. Notifications arrive three ways: as NEW_NOTIFICATION local
 * broadcasts, as a "data" bundle on the activity's launch or new intent, or as JSON strings queued
 * in default shared preferences under PREFERENCE_NOTIFICATION. Each path leads to
 * processReceivedNotification or sendNotification, which deliver only while a JavaScript listener
 * is attached; otherwise the bundle goes to NotificationHelper.storeNotification. Lifecycle
 * callbacks keep the static ActivityStatus.isForeground flag in step with the app, and replay the
 * queue once a listener exists.
 */
package com.jalrazo.android.discounts.nativecode;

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

import com.jalrazo.android.discounts.models.Action;
import com.jalrazo.android.discounts.nativecode.implementations.Notification;
import com.jalrazo.android.discounts.nativecode.implementations.NotificationHelper;
import com.jalrazo.android.discounts.nativecode.infos.ActivityStatus;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.Set;

/**
 * The web layer reaches this plugin through the name AAANotification, and its listeners attach to
 * the aaaPushNotificationReceived event.
 */
@CapacitorPlugin(name = "AAANotification")
@SuppressLint("LogNotTimber")
public class NotificationPlugin extends Plugin {

    //Notif Static Strings
    final public static String TAG = "NotificationPlugin";
    //Notif Utilities
    private final Notification implementation = new Notification();
    //rcvr
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i(TAG, "Notification received");

            // Intents with any other action are ignored, so only NEW_NOTIFICATION payloads reach
            // processReceivedNotification.
            if ("NEW_NOTIFICATION".equals(intent.getAction()))
            {
                Bundle bundle = intent.getBundleExtra("data");
                processReceivedNotification(bundle);
            }
        }
    };

    //overrides
    @Override
    public void load()
    {
        // The receiver is registered at load, before any listener exists, so a broadcast that
        // arrives early takes the storing branch of processReceivedNotification rather than being
        // delivered.
        registerBroadcastReceiver();
        // Loading counts as foreground, and handleOnPause and handleOnResume flip the flag after
        // that. TopicProcessingBase.pushReceived reads this flag to choose between broadcasting
        // and storing.
        ActivityStatus.isForeground = true;
    }
    ///////////////////////////////
    //methods
    ///////////////////////////////
    //promises
    @PluginMethod
    public void pushToken (final PluginCall call)
    {
        // The call stays open until getPushToken reports back. Success resolves it with an object
        // holding the token, and error rejects it with the message passed in.
        implementation.getPushToken(new Notification.GetPushTokenCallback() {
            @Override
            public void success(String token) {

            JSObject res = new JSObject();
            res.put("token", token);
            call.resolve(res);
            }

            @Override
            public void error(String message) {
                call.reject(message);
            }
        });
    }

    /**
     * Add listener to receive notifications
     */
    @Override
    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    public void addListener(PluginCall call)
    {
        super.addListener(call);
        Log.d(TAG, "Adding a new Listener");
        // Stored and intent-carried notifications are replayed only once a receive listener
        // exists, so a listener added for some other event triggers nothing. Stored ones are sent
        // first, then the bundle on the activity's current intent.
        if (hasOnReceiveListener()) {
            Log.d(TAG, "Process stored notifications");
            processStoredNotifications();
            processRemoteMessageIntent(getActivity().getIntent());
        }
    }

    //override onNewIntent to get notifications after Resume it its no new activity
    @Override
    protected void handleOnNewIntent(Intent intent)
    {
        // This covers an activity that is brought back rather than recreated, where the bundle
        // arrives on the new intent instead of on getActivity().getIntent().
        processRemoteMessageIntent(intent);
    }

    //on paused app
    @Override
    public void handleOnPause()
    {
        Log.i(TAG, "Application is in background now");
        ActivityStatus.isForeground = false;
    }

    //on resumed app
    @Override
    public void handleOnResume()
    {
        Log.i(TAG, "Application is in foreground now");
        ActivityStatus.isForeground = true;
        // This is the same replay as in addListener, so notifications that came in while the app
        // was paused reach the web layer on return. Without a listener nothing is replayed here.
        if (hasOnReceiveListener())
        {
            processStoredNotifications( );
            processRemoteMessageIntent(getActivity().getIntent());
        }
    }


    //on destroyed app
    @Override
    protected void handleOnDestroy()
    {
        // This pairs with registerBroadcastReceiver in load; both fetch the LocalBroadcastManager
        // through the application context.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);
    }

    ///////////////////////////////
    //helpers
    ///////////////////////////////
    private void registerBroadcastReceiver()
    {
        Log.i(TAG, "Broadcast Receiver initialized");
        IntentFilter intentFilter = prepareIntentFilter();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void processStoredNotifications( )
    {
        Log.i(TAG, "Start Processing stored notifications");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        // A null default lets a missing key be told apart from an empty set, and it returns early
        // before the preference edit.
        Set<String> notifications = prefs.getStringSet("PREFERENCE_NOTIFICATION", null);
        if (null == notifications) {
            Log.i(TAG, "Nothing to process, no notifications in shared preferences");
            return;
        }
        for (String notification : notifications) {
            try {
                JSObject notificationJson = new JSObject(notification);
                // Stored JSON without internalAction is given Action.PROCESS, so every replayed
                // item carries that field.
                if (!notificationJson.has("internalAction")) {
                    notificationJson.put("internalAction", Action.PROCESS);
                }
                sendNotification(notificationJson);
            } catch (Exception exception) {
                Log.e(TAG, "Processing error: "+exception.getMessage(), exception);
            }
        }
        // after all notifications are send we can delete them from shared preferences
        prefs.edit().remove("PREFERENCE_NOTIFICATION").apply();
        Log.i(TAG, "Finished Processing stored notifications");
    }

    private void processRemoteMessageIntent(Intent intent)
    {
        Log.i(TAG, "Check if launch intent has a notification attached");
        Bundle bundle = intent.getBundleExtra("data");
        if (null != bundle) {
            Log.i(TAG, "Launch intent has notification attached: "+bundle.getString("internalAction"));
            processReceivedNotification(bundle);
            // The extra is removed because getActivity().getIntent() keeps returning this intent,
            // and without the removal the next resume or addListener would deliver the same bundle
            // again.
            intent.removeExtra("data");
        } else {
            Log.d(TAG, "No notification attached to launch intent");
        }
    }

    private void sendNotification(final JSObject notice)
    {
        if (hasOnReceiveListener())
        {
            Log.i(TAG, "Send notification to Ionic");
            notifyListeners("aaaPushNotificationReceived", notice);
        }
    }

    private void processReceivedNotification(final Bundle bundle)
    {
        // The bundle is delivered at once when the web layer listens. Otherwise it is handed to
        // NotificationHelper.storeNotification, with the activity as context.
        if (hasOnReceiveListener()) {
            Log.i(TAG, "Try to send notification to Ionic");
            sendNotification(NotificationHelper.convertBundleToJson(bundle));
        } else {
            Log.i(TAG, "Need to store notification to Shared Preferences");
            NotificationHelper.storeNotification(getActivity(), bundle);
        }
    }

    private IntentFilter prepareIntentFilter( )
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NEW_NOTIFICATION");
        return intentFilter;
    }

    private Boolean hasOnReceiveListener( )
    {
        // This uses Capacitor's per-event listener check, and it gates every delivery path in this
        // plugin.
        return hasListeners("aaaPushNotificationReceived");
    }
}
