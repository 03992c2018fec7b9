/*
 * Hosts the Ionic hybrid screen and reacts to local broadcasts from the web layer. onCreate
 * registers one receiver for ionic, ttp, roadside and ACG actions. It then shows a non-cancelable
 * loading dialog and starts the base activity; for ACG clubs it also sets up the CCM framework.
 * The receiver routes each action by its prefix to a handler. The handlers update the dialogs,
 * return to login, open a web view, or launch the maps or roadside modules. The lifecycle
 * callbacks write an ActivityVisible flag to the default shared preferences and log a Firebase
 * event on every resume. onDestroy relaunches the activity in a cleared task when RSO_BACK_PRESSED
 * is set.
 */
package com.jalrazo.android.discounts.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.acg.ACGMemberInfoHelper;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.model.hybrid.IonicConfiguration;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.model.sso.oauth.LoginStatusCache;
import com.jalrazo.android.discounts.service.DownloadClubConfiguration;
import com.jalrazo.android.discounts.service.DownloadIonicConfiguration;
import com.jalrazo.android.discounts.service.SatelliteAppTask;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.bridge.ACGHybridBridge;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.ionic.starter.HybridActivity;

import java.util.List;

import javax.inject.Inject;

import rso2.aaa.com.rso2app.controller.map.fragment.hosttoolbar.ContainedHostToolbarFragment;
import rso2.aaa.com.rso2app.launcher.RSO2Launcher;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

import timber.log.Timber;

public class HybridWrapperActivity extends HybridActivity {

    /**
     * The "ionic" prefix is what onReceive matches to send these to handleIonicBroadcast;
     * RETRY_DOWNLOAD and LOADER_READY are also sent from this class.
     */
    private static final String IONIC_STARTING = "ionic/STARTING";
    private static final String IONIC_LOADING = "ionic/LOADING";
    private static final String IONIC_LOADED = "ionic/LOADED";
    private static final String IONIC_LOGIN = "ionic/LOGIN";
    private static final String IONIC_EXIT = "ionic/EXIT";
    private static final String IONIC_DOWNLOAD_ERROR = "ionic/DOWNLOAD_ERROR";
    private static final String IONIC_RETRY_DOWNLOAD = "ionic/RETRY_DOWNLOAD";
    private static final String IONIC_UPDATE_READY = "ionic/UPDATE_READY";
    private static final String IONIC_LOADER_READY = "ionic/LOADER_READY";
    private static final String IONIC_WEBVIEW = "ionic/WEBVIEW";

    /**
     * The "ttp" prefix routes these to handleTTPBroadcast, where every branch opens the maps
     * module.
     */
    private static final String TTP_LAUNCH = "ttp/LAUNCH";
    private static final String TTP_ROUTE_SHARE = "ttp/ROUTE_SHARE";
    private static final String TTP_POI_SHARE = "ttp/POI_SHARE";
    private static final String TTP_DRIVE_TRIPS = "ttp/DRIVETRIPSLAUNCH";

    private static final String RSO_LAUNCH = "roadside/LAUNCH";

    /**
     * Filled by the generated inject adapter during Injector.inject in onCreate, so it is null
     * before that call.
     */
    @Inject public AuthenticationDataRepository authenticationDataRepository;

    /**
     * Created in onCreate; dismissed after a LOADED broadcast and again in onDestroy.
     */
    private HybridLoadingDialog loadingDialog;
    /**
     * Stays null until an UPDATE_READY broadcast arrives; each such broadcast replaces it with a
     * new dialog.
     */
    private HybridUpdatingDialog updatingDialog;

