/*
 * Connects JavaScript in a WebView to the Flo* telematics SDK and to Android device services.
 * Every public method is annotated so the page can call it. Simple queries return a value
 * directly. Asynchronous SDK and Play services operations instead take the name of a page function
 * and later run it by loading a javascript: URL that carries a numeric code, a boolean or a JSON
 * string. The WebView is held weakly and re-read before callbacks. An application context from
 * FrameworkApi, whose initialization the constructor triggers when needed, serves system services
 * and settings screens.
 */
package com.jalrazo.ccmframework.drive.wrapper;

import static androidx.core.content.UnusedAppRestrictionsConstants.API_30;
import static androidx.core.content.UnusedAppRestrictionsConstants.API_30_BACKPORT;
import static androidx.core.content.UnusedAppRestrictionsConstants.API_31;
import static androidx.core.content.UnusedAppRestrictionsConstants.DISABLED;
import static androidx.core.content.UnusedAppRestrictionsConstants.ERROR;
import static androidx.core.content.UnusedAppRestrictionsConstants.FEATURE_NOT_AVAILABLE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.core.content.PackageManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.drive.AAADriveController;
import com.jalrazo.ccmframework.drive.AAADriveUtils;
import com.jalrazo.ccmframework.drive.ACGDriveWebview;
import com.jalrazo.ccmframework.utils.PermissionUtils;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.callbacks.FloTelematicsListener;
import com.drarorio.sdk.enums.FloBatteryPauseStatus;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.interfaces.FloDataSyncApi;
import com.drarorio.sdk.interfaces.FloJourneyLoggingApi;
import com.drarorio.sdk.interfaces.FloPowerApi;
import com.drarorio.sdk.interfaces.FloTelematics;
import com.drarorio.sdk.interfaces.FloUserApi;
import com.drarorio.sdk.wrappers.FloTelemetry;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds only a weak WebView reference and an application context. Journey, user, power and sync
 * state all live behind the SDK's static APIs, so any two instances of this class see the same
 * state.
 */
public class AAADriveAppJSWrapper {

    /**
     * Returned unchanged to the page by getDriveWrapperVersion, so the page can tell which bridge
     * it is talking to.
     */
    private static final String DRIVE_WRAPPER_VERSION = "1.0.2";
    /**
     * Application context taken from the FrameworkApi singleton when the object is built. Because
     * it is not an activity, every startActivity call below adds FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when launching from a non-activity context.
     */
    private final Context context;
    public static final String FLOW_TELEMATICS = "FloTelematics";
    /**
     * Weak so that this bridge does not keep the view, and through it the activity, alive. Each
     * use calls get() and checks for null because the view may already have been collected.
     */
    private WeakReference<WebView> webView;

    public AAADriveAppJSWrapper(WebView webView) {
        if (webView != null) {
            this.webView = new WeakReference<>(webView);
        }

        // FrameworkApi must exist before its application context can be read on the next
        // statement. When it does not, the WebView's own context is used to initialize it.
        if(FrameworkApi.getInstance() == null){

            AAADriveUtils.initFramework(this.webView.get().getContext());
        }
        // Stored in a final field, so every method that uses context keeps this value for the
        // wrapper's whole lifetime.
        context = FrameworkApi.getInstance().getAppContext();
    }

    /**
     * Repeats the constructor's lazy initialization but returns the singleton's current context on
     * every call. Initialization is attempted only when a WebView reference holder exists.
     */
    private Context getContext(){

        if(FrameworkApi.getInstance() == null &&  this.webView != null) {

            AAADriveUtils.initFramework(this.webView.get().getContext());
            return FrameworkApi.getInstance().getAppContext();
        }

        return FrameworkApi.getInstance().getAppContext();
    }


