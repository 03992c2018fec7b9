/*
 * Holds process-wide API configuration and shared helpers once init() has run, and getInstance()
 * throws until then. A later init() replaces the stored instance. The constructor picks endpoint
 * URLs and keys from string resources by environment, then creates the API client and account
 * manager and registers on a static event bus. Simple flags such as terms agreement and seen
 * dialogs live in the account manager's preferences. trackEvent sends events as user logs, and a
 * BackToHostEvent on the bus finishes the activity recorded by setTopActivity.
 */
package me.calrolix.mobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.UserLog;
import me.calrolix.mobile.sdk.networking.ApiConfig;
import me.calrolix.mobile.sdk.networking.CalrolixAPI;
import me.calrolix.mobile.sdk.tools.UserAccountManager;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 1) SS Singleton class which maintains api configuration data
 * 2) Gets initialized by the client application
 * 3) Provides access to the Calrolix API object (ie controller.api().doSomething())
 * 4) Allows tracking events via Calrolix user logs (controller.trackEvent())
 */
final class CalrolixManager {

  /**
   * Preference key under which agree() stores the agreement flag.
   */
  public static final String AGREE_TO_TERMS = "agree_to_terms";

  private static CalrolixManager sInstance;
  /**
   * Static, so every instance shares one bus. ThreadEnforcer.ANY allows posting and registering
   * from any thread, and Otto delivers on the posting thread.
   */
  private static final Bus OTTO_BUS = new Bus(ThreadEnforcer.ANY);

  /**
   * Instantiate the singleton instance of the controller
   *
   * @param provider optional provider code
   * @param state    optional state code
   */
  public synchronized static void init(
      Application context,
      Calrolix.Environment environment,
      String provider,
      String state) {
    // Declared synchronized, like getInstance(), so readers see a fully built instance.
    sInstance = new CalrolixManager(
        context,
        environment,
        provider,
        state);
  }

  public synchronized static CalrolixManager getInstance() {
    if (sInstance == null) {
      throw new RuntimeException("Must call init()! on CalrolixController");
    }
    return sInstance;
  }

  private final Application mContext;
  private final ApiConfig mConfig;
  private final String mProviderId;
  private final String mState;
  private final CalrolixAPI mCalrolixApi;
  private final UserAccountManager mUserAccountManager;

  /**
   * Private constructor. Accessed via CalrolixManager.getInstance()
   *
   * @param provider optional provider code
   * @param state    optional state code
   */
  private CalrolixManager(
      Application context,
      Calrolix.Environment environment,
      String provider,
      String state) {
    if (context == null) {
      throw new RuntimeException("Application context passed to Calrolix.init() must not be null!");
    }
    mContext = context;

    // Grab required data
    String apiUrl = context.getString(R.string.calrolix_staging_url);
    // Staging values are the defaults. Only PRODUCTION replaces them, and any other environment
    // keeps staging.
    String key = context.getString(R.string.calrolix_staging_payments_key);
    String paymentApiUrl = context.getString(R.string.calrolix_staging_payments_url);
    if (environment == Calrolix.Environment.PRODUCTION) {
      apiUrl = context.getString(R.string.calrolix_production_url);
      key = context.getString(R.string.calrolix_production_payments_key);
      paymentApiUrl = context.getString(R.string.calrolix_production_payments_url);
    }
    String lang = context.getString(R.string.ss_language);
    // Plain concatenation, so the resources must supply their own separators. For example, url
    // "X/", language "en" and path "/v1" give "X/en/v1".
    apiUrl = apiUrl + lang + context.getString(R.string.calrolix_base_path);

    // Create an api config with the data
    mConfig = new ApiConfig(
        apiUrl,
        provider,
        state,
        context.getString(R.string.calrolix_key),
        context.getString(R.string.calrolix_secret),
        key,
        paymentApiUrl);

    // Provider Code and State are stored on the singleton class to give access to all consumers
    mProviderId = provider;
    mState = state;

    // Both the API client and the account manager receive the application context.
    mCalrolixApi = new CalrolixAPI(mContext, mConfig);
    mUserAccountManager = new UserAccountManager(mContext);

    // In a testing environment, all Timber trees are replaced by a single DebugTree and API
    // logging is set to FULL.
    if (Calrolix.isTestingEnvironment()) {
      Timber.uprootAll();
      Timber.plant(new Timber.DebugTree());
      mCalrolixApi.setLogLevel(CalrolixAPI.LogLevel.FULL);
      Timber.d("Calrolix successfully configured: ");
      Timber.d("api url: " + apiUrl +
                   " provider code: " + mProviderId +
                   " state: " + mState);
      Timber.d("key: " + context.getString(R.string.calrolix_key) +
                   " valid secret?: " +
                   (context.getString(R.string.calrolix_secret)
                       .equalsIgnoreCase("12345") ? "NO" : "YES"));

    }

    // Registration lets the @Subscribe method onBackToHostEvent receive events.
    OTTO_BUS.register(this);
  }

  // PUBLIC METHODS
  public CalrolixAPI api() {
    return mCalrolixApi;
  }

