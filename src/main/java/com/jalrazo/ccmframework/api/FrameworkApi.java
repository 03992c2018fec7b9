/*
 * Process-wide entry point that builds and holds the framework's shared pieces: app config,
 * database manager, Gson, a main-thread Handler, the REST client and the module bridge.
 * createInstance constructs the single instance once, then sets up notification channels and, for
 * non-guest users, starts the drive service; getInstance returns that instance. start sends a
 * signed-in user to the maps screen and anyone else to the pre-login screen, while logoutUser and
 * callLogout clear local session data. initConfig and setQAURLConfig map an environment name onto
 * QA or release settings. The base URL config is a static field, so its latest value is shared by
 * every reader in the process.
 */
package com.jalrazo.ccmframework.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.bridge.ModuleApiBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.configuration.BaseURLConfig;
import com.jalrazo.ccmframework.configuration.LocalConfig;
import com.jalrazo.ccmframework.configuration.ReleaseConfig;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.drive.AAADriveUtils;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.RevokeAuthResponse;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.LogoutListener;
import com.jalrazo.ccmframework.network.listeners.StoreDeviceListener;
import com.jalrazo.ccmframework.network.typeadapters.DateTimeTypeAdapter;
import com.jalrazo.ccmframework.push.NotificationChannelUtils;
import com.jalrazo.ccmframework.receivers.ActivityEventReceiver;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.WebViewCacheUtil;
import com.jalrazo.ccmframework.utils.ACGProdTimber;
import com.jalrazo.ccmframework.utils.ConfigUtils;
import com.jalrazo.ccmframework.utils.FabricUtils;
import com.jalrazo.ccmframework.utils.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.reflect.TypeToken;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.exceptions.FloException;

import java.util.concurrent.ExecutorService;

