/*
 * Handles a tapped push notification. It takes the bundle stored under PUSH_PAYLOAD, hands it to
 * HybridManager to store and broadcast, and then calls HybridManager.run with the postal and club
 * codes saved by the native app. run copies those codes into the hybrid keys and relaunches
 * HybridWrapperActivity in a cleared task.
 */
package com.jalrazo.android.discounts.hybrid;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.util.Log;

public class HybridNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String TAG = HybridNotificationActivity.class.getSimpleName();
        Log.d(TAG, "MarketingCloud etPush getIntent().getExtras(_od) " + getIntent().getStringExtra("_od"));
        Log.d(TAG, "MarketingCloud etPush getIntent().getExtras(title) " + getIntent().getStringExtra("title"));
        Log.d(TAG, "MarketingCloud etPush getIntent().getExtras(alert) " + getIntent().getStringExtra("alert"));
        Log.d(TAG, "MarketingCloud etPush getIntent().getExtras(alert) " + getIntent().getBundleExtra("PUSH_PAYLOAD"));

        // This is null when the extra is absent. setPushNotificationInfo then stores and
        // broadcasts an empty payload.
        Bundle data = getIntent().getBundleExtra("PUSH_PAYLOAD");

        Log.d(TAG, "MarketingCloud etPush getIntent().getExtras(alert) " + data);
        HybridManager.setPushNotificationInfo(data);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // These come from the native "postal_code" and "club_code" keys, not the "ionic/" keys,
        // and default to "". An empty club code means run does not start the credentials task.
        String postalCode = sharedPreferences.getString("postal_code", "");
        String clubCode = sharedPreferences.getString("club_code", "");

        HybridManager.run(postalCode, clubCode);
    }

}
