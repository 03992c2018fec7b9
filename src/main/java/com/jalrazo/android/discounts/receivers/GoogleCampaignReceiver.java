package com.jalrazo.android.discounts.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrazo.android.discounts.util.Log;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.webtrends.mobile.analytics.WTReferrerReceiver;

/**
 * Passes one referrer broadcast to two receivers with the same context and intent, so both record
 * the same referrer. The Webtrends receiver runs first.
 */
public class GoogleCampaignReceiver extends BroadcastReceiver {

    private static final String TAG = GoogleCampaignReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "GoogleCampaignReceiver was triggered!");

        // Note: this is the Webtrends Referrer receiver.
        new WTReferrerReceiver().onReceive(context, intent);

        // Note: this is the Google Referrer receiver, using the CampaignTrackingReceiver class
        // provided by the Google play-services API.
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
