/*
 * Bridges JavaScript calls to a native Launch helper for the device id, starting another app,
 * cookie handling and in-app web view dialogs. Web view work runs on the UI thread. The
 * loginWebViewRunning flag is set by login and cleared on dismiss, on a failed start or by
 * closeWebView; while it is set, webView answers with an error object instead of opening a dialog.
 * The dialog handle returned by the helper is kept for closeWebView. The pending permission
 * consumer is kept so the permission callback can hand back the storage state after the system
 * prompt.
 */
package com.jalrazo.android.discounts.nativecode;

import android.util.Log;
import android.webkit.WebView;

import com.jalrazo.android.discounts.nativecode.implementations.Launch;
import com.jalrazo.android.discounts.nativecode.webview.BaseWebViewDialog;
import com.jalrazo.android.discounts.nativecode.webview.Link;
import com.jalrazo.android.discounts.nativecode.webview.WebViewStyle;
import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;

import java.util.List;
import java.util.function.Consumer;

/**
 * The "storage" alias groups the read and write external storage permissions, so
 * getPermissionState and requestPermissionForAlias below can refer to both by one name.
 */
@CapacitorPlugin(
    name = "AAALaunch",
    permissions = {
        @Permission(
            alias = "storage",
            strings = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
        )
    }
)
public class LaunchPlugin extends Plugin {

    private final Launch implementation = new Launch();
    public static final String TAG = "LaunchPlugin";
    // Only login sets this. Only webView reads it, to refuse opening a dialog during a login.
    private boolean loginWebViewRunning = false;
    // Holds the last dialog from startWebView and is never set back to null. closeWebView can
    // therefore reach a dialog that has already been dismissed.
    private BaseWebViewDialog openWebView = null;
    // Holds the consumer from the latest requestPermission callback until storagePermsCallback
    // passes it the result. A newer request replaces it.
    private Consumer<PermissionState> onRequestPermissionsResult;

    // Capacitor calls load when it registers the plugin, so the helper has the activity before any
    // plugin method uses it.
    public void load() {
        implementation.initialize(getActivity());
    }

    @PluginMethod
    public void deviceId(PluginCall call) {
        // The call resolves only when the helper invokes this callback, giving { deviceId: ... }.
        implementation.getDeviceIdFixed(deviceId -> {
            JSObject ret = new JSObject();
            ret.put("deviceId", deviceId);
            call.resolve(ret);
        });
    }

    @PluginMethod
    public void externalApp(PluginCall call) {
        // When the option is absent, appId is null and is passed on as is. Any exception becomes a
        // rejection carrying its message.
        try {
            String appId = call.getString("appId");
            implementation.startExternalApp(getActivity(), appId);
            call.resolve();
        } catch (Exception ex) {
            call.reject(ex.getMessage());
        }
    }

    @PluginMethod
    public void clearCookies(PluginCall call) {
        try {
            implementation.clearCookies();
            call.resolve();
        } catch (Exception ex) {
            call.reject(ex.getMessage());
        }
    }

    @PluginMethod
    public void updateCookies(PluginCall call) {
        try {
            JSArray jsArray = call.getArray("cookies");
            // Only a missing array is refused here. An empty array still goes to the converter and
            // the helper.
            if (jsArray == null) {
                call.reject("Must provide cookies array");
                return;
            }
            List<Link.LinkOptions.CookieJar> cookies = Link.LinkOptions.CookieJar.convertCookieJar(jsArray);
            implementation.updateCookies(cookies);
            call.resolve();
        } catch (Exception ex) {
            call.reject(ex.getMessage());
        }
    }

    @PluginMethod
    public void removeSessionCookies(PluginCall call) {
        try {
            implementation.removeSessionCookies();
            call.resolve();
        } catch (Exception ex) {
            call.reject(ex.getMessage());
        }
    }