  public Context getContext() {
    return mContext;
  }

  public ApiConfig getApiConfig() {
    return mConfig;
  }

  public String getProviderId() {
    return mProviderId;
  }

  public String getState() {
    return mState;
  }

  public Bus getBus() {
    return OTTO_BUS;
  }

  /**
   * Held until a BackToHostEvent finishes it. Each setTopActivity call replaces it.
   */
  private Activity mTopActivity;

  /**
   * The activity must be non-null, because its class name is logged.
   */
  public void setTopActivity(Activity aActivity) {
    mTopActivity = aActivity;
    Timber.d("NEW TOP ACTIVITY CLASS:" + aActivity.getClass().getSimpleName());
  }

  public void postEvent(Object aEvent) {
    // Null events are logged and dropped. Other events are dispatched synchronously to subscribers
    // on the caller's thread.
    if (aEvent == null) {
      Timber.w("Bus.postEvent(NULL) not allowed!");
    } else {
      Timber.d("BUS: %s -> %s", aEvent.getClass().getSimpleName(), aEvent);
      OTTO_BUS.post(aEvent);
    }
  }

  public void trackEvent(final String aEventName) {
    trackEvent(aEventName, null, null);
  }

  public void trackEvent(final String aEventName, final String aDetailsString) {
    trackEvent(aEventName, aDetailsString, null);
  }

  public void trackEvent(final String aEventname, final JSONObject aEventProperties) {
    trackEvent(aEventname, null, aEventProperties);
  }

  /**
   * Track an event by sending a UserLog to the backend.
   *
   * @param aEventName         event tag
   * @param aDetailsString     event details
   * @param aEventPropertyJson event properties
   */
  public void trackEvent(final String aEventName, final String aDetailsString, final JSONObject aEventPropertyJson) {
    // A null event name, or a missing device token, means nothing is sent. When both are given,
    // the details string wins over the JSON text.
    if (aEventName != null) {
      final String deviceToken = api().getSSDeviceToken();
      if (deviceToken == null) {
        Timber.d("NO DEVICE TOKEN, BAILING ON SUBMITTING USER LOG");
      } else {
        UserLog userLog = new UserLog();
        userLog.tag = aEventName;
        if (aDetailsString != null) {
          userLog.details = aDetailsString;
        } else if (aEventPropertyJson != null) {
          userLog.details = aEventPropertyJson.toString();
        }
        userLog.userDeviceToken = deviceToken;
        userLog.logLevel = UserLog.UserLogLevel.LOG_LEVEL_INFO;
        api().createUserLog(userLog);
      }
    }
  }

  public void hideKeyboard(View aView) {
    if (aView != null) {
      // Uses the view's window token to close the soft keyboard, and does nothing for a null view.
      InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
      mgr.hideSoftInputFromWindow(aView.getWindowToken(), 0);
    }
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager mgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = mgr.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when there is no active network, which yields false.
    return info != null && info.isAvailable() && info.isConnected();
  }

  public String getVersionName() {
    String versionName = null;
    // Any failure during the package lookup leaves the result null.
    try {
      PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
      versionName = pInfo.versionName;
    } catch (Exception ignored) {
    }
    return versionName;
  }

  public UserAccountManager getAccountManager() {
    return mUserAccountManager;
  }

  public boolean hasAgreed() {
    return mUserAccountManager.prefs().getBoolean(AGREE_TO_TERMS, false);
  }

  public void agree() {
    // Uses commit(), which writes synchronously, unlike the apply() calls used for the other
    // flags.
    mUserAccountManager.prefs().edit().putBoolean(AGREE_TO_TERMS, true).commit();
  }

  public boolean hasSeenClaimDialog(EstimateDialog.Type aType) {
    // Keyed by the enum constant's name in the same preferences as the other flags.
    return mUserAccountManager.prefs().getBoolean(aType.name(), false);
  }

  public void setSeenClaimDialog(EstimateDialog.Type aType) {
    mUserAccountManager.prefs().edit().putBoolean(aType.name(), true).apply();
  }

  public void clearSeenClaimDialogs() {
    SharedPreferences.Editor editor = mUserAccountManager.prefs().edit();
    // Removes only the claim-dialog keys, leaving the terms flag and the shops flag in place.
    for (EstimateDialog.Type type : EstimateDialog.Type.values()) {
      editor.remove(type.name());
    }
    editor.apply();
  }

  public boolean hasSeenShopOffersDialog() {
    // A literal key, separate from the claim-dialog keys that clearSeenClaimDialogs removes.
    return mUserAccountManager.prefs().getBoolean("SHOPS", false);
  }

  public void setSeenShopOffersDialog() {
    mUserAccountManager.prefs().edit().putBoolean("SHOPS", true).apply();
  }

  @Subscribe
  public void onBackToHostEvent(BackToHostEvent aEvent) {
    // Clearing the reference after finishing makes a repeated event do nothing until another
    // activity is set.
    if (mTopActivity != null) {
      mTopActivity.finish();
    }
    mTopActivity = null;
  }
}
