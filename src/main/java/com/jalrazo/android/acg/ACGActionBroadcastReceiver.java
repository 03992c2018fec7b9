/*
 * Dispatches framework broadcasts by an event name carried in one string extra, matched without
 * regard to case. One event opens the here-to-there screen with the member's customer key,
 * membership number and club. One opens the cards screen, one registers the club for push
 * notifications, and one logs unique-visitor tags. Any other event, including a missing extra, is
 * only logged.
 */
package com.jalrazo.android.acg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.model.api.ModuleApi;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;

import timber.log.Timber;

public class ACGActionBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION = "com.jalrazo.ccmframework.action.acg_event";
    private static final String ACG_EVENT = "com.jalrazo.ccmframework.key.acg_event";
    private static final String ACTION_H2T = "com.jalrazo.ccmframework.action.H2T";
    private static final String KEY_CUST_KEY = "com.jalrazo.ccmframework.key.custkey";
    private static final String KEY_MEMBERSHIP = "com.jalrazo.ccmframework.key.membership";
    private static final String KEY_CLUB = "com.jalrazo.ccmframework.key.clubId";
    private static final String ACTION_MY_CARDS = "com.jalrazo.ccmframework.action.my_cards";
    private static final String ACTION_DEVICE_TOKEN_REQUIRED = "com.jalrazo.ccmframework.action.device.token.required";
    private static final String ACTION_USER_VISIT = "com.jalrazo.ccmframework.action.user.visit";


    @Override
    public void onReceive(Context context, Intent intent) {
        // This may be null when the extra is absent. Each comparison below calls equalsIgnoreCase
        // on the constant, so a null value simply matches no branch.
        String acgAction = intent.getStringExtra(ACG_EVENT);

        Timber.i("Broadcast action - %s", intent.getAction());
        Timber.i("ACG Broadcast received - ActionEvent : %s", acgAction);

        if (ACTION_H2T.equalsIgnoreCase(acgAction)) {
            Intent h2tIntent = new Intent(context, HereToThereMainActivity.class);
            // Extras are copied as received, so an absent one arrives as null in the started
            // activity.
            h2tIntent.putExtra("EXTRA_CUSTKEY", intent.getStringExtra(KEY_CUST_KEY));
            h2tIntent.putExtra("EXTRA_MEMBERSHIP_NUMBER", intent.getStringExtra(KEY_MEMBERSHIP));
            h2tIntent.putExtra("EXTRA_CLUB_ID", intent.getStringExtra(KEY_CLUB));
            // setFlags replaces all flags, so it must come before addFlags or the new-task flag
            // would be wiped. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not
            // an activity.
            h2tIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            h2tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(h2tIntent);

        } else if (ACTION_MY_CARDS.equalsIgnoreCase(acgAction)) {
            Timber.i("Received MyCards launch broadcast");
            Intent i;
            i = new Intent(context, ACGMyCards.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if (ACTION_DEVICE_TOKEN_REQUIRED.equalsIgnoreCase(acgAction)) {
            Timber.i("Received request for device token  broadcast");
            String clubId = intent.getStringExtra(KEY_CLUB);
            // Any failure is caught and logged, so a registration error never escapes onReceive.
            try {
                ModuleApi moduleApi = new ModuleApi(context);
                moduleApi.registerForPushNotifications(clubId);
            } catch (Exception e) {
                Timber.e(e, "Device Token registration failed!");
            }

        } else if (ACTION_USER_VISIT.equalsIgnoreCase(acgAction)) {
            //Log unique visitor tags
            BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeUniqueVisitorsScreenView, null);
            BaseApplication.getInstance().logGoogleAnalyticsEvent(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_UNIQUE_VISITOR,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_UNIQUE_VISITORS,
                    GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventType.ON_LOG_UNIQUE_VISITOR);
            Timber.i("Unique Visitor tag added");
        }
    }
}
