/*
 * Delivers dynamic links to the plugin callback, either from the launch or a new Intent or from a
 * local "NEW_DYNAMIC_LINK" broadcast. onStart must come first: it stores the application context
 * and callback, registers the receiver and sets the application's APP_ALREADY_STARTED flag.
 * onDestroy undoes the registration and clears the flag. Intents that arrive through onNewIntent
 * are passed on only after getDynamicLink has run once.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrazo.android.discounts.common.DynamicLinkProcessing;
import com.jalrazo.android.discounts.nativecode.DynamicLinkPlugin;
import com.jalrazo.android.discounts.nativecode.infos.AppLinkResponse;

import java.lang.reflect.Field;

@SuppressLint("LogNotTimber")
public class DynamicLink {
    public static final String TAG = "DynamicLink";
    private DynamicLinkPlugin.DynamicLinkCallback listenerCallback;
    private Context applicationContext = null;

    /**
     * Until getDynamicLink runs, onNewIntent drops intents, so the first link reaches the app only
     * through that explicit request.
     */
    private boolean initialCheckDone = false;
    /**
     * Registered only in onStart after listenerCallback is set, so a broadcast cannot find the
     * callback unset.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "New Dynamic Link received");
            if ("NEW_DYNAMIC_LINK".equals(intent.getAction())) {
                String receivedData = intent.getStringExtra("data");
                // The raw "data" extra goes straight to AppLinkResponse, which may receive null if
                // the extra is absent.
                AppLinkResponse response = new AppLinkResponse(receivedData);
                listenerCallback.success(response);
            }
        }
    };

    public void onStart(Activity activity, DynamicLinkPlugin.DynamicLinkCallback callback) {
        Log.d(TAG, "Starting Firebase Dynamic Links plugin");
        applicationContext = activity.getApplicationContext();
        listenerCallback = callback;
        // The callback is stored before the receiver is registered, so a broadcast cannot arrive
        // before it is set.
        registerBroadcastReceiver(activity);
        setMainApplicationFlag(activity, true);
    }

    public void onDestroy(Activity activity) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(broadcastReceiver);
        setMainApplicationFlag(activity, false);
    }

    public void onNewIntent(@NonNull Intent intent) {
        if (initialCheckDone && listenerCallback != null) {
            respondWithDynamicLink(intent, listenerCallback);
        }
    }

    public void getDynamicLink(@NonNull Intent intent, DynamicLinkPlugin.DynamicLinkCallback callback) {
        initialCheckDone = true;
        respondWithDynamicLink(intent, callback);
    }

    private void registerBroadcastReceiver(Activity activity) {
        Log.i(TAG, "Broadcast Receiver initialized");
        IntentFilter intentFilter = prepareIntentFilter();
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private IntentFilter prepareIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NEW_DYNAMIC_LINK");
        return intentFilter;
    }

    private void respondWithDynamicLink(@NonNull Intent intent, @NonNull final DynamicLinkPlugin.DynamicLinkCallback callback) {
        Uri uri = intent.getData();
        // The host is compared in lower case, for example "Links.Host" becomes "links.host"; an
        // Intent with no data URI or no host gives an empty string.
        String host = uri != null && uri.getHost() != null ? uri.getHost().toLowerCase() : "";
        // applicationContext comes from onStart, so onStart must run before getDynamicLink.
        DynamicLinkProcessing.process(applicationContext, host, uri, intent, callback::success);
    }

    private void setMainApplicationFlag(Activity activity, boolean value) {
        try {
            // getField finds only public fields, and setBoolean is called with a null instance, so
            // the field must be a public static boolean on the Application subclass; a missing
            // field is only logged.
            Field field = activity.getApplication().getClass().getField("APP_ALREADY_STARTED");
            field.setBoolean(null, value);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Can't find APP_ALREADY_STARTED field", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Can't set APP_ALREADY_STARTED field value of '" + value + "'", e);
        }
    }
}
