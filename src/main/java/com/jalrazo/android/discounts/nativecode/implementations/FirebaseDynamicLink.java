/*
 * Resolves the links that open the app and hands each result to a callback as an AppLinkResponse.
 * onStart stores the plugin's listener callback, registers a local broadcast receiver for
 * NEW_DYNAMIC_LINK and sets the application's started flag; onDestroy undoes the last two.
 * getDynamicLink answers one request and opens the gate that lets onNewIntent push later intents
 * to the stored listener. Both go through respondWithDynamicLink, which answers one fixed host
 * directly and asks Firebase about every other intent.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrazo.android.discounts.nativecode.FirebaseDynamicLinkPlugin;
import com.jalrazo.android.discounts.nativecode.infos.AppLinkResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import java.util.Date;

@SuppressLint("LogNotTimber")
public class FirebaseDynamicLink {
    public static final String TAG = "FirebaseDynamicLink";
    private FirebaseDynamicLinks firebaseDynamicLinks;
    private FirebaseDynamicLinkPlugin.DynamicLinkCallback listenerCallback;
    /**
     * Stays false until getDynamicLink has run once, and until then onNewIntent does nothing.
     */
    private boolean initialCheckDone = false;

    /**
     * The receiver is registered only in onStart, after listenerCallback is set, so the callback
     * is present whenever a broadcast arrives.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i(TAG, "New Dynamic Link received");

            if ("NEW_DYNAMIC_LINK".equals(intent.getAction())) {
                // The string extra "data" is wrapped whole by the one-argument AppLinkResponse
                // constructor, and broadcasts with any other action are ignored.
                final String dataToJs = intent.getStringExtra("data");
                AppLinkResponse appLinkResponse = new AppLinkResponse(dataToJs);

                listenerCallback.success(appLinkResponse);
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
        // Clearing the flag makes AuthConnectReceiver start MainActivity afresh on the next link
        // instead of bringing a task forward.
        setMainApplicationFlag(activity, false);
    }

    public void onNewIntent(Intent intent) {
        if (initialCheckDone && listenerCallback != null) {
            respondWithDynamicLink(intent, listenerCallback);
        }
    }

    public void getDynamicLink(Intent intent, FirebaseDynamicLinkPlugin.DynamicLinkCallback callback) {
        initialCheckDone = true;
        respondWithDynamicLink(intent, callback);
    }

    private void registerBroadcastReceiver(Activity activity) {
        Log.i(TAG, "Broadcast Receiver initialized");

        IntentFilter filter = prepareIntentFilter();
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(broadcastReceiver, filter);
    }

    private IntentFilter prepareIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NEW_DYNAMIC_LINK");
        return filter;
    }

    private void respondWithDynamicLink(Intent intent, FirebaseDynamicLinkPlugin.DynamicLinkCallback callback) {
        final Uri intentUri = intent.getData();

        // Direct app links are answered without asking Firebase
        if ("mobileapplink.example".equals(intentUri != null && intentUri.getHost() != null ? intentUri.getHost().toLowerCase() : "")) {
            callback.success(new AppLinkResponse("", "", intentUri.toString(), intentUri.toString(), new Date().getTime(), 0));
            return;
        }

        // The lookup is asynchronous, so the callback runs later. If the Firebase task fails,
        // getResult throws, the continuation task fails with it, and the failure listener reports
        // null.
        firebaseDynamicLinks.getDynamicLink(intent).continueWith(firebaseDynamicLinkTask -> {
            PendingDynamicLinkData pendingDynamicLink = firebaseDynamicLinkTask.getResult();

            String deepLink = "";
            if (pendingDynamicLink.getLink() != null) {
                deepLink = pendingDynamicLink.getLink().toString();
            }
            // The dynamic link URL defaults to the intent's raw data URI and is replaced by the
            // link in Firebase's serialized DynamicLinkData extra when that extra holds one.
            String dynamicLinkData = intent == null || intent.getData() == null ? "" : intent.getData().toString();
            DynamicLinkData dynamicLinkInfo = SafeParcelableSerializer.deserializeFromIntentExtra(intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", DynamicLinkData.CREATOR);

            if (dynamicLinkInfo != null && dynamicLinkInfo.getDynamicLink() != null) {
                dynamicLinkData = dynamicLinkInfo.getDynamicLink();
            }

            callback.success(
                new AppLinkResponse("", "", deepLink, dynamicLinkData, pendingDynamicLink.getClickTimestamp(), pendingDynamicLink.getMinimumAppVersion())
            );

            // The value only completes the continuation task; results reach the caller through the
            // callback.
            return true;
        }).addOnFailureListener(e -> callback.success(null));
    }

    // Sets the static APP_ALREADY_STARTED flag on the application class via reflection
    private void setMainApplicationFlag(Activity activity, boolean value) {
        // getField finds only public fields, and setBoolean with a null target works only on a
        // static field. Either failure is logged and leaves the flag unchanged.
        try {
            activity.getApplication()
                    .getClass()
                    .getField("APP_ALREADY_STARTED")
                    .setBoolean(null, value);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Can't find APP_ALREADY_STARTED field", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Can't set APP_ALREADY_STARTED field value of '" + value + "'", e);
        }
    }

}
