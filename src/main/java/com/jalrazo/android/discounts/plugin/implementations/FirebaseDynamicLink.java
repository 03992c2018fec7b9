/*
 * Delivers Firebase Dynamic Links to plugin callbacks, both for the launching intent and for links
 * that arrive later. onStart must run first: it fetches the FirebaseDynamicLinks instance, stores
 * the listener callback, registers a local broadcast receiver and sets the application's
 * APP_ALREADY_STARTED flag. onDestroy unregisters the receiver and clears that flag.
 * getDynamicLink answers the initial request and marks the first check done, after which
 * onNewIntent forwards each new intent to the stored listener through respondWithDynamicLink.
 */
package com.jalrazo.android.discounts.plugin.implementations;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrazo.android.discounts.plugin.FirebaseDynamicLinkPlugin;
import com.jalrazo.android.discounts.plugin.infos.Constants;
import com.jalrazo.android.discounts.plugin.infos.FirebaseDynamicLinkResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import lombok.SneakyThrows;

public class FirebaseDynamicLink {
    public static final String TAG = "FirebaseDynamicLink";

    /**
     * Stays false until getDynamicLink has run, so onNewIntent ignores intents that arrive before
     * the initial request.
     */
    private boolean initialCheckDone = false;
    private FirebaseDynamicLinks firebaseDynamicLinks;
    private FirebaseDynamicLinkPlugin.DynamicLinkCallback listenerCallback;

    /**
     * The filter admits only Constants.BROADCAST_NEW_DYNAMIC_LINK, and the action check repeats
     * that test. The raw data extra is wrapped and passed to the listener stored by onStart, which
     * is also where this receiver gets registered.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @SneakyThrows
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "New Dynamic Link received");
            String action = intent.getAction();
            if (Constants.BROADCAST_NEW_DYNAMIC_LINK.equals(action)) {
                String data = intent.getStringExtra("data");
                FirebaseDynamicLinkResponse response = new FirebaseDynamicLinkResponse(data);
                listenerCallback.success(response);
            }
        }
    };

    public void onStart(Activity activity, FirebaseDynamicLinkPlugin.DynamicLinkCallback callback) {
        Log.d(TAG, "Starting Firebase Dynamic Links plugin");

        firebaseDynamicLinks = FirebaseDynamicLinks.getInstance();
        listenerCallback = callback;

        registerBroadcastReceiver(activity);
        setMainApplicationFlag(activity, true);
    }

    public void onDestroy(Activity activity) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(broadcastReceiver);
        setMainApplicationFlag(activity, false);
    }

    public void onNewIntent(Intent intent) {
        if (initialCheckDone) {
            if (listenerCallback != null) {
                respondWithDynamicLink(intent, listenerCallback);
            }
        }
    }

    public void getDynamicLink(Intent intent, FirebaseDynamicLinkPlugin.DynamicLinkCallback callback) {
        initialCheckDone = true;

        respondWithDynamicLink(intent, callback);
    }

    private void registerBroadcastReceiver(Activity activity) {
        Log.i(TAG, "Broadcast Receiver initialized");

        IntentFilter intentFilter = prepareIntentFilter();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());

        localBroadcastManager.registerReceiver(
                broadcastReceiver,
                intentFilter
        );
    }

    private IntentFilter prepareIntentFilter()
    {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Constants.BROADCAST_NEW_DYNAMIC_LINK);

        return intentFilter;
    }

    @SuppressWarnings("deprecation")
    private void respondWithDynamicLink(Intent intent, FirebaseDynamicLinkPlugin.DynamicLinkCallback callback) {
        // getDynamicLink runs asynchronously, and the continuation runs when it completes. If
        // task.getResult() throws because the lookup failed, the continued task fails and the
        // failure listener reports success(null) instead of a response.
        firebaseDynamicLinks
            .getDynamicLink(intent)
            .continueWith(task -> {
                PendingDynamicLinkData data = task.getResult();

                // A missing pending data object or link gives an empty string rather than null.
                // The click timestamp and minimum app version below fall back to 0 in the same
                // case.
                String link = data == null || data.getLink() == null ? "" : data.getLink().toString();

                Uri linkUri = intent == null ? null : intent.getData();
                // deepLink starts as the intent's data URI, or empty when there is none. It is
                // replaced below when the intent carries serialized DynamicLinkData with a
                // non-null dynamic link.
                String deepLink = linkUri == null ? "" : linkUri.toString();

                DynamicLinkData dynamicLinkData = SafeParcelableSerializer.deserializeFromIntentExtra(intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", DynamicLinkData.CREATOR);

                if (dynamicLinkData != null && dynamicLinkData.getDynamicLink() != null) {
                    deepLink = dynamicLinkData.getDynamicLink();
                }

                callback.success(new FirebaseDynamicLinkResponse(link, deepLink,
                        data == null ? 0L : data.getClickTimestamp(),
                        data == null ? 0 : data.getMinimumAppVersion()));

                // The returned value is not read by the failure listener; returning lets the
                // continued task complete successfully.
                return true;
            })
            .addOnFailureListener(e -> callback.success(null));
    }

    private void setMainApplicationFlag(Activity activity, boolean value) {
        try {
            // getField finds only public fields, and setBoolean with a null target works only on a
            // static field, so the application class needs a public static boolean
            // APP_ALREADY_STARTED. A missing field or denied access is logged and otherwise
            // ignored.
            activity.getApplication().getClass().getField("APP_ALREADY_STARTED").setBoolean(null, value);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Can't find APP_ALREADY_STARTED field", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Can't set APP_ALREADY_STARTED field value of '" + value + "'", e);
        }
    }
}
