/*
 * Launches an in-app web view for a driving-program portal and manages a telematics SDK's service,
 * permissions and journey analytics. An instance holds one member's zipcode, club code, insured
 * flag, uid and portal page, and builds two URL forms from them. startAAADriveIntent first asks
 * RestApi for a temporary token and, depending on the callback, opens the web view with the token
 * URL or the plain URL. The static half checks club membership, cached credentials and
 * permissions, starts FloTelematics after a short delay, and on success registers a journey
 * listener. That listener turns journey start and stop into Firebase events and server-side
 * analytics calls.
 */
package com.jalrazo.ccmframework.drive;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.TempToken;
import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.AnalyticsListener;
import com.jalrazo.ccmframework.network.listeners.TempTokenListener;
import com.jalrazo.ccmframework.utils.ConfigUtils;
import com.jalrazo.ccmframework.utils.FabricUtils;
import com.jalrazo.ccmframework.utils.PermissionUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.callbacks.FloTelematicsListener;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.interfaces.FloJourneyLoggingApi;
import com.drarorio.sdk.interfaces.FloTelematics;
import com.drarorio.sdk.interfaces.FloUserApi;
import com.drarorio.sdk.wrappers.FloTelemetry;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

import timber.log.Timber;

public class AAADriveUtils {

    /**
     * Member data captured once in the constructor; buildURL and buildEncodedUrl read it on every
     * call, so both URL forms always describe the same member.
     */
    private String zipcode;
    private boolean isInsured;
    private String clubcode;
    private String floowPortalUrl;
    private static FloLoggingState lastState;
    /**
     * Static, so it is shared by every caller in the process, not per instance; see the startup
     * guard below.
     */
    private static boolean isFloServiceStarting;
    private String uid;
    /**
     * Per-instance re-entry flag for startAAADriveIntent; it is set before the token request and
     * cleared in each of the three token callbacks.
     */
    private boolean isLaunchingAAADrive = false;

    public AAADriveUtils(boolean isInsured, String zipcode, String clubcode, String floowPortalUrl, String uid) {
        this.isInsured = isInsured;
        this.zipcode = zipcode;
        this.clubcode = clubcode;
        this.floowPortalUrl = floowPortalUrl;
        this.uid = uid;
    }

    /**
     * Taps that arrive while a token request is still pending are dropped, so one instance opens
     * at most one web view per request.
     */
    public void startAAADriveIntent(final Context context) {
        if (isLaunchingAAADrive) {
            return;
        }
        isLaunchingAAADrive = true;

        // Both URL forms are built before the asynchronous call, so each callback uses member data
        // as it was when the launch began.
        final String aaaDriveURL = buildURL();
        final String encodeUrl = buildEncodedUrl();

        RestApi.getInstance().getTempToken(new TempTokenListener() {
            @Override
            public void onSuccess(Object object) {
                String cookieToken = ((TempToken) object).getToken();
                // Token path: the configured format string is filled with zipcode and the cookie
                // token, and the fully URL-encoded relative login URL is appended after it.
                Intent acgIntentDrive = buildAAADriveIntent(context, String.format(ConfigUtils.getAAADriveURL(), zipcode, cookieToken) + encodeUrl);
                if (acgIntentDrive != null) {
                    context.startActivity(acgIntentDrive);
                }
                isLaunchingAAADrive = false;
            }

            @Override
            public void onFailure(ApiError apiError, Object object) {
                // Token failure falls back to the plain absolute portal URL, so the member still
                // reaches the portal without a token.
                Intent acgIntentDrive = buildAAADriveIntent(context, aaaDriveURL);
                if (acgIntentDrive != null) {
                    context.startActivity(acgIntentDrive);
                }
                isLaunchingAAADrive = false;
            }

            @Override
            public void onCancelled(Object object) {
                // Cancellation opens nothing; it only releases the re-entry flag so a later tap
                // can try again.
                isLaunchingAAADrive = false;
            }
        }, new Request.Builder(), null);
    }

