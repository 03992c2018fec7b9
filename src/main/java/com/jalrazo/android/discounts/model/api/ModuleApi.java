/*
 * Bridge object that the hybrid layer calls to reach native features. It records club, postal and
 * member values, forwards push tokens and push events to FrameworkApi, and starts the
 * member-subscription and push-credential tasks. It also opens tiles through TileUtils, shows
 * toasts, broadcasts logout and restarts the login screen. The constructor registers the object on
 * the default EventBus. Although the class extends Activity, its lifecycle methods only read the
 * stored version values and log.
 */
package com.jalrazo.android.discounts.model.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.android.acg.ACGMemberInfoHelper;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.hybrid.HybridIonicVSLegacyCheck;
import com.jalrazo.android.discounts.service.ETCredentialsRequestTask;
import com.jalrazo.android.discounts.service.MemberSubscriptionTSPTask;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.jalrazo.android.discounts.util.TileUtils;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.foresee.sdk.ForeSee;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Methods act through mContext, the Context from the constructor or setContext.
 * memberLogOutBroadcast sends through it as well.
 */
public class ModuleApi extends Activity {

    private String TAG = ModuleApi.class.getSimpleName();

    private String postalCode = null;
    private String clubCode = null;
    /**
     * Set only by memberSubscription, so memberLogOutBroadcast can put it in the logout broadcast;
     * it stays null if memberSubscription never ran.
     */
    private String memberNumber;

    TileUtils tileUtils = new TileUtils();
    private Context mContext;

    /**
     * Public and static, so every instance shares it. ModuleApi$$StaticInjection fills it through
     * Dagger static injection, and onCreate replaces it with the application's default
     * preferences.
     */
    @Inject public static SharedPreferences sharedPreferences;

    private final String VERSION_CODE = "VERSION_CODE";
    private final String VERSION_NAME = "VERSION_NAME";
    /**
     * These keep their defaults until onCreate runs, and they also keep them when the VERSION_CODE
     * and VERSION_NAME keys are absent.
     */
    private int setVersionCode = 0;
    private String setVersionName = "";


