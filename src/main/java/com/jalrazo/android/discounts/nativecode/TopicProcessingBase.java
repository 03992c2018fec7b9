/*
 * Provides shared machinery for plugins that relay one kind of pushed data to the web layer; each
 * subclass supplies a broadcast action, a listener event name, a preference key and a log tag. The
 * static pushReceived method needs no plugin instance. It either sends a local broadcast or adds
 * JSON to default shared preferences, depending on ActivityStatus.isForeground and the caller's
 * receiverRunning flag. On the instance side, load registers a receiver for the subclass's action.
 * Broadcast, stored and activity-intent data then reach notifyListeners through
 * processReceivedNotification or processStoredNotifications, with replay on addListener and on
 * resume while a listener exists.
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

import com.jalrazo.android.discounts.nativecode.infos.ActivityStatus;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint("LogNotTimber")
public abstract class TopicProcessingBase extends Plugin {
    public static final String BASE_TAG = "TopicProcessingBase";

    /**
     * When true, storeData replaces the saved set with only the new record; when false, records
     * accumulate. For example, with {A} saved and B arriving, false gives {A, B} and true gives
     * {B}. The field is static, so one value applies to every subclass.
     */
    protected static boolean storeSingleRecord = false;

    // Broadcasts to the running plugin while the app is in foreground, otherwise stores the data
    public static void pushReceived(
        Context context,
        Bundle bundle,
        boolean receiverRunning,
        String broadcastEventName,
        String preferenceName   
    )
    {
        // Both conditions must hold. With isForeground true but receiverRunning false, or the
        // reverse, the data falls through to storeData.
        if (ActivityStatus.isForeground && receiverRunning)
        {
            Log.i(BASE_TAG, "Send data to plugin");
            broadcastData(context, bundle, broadcastEventName);
        }
        else
        {
            Log.i(BASE_TAG, "Store data to preferences");
            storeData(context, bundle, preferenceName);
        }
    }

    protected static void broadcastData(
        Context context,
        Bundle bundle,
        String broadcastEventName
    )
    {
        Log.i(BASE_TAG, "Send Notification to plugin: " + broadcastEventName);
        // The action and the type extra both carry the event name. The action matches the
        // receiver's IntentFilter, and type is the key that processRemoteMessageIntent checks on
        // activity intents.
        Intent intent = new Intent();
        intent.setAction(broadcastEventName);
        intent.putExtra("type", broadcastEventName);
        intent.putExtra("data", bundle);
        // LocalBroadcastManager delivers only within this process, to receivers such as the one
        // registered in load.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    protected static void storeData(
        Context context, 
        Bundle bundle,
        String preferenceName
    ) 
    {
        Log.i(BASE_TAG, "Store new data in shared preferences: single record -> "+ storeSingleRecord);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Set<String> records;
        if (storeSingleRecord) {
            records = new HashSet<>();
        } else {
            // The set from getStringSet is copied because SharedPreferences does not allow changes
            // to the instance it returns. The empty default makes a missing key start from
            // nothing.
            records = new HashSet<>(
                prefs.getStringSet(
                    preferenceName,
                    new HashSet<>()
                )
            );
        }
        // Records are JSON strings in a set, so two bundles that convert to identical JSON
        // collapse into one entry.
        String record = convertBundleToJson(bundle).toString();
        Log.i(BASE_TAG, "Add data: "+record);
        records.add(record);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(preferenceName, records);
        editor.apply();
        Log.i(BASE_TAG, "Stored data: "+ records.size());
    }
    
    /**
     * Each value passes through JSONObject.wrap, which leaves primitives and strings as they are.
     * A key whose value fails is logged and left out. A null bundle makes keySet throw, and the
     * outer catch logs that and returns an empty object.
     */
    protected static JSObject convertBundleToJson(final Bundle bundle) {
        JSObject data = new JSObject();
        try {
            for (String key : bundle.keySet()) {
                try {
                    data.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception exception) {
                    Log.e(BASE_TAG, exception.getMessage(), exception);
                }
            }
        } catch (Exception exception) {
            Log.e(BASE_TAG, exception.getMessage(), exception);
        }
        return data;
    }
    //Notif Utilities
    //rcvr
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String eventName = getBroadcastEventName();
            if (eventName.equals(intent.getAction()))
            {
                Log.i(getTag(), "Broadcast received");
                Bundle bundle = intent.getBundleExtra("data");
                processReceivedNotification(bundle);
            }
        }
    };

    //overrides
    @Override
    public void load() {
        //register broadcast receiver to receive internal broadcast from remote notification
        //service
        registerBroadcastReceiver(getBroadcastEventName());
        // This runs after registration, so by the time the subclass's flag turns true its receiver
        // is already in place.
        setReceiverRunning();
    }

    //override onNewIntent to check extras if its no new activity
    @Override
    protected void handleOnNewIntent(Intent intent) {
        processRemoteMessageIntent(intent);
    }

    //on resumed app
    @Override
    protected void handleOnResume() {
        // Unlike NotificationPlugin, this leaves ActivityStatus.isForeground alone. It only
        // replays stored data and the activity intent while a listener exists.
        Log.i(getTag(), "Application is in foreground now");

        if (hasOnReceiveListener()) {
            processStoredNotifications();
            processRemoteMessageIntent(getActivity().getIntent());
        }
    }

    //on destroyed app
    @Override
    protected void handleOnDestroy() {
        // Unregisters the same receiver instance that load registered, with the application
        // context used both times.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(broadcastReceiver);
        super.handleOnDestroy();
    }

    /**
     * Add listener to receive notifications
     */
    @Override
    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    public void addListener(PluginCall call)
    {
        super.addListener(call);
        Log.d(getTag(), "Adding a new Listener");

        // Replay runs only for a listener on this plugin's own event name, so listeners on other
        // events do not drain the queue.
        if (hasOnReceiveListener()) {
            Log.d(getTag(), "Process stored data");
            processStoredNotifications();
            processRemoteMessageIntent(getActivity().getIntent());
        }
    }

    ///////////////////////////////
    //helpers
    ///////////////////////////////
    private void registerBroadcastReceiver(String actionName) {
        Log.i(getTag(), "Broadcast Receiver initialized");

        IntentFilter intentFilter = prepareIntentFilter(actionName);
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private IntentFilter prepareIntentFilter(String actionName) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionName);
        return intentFilter;
    }

    protected void processReceivedNotification(final Bundle bundle) {
        if (hasOnReceiveListener()) {
            Log.i(getTag(), "Try to send notification to Ionic");
            sendNotification(convertBundleToJson(bundle));
        } else {
            Log.i(getTag(), "Need to store notification to Shared Preferences");
            // Uses the application context rather than the activity. Records land under the
            // subclass's preference key and follow storeSingleRecord.
            storeData(getActivity().getApplicationContext(), bundle, getPreferenceName());
        }
    }

    protected void processStoredNotifications() {
        Log.i(getTag(), "Start Processing stored data");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        // A missing key returns null and ends the method early. An empty set loops zero times and
        // still has its key removed.
        Set<String> notifications = prefs.getStringSet(getPreferenceName(), null);
        if (null == notifications) {
            Log.i(getTag(), "Nothing to process, no data in shared preferences");
            return;
        }
        for (String notification : notifications) {
            try {
                JSObject notificationJson = new JSObject(notification);
                // Strings written by storeData come from convertBundleToJson, so they parse back
                // into the same fields. A string that fails to parse is logged and skipped.
                sendNotification(notificationJson);
            } catch (Exception exception) {
                Log.e(getTag(), "Processing error: " + exception.getMessage(), exception);
            }
        }
        // after all notifications are send we can delete them from shared preferences
        prefs.edit().remove(getPreferenceName()).apply();
        Log.i(getTag(), "Finished Processing stored data");
    }

    protected void processRemoteMessageIntent(Intent intent) {
        Log.i(getTag(), "Check if launch intent has a data attached");
        String eventName = intent.getStringExtra("type");
        Bundle bundle = intent.getBundleExtra("data");
        // The type extra must equal this subclass's broadcast name, so plugins that share one
        // activity intent each take only the data tagged for them. A missing type or bundle is
        // ignored.
        if (null != eventName && eventName.equals(getBroadcastEventName()) && null != bundle)
        {
            Log.i(getTag(), "Launch intent has club config attached");
            processReceivedNotification(bundle);
            // Both extras are removed so the next resume or addListener does not replay the same
            // payload from the unchanged activity intent.
            intent.removeExtra("type");
            intent.removeExtra("data");
        } else {
            Log.d(getTag(), "No data attached to launch intent");
        }
    }

    protected void sendNotification(final JSObject notice) {
        // Without a listener the event is neither sent nor stored here.
        if (hasOnReceiveListener()) {
            Log.i(getTag(), "Send notification to Ionic");
            notifyListeners(getNotificationEventName(), notice);
        }
    }

    protected Boolean hasOnReceiveListener() {
        // This is Capacitor's per-event listener check, keyed by the subclass's event name.
        return hasListeners(getNotificationEventName());
    }

    //abstract methods

    protected abstract String getTag();
    /**
     * This name serves both as the IntentFilter action and as the value the type extra must match
     * on activity intents.
     */
    protected abstract String getBroadcastEventName();
    protected abstract String getNotificationEventName();
    protected abstract String getPreferenceName();
    /**
     * load calls this once, right after the receiver is registered.
     */
    protected abstract void setReceiverRunning();
}
