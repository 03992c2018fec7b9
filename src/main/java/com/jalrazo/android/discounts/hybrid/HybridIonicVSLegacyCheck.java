/*
 * Decides at startup whether a club gets the hybrid Ionic experience or the legacy native screens.
 * The constructor reads the saved club and postal codes; call() then resets the IS_CLUB_IONIC
 * preference to false, and only when a club code exists does it start the configuration download
 * and a three-second timer. When the timer ends and the download is no longer running,
 * loadExperience reads IS_CLUB_IONIC and either starts the hybrid app through HybridManager or
 * clears the stored Ionic UUID and routes to a legacy home screen, based on the calling activity's
 * name. The download callbacks share ionicConfigFetchFailed with loadExperience, which uses it to
 * keep an ACG club on its current screen after a failed fetch.
 */
package com.jalrazo.android.discounts.hybrid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.android.acg.ACGMemberInfoHelper;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.model.clubcodes.ClubCodes;
import com.jalrazo.android.discounts.model.hybrid.IonicConfiguration;
import com.jalrazo.android.discounts.service.DownloadIonicConfiguration;
import com.jalrazo.ccmframework.ui.aaa_maps_home.ACGMapsActivity;

import timber.log.Timber;

public class HybridIonicVSLegacyCheck {

    /**
     * Log tag for every Log.d call in this class.
     */
    private String TAG = HybridIonicVSLegacyCheck.class.getSimpleName();

    private DownloadIonicConfiguration downloadIonicConfiguration;
    private IonicConfiguration ionicConfiguration;
    private ClubCodes clubCodes;

    private String clubCode;
    private String postalCode;
    private String activitySimpleName;
    /**
     * Name of the preference file where the Ionic deploy state is stored, and the key of the
     * loaded UUID inside it.
     */
    private String IONIC_DEPLOY_PREFS = "com.ionic.deploy.preferences";
    private String IONIC_LOADED__UUID = "loaded_uuid";
    /**
     * A boxed Boolean that stays null until the timer's first tick copies the task's running state
     * into it.
     */
    private Boolean isDownloadIonicConfigRunning;
    /**
     * Set by either failure callback and reset at the start of each call(); read by
     * loadExperience.
     */
    private boolean ionicConfigFetchFailed = false;

    /**
     * Field initializers run in declaration order before the constructor body, so these
     * preferences are ready when the constructor reads them.
     */
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
    SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
    SharedPreferences sharedPreferencesIonic = BaseApplication.
            getInstance().
            getSharedPreferences(IONIC_DEPLOY_PREFS, Context.MODE_PRIVATE);

    public HybridIonicVSLegacyCheck(String activitySimpleName) {
        // The fallback argument is the field itself, which is still null here, so a missing key
        // yields null rather than an empty string.
        this.clubCode = sharedPreferences.getString("club_code", clubCode);

        this.postalCode = sharedPreferences.getString("postal_code", postalCode);
        this.activitySimpleName = activitySimpleName;

        String iAppID = "Empty";
        // ionicConfiguration is still null during construction, so the log here shows "Empty" for
        // the app id.
        if (ionicConfiguration != null) {
            iAppID = ionicConfiguration.getAppId();
        }

        Log.d(TAG, "Ionic IS_CLUB_IONIC onStart() | activitySimpleName: "
                +this.activitySimpleName
                +" | clubCode: "
                + clubCode
                +" | postalCode: "
                +postalCode
                +" | IonicAppID: "
                +iAppID
                +" | IonicUUID: " +sharedPreferencesIonic.getString(IONIC_LOADED__UUID,""));

    }