    public ModuleApi(Context mContext) throws Exception {
        this.mContext = mContext;
        try {
            // A failed registration is caught and logged, so the object is still constructed.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            Timber.e(ex, "Event Bus Register in Module API failed!");
        }
        Log.d(TAG, "Foresee clubCode is " + this.clubCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences are reassigned before the two values are read, so the reads always use
        // the application's default preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getBaseContext());
        // Set Saved Integers if any
        setVersionCode = sharedPreferences.getInt(VERSION_CODE, 0);
        setVersionName = sharedPreferences.getString(VERSION_NAME, "");
    }


    public void isIonicEnabled() {
        // The flag is cleared before the check runs, so whatever the check leaves is the final
        // value.
        ACGMemberInfoHelper.setACGIonicFlag(false);
        // Check to see if Ionic App is Launching instead of Cobalt
        HybridIonicVSLegacyCheck hybridIonicVSLegacyCheck = new HybridIonicVSLegacyCheck(this.TAG);
        hybridIonicVSLegacyCheck.call();

        Log.d(TAG, "Ionic: ACG/CCM isIonicEnabled() was triggered!");
    }

    public void memberSubscription(String memberNumber, String clubCode, String deviceId) {

        this.memberNumber = memberNumber;

        MemberSubscriptionTSPTask memberSubscriptionTSPTask = new MemberSubscriptionTSPTask(memberNumber, clubCode, deviceId);
        // memberNumber is kept in a field but clubCode and deviceId are only passed to the task;
        // the clubCode field is not changed here.
        memberSubscriptionTSPTask.execute();
    }

    public void loginFordSync(String memberNumber, String clubCode, String memberCustKey) {
    }

    public void logoutFordSync() {
    }

    public void setPushRegistrationToken(String setPushRegistrationToken) {
        // Any failure from FrameworkApi is logged and swallowed, so the caller never sees an
        // error.
        try {
            FrameworkApi.getInstance().registerPushToken(setPushRegistrationToken);
            Log.d(TAG, "etPush: pushRegistrationToken " + setPushRegistrationToken + " has been set for ACG Clubs");
        } catch (Exception e) {
            Log.d(ModuleApi.class.getName(), "Exception" + e.getMessage());
        }
    }

    public void registerForPushNotifications(String clubId) {
        com.jalrazo.android.discounts.util.Log.e(TAG, "ACG MarketingCloud registerForPushNotifications() was triggered!");

        // Rejects an empty id and the text null in any letter case, so "NULL" is rejected too.
        if (Strings.notEmpty(clubId) && !clubId.equalsIgnoreCase("null")) { // clubId is present.

            try {
                ForeSee.addCPPValue("club", clubId);

                ETCredentialsRequestTask pushCredentialsTask = new ETCredentialsRequestTask(clubId);
                // The listener runs once the SDK is ready, which may be before or after
                // pushCredentialsTask.execute below, so the two have no fixed order.
                MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
                    @Override
                    public void ready(MarketingCloudSdk sdk) {
                        RegistrationManager registrationManager = sdk.getRegistrationManager();
                        String szDeviceToken = registrationManager.getSystemToken();

                        // Only a non-empty system token is forwarded; the logging below runs in
                        // either case.
                        if (!TextUtils.isEmpty(szDeviceToken)) {
                            FrameworkApi.getInstance().registerPushToken(szDeviceToken);
                        }

                        com.jalrazo.android.discounts.util.Log.d(TAG, "ACG MarketingCloud has set getSystemToken() to: " + registrationManager.getSystemToken());
                        com.jalrazo.android.discounts.util.Log.d(TAG, "ACG MarketingCloud has set getDeviceId to: " + registrationManager.getDeviceId());
                        com.jalrazo.android.discounts.util.Log.d(TAG, "ACG MarketingCloud has set getContactKey() to: " + registrationManager.getContactKey());
                        com.jalrazo.android.discounts.util.Log.d(TAG, "ACG MarketingCloud has set getTags() to: " + registrationManager.getTags());
                        com.jalrazo.android.discounts.util.Log.d(TAG, "ACG MarketingCloud has set getAttributes() to: " + registrationManager.getAttributes());
                    }
                });
                pushCredentialsTask.execute();

            } catch (Exception ex) {
                Log.d(TAG, "ExactTarget credentials request FAILED! : " + ex);
            }
        } else {
            Log.e("AAA Mobile App", "Club code IS empty : " + clubId);
        }
    }


    /**
     * launchWebView, launchRSO and launchCalrolix make the identical call, so
     * TileUtils.handleClick alone decides what opens from trackName and location.
     */
    public void launchWebView(String trackName, String location, Context context) {
        TileUtils.handleClick(trackName, location, context);


    }

    public void launchRSO(String trackName, String location, Context context) {
        TileUtils.handleClick(trackName, location, context);

    }

    public void launchAAADrive(String trackName, String location, Context context) {
        // Only these two location values open anything, and both branches make the same call; any
        // other location does nothing.
        if("AAA_DRIVE_INSURANCE_APP".equals(location))
        {
            TileUtils.handleClick(trackName, location, context);
        } else if("AAA_DRIVE_APP".equals(location)) {
            TileUtils.handleClick(trackName, location, context);
        }
    }

    public void launchCalrolix(String trackName, String location, Context context) {
        TileUtils.handleClick(trackName, location, context);
    }

    public void launchToast(String message) {
        // Uses mContext rather than a parameter, so a Context must already be set. Toast.makeText
        // must run on a thread with a Looper, such as the main thread.
        Context context = mContext;
        CharSequence text = message;
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        // Replaces the Context used by launchToast, navigateToZipCodeActivity and
        // memberLogOutBroadcast; the launch methods take their Context as a parameter instead.
        this.mContext = context;
    }

    public String getClubCode() {
        return clubCode;
    }


    public void setClubCode(String clubCode) {
        this.clubCode = clubCode;
        Log.d(TAG, "ClubCode is set to: " + this.clubCode);
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;

        Log.d(TAG, "PostalCode is set to: " + this.postalCode);
    }

    public void navigateToZipCodeActivity() {

        // Navigate UI flow to the login screen in a fresh task.
        Intent zipCodeActivityIntent = new Intent(mContext, LoginFragmentActivity.class);
        // CLEAR_TASK with NEW_TASK makes the login activity the only one in its task, and NEW_TASK
        // is also required when mContext is not an Activity. The activity is started before
        // FrameworkApi.stop runs.
        zipCodeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(zipCodeActivityIntent);

        // Stop the framework SDK connection.
        FrameworkApi.getInstance().stop();
    }


    /**
     * EventBus subscriber; currently handles nothing.
     */
    @Subscribe
    private void onEvents() {

    }


    public void onPushEvent(Bundle pushEventBody, Boolean isAppRunningInForeground) {
        Log.d(TAG, "etPush onPushEvent was triggered in ModuleAPI: " + pushEventBody);
        Log.d(TAG, "etPush onPushEvent isAppRunningInForeground: " + isAppRunningInForeground);
        // Both arguments are passed on unchanged; isAppRunningInForeground is a boxed Boolean, so
        // it can be null.
        FrameworkApi.getInstance().onPushReceived(pushEventBody, isAppRunningInForeground);
    }

    public void newAppInstallDetection ()
    {
    }


    public void memberLogOutBroadcast() {
        Intent broadcastIntent = new Intent();
        // memberNumber comes from the last memberSubscription call, so the extra is null if no
        // subscription ran.
        broadcastIntent.putExtra("MEMBER_NUMBER", memberNumber);
        broadcastIntent.setAction("com.jalrazo.android.discounts.COM_AAA_MOBILE_LOGOUT_SUCCESS");
        // Sent as an implicit broadcast to any receiver registered for this action.
        mContext.sendBroadcast(broadcastIntent);
        Log.d(TAG, "Member " + memberNumber + " has Logged-out and the Broadcast signal was triggered!");

    }


    /**
     * Lifecycle for Ionic Activity
     */
    @Override
        protected void onStart()
        {
            // Each lifecycle override calls super first, as Activity requires, and then only logs.
            super.onStart();
            Log.d(TAG, "Ionic onStart() was triggered!");
        }

        @Override
        protected void onResume()
        {
            super.onResume();
            Log.d(TAG, "Ionic onResume() was triggered!");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            Log.d(TAG, "Ionic onDestroy() was triggered!");

        }
}