    private IonicConfiguration ionicConfiguration;
    public String TAG = HybridWrapperActivity.class.getSimpleName();
    /**
     * Overwritten on every resume by firebaseOnIonicLaunchTag.
     */
    private String clubCode = "";
    private String postalCode = "";
    /**
     * Both come from the application's default preferences in onCreate and are reused by onResume,
     * onPause and onDestroy.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;
    private SatelliteAppTask satelliteAppTask;
    private DownloadIonicConfiguration downloadIonicConfiguration;
    private DownloadClubConfiguration downloadClubConfiguration;
    Boolean isDownloadIonicConfigRunning;
    Boolean isSatelliteTaskRunning;


    @Override public void onCreate(Bundle savedInstanceState) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();

        // Injection runs before super.onCreate, so authenticationDataRepository and
        // HybridActivity's members are set before the base activity starts.
        Injector.inject(this);

        // A single filter holds every action this activity reacts to; an action left out here
        // never reaches onReceive, even if a handler has a branch for it.
        IntentFilter broadcastIntentFilter = new IntentFilter();
        broadcastIntentFilter.addAction(IONIC_STARTING);
        broadcastIntentFilter.addAction(IONIC_LOADING);
        broadcastIntentFilter.addAction(IONIC_LOADED);
        broadcastIntentFilter.addAction(IONIC_LOGIN);
        broadcastIntentFilter.addAction(IONIC_EXIT);
        broadcastIntentFilter.addAction(IONIC_DOWNLOAD_ERROR);
        broadcastIntentFilter.addAction(IONIC_RETRY_DOWNLOAD);
        broadcastIntentFilter.addAction(IONIC_UPDATE_READY);
        broadcastIntentFilter.addAction(IONIC_LOADER_READY);
        broadcastIntentFilter.addAction(IONIC_WEBVIEW);

        broadcastIntentFilter.addAction(TTP_LAUNCH);
        broadcastIntentFilter.addAction(TTP_ROUTE_SHARE);
        broadcastIntentFilter.addAction(TTP_POI_SHARE);
        broadcastIntentFilter.addAction(TTP_DRIVE_TRIPS);


        broadcastIntentFilter.addAction(RSO_LAUNCH);


        // The bridge supplies its own action names; onReceive routes them by an "acg_ionic"
        // prefix, compared case-insensitively.
        List<String> acgActions = ACGHybridBridge.getACGActions();
        for (String action : acgActions) {
            broadcastIntentFilter.addAction(action);
        }

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, broadcastIntentFilter);


        // The dialog is shown before super.onCreate so it covers the screen while the web app
        // loads. setCancelable(false) keeps the back key from closing it.
        loadingDialog = new HybridLoadingDialog(this);
        loadingDialog.setActionsListener(new HybridLoadingDialog.HybridLoadingDialogListener() {
            @Override public void onReloadClicked() {
                // Reload asks for the download again by broadcasting RETRY_DOWNLOAD and hides the
                // error view while it retries.
                Intent reloadIntent = new Intent(IONIC_RETRY_DOWNLOAD);
                LocalBroadcastManager.getInstance(HybridWrapperActivity.this).sendBroadcast(reloadIntent);
                loadingDialog.hideError();
            }

            @Override public void onCancelClicked() {
                // Cancel resets hybrid state and starts login in a new, cleared task, so nothing
                // remains to go back to. It then finishes this activity.
                HybridManager.reset();
                Intent intent = new Intent(BaseApplication.getInstance(), LoginFragmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                BaseApplication.getInstance().startActivity(intent);
                finish();
            }
        });
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // A window feature must be requested before any content view is set, which is why this
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if(window != null) {
            // Lets the layout draw behind a translucent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // For ACG clubs the framework is created once if absent; a failed creation is only logged.
        // The second null check skips the club setup if no instance exists afterwards.
        final String clubcode = sharedPreferences.getString("club_code", "");
        if (ACGMemberInfoHelper.isClubACG(clubcode)) {
            if(FrameworkApi.getInstance() == null) {
                 try {
                    FrameworkApi.createInstance(getApplication());
                } catch (Exception e) {
                    Timber.e(e, "CCM Framework initialization failed");
                }
            }

            String postalCodeString = sharedPreferences.getString("postal_code", "");
            String associationString = sharedPreferences.getString("association", "");
            if (FrameworkApi.getInstance() != null) {
                FrameworkApi.getInstance().setClubInfo(associationString,clubcode, postalCodeString);
                Timber.d("Club info shared - Association: %s\n Club Code: %s\n ZipCode: %s", associationString, clubcode, postalCodeString);
                FrameworkApi.getInstance().setIonicEnabled(true);
            }
        }
    }

    private void handleACGIonicBroadcast(Intent intent) {
        // A new bridge is built for each broadcast, bound to this activity.
        ACGHybridBridge acgBridge = new ACGHybridBridge(this);
        acgBridge.handleACGIonicBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // The dialogs are dismissed after super.onDestroy so their windows don't outlive the
        // activity.
        super.onDestroy();

        String clubcode = sharedPreferences.getString(HybridManager.IONIC_CLUB_CODE, "");
        // Missing keys give an empty club code and a false flag.
        Boolean rsoBackPressed = sharedPreferences.getBoolean("RSO_BACK_PRESSED", false);

        Log.d(TAG, "Ionic onDestroy(): " + clubcode);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (updatingDialog != null) {
            updatingDialog.dismiss();
        }

            try {

                Log.d(TAG, "Ionic onDestroy() ClubCode: " + clubcode);
                Log.d(TAG, "Ionic onDestroy() SP rsoBackPressed: " + rsoBackPressed);

                // Unregistering stops this destroyed instance from handling any further
                // broadcasts.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

                // If RSO_BACK_PRESSED was set, this activity is relaunched in a cleared task.
                if (rsoBackPressed) {

                    Log.d(TAG, "Ionic onDestroy() ClubCode Empty or Club ACG: " + clubcode);

                    // NEW_TASK is required because the start goes through the application context;
                    // CLEAR_TASK drops any existing activities in the task.
                    Intent nextPop = new Intent(getApplicationContext(), HybridWrapperActivity.class);
                    nextPop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getApplicationContext().startActivity(nextPop);

                } else {

                    Log.d(TAG, "Ionic onDestroy() NOT Club ACG: " + clubcode);
                    Log.d(TAG, "Ionic onDestroy() ELSE SP rsoBackPressed: " + rsoBackPressed);
                }

                //Reset the SP rsoBackPressed (Boolean) value to false
                sharedPreferencesEditor.putBoolean("RSO_BACK_PRESSED", false).commit();
                // Read back after the synchronous commit, so the log shows the value actually
                // stored.
                rsoBackPressed = sharedPreferences.getBoolean("RSO_BACK_PRESSED", false);
                Log.d(TAG, "Ionic onDestroy() SP rsoBackPressed has been reset to: " + rsoBackPressed);


            } catch (Exception e) {
                Log.e(TAG, "Ionic onDestroy() EXCEPTION:  " + e);
            }


    }

    @Override protected void onStart() {
        super.onStart();
        // Each onStart runs a fresh HybridIonicVSLegacyCheck tagged with this class's name.
        HybridIonicVSLegacyCheck ionicVSLegacyCheck = new HybridIonicVSLegacyCheck(TAG);
        ionicVSLegacyCheck.call();
    }

    /**
     * Routes by action prefix. A null or empty action, or one that matches no prefix, is ignored.
     * Only the acg_ionic check ignores case; the other prefixes must be lowercase.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Timber.d("Broadcast Message: %s", action);
            if (!TextUtils.isEmpty(action)) {
                if (action.startsWith("ionic")) {
                    handleIonicBroadcast(context, intent);
                } else if (action.startsWith("ttp")) {
                    handleTTPBroadcast(context, intent);
                } else if (action.startsWith("roadside")) {
                    handleRSOBroadcast(context, intent);
                } else if (action.toLowerCase().startsWith("acg_ionic")) {
                    handleACGIonicBroadcast(intent);
                }
            }
        }
    };

    private void handleIonicBroadcast(Context context, Intent intent) {

        // Branches compare action names case-insensitively. An ionic action with no branch here,
        // such as STARTING or RETRY_DOWNLOAD, does nothing.
        if (IONIC_LOADING.equalsIgnoreCase(intent.getAction())) {
            try {
                // The extra is a 0–1 fraction scaled to a percent and truncated: "0.427" gives
                // 42.7, then 42. Missing extras or a non-numeric value throw, which is only
                // logged, and the progress stays as it was.
                String percentCompleteStr = intent.getExtras().get("percentComplete").toString();
                Double percentComplete = Double.parseDouble(percentCompleteStr) * 100;
                int progress = percentComplete.intValue();
                Timber.d("Broadcast Message: Percent Complete: %s", progress);
                loadingDialog.updateProgress(progress);
            } catch (Exception ex) {
                Timber.e(ex, "Ionic Error");
            }
        } else if (IONIC_LOADED.equalsIgnoreCase(intent.getAction())) {

            // Dismissal waits 500 ms and is posted to the main looper, where LocalBroadcastManager
            // delivers broadcasts. The update dialog is dismissed only if one exists.
            Handler loadingDialogHandler = new Handler();
            loadingDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    if (updatingDialog != null) {
                        updatingDialog.dismiss();
                    }
                }
            }, 500);

        } else if (IONIC_DOWNLOAD_ERROR.equalsIgnoreCase(intent.getAction())) {
            // The dialog stays up with its reload and cancel actions, which are then the way
            // forward.
            loadingDialog.showError();
        } else if (IONIC_EXIT.equalsIgnoreCase(intent.getAction())) {
            // EXIT and LOGIN both reset hybrid state and open login in a cleared task before
            // finishing. LOGIN first enables a login request as well.
            HybridManager.reset();
            Intent backToLogin = new Intent(context, LoginFragmentActivity.class);
            backToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(backToLogin);

            finish();
        } else if (IONIC_LOGIN.equalsIgnoreCase(intent.getAction())) {
            // need to go through login
            HybridManager.reset();
            HybridManager.enableLoginRequest();
            Intent backToLogin = new Intent(context, LoginFragmentActivity.class);
            backToLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(backToLogin);

            finish();
        } else if (IONIC_WEBVIEW.equalsIgnoreCase(intent.getAction())) {
            // URL and bar color are always copied, even when null; the options and parameters
            // bundles are copied only if present.
            Intent webView = new Intent(context, HybridWebViewActivity.class);

            webView.putExtra(HybridWebViewActivity.PARAMETER_URL, intent.getStringExtra(HybridWebViewActivity.PARAMETER_URL));
            webView.putExtra(HybridWebViewActivity.PARAMETER_NAV_BAR_COLOR, intent.getStringExtra(HybridWebViewActivity.PARAMETER_NAV_BAR_COLOR));

            if (intent.hasExtra(HybridWebViewActivity.PARAMETER_OPTIONS)) {
                webView.putExtra(HybridWebViewActivity.PARAMETER_OPTIONS, intent.getBundleExtra(HybridWebViewActivity.PARAMETER_OPTIONS));
            }
            if (intent.hasExtra(HybridWebViewActivity.PARAMETER_PARAMETERS)) {
                webView.putExtra(HybridWebViewActivity.PARAMETER_PARAMETERS, intent.getBundleExtra(HybridWebViewActivity.PARAMETER_PARAMETERS));
            }

            // NEW_TASK is needed because the receiver's context is not necessarily an activity.
            webView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webView);
        } else if (IONIC_UPDATE_READY.equalsIgnoreCase(intent.getAction())) {
            // Each UPDATE_READY builds a new dialog that the back key cannot close. Once the
            // dialog is actually on screen, LOADER_READY is broadcast.
            updatingDialog = new HybridUpdatingDialog(this);
            updatingDialog.setCancelable(false);
            updatingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Intent updatingDialogShownIntent = new Intent(IONIC_LOADER_READY);
                    LocalBroadcastManager.getInstance(HybridWrapperActivity.this).sendBroadcast(updatingDialogShownIntent);
                }
            });
            updatingDialog.show();
        }
    }


    private void handleTTPBroadcast(Context context, Intent intent) {
        // Member features are on only when login has completed and it was not a non-SSO login.
        boolean isMemberFeaturesOn = false;
        if (LoginStatusCache.isLoginCompleted(context) && !LoginStatusCache.isNonSSOLogin(context)) {
            isMemberFeaturesOn = true;
        }
        // All four branches disable resuming, initialize maps, reset the manager and apply English
        // with no categories. The first three call open; DRIVETRIPSLAUNCH calls driveTrips
        // instead.
        if (TTP_LAUNCH.equalsIgnoreCase(intent.getAction())) {
            HybridManager.disableResuming();
            BaseApplication.getInstance().initAAAMaps();

            AAAMaps.AAAMapsManager manager = AAAMaps.manager();
            manager.resetValues();
            manager.language("en")
                    .selectedCategories(new String[0])
                    .memberFeaturesOn(isMemberFeaturesOn)
                    .open();

        } else if (TTP_ROUTE_SHARE.equalsIgnoreCase(intent.getAction())) {
            HybridManager.disableResuming();
            BaseApplication.getInstance().initAAAMaps();

            AAAMaps.AAAMapsManager manager = AAAMaps.manager();
            manager.resetValues();
            manager.language("en")
                    .memberFeaturesOn(isMemberFeaturesOn)
                    .selectedCategories(new String[0])
                    .open();
        } else if (TTP_POI_SHARE.equalsIgnoreCase(intent.getAction())) {
            HybridManager.disableResuming();
            BaseApplication.getInstance().initAAAMaps();
            AAAMaps.AAAMapsManager manager = AAAMaps.manager();
            manager.resetValues();
            manager.language("en")
                    .memberFeaturesOn(isMemberFeaturesOn)
                    .selectedCategories(new String[0])
                    .open();
        } else if (TTP_DRIVE_TRIPS.equalsIgnoreCase(intent.getAction())) {
            HybridManager.disableResuming();
            BaseApplication.getInstance().initAAAMaps();
            AAAMaps.AAAMapsManager manager = AAAMaps.manager();
            manager.resetValues();
            manager.language("en")
                    .memberFeaturesOn(isMemberFeaturesOn)
                    .selectedCategories(new String[0])
                    .driveTrips();
        }
    }

    private void handleRSOBroadcast(Context context, Intent intent) {
        if (RSO_LAUNCH.equalsIgnoreCase(intent.getAction())) {
            // Disabled before leaving for the roadside module; onResume enables it again.
            HybridManager.disableResuming();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());

            String membershipNum = sharedPreferences.getString(HybridManager.IONIC_MEMBERSHIP_NUMBER, "");
            // A missing key yields an empty club code, which is passed to the launcher as is.
            String clubCode = sharedPreferences.getString(HybridManager.IONIC_CLUB_CODE, "");

            // Any exception from building or launching is only logged, and this activity stays in
            // front.
            try {
                RSO2Launcher launcher = new RSO2Launcher();
                launcher.association(RSOGlobal.ASSOCIATION.AAA)
                        .language(RSOGlobal.LANGUAGE.en)
                        .clubCode(clubCode)
                        .aaaHelpNumber("8001112222")
                        .callId("27")
                        .shouldLogToTealium(true, null)
                        .rsoContext(new RSOHybridContext())
                        .launch(this);
            } catch (Exception ex) {
                Timber.e(ex,"Error Launching RSO2");
            }

        }
    }

    /**
     * Toolbar fragment for the roadside module. Its navigation icon calls callAAA and its single
     * menu item calls closeEntireApp(true), both inherited from ContainedHostToolbarFragment.
     */
    public static class RSOToolbar extends ContainedHostToolbarFragment {

