package com.jalrazo.ccmframework.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ionic.DnRActivity;
import com.jalrazo.ccmframework.ionic.DnRDetailsActivity;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGApplicationContextImpl;
import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.jalrazo.ccmframework.ui.deals.DealsDetailActivity;
import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.api.ActivityTrackingTask;

import timber.log.Timber;

/**
 * Entry points to the deals screens. Each opens the list, or the detail screen when a deal id is
 * given.
 */
public class DnRUtils {

    /**
     * This method is to launch the D&R, it is a wrapper method to launch the simple 3 tab DnR activity
     *
     * @param act         The Activity of the application of the parent screen
     * @param deal_ID     The deaID if you want detail view or null if you want to launch the complete activity
     * @param REQ_REFRESH REQUEST_REFRESH code received by runing the activity for result
     */
    public void launchDnRActivityForResult(final Activity act, final String deal_ID, final int REQ_REFRESH) {
        Intent intent = new Intent(act, DealsActivity.class);
        // TextUtils.isEmpty is true for both null and "", so either one opens the full list.
        if (!TextUtils.isEmpty(deal_ID)) {
            intent = new Intent(act, DealsDetailActivity.class);
            intent.putExtra("DealID", deal_ID);
        }
        // If the target activity is already in the task, CLEAR_TOP closes the activities above it
        // instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivityForResult(intent, REQ_REFRESH);
    }

    /**
     * This method is to launch the Ionic D&R, it is a wrapper method to launch the simple 3 tab DnR activity using ionic code
     *
     * @param act     The Activity of the application of the parent screen
     * @param deal_ID The deaID if you want detail view or null if you want to launch the complete activity
     */
    public void launchDnRIonicActivity(final Activity act, final String deal_ID) {

        // Only when the Ionic screens are enabled and a deal id is present is the detail requested
        // by broadcast. Every other case starts an activity.
        if (AppConfig.getInstance().isIonicDnRAvailable() && !TextUtils.isEmpty(deal_ID)) {
            ACGHybridBridge hybridBridge = new ACGHybridBridge(act);
            hybridBridge.sendDealDetailsBroadcast(deal_ID);
        } else {
            Intent intent = new Intent(act, DnRActivity.class);
            if (!TextUtils.isEmpty(deal_ID)) {
                intent = new Intent(act, DnRDetailsActivity.class);
                intent.putExtra(DnRDetailsActivity.KEY_DEAL_ID, deal_ID);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(intent);
        }
    }

    /**
     * Launch DnR and handle deals if we have notification push
     * @param act
     * @param data
     */
    public void handleDnRPush(Activity act, Intent data) {

        // Track Savings Push's Activity
        trackInfo(act, data);

        Intent intent = new Intent(act, DnRActivity.class);
        // The push payload carries the deal id under the same key the detail screen reads.
        String dealID = data.getStringExtra(DnRDetailsActivity.KEY_DEAL_ID);
        if (!TextUtils.isEmpty(dealID)) {
            intent = new Intent(act, DnRDetailsActivity.class);
            intent.putExtra(DnRDetailsActivity.KEY_DEAL_ID, dealID);
            // Tags the detail screen as opened from a notification.
            intent.putExtra(DnRDetailsActivity.KEY_SOURCE, DnRDetailsActivity.SOURCE_PUSH);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(intent);
    }

    /**
     * Records that a push was received. The result code and any error are only logged.
     */
    private void trackInfo(Context context, Intent data) {
        ActivityTrackingTask activityTrackingTask = new ActivityTrackingTask(context, new SimpleWorkerCallBack<Integer>() {
            @Override
            public void runOnUIThread(Integer returnValue) {
                super.runOnUIThread(returnValue);
                Timber.d("Savings ActivityTracking - Push Received Code: %s", returnValue);
            }

            @Override
            public void runOnUIThread(Exception ex) {
                super.runOnUIThread(ex);
                Timber.e(ex, "Savings ActivityTracking - Push Received Error");
            }
        });

        // The push intent must carry extras, since getExtras() is dereferenced directly here.
        activityTrackingTask.setDealId(data.getExtras().getString(DnRDetailsActivity.KEY_DEAL_ID));
        activityTrackingTask.setScreenTitle("NOTIFICATION RECEIVED");
        activityTrackingTask.setTrackingId(20);
        activityTrackingTask.setTrackingLink("NOTIFICATION RECEIVED");
        activityTrackingTask.execute();
    }

    /**
     * This method is to launch the D&R, it is a wrapper method to launch the simple 3 tab DnR activity
     *
     * @param act The Activity of the application of the parent screen
     */
    public void launchDnRActivity(final Activity act) {
        Intent intent = new Intent(act, DealsActivity.class);
        // NO_ANIMATION makes the switch appear with no transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        act.startActivity(intent);
    }

    /**
     * This method is to launch the D&R, it is a wrapper method to launch the simple 3 tab DnR activity
     *
     * @param act The Activity of the application of the parent screen
     * @param tab It decides which tab to open DnR in
     */
    public void launchDnRActivityWithTab(boolean withTabBar, final Activity act, final String tab) {
        Intent intent = new Intent(act, DealsActivity.class);
        // DealsActivity shows the tab bar, and DnRActivity is used without it. The extra below
        // uses DealsActivity's key, so DnRActivity's SELECTED_TAB_TAG must hold the same string
        // for the tab to arrive.
        if(!withTabBar) {
            intent = new Intent(act, DnRActivity.class);
        }
        intent.putExtra(DealsActivity.SELECTED_TAB_TAG, tab);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(intent);
    }

    /**
     * This method is to launch the D&R, it is a wrapper method to launch the simple 3 tab DnR activity
     *
     * @param act     The Activity of the application of the parent screen
     * @param deal_ID The deaID if you want detail view or null if you want to launch the complete activity
     */
    public void launchDnRActivity(final Activity act, final String deal_ID) {
        Intent intent = new Intent(act, DealsActivity.class);
        if (!TextUtils.isEmpty(deal_ID)) {
            intent = new Intent(act, DealsDetailActivity.class);
            intent.putExtra("DealID", deal_ID);
            // Only this overload sets this extra. launchDnRActivityForResult opens the same detail
            // screen without it.
            intent.putExtra("com.jalrazo.ccmframework.ui.deals.DnR.required", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivity(intent);
    }

    /**
     * This method is to launch a direction to the location passed
     *
     * @param c   Context of the activity
     * @param lat latitude as string
     * @param lon longitude as string
     */
    public void handleDnRDirectionRequest(Context c, String lat, String lon) {
        // A null context or blank coordinates are logged and dropped instead of launching.
        if(c==null || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            Timber.e("Invalid Direction request for location : %s, %s", lat, lon);
            return;
        }

        // Double.valueOf accepts text like "41.85" but throws on "abc". The catch turns that, or
        // any launch failure, into a log entry.
        try {
            LatLng position = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
            ACGApplicationContextImpl.launchDirectionsToLatLng(c, position);
        } catch (Exception ex) {
            Timber.e(ex, "Could not launch the direction app");
        }
    }
}