    /**
     * Must run before the timer can act: it sets up ionicConfiguration and clubCodes, which
     * loadExperience dereferences later. With a null or empty club code it stops after resetting
     * the flag, and no experience is ever loaded.
     */
    public void call() {

        //Set Flag is Ionic - Reset, default Legacy
        ionicConfigFetchFailed = false;
        ionicConfiguration = new IonicConfiguration();

        clubCodes = new ClubCodes();
        // Writes the legacy default before the download starts; apply queues the write and commit
        // then writes it synchronously.
        sharedPreferencesEditor.putBoolean("IS_CLUB_IONIC", false);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();
        Log.d(TAG, "Ionic flushIonicAppID(): " + ionicConfiguration.getAppId());

        if (clubCode != null && !clubCode.isEmpty()) {
            downloadIonicConfig();
            downloadIonicTaskTimer();
        }

    }

    /**
     * Builds the download task with callbacks bound to this instance and starts it right away; the
     * task reference is stored so the timer can poll its running state.
     */
    private void downloadIonicConfig() {
        downloadIonicConfiguration = new DownloadIonicConfiguration(clubCode) {

            @Override
            protected void onSuccess(IonicConfiguration ionicConfig) throws Exception {
                super.onSuccess(ionicConfig);
                // A null result skips all of this, leaving HybridManager untouched and the fetch
                // not marked as failed.
                if (ionicConfig != null) {


                    if (ionicConfig.getAppId() != null) {

                        Log.d(HybridIonicVSLegacyCheck.this.TAG, "Ionic IS_CLUB_IONIC downloadIonicConfig() onSuccess() - clubCode: "
                                + HybridIonicVSLegacyCheck.this.clubCode
                                +" | postalCode: "
                                + HybridIonicVSLegacyCheck.this.postalCode
                                +" | appID: "
                                +ionicConfig.getAppId().toString());

                    } else {

                        Log.d(HybridIonicVSLegacyCheck.this.TAG, "Ionic IS_CLUB_IONIC downloadIonicConfig() onSuccess() - clubCode: "
                            + HybridIonicVSLegacyCheck.this.clubCode
                            +" | postalCode: "
                            + HybridIonicVSLegacyCheck.this.postalCode
                            +" | appID: null");
                    }

                    // Only a non-empty app id configures HybridManager; the downloaded
                    // configuration is applied here directly, while the ionicConfiguration field
                    // keeps the instance created in call().
                    if (!TextUtils.isEmpty(ionicConfig.getAppId())) {

                        Log.d(HybridIonicVSLegacyCheck.this.TAG, "Ionic IS_CLUB_IONIC is not empty ionicConfiguration.getAppId(): " +ionicConfig.getAppId());

                        HybridManager.setDeployApplicationId(ionicConfig.getAppId());
                        HybridManager.setIgnoreLogin(ionicConfig.isBeforeLogin());
                        HybridManager.enableResuming();
                    } else {

                        Log.d(HybridIonicVSLegacyCheck.this.TAG, "Ionic IS_CLUB_IONIC is empty ionicConfiguration.getAppId(): " +ionicConfig.getAppId());
                    }

                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);

                Log.d(HybridIonicVSLegacyCheck.this.TAG, "Ionic IS_CLUB_IONIC downloadIonicConfig() onException() - clubCode: "
                        + HybridIonicVSLegacyCheck.this.clubCode
                        +" | postalCode: "
                        + HybridIonicVSLegacyCheck.this.postalCode
                        +" | appID: "
                        +HybridIonicVSLegacyCheck.this.ionicConfiguration.getAppId());

                // Marks the fetch as failed so that loadExperience can keep an ACG club with a
                // previous Ionic result on its current screen.
                HybridIonicVSLegacyCheck.this.ionicConfigFetchFailed = true;

                Timber.e(e, "Ionic config fetch failed");
            }

            @Override
            protected void onThrowable(Throwable t) throws RuntimeException {
                super.onThrowable(t);

                Timber.e(t, "Ionic config fetch failed");

                // Treated the same as an exception: the failure flag is set, so loadExperience
                // applies the same ACG check.
                HybridIonicVSLegacyCheck.this.ionicConfigFetchFailed = true;
            }
        };

        downloadIonicConfiguration.execute();
    }

