/*
 * Groups device helpers around an Activity stored by initialize, which must run before
 * getDeviceIdFixed because preference access reads that field. It keeps a random device id in
 * default shared preferences, launches other apps by package, and adds, clears and flushes cookies
 * in the shared WebView CookieManager. It also shows a web view dialog and forwards its dismissal
 * and permission requests to a caller callback.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.CookieManager;

import com.jalrazo.android.discounts.nativecode.webview.BaseWebViewDialog;
import com.jalrazo.android.discounts.nativecode.webview.Link;
import com.jalrazo.android.discounts.nativecode.webview.WebViewStyle;
import com.getcapacitor.PermissionState;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

@SuppressLint("LogNotTimber")
public class Launch {

    public static final String TAG = "Launch";
    private Activity activity;

    public void initialize(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first call generates a 30-character id and stores it under DEVICE_ID_FIXED; later calls
     * return the stored value. The callback runs synchronously on the calling thread.
     */
    public void getDeviceIdFixed(GetDeviceIdCallback callback) {
        String deviceIdFixedInPreferences = getDeviceIdFixedFromPreferences();
        if (deviceIdFixedInPreferences != null) {
            callback.success(deviceIdFixedInPreferences);
        } else {
            String generatedDeviceIdFixed = generateRandomString(30);
            setDeviceIdFixedInPreferences(generatedDeviceIdFixed);
            callback.success(generatedDeviceIdFixed);
        }
    }

    private String getDeviceIdFixedFromPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        String deviceId = prefs.getString("DEVICE_ID_FIXED", null);
        return deviceId;
    }

    private void setDeviceIdFixedInPreferences(String deviceId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate read sees the new id.
        prefs.edit().putString("DEVICE_ID_FIXED", deviceId).apply();
    }

    // Alphanumeric characters only: digits, upper- and lower-case letters
    private String generateRandomString(int length) {
        // ints(48, 123) is an endless stream of code points 48 to 122; the filter drops 58–64 and
        // 91–96 (for example 59, ';'), leaving 62 characters, and limit makes it finite. The
        // append combiner only matters for parallel streams.
        StringBuilder stringBuilder = new Random().ints(48, 123)
            .filter(i -> (i <= 57 || i >= 65) && (i <= 90 || i >= 97))
            .limit(length)
            .collect(
                StringBuilder::new,
                StringBuilder::appendCodePoint,
                StringBuilder::append
            );
        return stringBuilder.toString();
    }

    public void startExternalApp(Activity activity, String appId) throws Exception {
        // Returns null when the package is not installed or has no launcher activity, which leads
        // to the generic exception below.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(appId);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        } else {
            throw new Exception("Could not find launch intent");
        }
    }

    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removal is asynchronous; the callback only reports whether any cookie was removed.
        cookieManager.removeAllCookies(success -> {
            String logMessage = success ? "Cookies have been deleted" : "No cookies have been deleted";
            Log.d(TAG, logMessage);
        });
        // Flush writes the cookie store to disk.
        cookieManager.flush();
    }

    public void updateCookies(List<Link.LinkOptions.CookieJar> cookieJarList) {
        CookieManager cookieManager = CookieManager.getInstance();


        // An exception, including one from a null list, stops the loop and skips the flush;
        // cookies already set stay.
        try {
            for (Link.LinkOptions.CookieJar jar : cookieJarList) {

                String domain = jar.domain;
                if (domain == null || domain.isEmpty()) {
                    // A missing or empty domain falls back to a fixed default domain.
                    domain = "jalrazo.com";
                }

                String permanent = "";
                if ("true".equals(jar.permanent)) {
                    // 60*60*24*30 = 2,592,000 seconds, or 30 days; without Max-Age the cookie is a
                    // session cookie that removeSessionCookies clears.
                    permanent = "Max-Age=" + (60 * 60 * 24 * 30);
                }

                // For name "a", value "b", domain "example.com" and permanent "true", this gives
                // "a=b; Path=/; Domain=example.com; Max-Age=2592000".
                String cookieString = String.format("%s=%s; Path=/; Domain=%s; %s", jar.name, jar.value, domain, permanent);
                Log.d(TAG, "Setting cookie: " + cookieString);
                cookieManager.setCookie("https://" + domain, cookieString);
            }
            cookieManager.flush();

        } catch (Exception e) {
            Log.e(TAG, "Error Parsing Cookies", e);
        }
    }

    public void removeSessionCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(success -> {
            String logMessage = success ? "Session Cookies have been deleted" : "No Session cookies have been deleted";
            Log.d(TAG, logMessage);
        });
        cookieManager.flush();
    }

    public BaseWebViewDialog startWebView(Activity activity, Link link, WebViewStyle webViewStyle, StartWebViewCallback resultHandler) throws Exception {
        // The style picks the dialog class; exceptions from creating it propagate to the caller.
        BaseWebViewDialog webViewDialog = webViewStyle.createWebViewDialogClass(activity, link);
        // The listener relays the dialog's dismissal result and permission requests unchanged to
        // resultHandler.
        webViewDialog.setActionsListener(new BaseWebViewDialog.WebViewDialogListener() {

            @Override
            public void onDismiss(int resultCode, String redirectedUrl, String exceptionType, String errorMessage, String errorId) {
                resultHandler.dismiss(resultCode, redirectedUrl, exceptionType, errorMessage, errorId);
            }

            @Override
            public void requestPermission(Consumer<PermissionState> result) {
                resultHandler.requestPermission(result);
            }
        });
        webViewDialog.show();
        // Returned after show so the caller can keep a handle on the open dialog.
        return webViewDialog;
    }

    public interface StartWebViewCallback {

        void dismiss(int statusCode, String redirectUrl, String exceptionType, String errorMessage, String errorId);

        void requestPermission(Consumer<PermissionState> result);
    }

    /**
     * It only reports success; getDeviceIdFixed has no error path.
     */
    public interface GetDeviceIdCallback {
        void success(String deviceId);
    }
}
