/*
 * Keeps the state shared between the native app and the hybrid screen in the application's default
 * SharedPreferences, and starts HybridWrapperActivity. run stores the channel, environment, postal
 * code and club code, marks the app to resume into the hybrid screen, and launches it. It then
 * starts push registration when the stored values allow it. The other methods set or read single
 * flags in that same preferences file. Deep-link and push payloads are first persisted, then sent
 * as local broadcasts that carry the stored value, so a later broadcast call resends the last
 * value that was saved.
 */
package com.jalrazo.android.discounts.hybrid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.service.ETCredentialsRequestTask;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HybridManager {

    /**
     * The string constants below are preference keys or broadcast actions. Renaming one changes
     * which stored value the hybrid side and this class read.
     */
    private static String TAG = HybridManager.class.getSimpleName();
    private static String DEPLOY_CHANNEL = "deployChannel";
    private static String DEPLOY_APP_ID = "deployAppId";
    private static String RESUME_IONIC = "resume_ionic";
    private static String IGNORE_LOGIN = "ignore_login";
    private static String IONIC_LOGIN_REQUEST = "ionic_login_request";
    private static String IONIC_DEEP_LINK_KEY = "ionic/DEEP_LINK";
    private static String DEEP_LINK_OPEN = "deeplink/OPEN";


    private static String IONIC_PUSH_NOTIFICATION_KEY = "ionic/NOTIFICATION_REMOTE_KEY";
    private static String IONIC_PUSH_NOTIFICATION_OPEN = "ionic/NOTIFICATION_REMOTE_OPEN";
    private static String IONIC_ZIP_CODE = "ionic/ZIP_CODE";
    private static String IONIC_AAA_ENV = "ionic/AAA_ENV";
    /**
     * Unlike the other prefixed keys, this one has no "ionic/" prefix. It is read by run and
     * cleared by reset.
     */
    static String IONIC_MEMBERSHIP_NUMBER = "membership_number";
    static String IONIC_CLUB_CODE = "ionic/CLUB_CODE";
    /**
     * Holds a string set whose members are themselves preference keys. reset removes each of those
     * keys as well as the set itself.
     */
    static String IONIC_WEBVIEW_URLS = "ionic/WEBVIEW_URLS";

    /**
     * Order matters: the values are written before loadIonic starts the wrapper activity, so the
     * activity can read them. Push setup comes last. A failure there is logged by the catch and
     * does not undo the stored values or the launch.
     */
    public static void run(String postalCode, String clubCode) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putString(DEPLOY_CHANNEL, BaseApplication.getInstance().getString(R.string.ionic_channel_name));
        sharedPreferencesEditor.putString(IONIC_AAA_ENV, BaseApplication.getInstance().getString(R.string.ionic_env));
        sharedPreferencesEditor.putString(IONIC_ZIP_CODE, postalCode);
        sharedPreferencesEditor.putString(IONIC_CLUB_CODE, clubCode);
        // Makes shouldResumeIntoIonic return true until disableResuming or reset runs.
        sharedPreferencesEditor.putBoolean(RESUME_IONIC, true);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
        HybridManager.loadIonic();
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
            // Defaults to "" when setMembershipNumber has never been called, so the push
            // configuration below is skipped.
            String memberNumber = sharedPreferences.getString(HybridManager.IONIC_MEMBERSHIP_NUMBER, "");

            Boolean isPushEnabled = sharedPreferences.getBoolean("ET_ENABLE_PUSH", true);
            // The credentials task starts only when a club code is present and no ET_APP_ID is
            // stored yet. For example, with clubCode "" or with ET_APP_ID already saved, the task
            // is not started.
            if((Strings.notEmpty(clubCode)) && ((sharedPreferences.getString("ET_APP_ID", null) == null)) ) {
                ETCredentialsRequestTask pushCredentialsTask = new ETCredentialsRequestTask(clubCode);
                pushCredentialsTask.execute();
                Log.d(TAG, "MarketingCloud etPush ETCredentialsRequestTask was triggered by HybridManager");
            } else {
                Log.d(TAG, "MarketingCloud etPush HybridManager did NOT trigger ETCredentialsRequestTask");
            }

            // configureMCPush is reached only once both the membership number and the club code
            // are non-empty.
            if((Strings.notEmpty(memberNumber)) && (Strings.notEmpty(clubCode))) {
                BaseApplication baseApplication = BaseApplication.getInstance();
                baseApplication.configureMCPush();
                Log.d(TAG, "MarketingCloud etPush triggered by HybridManager");
            } else {
                Log.d(TAG, "MarketingCloud etPush HybridManager memberNumber not set yet");
            }

            if(isPushEnabled) {
            }


        } catch (Exception ex) {
            Timber.e(ex, "Error Registering for push on Ionic");
        }
    }

    /**
     * The URL set is read before the editor removes IONIC_WEBVIEW_URLS. Each listed URL key is
     * removed too. All removals land in one edit. DEPLOY_APP_ID, IGNORE_LOGIN and the stored
     * deep-link and push payloads are not removed, so isIonic and shouldIgnoreLogin keep their
     * values after reset.
     */
    public static void reset() {
        SharedPreferences sharedPreferencesMain = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        Set<String> urls = sharedPreferencesMain.getStringSet(IONIC_WEBVIEW_URLS,null);

        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        if(urls != null) {
            for (String url : urls) {
                sharedPreferencesEditor.remove(url);
            }
        }
        sharedPreferencesEditor.remove(DEPLOY_CHANNEL);
        sharedPreferencesEditor.remove(RESUME_IONIC);
        sharedPreferencesEditor.remove(IONIC_LOGIN_REQUEST);
        sharedPreferencesEditor.remove(IONIC_MEMBERSHIP_NUMBER);
        sharedPreferencesEditor.remove(IONIC_CLUB_CODE);
        sharedPreferencesEditor.remove(IONIC_ZIP_CODE);
        sharedPreferencesEditor.remove(IONIC_AAA_ENV);
        sharedPreferencesEditor.remove(IONIC_WEBVIEW_URLS);
        // Written as an explicit false rather than removed, so readers see false instead of their
        // own default.
        sharedPreferencesEditor.putBoolean("login_completed", false);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * isIonic depends on this value. An empty or null id makes isIonic return false, because
     * putString with null removes the key.
     */
    public static void setDeployApplicationId(String deployApplicationId) {
        Log.d(TAG, "Ionic setDeployApplicationId(): " + deployApplicationId);
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putString(DEPLOY_APP_ID, deployApplicationId);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * Returns true only when a non-empty deploy application id has been stored.
     */
    public static boolean isIonic() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        String ionicAppId = sharedPreferences.getString(DEPLOY_APP_ID, "");

        return !TextUtils.isEmpty(ionicAppId);
    }

    public static void setIgnoreLogin(boolean ignoreLogin) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putBoolean(IGNORE_LOGIN, ignoreLogin);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * Defaults to false when setIgnoreLogin has never been called or the key is absent.
     */
    public static boolean shouldIgnoreLogin() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        return (sharedPreferences.getBoolean(IGNORE_LOGIN, false));
    }

    public static void setMembershipNumber(String membershipNumber) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putString(HybridManager.IONIC_MEMBERSHIP_NUMBER, membershipNumber);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }


    /**
     * Defaults to false. run and enableResuming set it, while disableResuming and reset clear it.
     */
    public static boolean shouldResumeIntoIonic() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        return sharedPreferences.getBoolean(RESUME_IONIC, false);
    }

    static void disableResuming() {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putBoolean(RESUME_IONIC, false);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    static void enableResuming() {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putBoolean(RESUME_IONIC, true);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * Besides raising the login request flag, resets login_completed and the three AUTOZIPGATE
     * flags in the same edit, so the hybrid side sees them change together.
     */
    public static void enableLoginRequest() {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putBoolean(IONIC_LOGIN_REQUEST, true);
        sharedPreferencesEditor.putBoolean("login_completed", false);

        // AutoZipGate defaults: switch off, login on, logout off
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_SWITCH", false);
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LOGIN", true);
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LOGOUT", false);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    public static void disableLoginRequest() {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putBoolean(IONIC_LOGIN_REQUEST, false);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * Defaults to false. reset removes the key, so it reads false afterwards.
     */
    public static boolean isLoginRequested() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        return sharedPreferences.getBoolean(IONIC_LOGIN_REQUEST, false);
    }

    /**
     * The uri must not be null, since toString is called on it. The stored link stays until it is
     * overwritten; neither broadcasting it nor reset clears it.
     */
    public static void setDeepLinkInfo(Uri uri) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        sharedPreferencesEditor.putString(IONIC_DEEP_LINK_KEY, uri.toString());
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
    }

    /**
     * Sends nothing if no link was ever stored. Otherwise the DEEP_LINK_OPEN intent carries the
     * last stored link under the "url" extra, even when it was already broadcast.
     */
    public static void broadcastDeepLink() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        if (sharedPreferences.contains(IONIC_DEEP_LINK_KEY)) {

            String url = sharedPreferences.getString(IONIC_DEEP_LINK_KEY, "");

            Intent deepLinkIntent = new Intent(DEEP_LINK_OPEN);
            deepLinkIntent.putExtra("url", url);
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(deepLinkIntent);
        }
    }

    /**
     * Flattens the bundle into a JSON object, one field per key, with each value converted by
     * JSONObject.wrap. For example, title "Hi" and count 2 become {"title":"Hi","count":2}. A key
     * whose value cannot be put is skipped. If the outer block throws, for example on a null
     * bundle, the payload stays "" and that empty string is still stored and broadcast.
     */
    public static void setPushNotificationInfo(Bundle bundle) {
        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();

        String payload = "";

        try {
            JSONObject json = new JSONObject();
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                }
            }
            payload = json.toString();
            Log.d(TAG, "MarketingCloud etPush setPushNotificationInfo() JSON:"+ payload);
        } catch (Exception ex) {
            Timber.e(ex, "Error parsing MarketingCloud etPush bundle for Push Notifications in Ionic");
        }

        Log.d(TAG, "MarketingCloud etPush setPushNotificationInfo() JSON:"+ payload);

        sharedPreferencesEditor.putString(IONIC_PUSH_NOTIFICATION_KEY, payload);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();

        // Broadcasts right after storing, so a receiver that is already registered gets the new
        // payload at once.
        broadcastPushNotification();
    }

    /**
     * The intent extra uses the same name as the preference key, and the payload is sent
     * unchanged. Nothing is sent when no payload has been stored.
     */
    public static void broadcastPushNotification() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        if (sharedPreferences.contains(IONIC_PUSH_NOTIFICATION_KEY)) {

            String payload = sharedPreferences.getString(IONIC_PUSH_NOTIFICATION_KEY, "");

            Intent pushNotificationIntent = new Intent(IONIC_PUSH_NOTIFICATION_OPEN);
            pushNotificationIntent.putExtra(IONIC_PUSH_NOTIFICATION_KEY, payload);
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(pushNotificationIntent);

            String ionicPushNotKey = sharedPreferences.getString(IONIC_PUSH_NOTIFICATION_KEY, "");
            Log.d(TAG, "MarketingCloud etPush broadcastPushNotification() ionicPushNotKey: "+ionicPushNotKey);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context, not
     * from an Activity. CLEAR_TASK makes the wrapper the only activity in its task.
     */
    public static void loadIonic() {
        Intent intent = new Intent(BaseApplication.getInstance(), HybridWrapperActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }
}