    /**
     * Runs from the timer once the download has stopped. The first branch checks IS_CLUB_IONIC and
     * the second clears the Ionic state for legacy clubs; the calling activity's name then picks
     * the action, and names not matched below cause no navigation.
     */
    private void loadExperience() {


        // All three must hold: an ACG club, a failed fetch in this round, and a previous Ionic
        // result; then nothing is launched and no preference is touched.
        if (ACGMemberInfoHelper.isClubACG(clubCode) && ionicConfigFetchFailed && ACGMemberInfoHelper.getPreviousIonicCheck()) {
            Timber.d("Ionic Check failed, Previous ionic flag was true. ionicConfigFetchFailed  = %s", ionicConfigFetchFailed);
            return;
        }

        // Read fresh from the default preferences rather than through the cached editor, so it
        // reflects the value committed in call() or any value written since.
        Boolean isClubIonic = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getBoolean("IS_CLUB_IONIC", false);
        Log.d(TAG, "Ionic onStart() isIonic(): " + HybridManager.isIonic());

        if (isClubIonic) {

            String iAppID = "Empty";
            if (ionicConfiguration != null) {
                iAppID = ionicConfiguration.getAppId();
            }
            Log.d(TAG, "Ionic isClubIonic IONIC_LOADED__UUID: " +sharedPreferencesIonic.getString(IONIC_LOADED__UUID,""));

            // The hybrid wrapper is already showing, so an Ionic club needs no navigation here.
            if (activitySimpleName.equalsIgnoreCase("HybridWrapperActivity")) {

                if (activitySimpleName.equalsIgnoreCase("HybridWrapperActivity")) {

                    //No main Ionic activity, So do nothing

                    Log.d(TAG, "Ionic isClubIonic ActivitySimpleName is: "
                            + activitySimpleName
                            +" | So Do Nothing! | ionicAppID: "
                            + iAppID
                    );
                }

            } else if (activitySimpleName.equalsIgnoreCase("CardsHome") || activitySimpleName.equalsIgnoreCase("ModuleApi")) {

                // From CardsHome or ModuleApi, an Ionic club is handed to the hybrid app.
                Log.d(TAG, "Ionic isClubIonic ActivitySimpleName is: "
                        +activitySimpleName
                        +" | So Launch IONIC!"
                        +" | ionicAppID: "
                        +iAppID);

                // Uses the fields of ionicConfiguration, the instance created in call(), to
                // configure HybridManager before run.
                HybridManager.setDeployApplicationId(ionicConfiguration.getAppId());
                HybridManager.setIgnoreLogin(ionicConfiguration.isBeforeLogin());
                HybridManager.enableResuming();

                SharedPreferences sharedPreferencesClub = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());

                // The codes are read again from preferences with empty-string defaults, so run
                // receives "" rather than null when a key is missing.
                String postalCodeClubPrefsCheck = sharedPreferencesClub.getString("postal_code", "");
                String clubCodeClubPrefsCheck = sharedPreferencesClub.getString("club_code", "");

                HybridManager.run(postalCodeClubPrefsCheck, clubCodeClubPrefsCheck);
            }
        }
        else {
            String IONIC_DEPLOY_PREFS = "com.ionic.deploy.preferences";
            String IONIC_LOADED__UUID = "loaded_uuid";

            SharedPreferences sharedPreferencesIonic = BaseApplication.getInstance()
                    .getSharedPreferences(IONIC_DEPLOY_PREFS, Context.MODE_PRIVATE);

            Log.d(TAG, "Ionic isClubIonicELSE IONIC_LOADED__UUID: " +sharedPreferencesIonic.getString(IONIC_LOADED__UUID,""));

            //Clear the loaded Ionic UUID for legacy users
            SharedPreferences.Editor sharedPreferencesEditorIonic = BaseApplication.
                    getInstance().
                    getSharedPreferences(IONIC_DEPLOY_PREFS, Context.MODE_PRIVATE).edit();
            // Blanking the loaded UUID drops the Ionic deployment this device recorded for a
            // legacy club.
            sharedPreferencesEditorIonic.putString(IONIC_LOADED__UUID, "");
            sharedPreferencesEditorIonic.apply();
            sharedPreferencesEditorIonic.commit();

            Log.d(TAG, "Ionic IONIC_LOADED__UUID is NOW: " +sharedPreferencesIonic.getString(IONIC_LOADED__UUID,""));

            // ModuleApi keeps the user where they are; only the hybrid wrapper is redirected.
            if (activitySimpleName.equalsIgnoreCase("ModuleApi")) {

                Log.d(TAG, "Ionic onStart() IS_CLUB_IONIC holding the User to ACG LEGACY Experience: "
                        + activitySimpleName + " | " + isClubIonic);

            } else if (activitySimpleName.equalsIgnoreCase("HybridWrapperActivity") &&
                    clubCodes.clubACGCheck(clubCode)) {

                launchACGHome();
                Log.d(TAG, "Ionic onStart() IS_CLUB_IONIC taking the User to ACG LEGACY Experience: "
                        + activitySimpleName +
                        " | " + isClubIonic
                );

            } else if (activitySimpleName.equalsIgnoreCase("HybridWrapperActivity")) {

                launchCardsHome();

                Log.d(TAG, "Ionic onStart() IS_CLUB_IONIC taking the User to LEGACY Experience: "
                        + activitySimpleName
                        + " | " + isClubIonic
                );
            }
        }
    }

