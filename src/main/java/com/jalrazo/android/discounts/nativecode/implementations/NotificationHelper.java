package com.jalrazo.android.discounts.nativecode.implementations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.getcapacitor.JSObject;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Hands a push notification to the running NotificationPlugin ("NEW_NOTIFICATION" local
 * broadcast), or keeps it in the default shared preferences under "PREFERENCE_NOTIFICATION" until
 * the plugin replays it.
 */
@SuppressLint("LogNotTimber")
public class NotificationHelper {
    public static final String TAG = "NotificationHelper";

    public static JSObject convertBundleToJson(Bundle bundle) {
        JSObject data = new JSObject();
        if (bundle == null) {
            return data;
        }
        for (String key : bundle.keySet()) {
            try {
                data.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception exception) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }
        return data;
    }

    public static void storeNotification(Context context, Bundle bundle) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        Set<String> records = new HashSet<>(prefs.getStringSet("PREFERENCE_NOTIFICATION", new HashSet<>()));
        records.add(convertBundleToJson(bundle).toString());
        prefs.edit().putStringSet("PREFERENCE_NOTIFICATION", records).apply();
    }

    public static void sendPushNotification(Context context, Bundle bundle) {
        Intent intent = new Intent("NEW_NOTIFICATION");
        intent.putExtra("data", bundle);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