    /**
     * Starts the SDK service through AAADriveUtils and reports the result to the page function
     * named by callBackFunction: 12 on success, 11 on failure. The second argument is only written
     * to the log. The page hears nothing if the view is already gone or if starting throws
     * synchronously; in the latter case the exception is only logged.
     */
    @JavascriptInterface
    public void startService(final String callBackFunction, String paringFlag) {
        Timber.d("calling AAADriveAppJSWrapper.startService wrapper method with parameters: callBackFunction= %s, timeout=%s", callBackFunction, paringFlag);

        // Captured once into a local, so the listeners below keep a strong reference to this view
        // until the SDK answers, instead of re-reading the weak reference.
        final WebView aWebView = webView.get();
        if (aWebView != null) {
            try {
                FloResultListener floResultListener = new FloResultListener() {
                    @Override
                    public void onSuccess() {
                        Timber.d("calling AAADriveAppJSWrapper.startService success");
                        if (aWebView != null) {
                            // SDK listeners are not guaranteed to run on the UI thread, and
                            // WebView methods must be called on the thread that owns the view, so
                            // loadUrl is posted to the view.
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Loading a javascript: URL runs its text inside the page. For
                                    // a callback named onStart this builds javascript:onStart(12);
                                    // which calls that global function with 12.
                                    String url = "javascript:" + callBackFunction + "(12);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                    }
                                    Timber.d("Executing: %s", url);
                                }
                            });

                        } else {
                            Timber.d("Webview is null");
                        }
                    }

                    @Override
                    public void onFailure(FloException e) {
                        Timber.e(e, "An exception was thrown while trying to start the FloTelematics Service");
                        if (aWebView != null) {
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "javascript:" + callBackFunction + "(11);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                    }
                                    Timber.d("Executing: %s", url);
                                }
                            });

                        } else {
                            Timber.d("Webview is null");
                        }
                    }
                };
                // The true flag is passed straight through to AAADriveUtils.startAAADriveService;
                // its effect is decided there.
                AAADriveUtils.startAAADriveService(context, floResultListener, true);
            } catch (Exception e) {
                Timber.d("An exception was thrown while trying to start the FloTelematics Service");
            }
        } else {
            Timber.d("Webview is null");
        }
    }

    /**
     * Answered synchronously from the SDK's static state, so no WebView or callback is involved.
     */
    @JavascriptInterface
    public boolean isServiceReady() {
        Timber.d("calling AAADriveAppJSWrapper.isServiceReady wrapper method");
        return FloTelematics.isServiceReady();
    }

    @JavascriptInterface
    public boolean isServiceLoggedIn() {
        Timber.d("calling AAADriveAppJSWrapper.isLoggedIn wrapper method");
        return FloUserApi.isLoggedIn();
    }

    /**
     * Logs in through FloUserApi; the password is masked in the log line. On success, the current
     * user id is broadcast and heartbeat registration is attempted, each step in its own try,
     * before the page is told with code 5. A failure in either step therefore still lets code 5
     * reach the page. A login failure sends code 7.
     */
    @JavascriptInterface
    public void login(String username, String password, final String callbackFunction) {
        Timber.d("Calling FloTelematics.login wrapper method with parameters: username => " + username + " password=> ****" + " callbackFunction=> " + callbackFunction);
        final WebView aWebView = webView.get();
        if (aWebView != null) {
            try {
                FloResultListener floResultListener = new FloResultListener() {
                    @Override
                    public void onSuccess() {
                        Timber.d("Calling FloTelematics.login Success");

                        try {
                            broadcastCCDID(aWebView.getContext());
                        } catch (Exception ce) {
                            Timber.e(ce, "CCDID Exception");
                        }

                        try {
                            // Registers with the push token held by AppConfig. A
                            // FloInvalidStateException here is logged and does not change the code
                            // sent to the page.
                            FloUserApi.registerForHeartBeat(AppConfig.getInstance().getGcmToken());
                            Timber.d("Heartbeat registration for Floow completed token:" + AppConfig.getInstance().getGcmToken());
                        } catch (FloInvalidStateException ex) {
                            Timber.e(ex, "Heartbeat registration Failed");
                        }

                        if (aWebView != null) {
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "javascript:" + callbackFunction + "(5);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                        Timber.d("Executing FloTelematics.login.handleResponse callback %s", url);
                                    } else {
                                        Timber.d("Webview is null");
                                    }
                                }
                            });
                        } else {
                            Timber.d("Webview is null");
                        }
                    }

                    @Override
                    public void onFailure(FloException e) {
                        Timber.e(e, "Exception Calling FloTelematics.login");
                        if (aWebView != null) {
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "javascript:" + callbackFunction + "(7);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                        Timber.d("Executing FloTelematics.login.handleResponse callback %s", url);
                                    } else {
                                        Timber.d("Webview is null");
                                    }

                                }
                            });
                        } else {
                            Timber.d("Webview is null");
                        }
                    }
                };
                FloUserApi.login(username, password, floResultListener);
            } catch (Exception e) {
                Timber.e(e, "Exception Calling FloTelematics.login");
            }
        } else {
            Timber.d("Webview is null");
        }
    }

    /**
     * Publishes the current SDK user id inside this process via LocalBroadcastManager under the
     * ACG_EVENT/FloowCCDID action. Only receivers registered with that manager in this app receive
     * it. If reading the user throws, the intent is still sent, with an empty CCDID extra plus an
     * error_message extra, so receivers get a broadcast either way.
     */
    private void broadcastCCDID(Context context) {
        Intent intent = new Intent("ACG_EVENT/FloowCCDID");
        Object[] args;
        try {
            String ccdid = FloUserApi.getCurrentUser();
            intent.putExtra("CCDID", ccdid);

            args = new Object[]{ccdid};
            Timber.d("CCDID = %s", args);
        } catch (Exception exception) {
            intent.putExtra("error_message", "CCDID could not retrieved. Please check if the user is logged in");
            intent.putExtra("CCDID", "");
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        args = new Object[]{intent.getAction()};
        Timber.d("Broadcast Sent - %s", args);
    }

    /**
     * Builds the registration field map from the page's JSON, adds email and password, and calls
     * FloUserApi.register. It reports 9 on success or 8 on failure to registerListenerCallback.
     * Email and password are put after parsing, so they replace any same-named keys in the JSON;
     * for example, {"email":"x"} is overwritten by the email argument.
     */
    @JavascriptInterface
    public void register(final String email, String password, String jsonParameters, final String registerListenerCallback) {
        Timber.d("Calling FloTelematics.register wrapper method with parameters: username => " + email + " password=> ****"
                + " JSONParameters=> " + jsonParameters + " registerListenerCallback=> " + registerListenerCallback);

        // If the JSON cannot be parsed, the helper returns an empty map rather than throwing, so
        // registration still runs with only email and password.
        Map<String, String> paramsForRegistration = getMapfromJSONString(jsonParameters);
        paramsForRegistration.put("email", email);
        paramsForRegistration.put("password", password);

        final WebView aWebView = webView.get();
        if (aWebView != null) {
            try {
                FloResultListener floResultListener = new FloResultListener() {
                    @Override
                    public void onSuccess() {
                        if (aWebView != null) {
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "javascript:" + registerListenerCallback + "(9);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                        Timber.d("Executing FloUserApi.register.handleResponse callback" + url);
                                    } else {
                                        Timber.d("Webview is null");
                                    }
                                }
                            });
                        } else {
                            Timber.d("Webview is null");
                        }
                    }

                    @Override
                    public void onFailure(FloException e) {
                        if (aWebView != null) {
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "javascript:" + registerListenerCallback + "(8);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                        Timber.d("Executing FloUserApi.register.handleResponse callback" + url);
                                    } else {
                                        Timber.d("Webview is null");
                                    }
                                }
                            });

                        } else {
                            Timber.d("Webview is null");
                        }
                    }
                };
                FloUserApi.register(paramsForRegistration, floResultListener);
            } catch (Exception e) {
                Timber.e(e, "Error Calling FloUserApi.register");
            }
        } else {
            Timber.d("Webview is null");
        }
    }

    /**
     * Flattens one level of a JSON object into strings. getString coerces other values, so
     * {"age":30,"optIn":true} gives age="30" and optIn="true", and a nested object or array comes
     * back as its JSON text. A parse failure is logged and yields the empty map created above.
     */
    private Map<String, String> getMapfromJSONString(String parameterListSomeParams) {
        Map<String, String> resultMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(parameterListSomeParams);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                resultMap.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            Timber.e(e, "There was an error trying to parse the JSON for the registration: " + parameterListSomeParams);
        }

        return resultMap;
    }

    @JavascriptInterface
    public AAADriveAppPreferencesWrapper getPreferences() {
        Timber.d("Calling AAADriveAppPreferencesWrapper.newInstance wrapper method");
        return AAADriveAppPreferencesWrapper.newInstance();
    }

    /**
     * Returns 0 when the SDK call returns normally and -1 when it throws. forceStart passes this
     * same result on to the page.
     */
    @JavascriptInterface
    public int startLogging() {
        Timber.d("Calling FloJourneyLoggingApi.startLogging wrapper method");
        try {
            FloJourneyLoggingApi.startLogging();
            return 0;
        } catch (Exception e) {
            Timber.e(e, "Error calling FloJourneyLoggingApi.startLogging");
        }
        return -1;
    }

    /**
     * Failures are only logged; the page gets no result from this call.
     */
    @JavascriptInterface
    public void stopLogging() {
        Timber.d("Calling FloJourneyLoggingApi.stopLogging wrapper method");
        try {
            FloJourneyLoggingApi.stopLogging();
        } catch (Exception e) {
            Timber.e(e, "Error calling FloJourneyLoggingApi.stopLogging");
        }
    }

    /**
     * Converts the SDK's logging state into the page's status code through the enum ordinal. The
     * mapping therefore depends on the declaration order of FloLoggingState's constants, and
     * reordering that enum changes the codes the page sees.
     */
    @JavascriptInterface
    public int getLoggingStatus() {
        Timber.d("Calling FloJourneyLoggingApi.getCurrentJourneyLoggingState wrapper method with no parameters");
        int loggingState;
        try {
            loggingState = FloJourneyLoggingApi.getCurrentJourneyLoggingState().ordinal();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloJourneyLoggingApi.getCurrentJourneyLoggingState()");
            // A failed state lookup gives 4, the same code as any ordinal not handled by the
            // switch.
            return 4;
        }

        // map the SDK logging state to the status code expected by the page
        switch (loggingState) {
            // Ordinal 2 passes through as 2, ordinal 1 becomes 3 and ordinal 4 becomes 100.
            // Ordinals 0, 3 and anything above 4 fall to the default of 4. For example, a state
            // declared second in the enum (ordinal 1) reaches the page as 3.
            case 2:
                return 2;
            case 1:
                return 3;
            case 4:
                return 100;
            default:
                return 4;
        }
    }

    /**
     * Reads the live telemetry snapshot. Both a failed or missing snapshot and a real zero
     * distance reach the page as 0.0.
     */
    @JavascriptInterface
    public double getDistance() {
        Timber.d("Calling FloJourneyLoggingApi.getTelemetry().getDistance() wrapper method with no parameters");
        try {
            return FloJourneyLoggingApi.getTelemetry().getDistance();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloJourneyLoggingApi.getTelemetry().getDistance()");
            return 0.0;
        }
    }

    /**
     * Returns the speed from the same snapshot as getDistance, with the same 0.0 result when the
     * call fails.
     */
    @JavascriptInterface
    public double getSpeed() {
        Timber.d("Calling FloJourneyLoggingApi.getTelemetry().getSpeed() wrapper method with no parameters");
        try {
            return FloJourneyLoggingApi.getTelemetry().getSpeed();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloJourneyLoggingApi.getTelemetry().getSpeed()");
            return 0.0;
        }
    }

    /**
     * Returns the current journey's start time as epoch milliseconds from Date.getTime(), or 0
     * when there is no telemetry or the call throws.
     */
    @JavascriptInterface
    public long getDuration() {
        Timber.d("Calling FloTelemetry.getStartTime().getTime() wrapper method with no parameters");
        try {
            return FloJourneyLoggingApi.getTelemetry().getStartTime().getTime();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloTelemetry.getStartTime().getTime()");
            return 0L;
        }
    }

    /**
     * Adds a new SDK listener on every call. Each telemetry update is serialized to JSON and
     * passed as a single-quoted string argument to the named page function. The return value is
     * true even when registration throws, so it carries no status.
     */
    @JavascriptInterface
    public boolean setTelemetryListener(final String telemetryCallBackFunction) {
        Timber.d("Calling FloJourneyLoggingApi.addTelematicsListener wrapper method with parameters: telemetryCallBackFunction => " + telemetryCallBackFunction);

        try {
            FloJourneyLoggingApi.addTelematicsListener(new FloTelematicsListener() {
                @Override
                public void handleTelemetry(final FloTelemetry floTelemetry) {
                    // Re-read at every update rather than captured at registration, because
                    // updates can keep arriving after the view has been collected.
                    final WebView aWebView = webView.get();
                    if (aWebView != null) {
                        aWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                String telemetryResults;
                                try {
                                    // With distance 1.5, speed 42.5 and duration 600 this yields
                                    // {"distance":1.5,"speed":42.5,"duration":600}. The page then
                                    // receives onTelemetry('{"distance":1.5,...}') for a function
                                    // named onTelemetry and must parse the string itself.
                                    telemetryResults = new JSONObject()
                                            .put("distance", floTelemetry.getDistance())
                                            .put("speed", floTelemetry.getSpeed())
                                            .put("duration", floTelemetry.getDuration())
                                            .toString();
                                } catch (JSONException e) {
                                    Timber.e(e,"Could not Create and parse telemetry results");
                                    e.printStackTrace();
                                    // JSONObject.put throws for NaN or infinite doubles. Falling
                                    // back to {} keeps the callback firing with text the page can
                                    // still parse.
                                    telemetryResults = "{}";
                                }

                                String url = "javascript:" + telemetryCallBackFunction + "('" + telemetryResults + "');";
                                if (aWebView != null) {
                                    aWebView.loadUrl(url);
                                    Timber.d("Executing setTelemetryListener callback: %s", url);
                                } else {
                                    Timber.d("Webview is null");
                                }
                            }
                        });
                    } else {
                        Timber.d("Webview is null");
                    }
                }

                @Override
                public void handleLogState(FloLoggingState floLoggingState) {
                    // Not interested in state in this implementation of a bi-directional telematics callback
                }
            });
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloJourneyLoggingApi.addTelematicsListener");
        }
        return true;
    }

    /**
     * Adds a listener that ignores telemetry and calls receiveCallBackFunction on every logging
     * state change. gpsStatusChangedCallBackFunction is only written to the log. Like
     * setTelemetryListener, it returns true whatever happens.
     */
    @JavascriptInterface
    public boolean setStatusListener(final String receiveCallBackFunction, final String gpsStatusChangedCallBackFunction) {
        Timber.d("Calling FloJourneyLoggingApi.addTelematicsListener wrapper method with parameters: receiveCallBackFunction => " + receiveCallBackFunction + " and gpsStatusChangedCallBackFunction => " + gpsStatusChangedCallBackFunction);

        try {
            FloJourneyLoggingApi.addTelematicsListener(new FloTelematicsListener() {
                @Override
                public void handleTelemetry(FloTelemetry floTelemetry) {
                    // Not interested in telemetry in this implementation of a bi-directional telematics callback
                }

                @Override
                public void handleLogState(final FloLoggingState floLoggingState) {
                    // every state change is reported to the page with the same code
                    final WebView aWebView = webView.get();
                    if (aWebView != null) {
                        aWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                // For a function named onStatus this builds
                                // javascript:onStatus(4); whichever state was reported.
                                String url = "javascript:" + receiveCallBackFunction + "(" + 4 + ");";
                                if(webView != null) {
                                    aWebView.loadUrl(url);
                                    Timber.d("Executing FloJourneyLoggingApi.addTelematicsListener.receiveCode callback: %s", url);
                                } else {
                                    Timber.d("Webview is null");
                                }
                            }
                        });
                    } else {
                        Timber.d("Webview is null");
                    }
                }
            });
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloJourneyLoggingApi.addTelematicsListener");
        }
        return true;
    }


    /*
     * Parameters: no parameters
     * Returns: String
     * Asks Floow the name of the current journey
     */
    @JavascriptInterface
    public String getJourneyId() {
        // Returns "-1" when there is no telemetry or the SDK call throws, so the page can tell
        // this apart from a real journey id only if real ids never equal "-1".
        Timber.d("Calling FloJourneyLoggingApi.getTelemetry().getJourneyId() wrapper method with no parameters");
        try {
            return FloJourneyLoggingApi.getTelemetry().getJourneyId();
        } catch (Exception exception) {
            Timber.d("An exception was raised while calling FloJourneyLoggingApi.getTelemetry().getJourneyId()");
            return "-1";
        }
    }

    /*
     * Parameters: no parameters
     * Returns: String
     * Gets the start time of the most recent journey logged
     */
    @JavascriptInterface
    public String getMostRecentJourneyStartTime() {
        // Formats with the month first and a 24-hour clock, in the device's default time zone and
        // locale. An empty string means either that there is no recent journey or that the lookup
        // failed.
        Timber.d("Calling FloJourneyLoggingApi.getMostRecentJourneyStartTime() wrapper method with no parameters");
        Date date = null;
        try {
            date = FloJourneyLoggingApi.getMostRecentJourneyStartTime();
        } catch (Exception exception) {
            Timber.d("An exception was raised while calling FloJourneyLoggingApi.getMostRecentJourneyStartTime()");
        }

        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is made on each call because that class is not thread-safe and
        // bridge calls may arrive on different threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(date);
    }

    /*
     * Parameters: no parameters
     * Returns: String
     * Asks Floow for the Current User
     */
    @JavascriptInterface
    public String getGUID() {
        // Returns the same SDK user id that login broadcasts as CCDID, or "-1" when the lookup
        // throws, for example when no user is logged in.
        Timber.d("Calling FFloUserApi.getCurrentUser() wrapper method with no parameters");
        try {
            return FloUserApi.getCurrentUser();
        } catch (Exception e) {
            Timber.d("An exception was raised while calling FloUserApi.getCurrentUser()");
            return "-1";
        }
    }


    /*
     * Parameters: no parameters
     * Returns: String
     * Returns the name of the mobile platform
     */
    @JavascriptInterface
    public String mobilePlatform() {
        Timber.d("Calling FloTelematics.mobilePlatform() wrapper method with no parameters");
        return "android";
    }

    /*
     * Parameters: none
     * Returns: boolean
     * Returns true is GPS is enabled, false otherwise
     */
    @JavascriptInterface
    public boolean isGPSEnabled() {
        // Checks only the GPS provider, so this returns false when GPS is off even if
        // network-based location is on.
        Timber.d("Calling isGPSEnabled() wrapper method with no parameters");
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /*
     * Parameters: none
     * Returns: void
     * Calls the Settings Page for the location service
     */
    @JavascriptInterface
    public void showGPSSettingsPage() {
        // Opens the system location source settings screen; it cannot switch GPS on itself.
        Timber.d("Calling showGPSSettingsPage wrapper method with no parameters");
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
     * Parameters: no parameters
     * Returns: void
     * Logout or deactivate the user
     *
     */
    @JavascriptInterface
    public void deactivate() {
        // Only logs out of the SDK. Failures are logged and not reported to the page.
        Timber.d("Calling FloUserApi.logout() wrapper method with no parameters");
        try {
            FloUserApi.logout();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloUserApi.logout()");
        }
    }

    /*
     * Parameters: no parameters
     * Returns: String
     * Gets the version number for the SDK
     */
    @JavascriptInterface
    public String getVersion() {
        // Returns the SDK's version string, which is separate from the bridge version in
        // getDriveWrapperVersion.
        Timber.d("Calling FloTelematics.getVersion wrapper method with no parameters");
        return FloTelematics.getVersion();
    }

    /*
     * Parameters: no parameters
     * Returns: void
     * Finish the activity
     */
    @JavascriptInterface
    public void exit() {
        // Casts the view's context to an Activity and finishes it, closing the page along with its
        // host screen.
        Timber.d("Calling FloTelematics.exit wrapper method with no parameters");
        final WebView aWebView = webView.get();
        if (aWebView != null) {
            ((Activity)aWebView.getContext()).finish();
        } else {
            Timber.d("Webview is null");
        }
    }


    /*
     * Parameters: no parameters
     * Returns: String
     * Gets the version name of the AAA mobile app
     */
    @JavascriptInterface
    public String getAAAMobileVersion() {
        // Looks up another installed app by its fixed package name and returns its versionName.
        // The result is an empty string when that package is not installed, because
        // NameNotFoundException leaves versionName unchanged.
        Timber.d("Calling FloTelematics.getAAAMobileVersion wrapper method with no parameters");
        String versionName = "";
        if (webView != null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.jalrazo.android.discounts", 0);
                versionName = versionName + pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Timber.d("Webview is null");
        }
        return versionName;
    }

    /*
     * Parameters: title for title bar
     * Returns: void
     */
    @JavascriptInterface
    public void setActionBarTitle(final String title) {
        // The change is posted because action bar changes must run on the UI thread, and
        // JavaScript bridge calls arrive on a background thread. The view's context must be an
        // AppCompatActivity for the cast to succeed.
        Timber.d("Calling FloTelematics.setActionBarTitle method with parameters title = " + title);

        final WebView aWebView = webView.get();
        if (aWebView != null) {
            aWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (aWebView != null) {
                        try {
                            AppCompatActivity activity = (AppCompatActivity) aWebView.getContext();
                            activity.getSupportActionBar().setTitle(title);

                        } catch (Exception e) {
                            // ignored when the host has no support action bar
                        }
                    }
                }
            });
        }
    }



    /*
    * Parameters: None
    * Description: Get number of pending journeys to upload.
    * */
    @JavascriptInterface
    public String getCountUnsyncedJourneys() {
        // Passes -1 as the expiry and returns the count as text, or "0" on failure.
        // getCountUnsyncedJourneysWithExpiry is the numeric variant that takes the expiry from the
        // page.
        Timber.d("Calling FloDataSyncApi.getCountUnsyncedJourneys wrapper method with no parameters");
        try {
            return String.valueOf(FloDataSyncApi.getCountUnsyncedJourneys(-1L));
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloDataSyncApi.getCountUnsyncedJourneys");
            return "0";
        }
    }

    /*
    * Parameters: None
    * Description: Get local time in milliseconds from epoch
    * */
    @JavascriptInterface
    public String getLocalTimeInMillis() {
        Timber.d("Calling FloTelematics.getLocalTimeInMillis wrapper method with no parameters");
        // calculate local timezone and time by adding zone offset
        Calendar calendar = Calendar.getInstance();
        // With a zone offset of -18000000 ms and a DST offset of 3600000 ms, the result is the
        // current epoch time minus 14400000 ms, which the page can treat as local wall-clock time.
        return  String.valueOf(calendar.getTimeInMillis() + (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
    }

    /*
    * Description: Get the latitude and longitude
    * */
    @JavascriptInterface
    public String getDeviceLocation(){
        // Casts the view's context to AAADriveController and returns its last known fix as
        // "latitude|longitude", for example "40.5|-74.25". It returns "0|0" when no fix is known
        // and "" when the view is gone.
        Timber.d("Calling getDeviceLocation()");

        final WebView aWebView = webView.get();
        if (aWebView != null) {
            AAADriveController controller = (AAADriveController) aWebView.getContext();
            if (controller != null) {
                 Location deviceLatLon = controller.getLastKnownLocation();
                 return (deviceLatLon != null) ? deviceLatLon.getLatitude() + "|" + deviceLatLon.getLongitude() : "0|0";
            }
         }
         return "";
    }

    /*
    * Description: Starts logging through startLogging
    * */
    @JavascriptInterface
    public int forceStart() {
        // Runs the same SDK call as startLogging and returns its 0 or -1.
        return this.startLogging();
    }

    /*
    * Description: Pause FLOW detection for a set time period
    * */
    @JavascriptInterface
    public int pauseDetection(long durationMilliseconds) {
        // Passes the duration straight to the SDK. The return value is 0 even when pausing throws,
        // so only the log shows a failure.
        Timber.d("Calling FloPowerApi.pauseTelematics() wrapper method with parameter " + durationMilliseconds);
        try{
            FloPowerApi.pauseTelematics(durationMilliseconds);
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.pauseTelematics()");
        }
        return 0;
    }

    /*
    * Description: Force the upload of pending data
    * */
    @JavascriptInterface
    public int forceUploads() {
        // Returns 0 on success and -1 on failure. triggerUploads below uses the opposite
        // convention, 1 on success and 0 on failure, so the page must read the two codes
        // differently.
        Timber.d("Calling FloDataSyncApi.forceUploads() wrapper method with parameter no parameters");
        try{
            FloDataSyncApi.forceUploads();
            return 0;
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloDataSyncApi.forceUploads()");
            return -1;
        }
    }


    /*
    * Description: Trigger the upload of pending data
    * */
    @JavascriptInterface
    public int triggerUploads() {
        // Returns 1 when the SDK call completes and 0 when it throws.
        Timber.d("Calling FloDataSyncApi.triggerUploads() wrapper method with parameter no parameters");
        try{
            FloDataSyncApi.triggerUploads();
            return 1 ;
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloDataSyncApi.triggerUploads()");
            return 0 ;
        }
    }

    /*
    * Description: Get the epoch time when the pause started
    * */
    @JavascriptInterface
    public long getPausedAt() {
        // Reports a pause time only for a user-initiated pause; any other status returns 0. If the
        // status check itself throws, the method goes on and reads the pause time anyway. That
        // time is shifted by the zone and DST offsets exactly as in getLocalTimeInMillis, so both
        // values share the same local-time basis.
        Timber.d("Calling FloPowerApi.getBatteryPauseStatus() wrapper method with parameter no parameters");
        try{
            if(  FloPowerApi.getBatteryPauseStatus() !=  FloBatteryPauseStatus.USER){
                return 0;
            }
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.getBatteryPauseStatus()");
        }

        try{
            Calendar calendar = Calendar.getInstance();
            return (FloPowerApi.getPausedAt() + (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.getBatteryPauseStatus()");
            return  0;
        }
    }

    /*
    * Description: Get the pause duration in milliseconds if pause status user else returns 0
    * */
    @JavascriptInterface
    public long getPauseDuration() {
        // Unlike getPausedAt, a failing status check returns 0 at once. For a user pause, the
        // SDK's duration is returned unchanged, and 0 also covers a failed read.
        Timber.d("Calling FloPowerApi.getPauseDuration() wrapper method with parameter no parameters");
        try{
            if(   FloPowerApi.getBatteryPauseStatus() !=  FloBatteryPauseStatus.USER){
                return 0;
            }
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.getPauseDuration()");
            return 0;
        }

        try{
            return FloPowerApi.getPauseDuration();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.getPauseDuration()");
            return 0;
        }
    }

    /*
    * Description: Resume FLOW detection in case it was paused in the first place.
    * */
    @JavascriptInterface
    public int resumeDetection() {
        // Returns 0 when the SDK resumes without throwing and -1 otherwise.
        Timber.d("Calling FloPowerApi.resumeTelematics() wrapper method with parameter no parameters");
        try{
            FloPowerApi.resumeTelematics();
            return  0;
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.resumeTelematics()");
            return -1;
        }
    }

    /*
    * Description: Set the battery thresholds at which FLOW logging pauses and resumes
    * */
    @JavascriptInterface
    public boolean setBatterySavePauseThreshold(long battery, long resume) {
        // The parameter named battery is the pause threshold. The resume threshold is set first,
        // then the pause threshold, each in its own try so that one failing does not stop the
        // other. The result is true regardless of either outcome.
        Timber.d("Calling FloTelematics.setBatterySavePauseThreshold(long pauseThreshold, long resumeThreshold) wrapper method with " + battery + " " + resume);

        try{
            FloPowerApi.setBatteryResumeThreshold(resume);
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloTelematics.setBatteryResumeThreshold");
        }

        try{
            FloPowerApi.setBatteryPauseThreshold(battery);
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloTelematics.setBatteryPauseThreshold");
        }

        return  true;
    }


    /*
    * Description: Get the battery threshold at which FLOW logging pauses
    * */
    @JavascriptInterface
    public long getBatterySavePauseThreshold() {
        // Returns -1 when the SDK read throws; otherwise it returns the stored pause threshold.
        Timber.d("Calling FloPowerApi.getBatteryPauseThreshold() wrapper method with no parameters");
        try{
            return  FloPowerApi.getBatteryPauseThreshold();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.getBatteryPauseThreshold()");
            return -1;
        }
    }


    /*
    * Description: Get the battery threshold at which FLOW logging resumes
    * */
    @JavascriptInterface
    public long getBatterySaveResumeThreshold() {
        // Mirrors getBatterySavePauseThreshold for the resume threshold, with -1 on failure.
        Timber.d("Calling FloPowerApi.getBatteryResumeThreshold() wrapper method with no parameters");
        try{
            return FloPowerApi.getBatteryResumeThreshold();
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.getBatteryResumeThreshold()");
            return -1;
        }
    }

    /*
    * Description: Check whether the battery is paused or not
    * */
    @JavascriptInterface
    public int isBatteryPaused() {
        // Returns 3 only when the SDK paused for battery and 0 for any other status, including a
        // user pause. It returns -1 when the status cannot be read.
        Timber.d("Calling FloPowerApi.getBatteryPauseStatus() wrapper method with no parameters");
        try{
            return  (FloPowerApi.getBatteryPauseStatus() == FloBatteryPauseStatus.BATTERY) ? 3 :0;

        } catch (Exception e) {
            Timber.e(e, "Error Calling FloPowerApi.getBatteryPauseStatus()");
            return  -1;
        }
    }

    /**
     * Description: Get the version of the wrapper that is being used
     * */
    @JavascriptInterface
    public String getDriveWrapperVersion() {
        Timber.d("Calling getDriveWrapperVersion with no parameters");
        return DRIVE_WRAPPER_VERSION;
    }

    /**
     * Description: Get the number of unsynced journeys for the given expiry
     * */
    @JavascriptInterface
    public int getCountUnsyncedJourneysWithExpiry(long expiry) {
        // Returns the SDK count as a number; 0 on failure, which looks the same as having no
        // pending journeys.
        Timber.d("Calling FloDataSyncApi.getCountUnsyncedJourneys wrapper method with parameters expiry = " + expiry);
        try {
            return FloDataSyncApi.getCountUnsyncedJourneys(expiry);
        } catch (Exception e) {
            Timber.e(e, "Error Calling FloDataSyncApi.getCountUnsyncedJourneys");
        }
        return 0;
    }

    /**
     * Description: Get the current Battery Level on the Android Device
     * */
    @JavascriptInterface
    public String getBatteryLevel() {
        Timber.d("Calling getBatteryLevel with no parameters");
        try {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, returned as text
            // such as "87".
            int batLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            return batLevel + "";
        } catch (Exception e) {
            Timber.e(e, "Error getting battery level");
            return "0";
        }
    }

    /**
     * Description: Get the status of application's location permission on the Android Device
     * */
    @JavascriptInterface
    public boolean getLocationAuthorizationStatus() {
        // Delegates the location permission check to PermissionUtils, using the application
        // context.
        Timber.d("Calling getLocationAuthorizationStatus with no parameters");
        return PermissionUtils.checkLocationPermission(context);
    }


    /**
     * Description: Get the version of the Android Operating System
     * */
    @JavascriptInterface
    public String getOSversion() {
        Timber.d("Calling getOSVersion with no parameters");
        return Build.VERSION.RELEASE;
    }

    /**
     * Description: Get the status of WiFi connectivity on the Android Device
     * */
    @JavascriptInterface
    public boolean getWiFiAvailabilityStatus() {
        // Reports whether WiFi is enabled and associated with a network, not whether the internet
        // is reachable. Any exception, such as a missing service, yields false.
        Timber.d("Calling getWiFiAvailabilityStatus with no parameters");
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // getNetworkId() is -1 when the radio is on but not associated with any configured
                // network, so WiFi that is enabled but unconnected yields false.
                if (wifiInfo.getNetworkId() == -1) {
                    Timber.d("WIFI state not connected");
                    return false;
                } else {
                    Timber.d("WIFI state connected");
                    return true;
                }
            } else {
                Timber.d("WIFI state not connected");
                return false;
            }
        } catch (Exception e) {
            Timber.e(e, "Error getting wifi state");
            return false;
        }
    }

    /**
     * Description: Get the Carrier Name on the Android Device
     * */
    @JavascriptInterface
    public String getCarrierName( ) {
        Timber.d("Calling getCarrierName with no parameters");
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the name of the registered network operator. It can be an empty string when
            // there is no network, which matches the failure result.
            String carrierName = manager.getNetworkOperatorName();
            Timber.d("Carrier name:" + carrierName);
            return carrierName;
        } catch (Exception e) {
            Timber.e(e, "Error getting carrier name");
            return "";
        }
    }

    /**
     * Description: Open the device settings screen
     * */
    @JavascriptInterface
    public void navigateToSettings(){
        // Opens the top-level system settings screen; a launch failure is only logged.
        Timber.d("Calling navigateToSettings with no parameters");

        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception exception){
            Timber.e(exception, "Error starting settings");
        }
    }

    /**
     * Description: Open the battery optimization settings screen
     * */
    @JavascriptInterface
    public void navigateToApplicationSettings(){
        Timber.d("Calling navigateToApplicationSettings with no parameters");

        try {
            Intent intent = new Intent();
            // Opens the system list of battery optimization exemptions rather than this app's own
            // details page.
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception exception){
            Timber.e(exception, "Error starting navigateToApplicationSettings");
        }
    }

    /**
     * Description: Get the device's free memory
     * */
    @JavascriptInterface
    public String getDeviceFreeSpace(){
        // Returns AAADriveUtils' text as is, or an empty string when it throws.
        Timber.d("Calling getDeviceFreeSpace with no parameters");

        try {
            return AAADriveUtils.getAvailableMemoryInfo(context);
        }catch (Exception exception){
            Timber.e(exception, "Error getting getDeviceFreeSpace");
            return "";
        }
    }


    /**
     * Description: Get the status battery optimization on the device
     * */
    @JavascriptInterface
    public boolean getBatteryOptimizationStatus(){
        // Delegates the battery optimization check to PermissionUtils.
        Timber.d("Calling getBatteryOptimizationStatus with no parameters");

        return PermissionUtils.checkbatteryOptimizationPermission(context);
    }


    /**
     * Description: Get the status BatteryPowerEnabled on the device
     * */
    @JavascriptInterface
    public boolean isPowerSaveModeEnabled(){
        Timber.d("Calling isPowerSaveModeEnabled() with no parameters");

        // isPowerSaveMode reflects the system-wide battery saver setting, not the SDK's own
        // battery pause.
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        return powerManager.isPowerSaveMode();
    }

    @JavascriptInterface
    public void pickImage(String s) { }

    /**
     * Description: Open a link in a browser
     * */
    @JavascriptInterface
    public void launchBrowser(String incomingUrl){
        // Opens the URL through an ACTION_VIEW intent limited to the BROWSABLE category. Parse or
        // launch failures, such as no app able to handle the URI, are only logged.
        Timber.d("Calling launchBrowser() with url" + incomingUrl);

        try {

            String cleansedUrlString = incomingUrl;

            if (incomingUrl.startsWith("intent://")) {
                cleansedUrlString = incomingUrl.replace("intent://", "");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector ensures the intent names no explicit target, so the
            // system picks the handler from the action, category and data alone.
            intent.setComponent(null);
            intent.setSelector(null);

            intent.setData(Uri.parse(cleansedUrlString));
            context.startActivity(intent);

        }catch (Exception exception){
            Timber.e(exception, "Error getting launchBrowser");
        }
    }

    @JavascriptInterface
     public void getBatterSaverEdit() {
        try {
            // Opens the system battery saver settings; a launch failure is only logged.
            Intent intent = new Intent(android.provider.Settings.ACTION_BATTERY_SAVER_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception exception){
            Timber.e(exception, "getBatterSaverEdit launch error!");
        }
    }

    @JavascriptInterface
    public void updateJourneyList() {
        try {
            // Asks the SDK to refresh its journey list. The outcome is only logged, and the page
            // is not told when it finishes.
            FloDataSyncApi.updateJourneyList(new FloResultListener() {
                @Override
                public void onSuccess() {
                    Timber.d("updateJourneyList()  onSuccess!");
                }

                @Override
                public void onFailure(FloException e) {
                    Timber.e(e, "updateJourneyList()  onFailure!");

                }
            });

        }catch (Exception exception){
            Timber.e(exception, "updateJourneyList  error!");
        }
    }

    /**
     * Description: Get the status for activity recognition based location
     * */
    @JavascriptInterface
    public boolean checkPhysicalActivityPermission(){
        // Delegates the physical activity permission check to PermissionUtils.
        Timber.d("Calling checkPhysicalActivityPermission with no parameters");

        return PermissionUtils.checkPhysicalActivityPermission(context);
    }


    /**
     * Description: Check for the presence of notifications
     * */
    @JavascriptInterface
    public  boolean checkNotificationsStatus(){
        Timber.d("Calling checkNotificationsStatus with no parameters");
        try {
            // If PermissionUtils throws, the method falls through and returns true, so a failed
            // check is reported as notifications enabled.
            return PermissionUtils.areNotificationsEnabled(context) ;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }



    /**
     * Description: Launch notification settings page
     * */
    @JavascriptInterface
    public  void launchNotificationSettings(){
        // Opens notification settings through PermissionUtils; any exception is only printed.
        Timber.d("Calling launchNotificationSettings with no parameters");
        try {
            PermissionUtils.showNotificationSettings(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Description: Get Location Accuracy Status
     */
    @JavascriptInterface
    public void getLocationAccuracyStatus(String callbackFunc) {

        // Asks Play services whether the current location settings satisfy a high-accuracy
        // request, with a 10000 ms interval and 5000 ms fastest interval. It calls callbackFunc
        // with true when they do and false on any failure, including one the user could resolve.
        // The check never changes settings; requestLocationAccuracy is the method that prompts the
        // user.
        final WebView aWebView = webView.get();
        if (aWebView != null) {
            try {
                LocationRequest request = LocationRequest.create();
                request.setInterval(10000);
                request.setFastestInterval(5000);
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
                // The task completes asynchronously. Its listeners run on the main thread by
                // default, and the post still keeps loadUrl on the view's own thread.
                Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build());

                task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {

                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        if (aWebView != null) {
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "javascript:" + callbackFunc + "(true);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                        Timber.d("Executing FloTelematics.handleResponse callback "+ url);
                                    } else {
                                        Timber.d("Webview is null");
                                    }
                                }
                            });
                        } else {
                            Timber.d("Webview is null");
                        }
                    }

                });

                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (aWebView != null) {
                            aWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    String url = "javascript:" + callbackFunc + "(false);";
                                    if (aWebView != null) {
                                        aWebView.loadUrl(url);
                                        Timber.d("Executing FloTelematics.handleResponse callback "+ url);
                                    } else {
                                        Timber.d("Webview is null");
                                    }
                                }
                            });
                        } else {
                            Timber.d("Webview is null");
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Description: Request Location Accuracy Status
     */
    @JavascriptInterface
    public void requestLocationAccuracy() {
        // Runs the same settings check but acts only on failure. When the failure is resolvable,
        // it shows the system dialog with startResolutionForResult on the hosting ACGDriveWebview
        // activity, using request code 4001, so the answer arrives in that activity's
        // onActivityResult. Success, unresolvable failures and exceptions during resolution send
        // nothing to the page.
        try {
            LocationRequest request = LocationRequest.create();
            request.setInterval(10000);
            request.setFastestInterval(5000);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);
            Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context)
                    .checkLocationSettings(builder.build());

            task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {

                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (e instanceof ResolvableApiException) {
                        try {
                            final WebView aWebView = webView.get();
                            if (aWebView != null) {
                                // The cast requires the view's context to be an ACGDriveWebview. A
                                // ClassCastException here is caught by the surrounding empty
                                // catch, and no dialog appears.
                                ACGDriveWebview acgDriveWebview = (ACGDriveWebview) aWebView.getContext();
                                if (aWebView.getContext() != null) {
                                    ResolvableApiException apiException = (ResolvableApiException) e;
                                    apiException.startResolutionForResult(acgDriveWebview, 4001);
                                }
                            }

                        } catch (Exception ex) {

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: Check App Hibernation is Enabled or not
     */
    @JavascriptInterface
    public void isAndroidAppHibernationDisabled(String callbackFunc) {

        // Reads the unused-app-restrictions status asynchronously. It reports true when
        // restrictions are disabled, unavailable or in error, and false when one of the API 30,
        // backport or API 31 restriction kinds is active.
        final WebView aWebView = webView.get();
        if (aWebView != null) {
            try {

                ListenableFuture<Integer> unusedAppRestrictionsStatus =
                        PackageManagerCompat.getUnusedAppRestrictionsStatus(context);

                // The listener runs on the main executor only after the future completes, so the
                // get() inside it returns without blocking.
                unusedAppRestrictionsStatus.addListener(new Runnable() {
                    @Override
                    public void run() {
                        int appRestrictionsIfDisabled = 0;
                        try {
                            // use the available app restriction status
                            appRestrictionsIfDisabled = unusedAppRestrictionsStatus.get();
                            // A status outside both groups leaves the switch without calling the
                            // page. Any exception from get() is dropped by the empty catch, so in
                            // both cases the page callback does not run.
                            switch (appRestrictionsIfDisabled) {
                                case ERROR:
                                case FEATURE_NOT_AVAILABLE:
                                case DISABLED:
                                    if (aWebView != null) {
                                        aWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String url = "javascript:" + callbackFunc + "(true);";
                                                if (aWebView != null) {
                                                    aWebView.loadUrl(url);
                                                    Timber.d("Executing FloTelematics.isAndroidAppHibernationDisabled callback "+ url);
                                                } else {
                                                    Timber.d("Webview is null");
                                                }
                                            }
                                        });
                                    } else {
                                        Timber.d("Webview is null");
                                    }
                                    // Without this return, the case would fall through into the
                                    // API_30 group and post false as well.
                                    return;
                                case API_30_BACKPORT:

                                case API_30:
                                case API_31:
                                    if (aWebView != null) {
                                        aWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String url = "javascript:" + callbackFunc + "(false);";
                                                if (aWebView != null) {
                                                    aWebView.loadUrl(url);
                                                    Timber.d("Executing FloTelematics.isAndroidAppHibernationDisabled callback "+ url);
                                                } else {
                                                    Timber.d("Webview is null");
                                                }
                                            }
                                        });
                                    } else {
                                        Timber.d("Webview is null");
                                    }


                            }
                        } catch (Exception exception) {

                        }

                    }
                }, ContextCompat.getMainExecutor(context));

            } catch (Exception exception) {

            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    @JavascriptInterface
    public void navigateToAndroidHibernationSettings() {

        // Builds an intent for this package's unused-app-restrictions settings and starts it in a
        // new task. Any exception from building or starting it is ignored, so the page gets no
        // sign of failure.
        try {
            Intent intent = IntentCompat.createManageUnusedAppRestrictionsIntent(context, context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception exception) {

        }
    }

    /////////////////////////////////////////////////////////////////////////
    @JavascriptInterface
    public boolean checkAndroidPreciseLocationPermission() {
        // Delegates the precise location permission check to PermissionUtils.
        Timber.d("Calling checkPreciseLocationPermission with no parameters");

        return PermissionUtils.checkPreciseLocationPermission(context);
    }

}
