package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Stand-in for play-services-analytics' install-campaign receiver (not served): stores the
 * campaign referrer in the app's preferences under "ga_campaign_referrer"; nothing is sent.
 */
public class CampaignTrackingReceiver extends BroadcastReceiver {

    public static final String PREF_REFERRER = "ga_campaign_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_REFERRER, referrer).apply();
        }
    }
}
