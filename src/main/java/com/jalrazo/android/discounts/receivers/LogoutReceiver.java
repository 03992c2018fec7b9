/*
 * Handles a logout broadcast by clearing three stored push settings and re-running application
 * setup. onReceive reads the MEMBER_NUMBER extra and always hands off to memberLoggedOut. That
 * method writes the three instance fields under the ET_APP_ID, ET_TOKEN and GCM_SENDER_ID keys,
 * then calls BaseApplication's onCreate on the existing instance.
 */
package com.jalrazo.android.discounts.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrazo.android.discounts.BaseApplication;

import javax.inject.Inject;

/**
 * The Class LogoutReceiver resets the stored MarketingCloud push settings
 * when a member logs out and re-initialises the application.
 *
 */
public class LogoutReceiver extends BroadcastReceiver {

    private static final String TAG = LogoutReceiver.class.getSimpleName();

    public static final String GCM_SENDER_ID = "GCM_SENDER_ID";
    public static final String ET_TOKEN = "ET_TOKEN";
    public static final String ET_APP_ID = "ET_APP_ID";

    String etClientToken = null;
    String etClientAppId = null;
    String etGCMSenderId = null;

    /**
     * Static and set by Dagger static injection, but memberLoggedOut replaces it with the given
     * context's default preferences each time it runs.
     */
    @Inject
    public static SharedPreferences sharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String memberNumber = intent.getStringExtra("MEMBER_NUMBER");

        Log.d(TAG, "Member Logged-out action is " + action);

        // Only the logout-success action gets this extra log line; for any other action the extra
        // read above is kept and memberLoggedOut still runs.
        if ("com.jalrazo.android.discounts.COM_AAA_MOBILE_LOGOUT_SUCCESS".equals(action)) {
            memberNumber = intent.getStringExtra("MEMBER_NUMBER");
            Log.d(TAG, "Member Logged-out memberNumber is " + memberNumber);
        }

        Log.d(TAG,  "Member " + memberNumber + " has Logged-out and the broadcast was RECEIVED!");
        memberLoggedOut(context, memberNumber);

    }

    public void memberLoggedOut(Context context, String memberNumber) {

        sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        // While etClientAppId is null, as it starts out, putString with null removes the key, so
        // the read-back logs the empty default. apply() updates memory at once and writes to disk
        // later, which is why the read sees the change.
        sharedPreferences.edit().putString(ET_APP_ID, etClientAppId).apply();
        com.jalrazo.android.discounts.util.Log.i(TAG, "etPush etClientAppId is SET : " + sharedPreferences.getString(ET_APP_ID, ""));
        com.jalrazo.android.discounts.util.Log.i(TAG, "etPush etClientAppId : " + etClientAppId);

        sharedPreferences.edit().putString(ET_TOKEN, etClientToken).apply();
        com.jalrazo.android.discounts.util.Log.i(TAG, "etPush etClientToken is SET : " + sharedPreferences.getString(ET_TOKEN, ""));
        com.jalrazo.android.discounts.util.Log.i(TAG, "etPush etClientToken : " + etClientToken);

        sharedPreferences.edit().putString(GCM_SENDER_ID, etGCMSenderId).apply();
        com.jalrazo.android.discounts.util.Log.i(TAG, "etPush etGCMSenderId is SET : " + sharedPreferences.getString(GCM_SENDER_ID, ""));
        com.jalrazo.android.discounts.util.Log.i(TAG, "etPush etGCMSenderId : " + etGCMSenderId);

        BaseApplication baseApplication = BaseApplication.getInstance();
        baseApplication.onCreate();
    }
}
