/*
 * Connects a host activity to a hybrid web layer using intents and in-app local broadcasts. An
 * incoming broadcast whose action is ACTION_SHOW_WEBVIEW goes through handleACGIonicBroadcast to
 * the private showWebView, which starts WebViewActivity with the url and a JavaScript flag. The
 * public showWebView(String) does the same from a JSON request and also passes toolbar-title and
 * header options. Outgoing events for deal details, logout and the CCDID are sent as local
 * broadcasts on the held activity, and each method that uses the activity returns early when it is
 * null.
 */
package com.jalrazo.ccmframework.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.ccmframework.BuildConfig;
import com.jalrazo.ccmframework.ionic.WebViewActivity;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ACGHybridBridge
{
    /**
     * getACGActions lists this action, and handleACGIonicBroadcast accepts no other, so broadcasts
     * with any other action are ignored.
     */
    public static final String ACTION_SHOW_WEBVIEW = "ACG_IONIC/OpenWebview";
    public static final String EVENT_CCDID = "ACG_EVENT/FloowCCDID";
    public static final String KEY_CCDID = "CCDID";
    public static final String KEY_ERROR_MESSAGE = "error_message";

    /**
     * Read from the incoming broadcast and written again under the same key into the
     * WebViewActivity intent.
     */
    public static final String KEY_WEBVIEW_URL = "url";
    /**
     * Holds a string rather than a boolean; the private showWebView parses it into the
     * "JS_ENABLED" extra.
     */
    public static final String KEY_WEBVIEW_JS_STATUS = "jsenable";
    public static final String EVENT_DEAL_DETAILS = "ACG_EVENT/DealDetails";
    public static final String KEY_DEAL_ID = "dealId";
    public static final String EVENT_LOGOUT = "ACG_EVENT/Logout";

    /**
     * Context for starting activities and for LocalBroadcastManager; when null, every method that
     * needs it does nothing.
     */
    private final Activity activity;

    /**
     * The actions of the web layer that this bridge handles (handleACGIonicBroadcast); a host
     * registers its local broadcast receiver for them.
     */
    public static List<String> getACGActions()
    {
        // Collections.singletonList is immutable, so callers cannot add actions to the returned
        // list.
        return Collections.singletonList(ACTION_SHOW_WEBVIEW);
    }

    public ACGHybridBridge(Activity activity)
    {
        this.activity = activity;
    }

    public void registerReceiver()
    {
        // No-op in trimmed build.
    }

    public void clearReciver()
    {
        // No-op in trimmed build.
    }

    public void handleACGIonicBroadcast(Intent intent)
    {
        // A null intent or a different action is dropped without logging.
        if (intent == null || !ACTION_SHOW_WEBVIEW.equals(intent.getAction()))
        {
            return;
        }

        showWebView(intent);
    }

    private void showWebView(Intent intent)
    {
        if (activity == null)
        {
            return;
        }

        String url = intent.getStringExtra(KEY_WEBVIEW_URL);

        // With no url (missing or empty extra), no activity is started.
        if (TextUtils.isEmpty(url))
        {
            return;
        }

        String js = intent.getStringExtra(KEY_WEBVIEW_JS_STATUS);
        // A missing or empty value enables JavaScript; otherwise Boolean.parseBoolean applies, so
        // "TRUE" gives true and "yes" or "1" gives false.
        boolean mJS = TextUtils.isEmpty(js) || Boolean.parseBoolean(js);

        Intent webIntent = new Intent(activity, WebViewActivity.class);
        webIntent.putExtra(KEY_WEBVIEW_URL, url);
        webIntent.putExtra("JS_ENABLED", mJS);
        // This broadcast path always asks for the toolbar title, unlike the JSON path, which reads
        // "showtitle".
        webIntent.putExtra("TOOLBAR_TITLE", true);
        activity.startActivity(webIntent);
    }

    /**
     * Asks the web layer to show a deal's details (the hybrid deals screens).
     */
    public void sendDealDetailsBroadcast(String dealId)
    {
        // Nothing is sent without an activity or with a null or empty dealId.
        if (activity == null || TextUtils.isEmpty(dealId))
        {
            return;
        }
        Intent intent = new Intent(EVENT_DEAL_DETAILS);
        intent.putExtra(KEY_DEAL_ID, dealId);
        // LocalBroadcastManager delivers only to receivers registered inside this app process.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Tells the web layer that the member signed out natively.
     */
    public void onLogout()
    {
        if (activity != null)
        {
            // The logout intent carries no extras; receivers react to the action alone.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(EVENT_LOGOUT));
        }
    }

    public void setIonicVersion(String ionicVersion)
    {
        // No-op in trimmed build.
    }

    public void launchAAADriveDashboard(String isReinitUser)
    {
        // No-op in trimmed build.
    }

    public void onDashboardLaunchComplete()
    {
        // No-op in trimmed build.
    }

    public void deeplaunchAAADrive(String deepLink)
    {
        // No-op in trimmed build.
    }

    public void logoutAAADrive()
    {
        // No-op in trimmed build.
    }

    public void logoutUser()
    {
        // No-op in trimmed build.
    }

    public void saveUserInfo(String mInfoObject)
    {
        // No-op in trimmed build.
    }

    public void saveUserInformation(String mInfoObject)
    {
        // No-op in trimmed build.
    }

    public void shareFloowCCDID()
    {
        if (activity == null)
        {
            return;
        }

        Intent intent = new Intent(EVENT_CCDID);
        // An empty CCDID is sent together with KEY_ERROR_MESSAGE, so a receiver of EVENT_CCDID can
        // tell that no id is available.
        intent.putExtra(KEY_CCDID, "");
        intent.putExtra(KEY_ERROR_MESSAGE, "CCDID is not available in the trimmed webview-only build");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public String getFloowCCDID()
    {
        // Always returns the JSON text {"floow_ccdid":""}, or "{}" if put throws.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("floow_ccdid", "");
        }
        catch (Exception ignored)
        {
            // Empty value returned.
        }
        return jsonObject.toString();
    }

    public void getDiagnosticsInfo(DiagnosticCallback callback)
    {
        // A null callback gets no call; otherwise it is called once, synchronously, before this
        // method returns.
        if (callback == null)
        {
            return;
        }

        try
        {
            // The callback receives {"notifications":true,"status":true}; if building it throws,
            // it receives "{}" instead.
            JSONObject diagnostics = new JSONObject();
            diagnostics.put("notifications", true);
            diagnostics.put("status", true);
            callback.complete(diagnostics.toString());
        }
        catch (JSONException e)
        {
            callback.complete("{}");
        }
    }

    public void setTempTokenApi(String tempTokenApi)
    {
        // No-op in trimmed build.
    }

    public void setDeviceApi(String emailId, String deviceTokenApi)
    {
        // No-op in trimmed build.
    }

    public void setDeviceApiUrl(String deviceApiUrl)
    {
        // No-op in trimmed build.
    }

    public void setTempToken(String tempToken)
    {
        // No-op in trimmed build.
    }

    public void startSavingsService()
    {
        // No-op in trimmed build.
    }

    public void onSavingsServiceStop()
    {
        // No-op in trimmed build.
    }

    public void updateDnrApiKeyInfo(String dnrApiKey)
    {
        // No-op in trimmed build.
    }

    public void getCCMVersion()
    {
        // No-op in trimmed build.
    }

    public String getCCMVersionInfo()
    {
        // The value follows the library build, "9.0.6" in this configuration.
        return BuildConfig.VERSION_NAME;
    }

    public void setLoginInfo(String isLoggedIn)
    {
        // No-op in trimmed build.
    }

    /**
     * Parses a request such as {"url":"u","jsenable":"false"} into url "u", JavaScript off,
     * toolbar title on and no headers extra.
     */
    public void showWebView(String jsonData)
    {
        if (activity == null)
        {
            return;
        }

        try
        {
            JSONObject json = new JSONObject(jsonData);

            String webviewUrl = json.optString("url", "");
            if (TextUtils.isEmpty(webviewUrl))
            {
                return;
            }

            boolean mJS = true;
            // The null fallback makes a missing key empty, so the default of true stays in place.
            String js = json.optString("jsenable", null);
            if (!TextUtils.isEmpty(js))
            {
                mJS = Boolean.parseBoolean(js);
            }

            boolean showToolbarTitle = true;
            // "showtitle" is read like "jsenable": absent or empty keeps true, and any other text
            // is parsed as a boolean.
            String toolBar = json.optString("showtitle", null);
            if (!TextUtils.isEmpty(toolBar))
            {
                showToolbarTitle = Boolean.parseBoolean(toolBar);
            }

            String webviewHeaderJSON = null;
            // Only a JSON object is taken; a string or array under "headers" is ignored by
            // optJSONObject.
            JSONObject webviewHeaders = json.optJSONObject("headers");
            if (webviewHeaders != null)
            {
                webviewHeaderJSON = webviewHeaders.toString();
            }

            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra(KEY_WEBVIEW_URL, webviewUrl);
            intent.putExtra("JS_ENABLED", mJS);
            intent.putExtra("TOOLBAR_TITLE", showToolbarTitle);

            // The headers extra is added only when headers were given, so the receiving activity
            // finds no extra rather than a null one.
            if (webviewHeaderJSON != null)
            {
                intent.putExtra("WEBVIEW_HEADERS", webviewHeaderJSON);
            }

            activity.startActivity(intent);
        }
        catch (JSONException e)
        {
            // Malformed JSON is logged and no activity is started.
            Timber.e(e, "Failed to parse webview request");
        }
    }

    /**
     * Receives the diagnostics JSON text produced by getDiagnosticsInfo.
     */
    public interface DiagnosticCallback
    {
        void complete(String value);
    }
}