/**
 * Polls the download for three seconds, with a tick about once a second, then decides once. If the
 * task is still running when the timer ends, nothing happens and no experience is loaded; the
 * timer restarts itself only when the task reference is null.
 */
public void downloadIonicTaskTimer() {

    CountDownTimer newtimer = new CountDownTimer(3000, 1000) {

        public void onTick(long millisUntilFinished) {

            // Copies the task's running state on each tick, so onFinish acts on the value from the
            // last tick, not a fresh check.
            isDownloadIonicConfigRunning = downloadIonicConfiguration.isRunning();
            Log.d(TAG,"IonicTaskChecker isDownloadIonicConfigRunning: " +isDownloadIonicConfigRunning);

            Log.d(TAG,"IonicTaskChecker: downloadIonicTaskTimer() seconds remaining: " + millisUntilFinished / 1000);
        }

        public void onFinish() {

// Any exception from the check or from loadExperience is logged at debug level and not rethrown
// from the timer callback.
try {
    Log.d(TAG, "IONIC: IS_CLUB_IONIC downloadIonicTaskTimer() is Complete");

    if (downloadIonicConfiguration != null) {
        if (!isDownloadIonicConfigRunning) {
            loadExperience();
        }

    } else {

        Log.d(TAG, "IONIC: IS_CLUB_IONIC RESTART downloadIonicTaskTimer()");
        downloadIonicTaskTimer();
    }
} catch (Exception e) {
    Log.d(TAG, "IONIC Exception: " +e);
}
        }
    }.start();

}
    /**
     * Launched from the application context, so FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TOP with
     * SINGLE_TOP reuses an existing CardsHome and removes the activities above it.
     */
    public void launchCardsHome() {

        Intent homeIntent = new Intent();
        homeIntent.setClass(BaseApplication.getInstance(), CardsHome.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApplication.getInstance().startActivity(homeIntent);
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the existing task first, so the maps activity
     * becomes its only screen and Back does not return to the hybrid wrapper.
     */
    public void launchACGHome() {

        Intent intent  = new Intent(BaseApplication.getInstance(), ACGMapsActivity.class);
        intent.setClass(BaseApplication.getInstance(), ACGMapsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

}