    @PluginMethod
    public void appleAppRater(PluginCall call) {
        call.unavailable("Unable to open apple rater on an android.");
    }

    // setWebContentsDebuggingEnabled is a static, process-wide WebView switch. It is set on the UI
    // thread, and the call resolves there.
    @PluginMethod
    public void enableDebugMode(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            WebView.setWebContentsDebuggingEnabled(true);
            call.resolve();
        });
    }

    @PluginMethod
    public void webView(PluginCall call) {
        // The call is resolved, not rejected, with reason "Error", data "", statusCode "-99" and
        // message "Login is running", so JS receives an error shape as a normal result.
        if (loginWebViewRunning) {
            call.resolve(createJSObject("Error", "", "-99", "Login is running"));
            return;
        }

        // An absent "style" option becomes "standard" before WebViewStyle.convert maps it.
        final WebViewStyle style = WebViewStyle.convert(call.getString("style", "standard"));

        getActivity().runOnUiThread(() -> startWebView(call, style));
    }

    @PluginMethod
    public void login(PluginCall call) {
        // The flag is set before the UI-thread hop, so a webView call that arrives in between is
        // refused. login itself does not check the flag.
        loginWebViewRunning = true;

        getActivity().runOnUiThread(() -> {
           startWebView(call, WebViewStyle.LOGIN);
        });
    }

    private void startWebView(PluginCall call, WebViewStyle style) {
        Link link = Link.convert(call.getObject("link"));

        try {
            openWebView = implementation.startWebView(getActivity(), link, style, new Launch.StartWebViewCallback() {
                @Override
                public void dismiss(int statusCode, String reason, String redirectUrl, String state, String error_description) {
                    loginWebViewRunning = false;
                    // Arguments map by position in createJSObject: redirectUrl goes to "data",
                    // state to "statusCode" and error_description to "message". The int statusCode
                    // is not returned.
                    call.resolve(createJSObject(reason, redirectUrl, state, error_description));
                }

                @Override
                public void requestPermission(Consumer<PermissionState> requestPermissionsResult) {
                    // If storage is already granted, the consumer runs at once. Otherwise it is
                    // stored and the prompt's result arrives in storagePermsCallback, which is
                    // looked up by its name string, so renaming that method breaks the flow.
                    PermissionState permissionState = getPermissionState("storage");
                    if (permissionState != PermissionState.GRANTED) {
                        onRequestPermissionsResult = requestPermissionsResult;
                        requestPermissionForAlias("storage", call, "storagePermsCallback");
                        return;
                    }

                    requestPermissionsResult.accept(permissionState);
                }
            });
        }
        catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            // Clearing the flag here keeps a failed start from blocking later webView calls.
            loginWebViewRunning = false;
            call.reject(ex.getMessage(), "");
        }
    }

    @PluginMethod
    public void closeWebView(PluginCall call) {
        if (openWebView == null) {
            call.resolve();
            return;
        }

        try {
            // The flag is cleared before dismiss, so even if dismiss throws, webView is no longer
            // blocked.
            loginWebViewRunning = false;
            openWebView.dismiss();
        }
        catch (Exception ex) {
            // do nothing.  Possible the view handle is already detached from the window.
        }
        // Resolves whether or not dismiss succeeded.
        call.resolve();
    }

    @PermissionCallback
    private void storagePermsCallback(PluginCall call) {
        // Reads the state after the prompt, which may be denied, and hands it to the consumer
        // stored by requestPermission.
        PermissionState permissionState= getPermissionState("storage");
        onRequestPermissionsResult.accept(permissionState);
    }

    // Function to create a JSObject
    private JSObject createJSObject(String reason, String data, String statusCode, String message) {
        // Builds the four-string shape shared by the "login running" error and dismiss results.
        JSObject ret = new JSObject();
        ret.put("reason", reason);
        ret.put("data", data);
        ret.put("statusCode", statusCode);
        ret.put("message", message);
        return ret;
    }
}