        Toolbar toolbar;

        public static RSOToolbar newInstance() {
            return new RSOToolbar();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.rso_toolbar, container, false);

            // The layout must contain R.id.toolbar; otherwise this cast leaves null and the next
            // call throws.
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_hybrid_phone);
            toolbar.setBackgroundColor(Color.parseColor("#002C76"));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callAAA();
                }
            });
            final MenuItem closeMenuItem = toolbar.getMenu().add(R.string.action_menu_call_aaa);
            closeMenuItem.setIcon(R.drawable.ic_hybrid_web_close);
            closeMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Compared by identity against the item added above.
                    if (item == closeMenuItem) {
                        closeEntireApp(true);
                    }
                    // Returns false for every item, including the close item.
                    return false;
                }
            });

            return view;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enabled on each resume after the TTP and roadside launches turned it off.
        HybridManager.enableResuming();

        String clubMC = sharedPreferences.getString("ClubMCConfigSetting", "");
        Log.d(TAG, "MarketingCloudSdk etPush onResume()" + clubMC);

        // Marks the activity visible; onPause writes false to the same key.
        sharedPreferencesEditor.putBoolean("ActivityVisible", true);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();

        Boolean activityVisible = sharedPreferences.getBoolean("ActivityVisible", false);
        Log.d(TAG, "MarketingCloud etPush ActivityVisible: " + activityVisible);

        // The screen name is the class's simple name, taken from TAG.
        String classNameString = TAG;
        firebaseOnIonicLaunchTag(classNameString);

    }

    public void firebaseOnIonicLaunchTag(String screenView){

        //Lookup club code
        String autoZipGateIPClubCode = sharedPreferences.getString( "AUTOZIPGATE_IP_CLUBCODE", "");
        String autoZipGateLSClubCode = sharedPreferences.getString( "AUTOZIPGATE_LS_CLUBCODE", "");
        String autoZipGateResponseEventClubCode = sharedPreferences.getString( "AUTOZIPGATE_RESPONSEEVENT_CLUBCODE", "");

        // The response-event code wins, then the LS code, then the IP code. An empty string counts
        // as absent, so if all three are empty clubCode becomes "".
        if (!autoZipGateResponseEventClubCode.equalsIgnoreCase("")){
            clubCode = autoZipGateResponseEventClubCode;
        } else if (!autoZipGateLSClubCode.equalsIgnoreCase("")){
            clubCode = autoZipGateLSClubCode;
        } else {
            clubCode = autoZipGateIPClubCode;
        }

        //Initialize Firebase Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getInstance().getApplicationContext());

        //Set the class name (ie, Screen)
        mFirebaseAnalytics.setCurrentScreen(this, screenView, null /* class override */);

        //Log the launch event
        Bundle params = new Bundle();
        params.putString("affiliation", "AAA");
        params.putString("club", clubCode);
        params.putString("content_type", "screen");
        params.putString("eventType", "CoreANDROIDNative");
        params.putString("coreEventName", "onIonicLaunch");
        // The event always reports "AppHomeIonic", whatever screenView string was passed in.
        params.putString("screenView", "AppHomeIonic");
        mFirebaseAnalytics.logEvent("APP_ENTRY", params);

        Log.d(TAG, "firebaseOnIonicLaunchTag has been triggered! ");
    }


    @Override public void onPause() {
        super.onPause();

        // Cleared on every pause, so the flag is true only between onResume and onPause.
        sharedPreferencesEditor.putBoolean("ActivityVisible", false);
        sharedPreferencesEditor.apply();
        sharedPreferencesEditor.commit();

        Boolean activityVisible = sharedPreferences.getBoolean("ActivityVisible", false);
        Log.d(TAG, "MarketingCloud etPush ActivityVisible: " + activityVisible);

    }


    @Override
    public void startActivityForResult(final Intent intent, int requestCode, Bundle options) {
        Log.d(TAG, "startActivityForResult() Sending Result. Request code = " + requestCode);

        // The request code goes to cordovaInterface before the launch; onActivityResult later
        // passes the matching result to the same interface.
        cordovaInterface.setActivityResultRequestCode(requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after the base handling, with the same request and result codes.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);

        Log.d(TAG, "onActivityResult() Incoming Result. Request code = " + requestCode + " | " + resultCode);
   }


}