import okhttp3.Request;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Main API for starting the Framework. Use <code>{@link FrameworkApi#createInstance} / {@link FrameworkApi#getInstance}</code> to reference/create the single instance of this class, and manage the framework within the app.
 * It holds references to the core components of the framework, such as app configuration,
 * database manager and rest api.
 */
public final class FrameworkApi {
    public static final String CLOSE_INTENT_KEY = "close";
    private Context appContext;
    /**
     * Single shared instance, null until a createInstance call has finished constructing it;
     * getInstance returns it as is.
     */
    static FrameworkApi mInstance;
    private Application application;
    /**
     * Set only through setExecutorService.
     */
    private ExecutorService mExecutorService;
    private AppConfig mAppConfig;
    private DatabaseManager mDatabaseManager;
    private RestApi mRestApi;
    private Gson mGson;
    /**
     * Bound to the main looper, so runnables posted from REST callbacks, as in callLogout, run on
     * the UI thread.
     */
    private Handler mHandler;
    private long time;
    private ModuleApiBridge mModuleApiBridge;
    /**
     * Static, so one URL config is shared by the whole process; the constructor, setQAURLConfig
     * and changeURLConfig each overwrite it.
     */
    private static BaseURLConfig mAppURLConfig;
    private Context mContext;

    /**
     * Records the QA code on AppConfig and swaps the shared URL config for the one ConfigUtils
     * returns for that code; initConfig passes 1 for QA, 2 for Development and 3 for UAT2.
     */
    public void setQAURLConfig(int intQAUrlCode) {
        mAppConfig.setQAEnvironment(intQAUrlCode);
        Timber.i("QA Environment set to QA2");
        mAppURLConfig = ConfigUtils.getURLConfig(intQAUrlCode);
        Timber.d("URL Config set - %s", intQAUrlCode);


    }

    /**
     * Builds the parts in dependency order: AppConfig and DatabaseManager first, then Gson and the
     * main-thread Handler, because RestApi.createInstance takes all four. An exception from any
     * step propagates out of createInstance before mInstance is assigned, so no half-built
     * instance is published.
     */
    private FrameworkApi(Context appContext) throws Exception {
        mContext = appContext;
        if (mAppConfig == null) {
            mAppConfig = AppConfig.createInstance(mContext);
        }
        // Every new instance starts with the release URL config (the local one when this machine's
        // stub server is set). setQAURLConfig or changeURLConfig may replace it later.
        mAppURLConfig = LocalConfig.fromSystem() != null ? LocalConfig.fromSystem() : new ReleaseConfig();
        mDatabaseManager = DatabaseManager.createInstance(mContext);

        mGson = getGson();
        mHandler = new Handler(Looper.getMainLooper());

        mRestApi = RestApi.createInstance(mDatabaseManager, mHandler, mGson, mAppConfig);

        mModuleApiBridge = new ModuleApiBridge(appContext);
        // Adds a Timber tree each time a FrameworkApi is constructed; createInstance constructs at
        // most once while mInstance is set.
        Timber.plant(new ACGProdTimber());
        registerForActivityEvents(mContext);
    }

    private void registerForActivityEvents(Context appContext) {
        // Receives only in-process local broadcasts with this action, through
        // LocalBroadcastManager, and hands each one to a new ActivityEventReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalrazo.android.discount.ActivityLifeCycle");
        LocalBroadcastManager
                .getInstance(appContext).registerReceiver(new ActivityEventReceiver(), intentFilter);
    }

    /**
     * Get an instance of the inflated gson
     *
     * @return the gson
     */
    public Gson getGson() {
        new TypeToken<Message[]>() {
        }.getType();
        // Only fields annotated @Expose are read or written, as in CustomerMembership and
        // TempToken, and Joda DateTime values go through DateTimeTypeAdapter. A new Gson is built
        // on every call.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .create();
    }

    /**
     * This creates an instance of the framework, or returns the existing one.
     * <p>
     * The Single instance of this framework can be retrieved any time with <code>{@link
     * FrameworkApi#getInstance()}</code>
     *
     * @param application The application whose context is used by the framework.
     */
    public static FrameworkApi createInstance(final Application application) throws Exception {
        // Later calls return the existing instance and ignore their argument.
        if (mInstance == null) {
            mInstance = new FrameworkApi(application.getApplicationContext());
            // Set before initializeModule runs; the Context overload leaves application null.
            mInstance.application = application;
            mInstance.initializeModule();
        }
        return mInstance;
    }

    public static FrameworkApi createInstance(Context context) throws Exception {
        if (mInstance == null) {
            mInstance = new FrameworkApi(context);
            mInstance.initializeModule();
        }
        return mInstance;
    }

    private void initializeModule() {
        NotificationChannelUtils.init(mContext);
        initAAADrive();
    }

    private void initAAADrive() {
        // Reads the config through mInstance, not this, so it depends on createInstance assigning
        // mInstance before initializeModule is called. Guests skip the drive service, and the
        // listener only logs the outcome, so a failed start does not stop framework creation.
        if (!mInstance.getAppConfig().getCurrentUser().isGuest()) {
            AAADriveUtils.startAAADriveService(mContext, new FloResultListener() {
                @Override
                public void onSuccess() {
                    Timber.d("Flo started on ACG initialization successfully");
                }

                @Override
                public void onFailure(FloException e) {
                    Timber.d("Attempt to start Flo service failed on ACG initialization");
                }
            }, false);


        }
    }

    /**
     * Start the framework from an activity, applying the given transition animations if both are set.
     */
    public final void start(Activity context, String association,
                            String clubCode, String postal, int enterAnim, int exitAnim) throws
            Exception {

        // Both animation resource ids must be positive; if either is 0 or negative, the default
        // transition is kept.
        if (enterAnim > 0 && exitAnim > 0) {
            context.overridePendingTransition(enterAnim, exitAnim);
        }
        start(context, association, clubCode, postal);
    }

    /**
     * Start the framework from a Context, storing the given club info on the current user.
     */
    public final void start(Context context, String association,
                            String clubCode, String postal) {
        // The club info is stored on the current user before startActivity decides where to route.
        mAppConfig.getCurrentUser().setAcgMapsAssociation(association);
        mAppConfig.getCurrentUser().setAcgMapsClubCode(clubCode);
        mAppConfig.getCurrentUser().setAcgMapsPostal(postal);
        CurrentUser user = mAppConfig.getCurrentUser();
        if (user != null) {
            user.isGuest();
        }
        startActivity(context, association, clubCode, postal);
    }

    private void startActivity(Context context, String association, String clubCode, String postal) {
        // Signed-in users go to the maps activity, launched through AppConfig with the framework
        // context; everyone else goes to PreLoginActivity, started from the caller's context.
        boolean isSigedIIn = AppConfig.getInstance().getIsSignedIn();
        if (isSigedIIn) {
            // A push token is requested only when none is stored yet, keyed by the user's club
            // code.
            if (TextUtils.isEmpty(mAppConfig.getGcmToken())) {
                requestPushToken(mAppConfig.getCurrentUser().getClubCode());
            }
            if (mModuleApiBridge != null) {
                AppConfig.getInstance().getCurrentUser();
            }
            AppConfig.launchACGMapsActivity(mContext);
        } else {
            context.startActivity(new Intent(context, PreLoginActivity.class));
        }
        // Runs on both branches and logs whether the user was signed in.
        onLoadingLandingPage(isSigedIIn);
    }

    /**
     * Logs basic info when the landing page is loading.
     *
     * @param isLoggedIn Was the user already signed in.
     */
    public void onLoadingLandingPage(boolean isLoggedIn) {
        FabricUtils.logBasicInfo(isLoggedIn);
    }


    public final void stop() {
    }

    /**
     * Shortcut method to register a push token.
     *
     * @param token Push Token
     */
    public void registerPushToken(String token) {
        // Stores the new token on AppConfig only; unlike registerPushTokenFromIonic, it sends
        // nothing to the server.
        AppConfig config = mAppConfig;
        config.getGcmToken();
        CurrentUser user = config.getCurrentUser();
        mAppConfig.setGcmToken(token);
    }


    public void registerPushTokenFromIonic(String token) {
        AppConfig config = mAppConfig;
        // The old token is read before it is overwritten, so storeDeviceInfo can send both the new
        // token and the previous one.
        String oldToken = config.getGcmToken();
        CurrentUser user = config.getCurrentUser();
        mAppConfig.setGcmToken(token);
        Log.e("registerPushTokenFromIonic", "Received GCM Token");
        // Device info is sent only when the user has a non-empty proxy UI value; otherwise the
        // token is just stored locally.
        if (user != null && user.getProxyUI() != null && !TextUtils.isEmpty(user.getProxyUI())) {
            // Location is sent as 0.0, 0.0, and every outcome is ignored, so a failed upload is
            // not retried here.
            mRestApi.storeDeviceInfo("GCM", mAppConfig.getGcmToken(), oldToken, 0.0, 0.0, user.getProxyUI(), new StoreDeviceListener() {
                @Override
                public void onStoreSucceeded() {
                    // ignore.
                }

                @Override
                public void onFailure(ApiError error, Object tag) {
                    // ignore
                }

                @Override
                public void onCancelled(Object tag) {
                    // ignore
                }
            }, new Request.Builder(), null);
        }
    }

    /**
     * Requests a device push token for the given club code.
     */
    public void requestPushToken(String targetApiKey) {
        // startActivity passes the current user's club code as this key.
        AAAComponentBridge.requestForDeviceToken(mContext, targetApiKey);
    }

    /**
     * Clears the saved customer information, cookies and preferences, notifies the module bridge
     * of the logout and logs out of AAA Drive.
     */
    public void logoutUser() {
        // All steps run in order inside one try. An exception at any step is logged and the
        // remaining steps are skipped; for example, a failing cookie clear leaves the preferences,
        // the bridge notification and the drive logout undone.
        try {
            AppConfig.getInstance().setSavingsPushEnrolled(false);
            AppConfig.getInstance().clearCustomerSavedInformation();

            WebViewCacheUtil.clearWebviewCookies(mContext);
            SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getInstance(mContext);
            if (sharedPreferenceUtils != null) {
                sharedPreferenceUtils.removeAllKeys();
            }

            if (mModuleApiBridge != null) {
                // The bridge is told of the logout before it navigates to the zip code screen.
                mModuleApiBridge.notifyMemberLogout();
                mModuleApiBridge.navigateToAAAZipCodeActivity();
            }

            AAADriveUtils.logout();
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Logs out of the drive service alone, leaving saved customer data and preferences in place;
     * errors are only logged.
     */
    public void logoutAAADrive() {
        try {
            AAADriveUtils.logout();
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    /**
     * Perform an api call and try to logout. The user is logged out locally whatever the result.
     */
    public void callLogout() {
        // Success, failure and cancel all run logoutUser, so local data is cleared even when the
        // server call fails. Each one is posted to mHandler, so logoutUser runs on the main thread
        // whichever thread calls the listener.
        mRestApi.revokeAuthentication(new LogoutListener() {
            @Override
            public void onLogoutSucceeded(RevokeAuthResponse revokeAuthResponse) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Looked up through getInstance() when the runnable runs, not through the
                        // enclosing instance.
                        FrameworkApi.getInstance().logoutUser();
                    }
                });
            }

            @Override
            public void onFailure(ApiError apiError, Object tag) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FrameworkApi.getInstance().logoutUser();
                    }
                });
            }

            @Override
            public void onCancelled(Object tag) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FrameworkApi.getInstance().logoutUser();
                    }
                });
            }
        }, new Request.Builder(), null);

    }

    public void postEvent(Object eventObject) {
    }


    public void onPushReceived(Bundle data, boolean bringAppToForeground) {

    }

    public void sendMessages(final MessageIntent messages) {
        // The intent already names its target service and carries any JSON in its json extra, so
        // it goes as is to startService on the framework context.
        mContext.startService(messages);
    }

    public void logout() {
    }

    protected void setExecutorService(final ExecutorService targetExecutorService) {
        mExecutorService = targetExecutorService;
    }

    /**
     * Creates AppConfig lazily if it is missing, then saves the association, club code and temp
     * token on the current user. If AppConfig still could not be created or has no current user,
     * nothing is saved and only an error is logged.
     */
    public void setClubInfo(String association, String clubCode, String tempToken) {
        if (mAppConfig == null) {
            initAppConfig();
        }

        if (mAppConfig != null && mAppConfig.getCurrentUser() != null) {
            mAppConfig.getCurrentUser().saveClubInfo(association, clubCode, tempToken);
            Timber.d("Club info updated - Association: %s\n Club Code: %s\n ZipCode: %s",
                    association, clubCode, tempToken);
        } else {
            // AppConfig has not been initialized yet
            Timber.e("CCM init failed. AppConfig or CurrentUser object is null");
        }
    }

    /**
     * Same lazy AppConfig pattern as setClubInfo; the flag is stored only when AppConfig exists.
     */
    public void setIonicEnabled(boolean isIonic) {
        if (mAppConfig == null) {
            initAppConfig();
        }

        if (mAppConfig != null) {
            mAppConfig.setIsIonic(isIonic);
            Timber.d("IONIC status set - %s", isIonic);
        } else {
            // AppConfig has not been initialized yet
            Timber.e("CCM init failed. AppConfig is null");
        }
    }

    /**
     * Creation failures are printed and logged, not rethrown, leaving mAppConfig null; both
     * callers check for that afterwards.
     */
    private void initAppConfig() {
        if (mAppConfig == null) {
            try {
                mAppConfig = AppConfig.createInstance(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.e(e, "AppConfig could not be initialized");
            }
        }
    }

    /**
     * Maps an environment name onto AppConfig settings and a short code, comparing ignoring case.
     * For example, "qa" sets environment params to 1 and both the URL config and QA environment to
     * 1, then returns "QA1"; "Pilot" sets both to 0 and returns "Prod"; an unknown name returns
     * "Default".
     */
    public String initConfig(String environment) {
        String urlCode = "";

        String environmentToUrlCode;
        // Works on getInstance(), not this, so createInstance must have run. These first calls sit
        // outside the try, so an error here is thrown rather than turned into the failure string.
        getInstance().getAppConfig().setEnvironment(environment);
        // The value is read back from AppConfig instead of taken from the argument, and a null
        // result becomes empty so the comparisons below cannot throw.
        environmentToUrlCode = getInstance().getAppConfig().getEnvironment();
        if (environmentToUrlCode == null) {
            environmentToUrlCode = "";
        }

        try {
            // setIonicEnabled(true) runs before any branch is chosen, whatever the environment.
            getInstance().setIonicEnabled(true);

            if (environmentToUrlCode.equalsIgnoreCase("Development")) {
                getInstance().getAppConfig().setEnvironmentparams(1);
                getInstance().setQAURLConfig(2);
                getInstance().getAppConfig().setQAEnvironment(2);
                urlCode = "QA2";
            } else if (environmentToUrlCode.equalsIgnoreCase("QA")) {
                getInstance().getAppConfig().setEnvironmentparams(1);
                getInstance().setQAURLConfig(1);
                getInstance().getAppConfig().setQAEnvironment(1);
                urlCode = "QA1";
            } else if (environmentToUrlCode.equalsIgnoreCase("UAT2")) {
                getInstance().getAppConfig().setEnvironmentparams(1);
                getInstance().setQAURLConfig(3);
                getInstance().getAppConfig().setQAEnvironment(3);
                urlCode = "UAT2";
            } else if (environmentToUrlCode.equalsIgnoreCase("Production") || environmentToUrlCode.equalsIgnoreCase("AppStore")
                    || environmentToUrlCode.equalsIgnoreCase("Pilot")) {
                // The production and default branches leave the shared URL config as it was, so it
                // keeps whatever the constructor, setQAURLConfig or changeURLConfig last set.
                getInstance().getAppConfig().setEnvironmentparams(0);
                getInstance().getAppConfig().setQAEnvironment(0);
                urlCode = "Prod";
            } else {
                getInstance().getAppConfig().setEnvironmentparams(0);
                getInstance().getAppConfig().setQAEnvironment(0);
                urlCode = "Default";
            }

        } catch (Exception e) {
            // Callers get this message in place of a code, so it has to be told apart from the
            // codes above.
            return "Failed to set environment";
        }

        return urlCode;

    }

    /* GETTERS */

    /**
     * Returns the current Framework/Module  singleton
     */
    public static FrameworkApi getInstance() {
        return mInstance;
    }

    /**
     * The bus the framework screens post roadside call updates on.
     */
    public EventBus getEventBus() {
        // Returns the library's process-wide default bus, so subscribers registered on
        // EventBus.getDefault() elsewhere receive the same events.
        return EventBus.getDefault();
    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public Context getAppContext() {
        return mContext;
    }


    public BaseURLConfig getAppURLConfig() {
        // Reads the static field, so it reflects the latest change made through any path.
        return mAppURLConfig;
    }


    public DatabaseManager getDatabaseManager() {
        return mDatabaseManager;
    }

    public ModuleApiBridge getModuleApiBridge() {
        return mModuleApiBridge;
    }

    public RestApi getRestApi() {
        return mRestApi;
    }

    public void disableCache() {
    }


    public void changeURLConfig(BaseURLConfig urlConfig) {
        // Replaces the process-wide URL config directly and leaves AppConfig's QA environment
        // untouched, unlike setQAURLConfig.
        mAppURLConfig = urlConfig;
    }

    private void setUpFonts() {
    }

    private void initTagging() {
    }
}
