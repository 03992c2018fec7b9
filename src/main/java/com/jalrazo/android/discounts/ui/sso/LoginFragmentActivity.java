/*
 * Login and zip-code gate screen. Each time it is created it decides whether to hand a signed-in
 * user to the framework, start the hybrid shell, skip straight to the home screen, or show a
 * zip-code page inside R.id.login_pages_layout. Most of its state lives in the default shared
 * preferences under the AUTOZIPGATE_* keys: onCreate and the bus handler read them, and onStop,
 * onBackPressed and setDidLogout reset them. The automatic path runs onCreate, then
 * autoZipGateConfig, then a bus event, then automatedZipGate, which starts a Wi-Fi IP or location
 * lookup. It falls back to legacyZipGate whenever a switch is off, a permission is denied or a
 * lookup throws. onResume sends completed logins through finishLogin or finishNonSSOLogin to
 * lunchHome, which either returns a result to a caller or launches home in a new task.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;

import butterknife.InjectView;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.PermissionsUtil;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.TealiumApplicationTagging;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.hybrid.HybridManager;
import com.jalrazo.android.discounts.model.api.ModuleApi;
import com.jalrazo.android.discounts.model.connections.ConnectionManager;
import com.jalrazo.android.discounts.model.geo.LocationManagerAAA;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.model.sso.oauth.LoginStatusCache;
import com.jalrazo.android.discounts.service.AutoZipGateIPConfigTask;
import com.jalrazo.android.discounts.service.AutoZipGateLSConfigTask;
import com.jalrazo.android.discounts.service.LocationManagerLatLngAsyncTask;
import com.jalrazo.android.discounts.service.WiFiManagerIPAsyncTask;
import com.jalrazo.android.discounts.ui.base.BaseFragmentActivity;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.crashlytics.android.Crashlytics;
import com.foresee.sdk.ForeSee;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class LoginFragmentActivity extends BaseFragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback, LoginListener, AutoZipCodePageFragment.OnFragmentInteractionListener  {

    protected ProgressDialog progressDialog;
    protected AlertDialog alertDialog;
    protected Activity activity;

    // Tealium reporting
    protected TealiumApplicationTagging tealiumApplicationTagging;

    /**
     * This key stores currentPage in the saved-state bundle. The public AUTOZIPGATE_* constants
     * below name entries in the default shared preferences that this activity reads and resets.
     */
    public static final String CURRENT_LOGIN_PAGE = "CURRENT_LOGIN_PAGE";
    public static final String AUTOZIPGATE_SWITCH = "AUTOZIPGATE_SWITCH";
    public static final String AUTOZIPGATE_ERROR = "AUTOZIPGATE_ERROR";
    public static final String AUTOZIPGATE_DESC = "AUTOZIPGATE_DESC";
    public static final String AUTOZIPGATE_LOGIN = "AUTOZIPGATE_LOGIN";
    public static final String AUTOZIPGATE_LOGOUT = "AUTOZIPGATE_LOGOUT";
    public static final String AUTOZIPGATE_TESTMODE = "AUTOZIPGATE_TESTMODE";
    public static final String AUTOZIPGATE_VALIDATEZIP = "AUTOZIPGATE_VALIDATEZIP";
    public static final String AUTOZIPGATE_CLUBCODE = "AUTOZIPGATE_CLUBCODE";
    public static final String AUTOZIPGATE_CLUBNAME = "AUTOZIPGATE_CLUBNAME";
    public static final String AUTOZIPGATE_ZIPCODE = "AUTOZIPGATE_ZIPCODE";
    public static final String AUTOZIPGATE_ZIPCODE_ENTERED = "AUTOZIPGATE_ZIPCODE_ENTERED";
    public static final String AUTOZIPGATE_CONTINUE_BUTTON = "AUTOZIPGATE_CONTINUE_BUTTON";
    public static final String AUTOZIPGATE_SKIPLOGIN = "AUTOZIPGATE_SKIPLOGIN";
    public static final String AUTOZIPGATE_CONTINUED_AS_GUEST = "AUTOZIPGATE_CONTINUED_AS_GUEST";
    public static final String AUTOZIPGATE_JOIN_AAA = "AUTOZIPGATE_JOIN_AAA";
    public static final String AUTOZIPGATE_ACE_OVERRIDE = "AUTOZIPGATE_ACE_OVERRIDE";
    public static final String AUTOZIPGATE_ZIPCODE_CONFIRMED = "AUTOZIPGATE_ZIPCODE_CONFIRMED";
    public static final String AUTOZIPGATE_IP_CONFIG = "AUTOZIPGATE_IP_CONFIG";
    public static final String AUTOZIPGATE_LS_CONFIG = "AUTOZIPGATE_LS_CONFIG";
    public static final String AUTOZIPGATE_SSO_ENABLED = "AUTOZIPGATE_SSO_ENABLED";
    public static final int PERMISSIONS_REQUEST_FINE_LOCATION = 0;

    /**
     * Set through setCurrentPage and kept across recreation. onBackPressed logs a page-specific
     * back event for 1 and 2 and nothing for any other value.
     */
    private int currentPage;
    private String userMemberNumber;
    private String userClubCode;
    private String userZipcode;
    private Intent intent;
    private Bundle payload;
    /**
     * Nothing in this class assigns this field, so it stays null. Every method that passes it to
     * legacyZipGate therefore always posts the zip-code page, while onCreate passes its own
     * parameter instead.
     */
    private Bundle savedInstanceState;
    private String carrierName;
    /**
     * The user singleton fetched in onCreate. autoZipGateLauncher, onStop and onBackPressed change
     * the postal and club codes of its club.
     */
    private User user;
    /**
     * Starts false and is written to AUTOZIPGATE_TESTMODE on every non-hybrid onCreate. When true
     * it blocks the club-specific framework launch in autoZipGateLauncher and onResume, and it
     * keeps onStop out of the isClubACG reset branch.
     */
    private Boolean zipGateTestMode = false;
    private Boolean autoZipGateACEOverride = false;
    /**
     * When either override is true, configSwitchOverrideChecker forces the matching switch field
     * to "N" whatever is stored.
     */
    private Boolean autoZipGateIPConfigOverride = false;
    private Boolean autoZipGateLSConfigOverride = false;
    /**
     * Recomputed from the launching intent's URI in skipLogin and lunchHome just before it is sent
     * as an extra to the home activity.
     */
    private boolean should_launch_rso = false;

    Context context;
    /**
     * Created only on the non-signed-in path of automatedZipGate. There, connectionManager's Wi-Fi
     * check picks between the IP lookup and the location lookup.
     */
    ConnectionManager connectionManager;
    ConnectivityManager connectivityManager;
    public ModuleApi moduleApi;

    /**
     * Set only by showLoadingDialog. Every dismiss path checks it for null and isShowing first, so
     * several branches can try to hide it without error.
     */
    public ProgressDialog loadingDialog;

    // Logs
    private final int PERMISSIONS_LOCATION_SERVICES = 1;
    private String TAG = LoginFragmentActivity.class.getSimpleName();

    /**
     * Filled with the package's own target SDK in automatedZipGate and initLocationServices. Here
     * it only selects which permission details get logged.
     */
    private int targetSdkVersion = 0;

    // RunTimePermissions
    int networkStatePermissionCheck;
    int wifiStatePermissionCheck;
    int fineLocationPermissionCheck;

    /**
     * Static injection replaces this default Bus with the app's bus, on which BaseFragmentActivity
     * registers this screen while it is resumed.
     */
    @Inject
    public static Bus bus = new Bus();
    private WiFiManagerIPAsyncTask wiFiManagerIPAsyncTask = new WiFiManagerIPAsyncTask();

    LocationManagerAAA locationManagerAAA = new LocationManagerAAA();

    /**
     * LoginFragmentActivity$$ViewInjector fills this field and throws IllegalStateException if the
     * layout lacks the view.
     */
    @InjectView(R.id.iv_sign_in_logo)
    ImageView mLogo;

    /**
     * The inject adapter fills this field, but onCreate replaces it with the app's default shared
     * preferences. This class's reads and writes therefore use that file.
     */
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    AuthenticationDataRepository authenticationDataRepository;

    /**
     * Copies of the stored IP and location config switches, which the code compares with "Y" and
     * "N". configSwitchOverrideChecker refreshes them; they are empty when the key is absent or
     * when that method has not run yet.
     */
    String autoZipGateIPConfigSwitch = "", autoZipGateLSConfigSwitch = "";
    /**
     * isClubACG and isClubACE test autoZipGateClubCode. The field must be reloaded from
     * preferences, as autoZipGateLauncher and the bus handler do, before those checks reflect the
     * current lookup.
     */
    private String autoZipGateClubCode = "", autoZipGateZipCode = "";
    private Boolean isClubACG = false, isClubACE = false;
    /**
     * Mirrors AUTOZIPGATE_SWITCH. onCreate and the bus handler read it with a default of true, so
     * a first run allows the automatic gate. autoZipGateSwitchTurnOn and autoZipGateSwitchTurnOff
     * keep the field equal to the committed value.
     */
    private Boolean autoZipGateSwitch = true;
    private String autoZipGateCodeConfirmed = "";
    private Boolean zipGateLogin = false, zipGateLogout = false;
    private Boolean autoZipGateValidate = false, autoZipGateContinueButton = false;
    private Boolean autoZipGateContinuedAsGuest = false, autoZipGateJoinAAA = false;
    private Boolean startSSOLogin = false;
    /**
     * When notMyZipCode is true, a bus event that finds a stored club code starts automatedZipGate
     * again instead of showing the confirm page.
     */
    private Boolean dialogIsShowing = false, notMyZipCode = false;
    private String aceSatellite_download_url = "";
    /**
     * One editor is reused for every write in this class. Each commit flushes all puts pending on
     * it, including puts made earlier in another method.
     */
    SharedPreferences.Editor sharedPreferencesEditor;

    private static final String TRANSLATION_Y = "translationY";
    private static int previousHeightDiff = 0;

    /**
     * The first gate decision. The hybrid branch never sets the layout. Otherwise the else-if
     * chain below is tried in order and the first match wins, so a stored join flag takes
     * precedence over, for example, a stored club and zip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ForeSee code for eligibility
        Log.d("ForeSee_Cust","Checking for ForeSee survey eligibility - onCreate");
        ForeSee.checkIfEligibleForSurvey();

        // An empty operator name later sends both location paths, in automatedZipGate and in
        // initLocationServices, to the zip-code page.
        TelephonyManager telephonyManager = ((TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE));
        carrierName = telephonyManager.getNetworkOperatorName();
        Log.d("TAG", "AutoZipGate: Device Carrier: " + carrierName);

        context = this;

        tealiumApplicationTagging = new TealiumApplicationTagging();

        user = User.getInstance(context);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());
        sharedPreferencesEditor = sharedPreferences.edit();

        Log.d(TAG, "AutoZipGate: LIFE CYCLE onCreate()");

        Crashlytics.start(this);

        // In hybrid mode, a deep link whose scheme starts with "aaamobile" is handed to
        // HybridManager. A URI without a scheme throws inside the try and is only logged, so the
        // shell still starts with the stored postal_code and club_code (empty when absent).
        if (HybridManager.shouldResumeIntoIonic()) {

            try {
                Uri data = getIntent().getData();

                if (data != null && data.getScheme().startsWith("aaamobile")) {
                    HybridManager.setDeepLinkInfo(data);
                }

            } catch (Exception ex) {
                Timber.e(ex, "Ionic Error decoding DeepLink");
            }

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
            String postalCode = sp.getString("postal_code", "");
            String clubCode = sp.getString("club_code", "");
            HybridManager.run(postalCode, clubCode);
            HybridManager.broadcastDeepLink();

        } else {
            setContentView(R.layout.sign_in_viewpager);
            tealiumApplicationTagging.tealiumEventLonelyRoadView();

            // Test mode and, when set, the ACE override are stored before any read below. The
            // commit also flushes any puts still pending on the shared editor.
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_TESTMODE, zipGateTestMode);

            if(autoZipGateACEOverride){
                sharedPreferencesEditor.putBoolean(AUTOZIPGATE_ACE_OVERRIDE,autoZipGateACEOverride);
            }

            sharedPreferencesEditor.commit();

            Log.d(TAG, "AutoZipGate: zipGateTestMode onCreate(): " + zipGateTestMode);

            // Check for membernumber, clubcode, zipcode confirmed etc.
            autoZipGateCodeConfirmed = sharedPreferences.getString(AUTOZIPGATE_ZIPCODE_CONFIRMED, "");
            autoZipGateJoinAAA = sharedPreferences.getBoolean(AUTOZIPGATE_JOIN_AAA, false);
            autoZipGateContinuedAsGuest = sharedPreferences.getBoolean(AUTOZIPGATE_CONTINUED_AS_GUEST, false);

            // AUTOZIPGATE_SWITCH defaults to true while every other flag defaults to false or
            // empty. A first run with nothing stored therefore reaches the automatic-gate branch
            // when no member number is saved.
            autoZipGateSwitch = sharedPreferences.getBoolean(AUTOZIPGATE_SWITCH, true);
            Log.d(TAG, "AutoZipGate: zipGateSwitch onCreate(): " + autoZipGateSwitch);
            zipGateLogin = sharedPreferences.getBoolean(AUTOZIPGATE_LOGIN, false);
            Log.d(TAG, "AutoZipGate: zipGateLogin onCreate(): " + zipGateLogin);
            zipGateLogout = sharedPreferences.getBoolean(AUTOZIPGATE_LOGOUT, false);
            Log.d(TAG, "AutoZipGate: zipGateLogout onCreate(): " + zipGateLogout);
            autoZipGateValidate = sharedPreferences.getBoolean(AUTOZIPGATE_VALIDATEZIP, false);
            Log.d(TAG, "AutoZipGate: autoZipGateValidate onCreate(): " + autoZipGateValidate);
            autoZipGateZipCode = sharedPreferences.getString(AUTOZIPGATE_ZIPCODE, "");
            Log.d(TAG, "AutoZipGate: autoZipGateZipCode onCreate(): " + autoZipGateZipCode);
            autoZipGateClubCode = sharedPreferences.getString(AUTOZIPGATE_CLUBCODE, "");
            Log.d(TAG, "AutoZipGate: autoZipGateClubCode onCreate(): " + autoZipGateClubCode);
            aceSatellite_download_url = sharedPreferences.getString("SATELLITE_DOWNLOAD_URL","");
            autoZipGateContinueButton = sharedPreferences.getBoolean(AUTOZIPGATE_CONTINUE_BUTTON, false);
            Log.d(TAG, "AutoZipGate: autoZipGateContinueButton onCreate(): " + autoZipGateContinueButton);
            // The sso flag is read under a literal key. When true it sends the user to the
            // zip-code page before the guest and confirmed-zip checks are reached.
            startSSOLogin = sharedPreferences.getBoolean("start_sso_login", false);

            // Get the user's info from the saved preferences
            userMemberNumber = user.getMemberNumber();
            userClubCode = user.getClub().getClubcode();
            userZipcode = user.getClub().getPostalCode();

            Log.d(TAG, "AutoZipGate: onCreate() User Number: " + userMemberNumber);
            Log.d(TAG, "AutoZipGate: onCreate() userZipCode: " + userZipcode);
            Log.d(TAG, "AutoZipGate: onCreate() userClubCode: " + userClubCode);
            Log.d(TAG, "AutoZipGate: onCreate() SavedInstanceState: " + savedInstanceState);

            // -- USER LOGIC --
            if (AppConfig.getInstance().getIsSignedIn()) {
                Log.d(TAG, "AutoZipGate: userMemberNumber != NULL " + userMemberNumber);
                Log.d(TAG, "AutoZipGate: userClubCode != NULL " + userClubCode);

                // getInstance throwing is treated as "no instance yet", so one is created. If
                // creation also fails, the zip-code page is queued.
                try {
                    FrameworkApi fw = FrameworkApi.getInstance();
                } catch (Exception e) {
                    try {
                        FrameworkApi.createInstance(BaseApplication.getInstance());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        legacyZipGate(savedInstanceState);
                    }
                }

                // Signed in is checked again after framework setup. Map priming failures are only
                // logged; the framework then starts with the user's association, club and postal
                // code, and this activity finishes.
                if (AppConfig.getInstance().getIsSignedIn()) {
                    Log.d(TAG, "AutoZipGate: AppConfig.getInstance().getIsSignedIn() - initAAAMaps() ");
                    try {
                        BaseApplication.getInstance().initAAAMaps();
                    } catch (Exception e) {
                        Log.d(TAG, "AAA Maps initAAAMaps() Exception " + e);
                    }
                    FrameworkApi.getInstance().start(this, user.getClub().getAssociation(), user.getClub().getClubcode(), user.getClub().getPostalCode());
                    finish();
                }

            } else if (autoZipGateJoinAAA) {
                // Only an AUTOZIPGATE_JOIN_AAA intent extra of true clears the cached login and
                // shows the zip-code page. The extra is removed and the stored flag is reset
                // whether or not the extra was present, so a later create takes another branch.
                intent = getIntent();
                payload = intent.getExtras();
                if (payload != null) {

                    // Update Payload
                    Log.d(TAG, "AutoZipGate: LegacyZipGate Payload NOT empty" + payload);
                    Boolean legacyApply = intent.getExtras().getBoolean(AUTOZIPGATE_JOIN_AAA, false);
                    if (legacyApply == true) {
                        Log.d(TAG, "AutoZipGate: Escort the User to LegacyZipGate! " + legacyApply);
                        // With the cached login cleared, onResume's completion checks fail, so it
                        // does not forward to home.
                        LoginStatusCache.setLoginCompleted(false,context);
                        legacyZipGate(savedInstanceState);
                    }
                    getIntent().removeExtra(AUTOZIPGATE_JOIN_AAA);
                }
                sharedPreferencesEditor.putBoolean(AUTOZIPGATE_JOIN_AAA, false);
                sharedPreferencesEditor.commit();

            } else if (startSSOLogin) {
                legacyZipGate(savedInstanceState);
                Log.d(TAG, "AutoZipGate: AutoZipGateConfirmed legacyZipGate was triggered! ");

            } else if (autoZipGateContinuedAsGuest && userMemberNumber == null && zipGateLogin == false){
                skipLogin(true);

            } else if (!autoZipGateCodeConfirmed.equalsIgnoreCase("")) {
                legacyZipGate(savedInstanceState);
                Log.d(TAG, "AutoZipGate: AutoZipGateConfirmed legacyZipGate was triggered! ");

            } else if (userMemberNumber != null && userClubCode != null) {
                legacyZipGate(savedInstanceState);
                Log.d(TAG, "AutoZipGate: legacyZipGate(savedInstanceState) was triggered! ");

            } else if (!"".equals(autoZipGateClubCode) && !"".equals(autoZipGateZipCode) && autoZipGateSwitch == false && zipGateLogin == false) {
                skipLogin(true);
                Log.d(TAG, "AutoZipGate: skipLogin(true) was triggered! ");

            } else if (!"".equals(autoZipGateClubCode) && !"".equals(autoZipGateZipCode) && autoZipGateSwitch == false && zipGateLogin == true) {
                legacyZipGate(savedInstanceState);
                Log.d(TAG, "AutoZipGate: legacyZipGate(savedInstanceState) was triggered! ");

            } else if (userMemberNumber == null && autoZipGateSwitch && zipGateLogout == false) {
                showLoadingDialog();
                autoZipGateConfig(savedInstanceState);
                Log.d(TAG, "AutoZipGate: autoZipGateConfig(savedInstanceState) was triggered! ");
            } else{
                legacyZipGate(savedInstanceState);
                Log.d(TAG, "AutoZipGate: ELSE legacyZipGate(savedInstanceState) was triggered! ");
            }
        }
        
    } // onCreate ends

    /**
     * Starts the IP and the location config tasks in separate try blocks, so an exception from one
     * does not stop the other. New task objects are built on each call because an AsyncTask
     * instance can execute only once. Nothing here waits for their results.
     */
    private void autoZipGateConfig(Bundle savedInstanceState) {

        try {
            Log.d(TAG, "AutoZipGate: autoZipGateIPConfig was executed!  ");
            AutoZipGateIPConfigTask autoZipGateIPConfigTask = new AutoZipGateIPConfigTask();
            autoZipGateIPConfigTask.execute();

        } catch (Exception e) {
            Log.d(TAG, "AutoZipGate: autoZipGateIPConfig Exception!  ");
        }

        try {
            Log.d(TAG, "AutoZipGate: autoZipGateLSConfig was executed!  ");
            AutoZipGateLSConfigTask autoZipGateLSConfigTask = new AutoZipGateLSConfigTask();
            autoZipGateLSConfigTask.execute();

        } catch (Exception e) {
            Log.d(TAG, "AutoZipGate: autoZipGateLSConfig Exception!  ");
        }
    }

    /**
     * Decides how to find the user's club. A signed-in user goes to the framework and a login in
     * progress goes to the zip-code page. Otherwise an IP switch of "Y" with Wi-Fi connected runs
     * the IP lookup, and a location switch of "Y" runs the location lookup (when the IP switch is
     * "Y" this also needs a carrier). Anything else shows the zip-code page. Example: IP "Y", no
     * Wi-Fi, location "N" shows the zip-code page.
     */
    private void automatedZipGate() {
        Log.d(TAG, "AutoZipGate: automatedZipGate() Initiated! ");

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException pmerror) {
            Log.e(TAG, pmerror.getMessage());
        }

        if (AppConfig.getInstance().getIsSignedIn()) {

            Log.d(TAG, "AutoZipGate: ACG Member was signed-in:  " + AppConfig.getInstance().getIsSignedIn());
            FrameworkApi.getInstance().start(this, user.getClub().getAssociation(), user.getClub().getClubcode(), user.getClub().getPostalCode());
            finish();

        } else if (zipGateLogin == true) {
            Log.d(TAG, "AutoZipGate: zipGateLogin else if:  " + zipGateLogin);
            legacyZipGate(savedInstanceState);

        } else {
            Log.d(TAG, "AutoZipGate: autoZipGateIPConfig else if:  " + autoZipGateIPConfigSwitch);
            connectionManager = new ConnectionManager(getApplicationContext());
            connectivityManager = (ConnectivityManager) (getApplicationContext()
                    .getSystemService(CONNECTIVITY_SERVICE));

            // Reloads both switches before the comparisons below. Without this they could hold
            // stale or empty values.
            configSwitchOverrideChecker();

            if (autoZipGateIPConfigSwitch.equalsIgnoreCase("Y")) {
                if (connectionManager.isWiFiConnected() == true) {
                    Log.d(TAG, "AutoZipGate: Try WiFi IP connectionManager.isWiFiConnected():  " + connectionManager.isWiFiConnected());
                    autoZipGateWiFiIPInitializer(savedInstanceState);

                } else {
                    if (autoZipGateLSConfigSwitch.equalsIgnoreCase("Y")) {
                        // Check to see if this device has a Carrier
                        if (!carrierName.equalsIgnoreCase("")) {
                            Log.d(TAG, "AutoZipGate: Try Location Services connectionManager.isWiFiConnected():  " + connectionManager.isWiFiConnected());
                            autoZipGateLocationServicesInitializer(savedInstanceState);

                        } else {
                            Log.e("TAG", "AutoZipGate: This device has no Carrier: " + carrierName);
                            legacyZipGate(savedInstanceState);
                        }

                    } else {
                        Log.d(TAG, "AutoZipGate: Try LegacyZipGate autoZipGateLSConfigSwitch:  " + autoZipGateLSConfigSwitch);
                        legacyZipGate(savedInstanceState);
                    }
                }

            } else {
                if (autoZipGateLSConfigSwitch.equalsIgnoreCase("Y")) {
                    autoZipGateLocationServicesInitializer(savedInstanceState);

                } else {
                    legacyZipGate(savedInstanceState);
                }
            }
        }

        // Only logging depends on the target SDK here. The permission request itself happens in
        // autoZipGateLocationServicesInitializer.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {

            Log.d(TAG, "AutoZipGate Permissions: targetSdkVersion: " + targetSdkVersion);
            Log.d(TAG, "AutoZipGate Permissions: Build.VERSION_CODES.M: " + Build.VERSION_CODES.M);
            Log.d(TAG, "AutoZipGate Permissions: Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
            Log.d(TAG, "AutoZipGate: ACCESS_WIFI_STATE Permissions: " + wifiStatePermissionCheck);
            Log.d(TAG, "AutoZipGate: ACCESS_NETWORK_STATE Permissions: " + networkStatePermissionCheck);
            Log.d(TAG, "AutoZipGate: ACCESS_FINE_LOCATION Permissions: " + fineLocationPermissionCheck);
            Log.d(TAG, "AutoZipGate: PackageManager.PERMISSION_GRANTED Permissions: " + PackageManager.PERMISSION_GRANTED);

        } else {
            Log.d(TAG, "AutoZipGate targetSdkVersion is NOT! >= Build.VERSION_CODES.M Permissions: ");
            Log.d(TAG, "AutoZipGate Permissions: targetSdkVersion: " + targetSdkVersion);
            Log.d(TAG, "AutoZipGate Permissions: Build.VERSION_CODES.M: " + Build.VERSION_CODES.M);
            Log.d(TAG, "AutoZipGate Permissions: Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        }

        final Bundle savedInstanceStateModuleAPI = savedInstanceState;

        // A ModuleApi is built at the end of every call, whichever branch ran. A failure is only
        // logged and leaves moduleApi with its previous value.
        try {
            moduleApi = new ModuleApi(context);
        } catch (Exception e) {
            com.jalrazo.android.discounts.util.Log.d(TAG, "Module API failed: " + e.getMessage());
        }
    }

    /**
     * Starts the Wi-Fi IP lookup. Only an exception thrown while starting the task falls back to
     * the location path; a failure inside the task runs on another thread and is not caught here.
     */
    private void autoZipGateWiFiIPInitializer(Bundle savedInstanceState) {
        try {
            Log.d(TAG, "AutoZipGate: autoZipGateWiFiIPInitializer!  ");
            WiFiManagerIPAsyncTask wiFiManagerIPTask = new WiFiManagerIPAsyncTask();
            wiFiManagerIPTask.execute();

        } catch (Exception e) {
            Log.d(TAG, "AutoZipGate: autoZipGateWiFiIPInitializer Exception!  ");
            autoZipGateLocationServicesInitializer(savedInstanceState);
        }
    }

    /**
     * When location permission is missing, it is requested with PERMISSIONS_LOCATION_SERVICES, so
     * the flow resumes in onRequestPermissionsResult. When the permission is already held, the
     * location is read at once.
     */
    private void autoZipGateLocationServicesInitializer(Bundle savedInstanceState) {
        Log.d(TAG, "AutoZipGate: autoZipGateLatLngInitializer!  ");

        if (!PermissionsUtil.hasLocationPermissions(context)) {
            Log.d(TAG, "RunTimePermissions: LocationPermissions were not granted yet!");
            PermissionsUtil.requestPermissions(this, null,
                    PERMISSIONS_LOCATION_SERVICES, true, false, false, false);

        } else {
            Log.d(TAG, "RunTimePermissions: LocationPermissions is already granted!");
            initLocationServices(savedInstanceState);
        }
    }

    /**
     * Acts on the lookup outcome stored under the AUTOZIPGATE_* keys. It goes on only when the IP
     * switch field is non-empty, a club code is stored, the description is not "MULTIPLE_CLUBS"
     * and no error flag is set; otherwise, or on any exception, it shows the zip-code page. The IP
     * switch field is not reloaded here, so it stays empty until configSwitchOverrideChecker has
     * run.
     */
    public void autoZipGateLauncher(Bundle savedInstanceState) {
        Log.d(TAG, "AutoZipGate TRY: AFTER LocationManager!!");

        Boolean zipGateLMError = sharedPreferences.getBoolean(LoginFragmentActivity.AUTOZIPGATE_ERROR, false);
        String zipGateDesc = sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_DESC, "");

        String postalCode = sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE, "");
        autoZipGateZipCode = sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE, "");
        autoZipGateClubCode = sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_CLUBCODE, "");
        Boolean isSSOEnabled = sharedPreferences.getBoolean(LoginFragmentActivity.AUTOZIPGATE_SSO_ENABLED, false);

        Log.d(TAG, "AutoZipGate: autoZipGateZipCode autoZipGateLauncher(): " + autoZipGateZipCode);
        Log.d(TAG, "AutoZipGate: autoZipGateClubCode autoZipGateLauncher(): " + autoZipGateClubCode);

        // The found codes and association "aaa" are copied into the user's club before the branch.
        // The user object carries them even when the zip-code page is shown afterwards.
        user.getClub().setPostalCode(autoZipGateZipCode);
        user.getClub().setClubcode(autoZipGateClubCode);
        user.getClub().setAssociation("aaa");
        autoZipGateClubCode = sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_CLUBCODE, "");

        Log.d(TAG, "AutoZipGate: user.getClub().getClubcode(): " + user.getClub().getClubcode());

        String clubName = sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_CLUBNAME, "");
        String association = "aaa";

        com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate AutoLauncher: AutoZipGate_zipCode: " + sharedPreferences.getString("postal_code", null));
        com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate AutoLauncher: LMError: " + sharedPreferences.getBoolean(LoginFragmentActivity.AUTOZIPGATE_ERROR, false));
        com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate AutoLauncher: zipCode: " + sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE, ""));
        com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate AutoLauncher: clubCode: " + sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_CLUBCODE, ""));
        com.jalrazo.android.discounts.util.Log.d(TAG, "AutoZipGate AutoLauncher: clubName: " + sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_CLUBNAME, ""));

        try {
            // Example: IP switch "Y", club "113", empty description, no error and test mode off
            // start the framework. Club "252" with the same values takes the guest branch through
            // skipLogin(true).
            if (!autoZipGateIPConfigSwitch.equalsIgnoreCase("") && autoZipGateClubCode != null && !autoZipGateClubCode.equalsIgnoreCase("") && !zipGateDesc.equalsIgnoreCase("MULTIPLE_CLUBS") && !zipGateLMError) {

                if (isClubACG() == true && !zipGateTestMode) {

                    Log.d(TAG, "AutoZipGate: CONTINUE AS AN ACG MEMBER!!");
                    Log.d(TAG, "AutoZipGate: autoZipGateClubCode " + autoZipGateClubCode);

                    try {
                        Log.d(TAG, "AutoZipGate ACG user.getClub().getPostalCode: " + user.getClub().getPostalCode());
                        Log.d(TAG, "AutoZipGate ACG user.getClub().getClubcode: " + user.getClub().getClubcode());
                        Log.d(TAG, "AutoZipGate ACG user.getClub().getAssociation: " + user.getClub().getAssociation());

                        // createInstance runs before start each time. On failure both calls are
                        // retried once, and a second failure shows the zip-code page. The
                        // AUTOZIPGATE_LAUNCH_THIRDPARTYAPP flag set on success is what onResume
                        // checks when the user comes back.
                        FrameworkApi.createInstance(BaseApplication.getInstance());
                        FrameworkApi.getInstance().start(this, association, autoZipGateClubCode, postalCode);
                        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", true);
                        sharedPreferencesEditor.commit();

                    } catch (Exception e) {
                        Log.d(TAG, "Exception" + e.getMessage());
                        try {
                            FrameworkApi.createInstance(BaseApplication.getInstance());
                            FrameworkApi.getInstance().start(this, association, autoZipGateClubCode, postalCode);
                            sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", true);
                            sharedPreferencesEditor.commit();

                        } catch (Exception e2) {
                            Log.d(TAG, "Exception" + e.getMessage());
                            legacyZipGate(savedInstanceState);
                        }
                    }

                } else {
                    // Non-ACG Members CONTINUED AS GUEST
                    Log.d(TAG, "AutoZipGate: CONTINUE AS GUEST!!");
                    // Stores the non-SSO flag as the inverse of AUTOZIPGATE_SSO_ENABLED, so an
                    // absent SSO flag records a non-SSO login. The user then continues as a guest.
                    LoginStatusCache.setNonSSOLogin(!isSSOEnabled, context);
                    skipLogin(true);
                }

            } else {
                Log.d(TAG, "AutoZipGate: CONTINUE TO THE Legacy ZipGate!!");
                Log.d(TAG, "AutoZipGate: THERE WAS AN ERROR!!autoZipGateIPConfigSwitch: " + autoZipGateIPConfigSwitch + "autoZipGateClubCode: " + autoZipGateClubCode + "zipGateDesc: " + zipGateDesc);

                if (autoZipGateIPConfigSwitch.equalsIgnoreCase("")) {
                    Log.d(TAG, "AutoZipGate ERROR: autoZipGateIPConfigSwitch: " + autoZipGateIPConfigSwitch);
                }

                if (autoZipGateClubCode == null) {
                    Log.d(TAG, "AutoZipGate ERROR: clubCode: " + autoZipGateClubCode);
                }

                if (autoZipGateClubCode.equalsIgnoreCase("")) {
                    Log.d(TAG, "AutoZipGate ERROR: clubCode: " + autoZipGateClubCode);
                }

                if (zipGateDesc.equalsIgnoreCase("MULTIPLE_CLUBS")) {
                    Log.d(TAG, "AutoZipGate ERROR: zipGateDesc: " + zipGateDesc);
                }

                if (zipGateLMError) {
                    Log.d(TAG, "AutoZipGate ERROR: zipGateLMError: " + zipGateLMError);
                }

                // : CONTINUE TO THE Legacy ZipGate!!
                legacyZipGate(savedInstanceState);
            }

        } catch (Exception e) {
            Log.e(TAG, "Location Manager Exception Error: " + e);
            // : CONTINUE TO THE Legacy ZipGate!!
            legacyZipGate(savedInstanceState);
        }

        // Runs on every path, so the automatic gate does not start again on the next create until
        // something turns the switch back on.
        autoZipGateSwitchTurnOff();
    }

    /**
     * Loads both switches into the fields, replacing each with "N" when its override is set.
     * Callers must run it before comparing the switch fields.
     */
    private void configSwitchOverrideChecker() {
        autoZipGateIPConfigSwitch = sharedPreferences.getString(AUTOZIPGATE_IP_CONFIG, "");
        if(autoZipGateIPConfigOverride){
            autoZipGateIPConfigSwitch = "N";
        }

        autoZipGateLSConfigSwitch = sharedPreferences.getString(AUTOZIPGATE_LS_CONFIG, "");
        if(autoZipGateLSConfigOverride){
            autoZipGateLSConfigSwitch = "N";
        }

    }

    // EVENT-DRIVEN MECHANISM - Handles all AutoZipGate AsyncTask Events
    @Subscribe
    public void autoZipGateAsyncEvent(Object response) {
        // Because the parameter type is Object, Otto delivers every event posted on the bus to
        // this method while the activity is registered. The only event-specific check is the
        // "unsuccessful!" text of toString(); every other decision uses the preferences re-read
        // below.
        Log.d(TAG, "AutoZipGate: Subscription Triggered ");

        configSwitchOverrideChecker();

        autoZipGateCodeConfirmed = sharedPreferences.getString(AUTOZIPGATE_ZIPCODE_CONFIRMED, "");
        autoZipGateSwitch = sharedPreferences.getBoolean(AUTOZIPGATE_SWITCH, true);
        autoZipGateClubCode = sharedPreferences.getString(AUTOZIPGATE_CLUBCODE, "");
        zipGateLogin = sharedPreferences.getBoolean(AUTOZIPGATE_LOGIN, false);
        zipGateLogout = sharedPreferences.getBoolean(AUTOZIPGATE_LOGOUT, false);
        autoZipGateValidate = sharedPreferences.getBoolean(AUTOZIPGATE_VALIDATEZIP, false);
        autoZipGateContinueButton = sharedPreferences.getBoolean(AUTOZIPGATE_CONTINUE_BUTTON, false);

        Log.d(TAG, "AutoZipGate: @subscribe autoZipGateSwitch " + autoZipGateSwitch);
        Log.d(TAG, "AutoZipGate: @subscribe autoZipGateClubCode " + autoZipGateClubCode);
        Log.d(TAG, "AutoZipGate: @subscribe zipGateLogin " + zipGateLogin);
        Log.d(TAG, "AutoZipGate: @subscribe zipGateLogout " + zipGateLogout);
        Log.d(TAG, "AutoZipGate: @subscribe autoZipGateValidate " + autoZipGateValidate);
        Log.d(TAG, "AutoZipGate: @subscribe autoZipGateContinueButton " + autoZipGateContinueButton);

        // First match wins. A failed lookup shows the zip-code page and stops the gate. The other
        // branches run only while the switch is on, the continue button has not been pressed and
        // no zip is confirmed: both switches "N" shows the zip-code page; a "Y" switch with no
        // club runs automatedZipGate; a "Y" switch with a club and no login or logout shows the
        // confirm page; a login without zip validation shows the zip-code page.
        if (response.toString().equals("unsuccessful!")) {
            legacyZipGate(savedInstanceState);
            autoZipGateSwitchTurnOff();
            hideLoadingDialog();

        } else if (autoZipGateSwitch == true && autoZipGateContinueButton == false && autoZipGateCodeConfirmed.equalsIgnoreCase("")) {

            // Example: switch on, IP "N", location "Y", no club stored and logout false run
            // automatedZipGate, which starts the location lookup. If a later event finds a club
            // stored, it takes the confirm-page branch instead.
            if (autoZipGateIPConfigSwitch.equalsIgnoreCase("N") && autoZipGateLSConfigSwitch.equalsIgnoreCase("N")) {
                Log.d(TAG, "AutoZipGate: Subscription IF autoZipGateIPConfigSwitch " + autoZipGateIPConfigSwitch);
                legacyZipGate(savedInstanceState);
                autoZipGateSwitchTurnOff();
                hideLoadingDialog();

            } else if ((autoZipGateIPConfigSwitch.equalsIgnoreCase("Y") || autoZipGateLSConfigSwitch.equalsIgnoreCase("Y")) && autoZipGateClubCode.equalsIgnoreCase("") && zipGateLogout == false) {
                Log.d(TAG, "AutoZipGate: Subscription ELSE IF autoZipGateIPConfigSwitch " + autoZipGateIPConfigSwitch);
                Log.d(TAG, "AutoZipGate: Subscription ELSE IF autoZipGateLSConfigSwitch " + autoZipGateLSConfigSwitch);
                automatedZipGate();

            } else if ((autoZipGateIPConfigSwitch.equalsIgnoreCase("Y") || autoZipGateLSConfigSwitch.equalsIgnoreCase("Y")) && !autoZipGateClubCode.equalsIgnoreCase("") && zipGateLogin == false && zipGateLogout == false) {
                Log.d(TAG, "AutoZipGate: Subscription ELSE IF clubCode " + autoZipGateClubCode);
                String zipCode = sharedPreferences.getString(AUTOZIPGATE_ZIPCODE, "");

                // The switch is turned off only after the confirm page is shown. Later events
                // therefore skip every switch-on branch.
                if (notMyZipCode == false) {
                    autoZipGateConfirmFragment(zipCode);
                    autoZipGateSwitchTurnOff();
                } else {
                    automatedZipGate();
                    Log.d(TAG, "AutoZipGate: notMyZipCode: " + notMyZipCode);
                }

                hideLoadingDialog();

            } else if (zipGateLogin == true && autoZipGateValidate == false && zipGateLogout == false) {
                Log.d(TAG, "AutoZipGate: Subscription ELSE zipGateLogin " + zipGateLogin);
                Log.d(TAG, "AutoZipGate: DISPLAY THE MEMBER NUMBER FRAGMENT NOW!! ");
                legacyZipGate(savedInstanceState);
                autoZipGateSwitchTurnOff();
            }
        }
    }

    /**
     * Both switch methods commit at once and re-read the stored value, so the field matches what
     * was committed. The commit also writes any other puts pending on the shared editor.
     */
    public void autoZipGateSwitchTurnOn() {
        sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, true);
        sharedPreferencesEditor.commit();
        autoZipGateSwitch = sharedPreferences.getBoolean(AUTOZIPGATE_SWITCH, true);
        Log.d(TAG, "AutoZipGate: autoZipGateSwitchTurnOn() " + autoZipGateSwitch);
    }

    public void autoZipGateSwitchTurnOff() {
        sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, false);
        sharedPreferencesEditor.commit();
        autoZipGateSwitch = sharedPreferences.getBoolean(AUTOZIPGATE_SWITCH, false);
        Log.d(TAG, "AutoZipGate: autoZipGateSwitchTurnOff() " + autoZipGateSwitch);
    }

    // Redirect the User back to Legacy ZipCode Gate
    public void legacyZipGate(Bundle savedInstanceState) {
        // Acts only when the bundle is null. On recreation with saved state the fragment manager
        // restores the current page, so no second replace happens. The replace is posted to the
        // main looper so it runs after the current callback. commitAllowingStateLoss lets it
        // succeed even after onSaveInstanceState, where commit() would throw.
        if (savedInstanceState == null) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                hideLoadingDialog();
            }

            Log.d(TAG, "AutoZipGate: LegacyZipGate was initiated!");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final ZipCodePageFragment zipCodePageFragment1 = new ZipCodePageFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.login_pages_layout, zipCodePageFragment1).commitAllowingStateLoss();
                }
            });
        }
    }

    /**
     * True only for an exact match of autoZipGateClubCode against one of seven fixed codes.
     * Example: "014" gives true but "14" gives false. The result is also stored in the isClubACG
     * field, which the onResume log prints.
     */
    public Boolean isClubACG() {
        if (autoZipGateClubCode.equals("014") || autoZipGateClubCode.equals("020")
                || autoZipGateClubCode.equals("047") || autoZipGateClubCode.equals("049")
                || autoZipGateClubCode.equals("069") || autoZipGateClubCode.equals("113")
                || autoZipGateClubCode.equals("270")) {
            isClubACG = true;
        } else {
            isClubACG = false;
        }
        return isClubACG;
    }

    /**
     * The same test against eleven other codes, none of them shared with isClubACG. On a match it
     * also makes sure a FrameworkApi instance exists, creating one when getInstance throws; a
     * creation failure is only printed.
     */
    public Boolean isClubACE() {
        if (autoZipGateClubCode.equals("004") || autoZipGateClubCode.equals("252")
                || autoZipGateClubCode.equals("601") || autoZipGateClubCode.equals("018")
                || autoZipGateClubCode.equals("036") || autoZipGateClubCode.equals("258")
                || autoZipGateClubCode.equals("001") || autoZipGateClubCode.equals("065")
                || autoZipGateClubCode.equals("215") || autoZipGateClubCode.equals("240")
                || autoZipGateClubCode.equals("097")) {

            User user = User.getInstance(getBaseContext());
            try {
                FrameworkApi fw = FrameworkApi.getInstance();
            } catch (Exception e) {
                try {
                    FrameworkApi.createInstance(BaseApplication.getInstance());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            isClubACE = true;
        } else {
            isClubACE = false;
        }
        return isClubACE;
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "AutoZipGate: LIFE CYCLE onStart()");

    } // onStart ends

    /**
     * Runs on every resume. isLoginComplete may log the user out as a side effect, and it can run
     * up to three times here: inside isNonSSOLoginComplete when the non-SSO flag is set, in the
     * else-if, and in the log line.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //ForeSee code for eligibility
        Log.d("ForeSee_Cust","Checking for ForeSee survey eligibility - onResume");
        ForeSee.checkIfEligibleForSurvey();

        Log.d(TAG, "AutoZipGate: LIFE CYCLE onResume()");
        Log.d(TAG, "AutoZipGate: onResume() IN User MemberNumber: " + user.getMemberNumber());
        Log.d(TAG, "AutoZipGate: onResume() IN User PostalCode: " + user.getClub().getPostalCode());
        Log.d(TAG, "AutoZipGate: onResume() IN User ClubCode: " + user.getClub().getClubcode());
        Log.d(TAG, "AutoZipGate: onResume() IN autoZipGateSwitch " + autoZipGateSwitch);
        Log.d(TAG, "AutoZipGate: onResume() IN zipGateLogin " + zipGateLogin);
        Log.d(TAG, "AutoZipGate: LIFE CYCLE onResume()");

        if (isNonSSOLoginComplete()) {
            Log.d(TAG, "AutoZipGate: onResume() isNonSSOLoginComplete");
            finishNonSSOLogin();

        } else if (isLoginComplete()) {
            Log.d(TAG, "AutoZipGate: onResume() isLoginComplete " + isLoginComplete());
            finishLogin(false);

        } else {
            Log.d(TAG, "AutoZipGate: onResume() AUTOZIPGATE_SWITCH " + sharedPreferences.getBoolean(AUTOZIPGATE_SWITCH, true));
            Log.d(TAG, "AutoZipGate: onResume() isLoginComplete false");

            // After autoZipGateLauncher started the framework for a club isClubACG accepts, coming
            // back here shows the zip-code page once and clears the launch flag and the switch.
            // The ACE block below does the same without the test-mode check. The code lists do not
            // overlap and the first block clears the flag, so at most one block runs.
            if (isClubACG() == true && !autoZipGateClubCode.equalsIgnoreCase("") && sharedPreferences.getBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", false) && !zipGateTestMode) {
                Log.d(TAG, "AutoZipGate isClubACG: onResume() zipGateLogin: " + zipGateLogin + " isClubACG: " + isClubACG + " clubCode: " + autoZipGateClubCode);

                // : CONTINUE TO THE Legacy ZipGate!!
                legacyZipGate(savedInstanceState);

                sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, false);
                sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", false);
                sharedPreferencesEditor.commit();
            }

            // ACE Auto Launch
            if (isClubACE() == true && !autoZipGateClubCode.equalsIgnoreCase("") && sharedPreferences.getBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", false)) {
                Log.d(TAG, "AutoZipGate isClubACE: onResume() zipGateLogin: " + zipGateLogin + " isClubACE: " + isClubACE + " clubCode: " + autoZipGateClubCode);

                // : CONTINUE TO THE Legacy ZipGate!!
                legacyZipGate(savedInstanceState);

                sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, false);
                sharedPreferencesEditor.putBoolean("AUTOZIPGATE_LAUNCH_THIRDPARTYAPP", false);
                sharedPreferencesEditor.commit();
            }
        }

    } // onResume ends

    /**
     * Resets the gate when the activity stops, and the first matching branch wins. A pending
     * logout flag is consumed, so it lasts only until the first stop after it is set. A login
     * begun without a member number clears the club code and login flag and turns the switch back
     * on, with the same result in or out of test mode. A club accepted by isClubACG (test mode
     * off) or isClubACE, or any state where the continue button was not pressed, also clears the
     * stored zip codes and postal_code.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.d(TAG, "AutoZipGate: LIFE CYCLE onStop()");

        autoZipGateSwitch = sharedPreferences.getBoolean(AUTOZIPGATE_SWITCH, true);
        zipGateLogin = sharedPreferences.getBoolean(AUTOZIPGATE_LOGIN, false);

        Log.d(TAG, "AutoZipGate: LIFE CYCLE onStop()");
        Log.d(TAG, "AutoZipGate: onStop() IN User MemberNumber: " + user.getMemberNumber());
        Log.d(TAG, "AutoZipGate: onStop() IN User PostalCode: " + user.getClub().getPostalCode());
        Log.d(TAG, "AutoZipGate: onStop() IN User ClubCode: " + user.getClub().getClubcode());
        Log.d(TAG, "AutoZipGate: onStop() IN autoZipGateSwitch " + autoZipGateSwitch);
        Log.d(TAG, "AutoZipGate: onStop() IN zipGateLogin " + zipGateLogin);
        Log.d(TAG, "AutoZipGate: onStop() IN zipGateLogout " + zipGateLogout);
        Log.d(TAG, "AutoZipGate: onStop() IN autoZipGateContinueButton " + autoZipGateContinueButton);

        Log.d(TAG, "AutoZipGate: onStop() IN SP AUTOZIPGATE_ZIPCODE " + sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE, ""));
        Log.d(TAG, "AutoZipGate: onStop() IN SP AUTOZIPGATE_ZIPCODE_ENTERED " + sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE_ENTERED, ""));
        Log.d(TAG, "AutoZipGate: onStop() IN SP Constants.Preferences.POSTAL_CODE " + sharedPreferences.getString("Constants.Preferences.POSTAL_CODE", ""));

        //  This method will make sure this dialog is dismissed
        //  when the whole activity (in our case LoginFragmentActivity) is stopped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoadingDialog();
        }

        if (zipGateLogout) {
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_LOGOUT, false);
            sharedPreferencesEditor.commit();
            zipGateLogout = sharedPreferences.getBoolean(AUTOZIPGATE_LOGOUT, false);

            Log.d(TAG, "AutoZipGate: zipGateLogout onStop(): " + (zipGateLogout == false));

        } else if (zipGateLogin && user.getMemberNumber() == null && zipGateTestMode == false) {
            sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBCODE, "");
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_LOGIN, false);
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, true);

            sharedPreferencesEditor.commit();

            Log.d(TAG, "AutoZipGate: zipGateLogin && user.getMemberNumber() onStop(): " + (zipGateLogout == false));

        } else if (zipGateLogin && user.getMemberNumber() == null && zipGateTestMode == true) {

            Log.d(TAG, "AutoZipGate: autoZipGateSwitch onStop() " + autoZipGateSwitch);
            Log.d(TAG, "AutoZipGate: zipGateLogin && user.getMemberNumber() && zipGateTestMode onStop() " + zipGateLogin);

            // CLEAR THE SP DATA HERE TO ENFORCE AUTOMATIC ZIPGATE
            sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBCODE, "");
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_LOGIN, false);
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, true);
            sharedPreferencesEditor.commit();

        } else if (isClubACG() == true && zipGateTestMode == false) {

            if(user.getMemberNumber() == null){
                user.getClub().setPostalCode(null);
            }

            sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBCODE, "");
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_LOGIN, false);
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, true);
            sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE, "");
            sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE_ENTERED, "");
            // Passing null to putString removes postal_code from the preferences.
            sharedPreferencesEditor.putString("postal_code", null);
            sharedPreferencesEditor.commit();

            Log.d(TAG, "AutoZipGate: onStop() ACG Club SP data cleared! ");
            Log.d(TAG, "AutoZipGate: onStop() Constants.Preferences.POSTAL_CODE BEFORE: " + sharedPreferences.getString("postal_code", ""));

        } else if (isClubACE() == true) {

            if(user.getMemberNumber() == null){
                user.getClub().setPostalCode(null);
            }

            sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBCODE, "");
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_LOGIN, false);
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_SWITCH, true);
            sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE, "");
            sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE_ENTERED, "");
            sharedPreferencesEditor.putString("postal_code", null);
            sharedPreferencesEditor.commit();

            Log.d(TAG, "AutoZipGate: onStop() ACE Club SP data cleared! ");

        } else
        if (sharedPreferences.getBoolean(AUTOZIPGATE_CONTINUE_BUTTON, false) == false) {

            if(user.getMemberNumber() == null){
                user.getClub().setPostalCode(null);
            }

            autoZipGateSwitchTurnOn();
            sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBCODE, "");
            sharedPreferencesEditor.putBoolean(AUTOZIPGATE_LOGIN, false);
            sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE, "");
            sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE_ENTERED, "");

            Log.d(TAG, "AutoZipGate: onStop() Constants.Preferences.POSTAL_CODE BEFORE: " + sharedPreferences.getString("postal_code", ""));

            sharedPreferencesEditor.putString("postal_code", null);
            sharedPreferencesEditor.commit();

            Log.d(TAG, "AutoZipGate: onStop() ELSE! ");
        }

        // This put is committed here so the reset is stored even if no later commit happens.
        autoZipGateContinueButton = false;
        sharedPreferencesEditor.putBoolean(AUTOZIPGATE_CONTINUE_BUTTON, false);
        sharedPreferencesEditor.commit();

        // The field now matches the stored switch and reads false when the key is absent.
        autoZipGateSwitch = sharedPreferences.getBoolean(AUTOZIPGATE_SWITCH, false);

        Log.d(TAG, "AutoZipGate: LIFE CYCLE onStop()");
        Log.d(TAG, "AutoZipGate: onStop() OUT User MemberNumber: " + user.getMemberNumber());
        Log.d(TAG, "AutoZipGate: onStop() OUT User PostalCode: " + user.getClub().getPostalCode());
        Log.d(TAG, "AutoZipGate: onStop() OUT User ClubCode: " + user.getClub().getClubcode());
        Log.d(TAG, "AutoZipGate: onStop() OUT autoZipGateSwitch " + autoZipGateSwitch);
        Log.d(TAG, "AutoZipGate: onStop() OUT zipGateLogin " + zipGateLogin);
        Log.d(TAG, "AutoZipGate: onStop() OUT zipGateLogout " + zipGateLogout);
        Log.d(TAG, "AutoZipGate: onStop() OUT autoZipGateContinueButton " + autoZipGateContinueButton);

        Log.d(TAG, "AutoZipGate: onStop() OUT SP AUTOZIPGATE_ZIPCODE " + sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE, ""));
        Log.d(TAG, "AutoZipGate: onStop() OUT SP AUTOZIPGATE_ZIPCODE_ENTERED " + sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE_ENTERED, ""));
        Log.d(TAG, "AutoZipGate: onStop() OUT SP Constants.Preferences.POSTAL_CODE " + sharedPreferences.getString("Constants.Preferences.POSTAL_CODE", ""));

    } // onStop ends

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();

        Log.d(TAG, "AutoZipGate: LIFE CYCLE onDestroy()");

    } // onDestroy ends

    /**
     * Only currentPage is saved; the rest of the gate state lives in preferences.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_LOGIN_PAGE, currentPage);
        super.onSaveInstanceState(outState);
    }

    /**
     * The platform calls this only with a non-null bundle, so reading currentPage here cannot hit
     * a null bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentPage = savedInstanceState.getInt(CURRENT_LOGIN_PAGE);
    }

    /**
     * Starts from the cached login flag and downgrades it in two cases. The first is a start with
     * action AAA_LOGIN_INTENT_FOR_RESULT while getCustKey() is empty. The second is when
     * isUserLoggedInBeforeMigrationToOauth holds, which also logs the user out through
     * setDidLogout.
     */
    private boolean isLoginComplete(){
        boolean isLoginComplete = LoginStatusCache.isLoginCompleted(context);
        if (isLoginComplete) {
            if ("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT".equals(getIntent().getAction())
                    && Strings.isEmpty(User.getInstance(this).getCustKey())) {
                isLoginComplete = false;
            } else if (isUserLoggedInBeforeMigrationToOauth()) {
                isLoginComplete = false;
                setDidLogout();
            }
        }

        return isLoginComplete;
    }

    /**
     * Holds when the cache says a login completed that was not marked non-SSO, the repository
     * returns no token, and the user has a member number.
     */
    private boolean isUserLoggedInBeforeMigrationToOauth(){
        return LoginStatusCache.isLoginCompleted(context)
                && !LoginStatusCache.isNonSSOLogin(context)
                && authenticationDataRepository.retrieveToken(context) == null
                && user != null
                && user.getMemberNumber() != null;
    }

    /**
     * Because of &&, isLoginComplete and its possible logout run only when the non-SSO flag is
     * set.
     */
    private boolean isNonSSOLoginComplete(){
        boolean isNonSSOLogin = LoginStatusCache.isNonSSOLogin(context);
        return isNonSSOLogin && isLoginComplete();
    }

    /**
     * Wipes the default preferences except postal_code, then restores the confirmed zip and sets
     * the logout flag in a second commit. That flag keeps onCreate and the bus handler off the
     * automatic-gate branches until onStop consumes it. A broadcast then announces the logout with
     * the member number read from the user object.
     */
    private void setDidLogout(){
        String zip = sharedPreferences.getString("postal_code", null);
        String autoZipGateZipCodeConfirmed = sharedPreferences.getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE_CONFIRMED, "");
        // At commit time clear() is applied before the puts of the same edit, whatever the call
        // order, so postal_code survives.
        sharedPreferencesEditor.clear();
        sharedPreferencesEditor.putString("postal_code", zip);
        sharedPreferencesEditor.commit();

        sharedPreferencesEditor.putString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE_CONFIRMED, autoZipGateZipCodeConfirmed);
        sharedPreferencesEditor.putBoolean(LoginFragmentActivity.AUTOZIPGATE_LOGOUT, true);
        sharedPreferencesEditor.commit();

        Log.d(TAG, "AutoZipGate SP Flush AUTOZIPGATE_LOGOUT: " + sharedPreferences.getBoolean(LoginFragmentActivity.AUTOZIPGATE_LOGOUT, true));

        Intent broadcastIntent = new Intent();
        String memberNumber = user.getMemberNumber();
        broadcastIntent.putExtra("MEMBER_NUMBER", memberNumber);
        broadcastIntent.setAction("com.jalrazo.android.discounts.COM_AAA_MOBILE_LOGOUT_SUCCESS");
        sendBroadcast(broadcastIntent);

        Log.d(TAG, "Member " + memberNumber + " has Logged-out and the Broadcast signal was triggered!");
    }

    /**
     * Resets the gate so the next start begins fresh. clear() runs before the puts at commit time,
     * so all default preferences are erased and only the listed keys remain, with postal_code
     * removed by its null value. The user's club codes and the local copies are emptied, a back
     * event is logged for login pages 1 and 2, and the repository records a skipped login before
     * the activity closes.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "AutoZipGate: LIFE CYCLE onBackPressed()");

        sharedPreferencesEditor.putBoolean(AUTOZIPGATE_LOGIN, false);
        sharedPreferencesEditor.putBoolean("AUTOZIPGATE_TERMS", false);
        sharedPreferencesEditor.putBoolean(AUTOZIPGATE_VALIDATEZIP, false);
        sharedPreferencesEditor.putBoolean(AUTOZIPGATE_CONTINUE_BUTTON, false);
        sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE, "");
        sharedPreferencesEditor.putString(AUTOZIPGATE_ZIPCODE_ENTERED, "");
        Log.d(TAG, "AutoZipGate: onBackPressed() Constants.Preferences.POSTAL_CODE BEFORE: " + sharedPreferences.getString("postal_code", ""));
        sharedPreferencesEditor.putString("postal_code", null);
        sharedPreferencesEditor.putString(AUTOZIPGATE_CLUBCODE, "");
        sharedPreferencesEditor.clear();
        sharedPreferencesEditor.commit();
        Log.d(TAG, "AutoZipGate: onBackPressed() Constants.Preferences.POSTAL_CODE AFTER CLEAR/COMMIT: " + sharedPreferences.getString("postal_code", ""));

        user.getClub().setPostalCode(null);
        user.getClub().setClubcode(null);
        autoZipGateClubCode = "";
        autoZipGateZipCode = "";

        Log.d(TAG, "AutoZipGate: onBackPressed() User PostalCode: " + user.getClub().getPostalCode());
        Log.d(TAG, "AutoZipGate: onBackPressed() User ClubCode: " + user.getClub().getClubcode());

        //  Log the back action for the page the user is currently on.
        switch (currentPage) {

            case 1:
                //  If the user is currently on membernumber login screen then send the webtrends
                //  membernumber login screen cancel log. ( User backs out of the flow via the arrow )
                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeMembershipNumberLoginScreenBack, "");
                break;


            case 2:
                //  If the user is currently on club login screen then send the webtrends
                //  club login screen cancel log. ( User backs out of the flow via the arrow )
                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeClubLoginScreenBack, "");
                BaseApplication.getInstance().logGoogleAnalyticsOnClick(
                        GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_CLUB_LOGIN,
                        GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.CLUB_LOGIN_BACK
                );
                break;

            default:

        }

        authenticationDataRepository.didSkipLogin();

        super.onBackPressed();
    } // onBackPressed ends

    @Override
    protected String getPageName() {
        return getString(R.string.sign_in);
    }

    /**
     * Leaves the gate without logging in. When the activity was started for result and the skip
     * came from the zip-code flow, the caller gets RESULT_CANCELED. Otherwise the hybrid shell
     * starts, or home starts in a new, cleared task. Example: a launching URI containing
     * "launch_rso" anywhere in its text, even inside a longer word, sets the extra to true.
     */
    public void skipLogin(boolean fromZipCode) {

        authenticationDataRepository.didSkipLogin();

        final boolean withResult = "android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT".equals(getIntent().getAction());
        //returning to the driving program
        if (withResult && fromZipCode) {
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();

        } else {

            // "should_launch_rso" is set in this particular case because if the intent contains this
            // element and the user is a member, we should launch RSO for them.
            Intent intent = getIntent();
            Uri data = intent.getData();
            should_launch_rso = false;
            if (data != null) {
                String fullUrl = data.toString();
                if (fullUrl.contains("launch_rso")) {
                    should_launch_rso = true;
                }
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                hideLoadingDialog();
            }

            // The hybrid shell starts with postal_code and club_code from the default preferences,
            // empty when absent, and this activity finishes.
            if (HybridManager.isIonic()) {

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
                String postalCode = sp.getString("postal_code", "");
                String clubCode = sp.getString("club_code", "");
                HybridManager.run(postalCode, clubCode);

                finish();

            } else {

                // NEW_TASK together with CLEAR_TASK empties the current task before home starts.
                // This activity is removed without calling finish, and Back from home cannot
                // return to it.
                Intent driver = new Intent("android.intent.action.AAA_CARDS_HOME");
                driver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                driver.putExtra("should_launch_rso", should_launch_rso);
                startActivity(driver);
            }
        }

    }

    /**
     * Marks the cached login as complete and non-SSO and records a skip in the repository. It then
     * goes home with isSSOEnabled false, so a caller waiting for a result gets RESULT_OK without
     * the getCustKey() check.
     */
    @Override
    public void finishNonSSOLogin() {

        LoginStatusCache.setNonSSOLogin(true, context);
        LoginStatusCache.setLoginCompleted(true, context);
        authenticationDataRepository.didSkipLogin();

        // go to driving home
        lunchHome(false, false);
    }

    /**
     * Marks the login complete. A completion from the zip-code flow is recorded in the repository
     * as a skip and any other as a finished login, then lunchHome applies the result rules.
     */
    @Override
    public void finishLogin(boolean fromZipCode) {

        // save to cache the status of login
        LoginStatusCache.setLoginCompleted(true, context);
        if (fromZipCode) {
            authenticationDataRepository.didSkipLogin();
        } else {
            authenticationDataRepository.didFinishLogin(this);
        }

        // go to driving home
        lunchHome(true, fromZipCode);

    }

    /**
     * For a caller using AAA_LOGIN_INTENT_FOR_RESULT, a zip-code completion returns
     * RESULT_CANCELED and a non-SSO one returns RESULT_OK. An SSO completion returns RESULT_OK
     * only when getCustKey() is non-empty. An SSO login without that key, like any other start,
     * falls through to map priming and then the hybrid shell or home. Example: lunchHome(true,
     * false) with an empty key reaches home and sets no result.
     */
    private void lunchHome(boolean isSSOEnabled, boolean fromZipCode) {
        final boolean withResult = "android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT".equals(getIntent().getAction());
        //returning to the driving program
        if (withResult) {

            if (fromZipCode){
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                return;
            }

            if (!isSSOEnabled){
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                return;
            }

            // Do the sanity check of login
            User user = User.getInstance(this);
            String custKey = user.getCustKey();
            if (Strings.notEmpty(custKey)) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                return;
            }
        }

        // "should_launch_rso" is set in this particular case because if the intent contains this
        // element and the user is a member, we should launch RSO for them.
        Intent intent = getIntent();
        Uri data = intent.getData();
        should_launch_rso = false;
        if (data != null) {
            String fullUrl = data.toString();
            if (fullUrl.contains("launch_rso")) {
                should_launch_rso = true;
            }
        }

        //Let's prime those MAPS!
        try {
            // Map priming failures are only logged; the launch below happens either way.
            BaseApplication.getInstance().initAAAMaps();
        } catch (Exception e) {
            Log.d(TAG, "AAA Maps initAAAMaps() Exception " + e);

        }

        if (HybridManager.isIonic()) {

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
            String postalCode = sp.getString("postal_code", "");
            String clubCode = sp.getString("club_code", "");
            HybridManager.run(postalCode, clubCode);

            finish();

        } else {

            Intent driver = new Intent("android.intent.action.AAA_CARDS_HOME");
            driver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            driver.putExtra("should_launch_rso", should_launch_rso);
            startActivity(driver);
        }
    }

    /**
     * LoginListener callback. The page number picks the back event in onBackPressed and is kept
     * across recreation.
     */
    @Override
    public void setCurrentPage(int pageNumber) {
        currentPage = pageNumber;
    }

    /**
     * Unlike legacyZipGate, this runs at once with commit(), which throws if the activity's state
     * has already been saved.
     */
    private void autoZipGateConfirmFragment(String zipCode) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoadingDialog();
        }

        Log.d(TAG, "AutoZipGate: LegacyZipGate was initiated!");

        AutoZipCodePageFragment autoZipCodePageFragment = new AutoZipCodePageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.login_pages_layout, autoZipCodePageFragment).commit();
    }

    private void showLoadingDialog() {
        // The dialog is indeterminate, so it shows no progress value. hideLoadingDialog does
        // nothing when no dialog is showing.
        loadingDialog = ProgressDialog.show(this, "AAA", "Loading, please wait... ", true);
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Callback for AutoZipCodePageFragment. The body is empty, so a URI the fragment sends has no
     * effect here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Reads the network provider's last known location and starts the lat/lng lookup with its
     * coordinates as strings. With no cached location both stay 0, so the task receives "0.0" and
     * "0.0". A missing carrier, or a NullPointerException or SecurityException from the lookup,
     * shows the zip-code page instead.
     */
    private void initLocationServices(Bundle savedInstanceState) {
        if (!carrierName.equalsIgnoreCase("")) {

            try {
                Log.d(TAG, "AutoZipGate: START LocationManager!!");
                LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                double latitude = 0;
                double longitude = 0;

                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                Log.d(TAG, "AutoZipGate: Permissions Latitude: " + latitude);
                Log.d(TAG, "AutoZipGate: Permissions Longitude: " + longitude);

                LocationManagerLatLngAsyncTask locationManagerLatLngAsyncTask = new LocationManagerLatLngAsyncTask(String.valueOf(latitude), String.valueOf(longitude));
                locationManagerLatLngAsyncTask.execute();

                Log.d(TAG, "AutoZipGate: : COMPLETE LocationManager!!");

            } catch (NullPointerException | SecurityException e) {
                Log.d(TAG, "AutoZipGate: autoZipGateLatLngInitializer Exception!  ");

                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
                } catch (PackageManager.NameNotFoundException pmerror) {
                    Log.e(TAG, pmerror.getMessage());
                }

                legacyZipGate(savedInstanceState);
                Log.e(TAG, "AutoZipGate: Location Manager Exception Error: " + e);
                Log.d(TAG, "AutoZipGate: ACCESS_WIFI_STATE Permissions: " + wifiStatePermissionCheck);
                Log.e(TAG, "AutoZipGate: ACCESS_NETWORK_STATE Permissions: " + networkStatePermissionCheck);
                Log.e(TAG, "AutoZipGate: ACCESS_FINE_LOCATION Permissions: " + fineLocationPermissionCheck);
                Log.e(TAG, "AutoZipGate: Permissions - App SDK Target: " + targetSdkVersion);
            }

        } else {
            Log.e("TAG", "AutoZipGate: This device has no Carrier: " + carrierName);
            legacyZipGate(savedInstanceState);
        }
    }

    // Run-Time Permission Request for Location Services
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled, and only the first result is checked. Granted
        // primes the maps and reads the location. Denied, or an empty result from a cancelled
        // request, primes the maps and shows the zip-code page.
        switch (requestCode) {
            case PERMISSIONS_LOCATION_SERVICES: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try {
                        BaseApplication.getInstance().initAAAMaps();
                    } catch (Exception e) {
                        Log.d(TAG, "AAA Maps initAAAMaps() Exception " + e);

                    }

                    Log.d(TAG, "AutoZipGate LS RunTimePermissions: GRANTED!");
                    initLocationServices(savedInstanceState);
                } else {

                    try {
                        BaseApplication.getInstance().initAAAMaps();
                    } catch (Exception e) {
                        Log.d(TAG, "AAA Maps initAAAMaps() Exception " + e);

                    }

                    Log.d(TAG, "AutoZipGate LS RunTimePermissions: DENIED!");
                    legacyZipGate(savedInstanceState);
                }
            } // End of PERMISSIONS_LOCATION_SERVICES

        } // End of requestCode Switch statement
    }

    /**
     * A nested listener with the same single method as the AutoZipCodePageFragment listener. The
     * activity implements that fragment's interface, not this one.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
