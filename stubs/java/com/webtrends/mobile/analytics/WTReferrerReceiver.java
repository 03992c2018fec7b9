package com.webtrends.mobile.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Stand-in for the Webtrends install-referrer receiver (not served): stores the referrer of the
 * install broadcast in the app's preferences under "wt_install_referrer"; nothing is sent.
 */
public class WTReferrerReceiver extends BroadcastReceiver {

    public static final String PREF_REFERRER = "wt_install_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REFERRER, referrer).apply();
        }
    }
}
