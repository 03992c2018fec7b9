/*
 * Groups assorted device helpers for the web layer: device id lookup, launching another app,
 * cookie clearing, WebView debugging and in-app web views. Web views open on the UI thread through
 * the Launch helper. Each web-view call resolves from the helper's dismiss callback with an object
 * of reason, data, statusCode and message. A login flag blocks webView requests while a login view
 * is open. A stored consumer carries the storage permission result from Capacitor's permission
 * callback back to the helper.
 */
package com.jalrazo.android.discounts.plugin;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.lang.Boolean.TRUE;

import android.util.Log;
import android.webkit.WebView;

import com.jalrazo.android.discounts.plugin.implementations.Launch;
import com.jalrazo.android.discounts.plugin.webview.Link;
import com.jalrazo.android.discounts.plugin.webview.WebViewStyle;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;

import java.util.function.Consumer;

@CapacitorPlugin(
        name = "Launch", permissions = {
        @Permission(
                alias = "storage",
                strings = {WRITE_EXTERNAL_STORAGE}
        )
}
)
public class LaunchPlugin extends Plugin {

    public static final String TAG = "LaunchPlugin";

    private final Launch implementation = new Launch();
    // Set by login and cleared on dismiss or on a startup exception; only webView checks it, so a
    // second login call is not blocked.
    private boolean loginWebViewRunning = false;
    // Holds the consumer from the latest permission request until storagePermsCallback hands it
    // the outcome; a newer request replaces it.
    private Consumer<PermissionState> onRequestPermissionsResult;

    @Override
    public void load() {
        super.load();
        implementation.initialize(getActivity());
    }

    @PluginMethod
    public void deviceId(PluginCall call) {
        // Each flag counts only when the option is present and exactly true; a missing or false
        // option leaves it off.
        boolean useGetId = call.hasOption("useGetId") && TRUE.equals(call.getBoolean("useGetId"));
        boolean useFixedId = call.hasOption("useFixedId") && TRUE.equals(call.getBoolean("useFixedId"));
        boolean dbMigration = call.hasOption("dbMigration") && TRUE.equals(call.getBoolean("dbMigration"));

        // useFixedId wins over useGetId, and the legacy lookup is the default; dbMigration reaches
        // only the two non-fixed lookups.
        if (useFixedId) {
            implementation.getDeviceIdFixed(deviceId -> {
                JSObject ret = new JSObject();
                ret.put("deviceId", deviceId);
                call.resolve(ret);
            });
        } else if (useGetId) {
            implementation.getDeviceIdNative(dbMigration, deviceId -> {
                JSObject ret = new JSObject();
                ret.put("deviceId", deviceId);
                call.resolve(ret);
            });
        } else {
            implementation.getDeviceIdLegacy(dbMigration, deviceId -> {
                JSObject ret = new JSObject();
                ret.put("deviceId", deviceId);
                call.resolve(ret);
            });
        }
    }

    @PluginMethod
    public void externalApp(PluginCall call) {
        try {
            String appId = call.getString("appId");
            implementation.startExternalApp(getActivity(), appId);
            call.resolve();
        } catch (Exception e) {
            call.reject(e.getMessage());
        }
    }

    @PluginMethod
    public void clearCookies(PluginCall call) {
        try {
            implementation.clearCookies();

            call.resolve();
        } catch (Exception e) {
            call.reject(e.getMessage());
        }
    }

    @PluginMethod
    public void removeSessionCookies(PluginCall call) {
        try {
            implementation.removeSessionCookies();

            call.resolve();
        } catch (Exception e) {
            call.reject(e.getMessage());
        }
    }

    @PluginMethod
    public void appleAppRater(PluginCall call) {
        call.unavailable("Unable to open apple rater on an android.");
    }

    @PluginMethod
    public void enableDebugMode(PluginCall call) {
        // WebView content debugging is switched on from the UI thread, and the call resolves only
        // after that runs.
        getActivity().runOnUiThread(() -> {
            WebView.setWebContentsDebuggingEnabled(true);
            call.resolve();
        });
    }

    @PluginMethod
    public void webView(PluginCall call) {
        if (loginWebViewRunning) {
            // A running login is reported as a resolved result with statusCode -99, not as a
            // rejection, so callers must inspect the fields.
            call.resolve(createJSObject("Error", "", "-99", "Login is running"));
            return;
        }

        // An absent style falls back to standard before conversion.
        WebViewStyle webViewStyle = WebViewStyle.convert(call.getString("style", "standard"));

        getActivity().runOnUiThread(() -> startWebView(call, webViewStyle));
    }

    @PluginMethod
    public void login(PluginCall call) {
        // The flag is raised before the view is posted, so a webView call that arrives in between
        // already sees the login as running.
        loginWebViewRunning = true;

        getActivity().runOnUiThread(() -> startWebView(call, WebViewStyle.LOGIN));
    }

    private void startWebView(PluginCall call, WebViewStyle webViewStyle) {
        Link link = Link.convert(call.getObject("link"));

        try {
            implementation.startWebView(getActivity(), link, webViewStyle, new Launch.StartWebViewCallback() {
                @Override
                public void dismiss(int resultCode, String reason, String data, String statusCode, String message) {
                    // The flag is cleared here for any style, so dismissing a plain webView also
                    // ends the login block.
                    loginWebViewRunning = false;
                    call.resolve(createJSObject(reason, data, statusCode, message));
                }

                @Override
                public void requestPermission(Consumer<PermissionState> onRequestPermissionsResult) {
                    PermissionState storagePermission = getPermissionState("storage");

                    // If storage access is not yet granted, the consumer is parked and Capacitor's
                    // prompt starts, and storagePermsCallback later delivers the state. Otherwise
                    // the helper receives the granted state at once.
                    if (storagePermission != PermissionState.GRANTED) {
                        LaunchPlugin.this.onRequestPermissionsResult = onRequestPermissionsResult;
                        requestPermissionForAlias("storage", call, "storagePermsCallback");
                    } else {
                        onRequestPermissionsResult.accept(storagePermission);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            loginWebViewRunning = false;
            call.reject(e.getMessage(), "");
        }
    }

    @PermissionCallback
    private void storagePermsCallback(PluginCall call) {
        PermissionState storagePermission = getPermissionState("storage");
        // Reads the state after the prompt and passes it to the parked consumer, whether it was
        // granted or not.
        onRequestPermissionsResult.accept(storagePermission);
    }

    // Builds the result shape shared by the dismiss callback and the login-running guard.
    private JSObject createJSObject(String reason, String data, String statusCode, String message) {
        JSObject jsObject = new JSObject();
        jsObject.put("reason", reason);
        jsObject.put("data", data);
        jsObject.put("statusCode", statusCode);
        jsObject.put("message", message);

        return jsObject;
    }

}