    /**
     * Builds the absolute https login URL. Optional parameters are added only when present:
     * src=ins only when isInsured, uid and page only when non-empty. For example, isInsured false,
     * zipcode 12345, club 004, empty uid and page give only noheaderfooter (empty value),
     * devicecd=SP, zipcode and clubCode.
     */
    public String buildURL() {
        //build host, path and query parameters
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("https")
                .authority("drive-portal.example")
                .appendPath("remote_login.aspx")
                .appendQueryParameter("noheaderfooter", "")
                .appendQueryParameter("devicecd", "SP");

        if (isInsured) {
            uriBuilder.appendQueryParameter("src", "ins");
        }
        uriBuilder.appendQueryParameter("zipcode", zipcode);

        uriBuilder.appendQueryParameter("clubCode", clubcode);

        if (!TextUtils.isEmpty(uid)) {
            uriBuilder.appendQueryParameter("uid", uid);
        }

        if (!TextUtils.isEmpty(floowPortalUrl)) {
            try {
                // The portal URL is passed through URLEncoder before being appended, so it travels
                // as a single query value; if UTF-8 encoding throws, the page parameter is left
                // out and the URL is still returned.
                uriBuilder.appendQueryParameter("page",
                        URLEncoder.encode(floowPortalUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Timber.e(e, "Could not URL encode the floow URL using UTF-8");
            }
        }
        Timber.d("URL for the AAA Drivers app %s", floowPortalUrl);

        return uriBuilder.build().toString();
    }

    /**
     * Builds the same login path and parameters as buildURL but with no scheme or host. The page
     * value is appended as-is, and the whole relative URL is then URL-encoded once, so it can be
     * appended to the token URL as a single value.
     */
    public String buildEncodedUrl() {
        //build relative path and query parameters
        Uri.Builder encodeUrl = new Uri.Builder().appendPath("remote_login.aspx")
                .appendQueryParameter("noheaderfooter", "")
                .appendQueryParameter("devicecd", "SP");

        if (isInsured) {
            encodeUrl.appendQueryParameter("src", "ins");
        }

        encodeUrl.appendQueryParameter("zipcode", zipcode);
        encodeUrl.appendQueryParameter("clubCode", clubcode);

        if (!TextUtils.isEmpty(uid)) {
            encodeUrl.appendQueryParameter("uid", uid);
        }

        if (!TextUtils.isEmpty(floowPortalUrl)) {
            encodeUrl.appendQueryParameter("page", floowPortalUrl);
        }

        // An empty string is returned if encoding fails, so the token URL is then opened with
        // nothing appended.
        String encodedURL = "";
        try {
            encodedURL = URLEncoder.encode(encodeUrl.build().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedURL;
    }

    /**
     * Always returns a new Intent, never null; the URL goes under the "url" extra and the cookie
     * flag under EXTRA_CREATE_COOKIE.
     */
    public Intent buildAAADriveIntent(Context context, String aaaDriveURL) {
        // create an intent to open webview
        Intent acgIntent = new Intent(context, ACGDriveWebview.class);
        acgIntent.putExtra("url", aaaDriveURL);
        acgIntent.putExtra(EXTRA_CREATE_COOKIE, true);

        // CLEAR_TOP reuses an existing web view in the task and drops the activities above it;
        // NEW_TASK is required because the callers may pass a non-Activity context such as the
        // application context.
        acgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        acgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return acgIntent;
    }

    /**
     * Extra key that both intent builders set to true.
     */
    private final static String EXTRA_CREATE_COOKIE = "com.jalrazo.android.discounts.intent.CREATE_COOKIE";

    /**
     * Opens the web view with the cookie flag but no "url" extra, unlike buildAAADriveIntent.
     */
    public static void launchAAADriveIntent(Context context) {
        Intent acgIntent = new Intent(context, ACGDriveWebview.class);
        acgIntent.putExtra(EXTRA_CREATE_COOKIE, true);

        acgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        acgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(acgIntent);
    }

    /**
     * This method returns the permissions that are needed by Flo SDK
     *
     * @return String[] an array that has the permissions
     */
    public static String[] getAAADrivePermissions() {
        // Copies the SDK's list into a mutable ArrayList, because the list from Arrays.asList is
        // fixed-size and would reject the add below.
        List<String> permissions = new ArrayList<>(Arrays.asList(FloTelematics.getRequiredPermissions(false)));
        // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), so it is requested only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * Checks if the permission that are required by the app have been granted. For example, if running a targetSdk of 23 and user has denied a runtime permission request, false is returned
     *
     * @param context Context Instance
     * @return if required permissions for collecting telemetry data has been granted
     */
    public static boolean checkAAADrivePermission(Context context) {
        // True only if every permission from getAAADrivePermissions is granted, including the
        // notification permission on API 33 and above.
        return PermissionUtils.hasAllPermissions(context, getAAADrivePermissions());
    }

    /**
     * method used to request permission required by Flo
     *
     * @param activity Activity Instance
     */
    public static void requestAAADrivePermission(Activity activity) {
        // All four request helpers share request code 8005, so a result handler cannot tell them
        // apart by code alone and must inspect the returned permission names.
        PermissionUtils.requestPermissions(activity, getAAADrivePermissions(), 8005);
    }

    public static void requestAAADriveBackGroundPermission(Activity activity) {
        PermissionUtils.requestPermissions(activity, PermissionUtils.android11backgroundPermissions, 8005);
    }

    public static void requestAAADriveActivityPermission(Activity activity) {
        PermissionUtils.requestPermissions(activity, PermissionUtils.android10onlyactivityPermissions, 8005);
    }

    public static void requestAAADrivePostNotiPermission(Activity activity) {
        PermissionUtils.requestPermissions(activity, PermissionUtils.android13_notification_post_Permissions, 8005);
    }

    /**
     * Checks if the permission that are required by the app have been granted.
     * Difference from "checkAAADrivePermission" is this method doesn't check for background permission for android 10 device.
     *
     * @param context Context Instance
     * @return if required permissions for collecting telemetry data has been granted
     */
    public static boolean checkAAADrivePermissionWithoutBackground(Context context) {
        // Differs from checkAAADrivePermission in passing true to getRequiredPermissions and in
        // not adding POST_NOTIFICATIONS; startAAADriveService uses this check.
        return PermissionUtils.hasAllPermissions(context, FloTelematics.getRequiredPermissions(true));
    }

    /**
     * This method initiates the AAA Drive service. On successful startup it registers listeners for AAA Drive.
     *
     * @param context  Instance of the calling Application
     * @param callback (Optional) A callback if AAA Drive needs to listen to the success of start service API
     * @param isForce  start even when no cached credentials are present
     */
    public static void startAAADriveService(Context context, FloResultListener callback) {
        // Non-forced start: returns early when the SDK reports no cached credentials.
        startAAADriveService(context, callback, false);
    }

    /**
     * Checks run in this order, and any early return skips the callback entirely: club membership,
     * then cached credentials unless isForce, then a null context. The listener and the delayed
     * task hold the application context, so nothing keeps a caller's Activity alive.
     */
    public static void startAAADriveService(final Context context, final FloResultListener callback, boolean isForce) {
        //only ACG members use AAA Drive
        if (!AAAComponentBridge.clubACGCheck(context)) {
            Timber.i("AAADrive start request for non-acg member. Ignored");
            return;
        }
        if (!isForce) {
            if (!FloTelematics.areCachedCredentialsPresent(context, false)) {
                Timber.i("AAADrive start request no cred return !!!!");
                return;
            }
        }

        if (context == null) {
            Log.e("AAADriveUtils", "Context null - Could not start the AAADrive Service");
            return;
        }
        final Context aaaDriveContext = context.getApplicationContext();
        // Shared by the SDK startup; both outcomes clear the static starting flag before
        // forwarding to the optional callback.
        final FloResultListener listener = new FloResultListener() {
            @Override
            public void onSuccess() {
                isFloServiceStarting = false;
                if (callback != null) {
                    callback.onSuccess();
                }
                //register only when start succeeds
                registerJourneyListener(aaaDriveContext);
                try {
                    FabricUtils.logBasicInfo(true);
                    // Heartbeat registration needs a logged-in SDK user and the messaging token
                    // stored in AppConfig; an invalid SDK state is logged and does not fail the
                    // start, because the callback has already been told of success.
                    if (FloUserApi.isLoggedIn()) {
                        FloUserApi.registerForHeartBeat(AppConfig.getInstance().getGcmToken());
                        Timber.d("Heartbeat registration for Floow completed");
                    }
                } catch (FloInvalidStateException e) {
                    e.printStackTrace();
                    Timber.e(e, "Heartbeat registration for Floow failed");
                }
            }

            @Override
            public void onFailure(FloException e) {
                isFloServiceStarting = false;
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        };
        Log.d("Flow check", "before getinstance aaadriveutils");

        // The delayed task reads the API key from FrameworkApi, so the framework is created here
        // first if it does not exist yet.
        if (FrameworkApi.getInstance() == null) {
            initFramework(context);
        }

        // Without these permissions nothing is started and no callback fires.
        if (aaaDriveContext != null && checkAAADrivePermissionWithoutBackground(aaaDriveContext)) {
            // isFloServiceStarting is static, so it guards every caller in the process. It is set
            // before the delayed startup is posted and cleared by the listener or by any exception
            // the startup throws.
            if (!FloTelematics.isServiceReady() && !isFloServiceStarting) {
                isFloServiceStarting = true;
                Timber.d("Starting Flo service");
                // Handler() binds to the calling thread's Looper, so this method must be called on
                // a thread that has one, such as the main thread; the start runs 300 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            FloTelematics.startup(FrameworkApi.getInstance().getAppURLConfig().getFloowApiKey(), aaaDriveContext, listener);
                        } catch (FloException e) {
                            Timber.e(e, "An Flo exception was thrown on attempting to start Flo Service");
                            isFloServiceStarting = false;
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        } catch (Exception e) {
                            Timber.e(e, "An exception was thrown on attempting to start Flo Service");
                            isFloServiceStarting = false;
                            if (callback != null) {
                                callback.onFailure(new FloException(FloErrorCode.SERVICE_START_FAILED, e.getMessage()));
                            }
                        }
                    }
                }, 300);
            } else {
                Timber.d("Flo service is already running! or starting service is in progress");
            }
        }
    }

    /**
     * Creates FrameworkApi from the application context, reads the environment from its app config
     * and initializes config for it. Any exception is printed and swallowed, so callers must still
     * allow for a null FrameworkApi instance.
     */
    public static void initFramework(Context context) {
        try {
            FrameworkApi.createInstance(context.getApplicationContext());
            String environment = FrameworkApi.getInstance().getAppConfig().getEnvironment();
            FrameworkApi.getInstance().initConfig(environment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout() {
        try {
            // logout is only called for a logged-in SDK user; any exception, including from the
            // login check, is logged and not rethrown.
            if (FloUserApi.isLoggedIn()) {
                FloUserApi.logout();
            }
        } catch (Exception e) {
            Timber.e(e, "Floow Logout Exception");
        }
    }

    /**
     * Add a journey listener to listen to journey start/stop.
     *
     * @param context Application context
     */
    private static void registerJourneyListener(final Context context) {
        try {
            FloJourneyLoggingApi.addTelematicsListener(new FloTelematicsListener() {

                @Override
                public void handleTelemetry(FloTelemetry floTelemetry) {
                }

                @Override
                public void handleLogState(final FloLoggingState state) {
                    //this call back will give the status of journey
                    Timber.d("Jounery Status changed - %s", state);

                    // Null states are ignored, and states other than STOPPED and STARTED are only
                    // logged.
                    if (state != null && context != null) {
                        if (state == FloLoggingState.STOPPED) {
                            onJourneyStopped(context);
                        } else if (state == FloLoggingState.STARTED) {
                            onJourneyStarted(context);
                        }
                    }
                }
            });
        } catch (FloInvalidStateException e) {
            Timber.e(e, "FloJourneyLoggingApi failed to add a listener");
        }

    }

    /**
     * Invoked by the listener when journey stopped
     *
     * @param context Application context
     */
    private static void onJourneyStopped(Context context) {
        System.currentTimeMillis();
        // AppConfig is created from the given context if no instance exists yet; a failed creation
        // is only printed, so the getInstance calls that follow may still fail.
        if (AppConfig.getInstance() == null) {
            try {
                AppConfig.createInstance(context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        AppConfig.getInstance().getLastDriveVisit();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        Bundle bundle = new Bundle();
        // Events are sent only when the SDK reports a current user. Everything here is inside one
        // try, so any exception, for example when AppConfig has no current user, skips both the
        // Firebase event and the server-side End call.
        try {
            String proxyId = FloUserApi.getCurrentUser();
            String club =AppConfig.getInstance().getCurrentUser().getClubCode();
            if (proxyId != null) {
                bundle.putString("pageType", "Home");
                bundle.putString("appId", "MOBILE");
                bundle.putString("eventCategory", "AAA_Drive");
                bundle.putString("eventSubCategory", "App");
                bundle.putString("WTcg_n", "AAA_Drive");
                bundle.putString("WTcg_s", "App");
                bundle.putString("eventAction", "End");
                bundle.putString("eventType", "CoreANDROIDNative");
                bundle.putString("club", club);
                // Logs a Firebase "AAA_Drive" event with eventAction End and the member's club,
                // then sends the matching server-side event.
                mFirebaseAnalytics.logEvent("AAA_Drive", bundle);
                driveStopGA4(context);
            }
        } catch (Exception e) {
            // analytics failures are ignored
        }
    }

    /**
     * Invoked by the listener when journey start
     *
     * @param context Application context
     */
    private static void onJourneyStarted(Context context) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        Bundle bundle = new Bundle();
        try {
            String proxyId = FloUserApi.getCurrentUser();
            // Unlike onJourneyStopped, AppConfig is created inside the outer try, so any failure
            // here is swallowed together with the analytics calls.
            if (AppConfig.getInstance() == null) {
                try {
                    AppConfig.createInstance(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            String club =AppConfig.getInstance().getCurrentUser().getClubCode();
            if (proxyId != null) {
                bundle.putString("pageType", "Home");
                bundle.putString("appId", "MOBILE");
                bundle.putString("eventCategory", "AAA_Drive");
                bundle.putString("eventSubCategory", "App");
                bundle.putString("WTcg_n", "AAA_Drive");
                bundle.putString("WTcg_s", "App");
                // Same bundle as the stop event except eventAction is Start; driveStartGA4 then
                // sends the matching server-side event.
                bundle.putString("eventAction", "Start");
                bundle.putString("eventType", "CoreANDROIDNative");
                bundle.putString("club", club);
                mFirebaseAnalytics.logEvent("AAA_Drive", bundle);
                driveStartGA4(context);
            }
        } catch (Exception e) {
            // analytics failures are ignored
        }
    }

    private static Tracker gaTracker;

    private static Tracker getGaTracker(Context context) {
        if (gaTracker == null) {
            Log.d("Google Analytics CCM", "Initializing the Google Analytics Tracker");
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            if (analytics != null) {
                AppConfig instance = null;
                if (AppConfig.getInstance() == null) {
                    try {
                        instance = AppConfig.createInstance(context);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    instance = AppConfig.getInstance();
                }

                if (instance.getEnvironmentparams() == 1) {
                    gaTracker = analytics.newTracker("UA-XXXXXXXXX-1");
                } else {
                    gaTracker = analytics.newTracker("UA-XXXXXXXXX-2");
                }

            } else {
                Log.d("Google Analytics CCM", "Failed Initializing the Google Analytics Tracker");
            }
        }

        return gaTracker;
    }

    private static void driveStartGA(Context context) {
        if (gaTracker != null) {
            if (AppConfig.getInstance() == null) {
                try {
                    AppConfig.createInstance(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            String appVersion = AppConfig.getInstance().getIonicVersion();
            String proxyID = AppConfig.getInstance().getCurrentUser().getProxyUI();

            String androidVersion = "";
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.jalrazo.android.discounts", 0);
                String versionName = pInfo.versionName;
                androidVersion = androidVersion + versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            gaTracker.setAnonymizeIp(true);
            gaTracker.setAppName(String.format("%s-%s-%s", "ACG", appVersion, androidVersion));
            gaTracker.set("dimension1", "ACG");
            gaTracker.set("userId", proxyID);

            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("AAA_Drive")
                    .setAction("Start")
                    .setLabel("APP")
                    .build());
        }
    }

    /**
     * Makes sure the framework exists, then asks its RestApi to send a "Start" analytics event; if
     * RestApi is null nothing is sent. The listener only logs the outcome, so failures never reach
     * the caller.
     */
    public static void driveStartGA4(Context context) {
        if (FrameworkApi.getInstance() == null) {
            initFramework(context);
        }

        RestApi restApi = FrameworkApi.getInstance().getRestApi();
        if (restApi != null) {
            restApi.sendAnalyticsEvent("Start", new AnalyticsListener() {
                        @Override
                        public void onSuccess(Object object) {
                            Log.d("AAA Drive Analytics", "Send sucess start");
                        }

                        @Override
                        public void onFailure(ApiError apiError, Object object) {
                            Log.d("AAA Drive Analytics", "Send fail start");
                        }

                        @Override
                        public void onCancelled(Object object) {
                            Log.d("AAA Drive Analytics", "Send canceled start");
                        }
                    }
                    , new Request.Builder(), null);
        }
    }

    /**
     * Counterpart of driveStartGA4 that sends "End"; it follows the same framework check, null
     * RestApi skip and log-only listener.
     */
    public static void driveStopGA4(Context context) {
        if (FrameworkApi.getInstance() == null) {
            initFramework(context);
        }

        RestApi restApi = FrameworkApi.getInstance().getRestApi();
        if (restApi != null) {
            restApi.sendAnalyticsEvent("End", new AnalyticsListener() {
                        @Override
                        public void onSuccess(Object object) {
                            Log.d("AAA Drive Analytics", "Send sucess stop");
                        }

                        @Override
                        public void onFailure(ApiError apiError, Object object) {
                            Log.d("AAA Drive Analytics", "Send fail stop");
                        }

                        @Override
                        public void onCancelled(Object object) {
                            Log.d("AAA Drive Analytics", "Send cancelled stop");
                        }
                    }
                    , new Request.Builder(), null);
        }
    }

    private static void driveStopGA(Context context) {
        if (gaTracker != null) {
            if (AppConfig.getInstance() == null) {
                try {
                    AppConfig.createInstance(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            String appVersion = AppConfig.getInstance().getIonicVersion();
            String proxyID = AppConfig.getInstance().getCurrentUser().getProxyUI();
            String androidVersion = "";
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.jalrazo.android.discounts", 0);
                String versionName = pInfo.versionName;
                androidVersion = androidVersion + versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            gaTracker.setAnonymizeIp(true);
            gaTracker.setAppName(String.format("%s-%s-%s", "ACG", appVersion, androidVersion));
            gaTracker.set("dimension1", "ACG");
            gaTracker.set("userId", proxyID);
            gaTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("AAA_Drive")
                    .setAction("End")
                    .setLabel("APP")
                    .build());
        }
    }

    /**
     * Returns free internal space plus free space on a secondary external volume, formatted for
     * display. For example, 1,000,000 free blocks of 4,096 bytes internally and no SD card give
     * 4,096,000,000 bytes before formatting.
     */
    public static String getAvailableMemoryInfo(Context context) {
        long intMemSize = getAvailableInternalMemorySize();
        long exMemSize = getAvailableExternalMemorySize(context);
        long totalMemSize = intMemSize + exMemSize;
        String result = Formatter.formatShortFileSize(context, totalMemSize);
        return  result;
    }

    /**
     * Free bytes on the data partition are the available block count times the block size, both
     * read as long values.
     */
    private static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * Only index 1 of getExternalFilesDirs, the second storage volume, is measured; the primary
     * external entry at index 0 is not added. Without a mounted primary volume and a usable second
     * volume this returns 0.
     */
    private static long getAvailableExternalMemorySize(Context context) {
        if (externalMemoryAvailable()&& isSdCardOnDevice(context)) {
            File path = ContextCompat.getExternalFilesDirs(context, null)[1];
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return availableBlocks * blockSize;
        } else {
            return 0;
        }
    }

    private static boolean externalMemoryAvailable() {
        // Checks only the primary external storage state; a secondary volume is checked separately
        // by isSdCardOnDevice.
        return android.os.Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED);
    }

    private static boolean  isSdCardOnDevice(Context context){
        File[] dir = ContextCompat.getExternalFilesDirs(context, null);
        // getExternalFilesDirs returns null entries for volumes that are not available, so both
        // the first and second entries must be non-null before index 1 is read.
        return dir.length > 1 && dir[0] != null && dir[1] != null;
    }
}
