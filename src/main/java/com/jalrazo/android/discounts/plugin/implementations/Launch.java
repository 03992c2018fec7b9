/*
 * Provides native helpers for the plugin layer: device identifiers, launching another app,
 * clearing WebView cookies and showing a web view dialog. initialize must be called before any
 * device ID method, because the preference helpers reach SharedPreferences through the stored
 * activity. A fixed ID is generated once and kept in the default SharedPreferences. Unless
 * skipped, that stored ID also short-circuits the two Firebase-based lookups. Every ID method
 * reports through GetDeviceIdCallback: directly for a stored value, and from a task listener for
 * Firebase results.
 */
package com.jalrazo.android.discounts.plugin.implementations;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.CookieManager;

import com.jalrazo.android.discounts.plugin.infos.Constants;
import com.jalrazo.android.discounts.plugin.webview.BaseWebViewDialog;
import com.jalrazo.android.discounts.plugin.webview.Link;
import com.jalrazo.android.discounts.plugin.webview.WebViewStyle;
import com.getcapacitor.PermissionState;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.Random;
import java.util.function.Consumer;

public class Launch {
    public static final String TAG = "Launch";

    /**
     * Set only by initialize; used for its application context when reading and writing
     * preferences.
     */
    private Activity activity;

    public interface GetDeviceIdCallback {
        void success(String deviceId);
    }

    public interface StartWebViewCallback {
        /**
         * Receives the dialog's dismissal details unchanged, relayed by the listener in
         * startWebView.
         */
        void dismiss(int actionId, String eventUrl, String title, String econtractId, String econtractSubmitId);

        void requestPermission(Consumer<PermissionState> callback);
    }

    //region Public Methods

    public void initialize(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gets the fixed Device ID
     * @param callback Device ID Callback
     */
    public void getDeviceIdFixed(GetDeviceIdCallback callback) {
        // A stored value wins, so the first generated ID is returned on every later call.
        String deviceId = getDeviceIdFixedFromPreferences();

        if (deviceId != null) {
            callback.success(deviceId);
        } else {
            // Stored before the callback. apply updates the in-memory preferences at once, so a
            // later read returns the same ID even before the disk write ends.
            deviceId = generateRandomString(30);

            setDeviceIdFixedInPreferences(deviceId);

            callback.success(deviceId);
        }
    }

    /**
     * Gets the Device ID using native APIs
     * @param skipSharedPreferences Optionally skip the cache
     * @param callback Device ID Callback
     */
    public void getDeviceIdNative(final boolean skipSharedPreferences, GetDeviceIdCallback callback) {
        // When not skipped, a stored fixed ID takes precedence over the Firebase installation ID.
        // Once getDeviceIdFixed has stored one, this method returns that same value.
        if (! skipSharedPreferences) {
            String deviceId = getDeviceIdFixedFromPreferences();

            if (deviceId != null) {
                callback.success(deviceId);

                return;
            }
        }

        FirebaseInstallations firebase = FirebaseInstallations.getInstance();

        // The listener runs when the task completes. A failed task, or an exception while reading
        // the result, falls through to the constant NoUniqueDeviceId, so the caller always gets
        // some string.
        firebase
            .getId()
            .addOnCompleteListener(task -> {
                try {
                    if (task.isSuccessful()) {
                        String deviceId = task.getResult();

                        callback.success(deviceId);

                        return;
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }

                callback.success("NoUniqueDeviceId");
            });
    }

    /**
     * Gets the Device ID from the installation token
     * @param skipSharedPreferences Optionally skip the cache
     * @param callback Device ID Callback
     */
    public void getDeviceIdLegacy(final boolean skipSharedPreferences, GetDeviceIdCallback callback) {
        if (! skipSharedPreferences) {
            String deviceId = getDeviceIdFixedFromPreferences();

            if (deviceId != null) {
                callback.success(deviceId);

                return;
            }
        }

        // getToken(false) does not force a refresh, so a cached installation auth token may be
        // returned. The token string, not the installation ID, becomes the device ID, with the
        // same NoUniqueDeviceId fallback on failure.
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(task -> {
          try {
              if (task.isSuccessful()) {
                  callback.success(task.getResult().getToken());

                  return;
              }
          } catch (Exception e) {
              Log.e(TAG, e.getMessage(), e);
          }

          callback.success("NoUniqueDeviceId");
        });
    }

    public void startExternalApp(final Activity activity, final String packageName) throws Exception {
        // The package manager returns null when the package is not installed or has no launcher
        // activity; that case becomes a checked exception for the caller.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent == null) {
            throw new Exception("Could not find launch intent");
        }

        activity.startActivity(launchIntent);
    }

    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        // The callback only logs whether anything was removed. flush asks the cookie store to
        // persist its current state.
        cookieManager.removeAllCookies(value -> Log.d(TAG, value ? "Cookies have been deleted" : "No cookies have been deleted"));
        cookieManager.flush();
    }

    public void removeSessionCookies() {
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.removeSessionCookies(value -> Log.d(TAG, value ? "Session Cookies have been deleted" : "No Session cookies have been deleted"));
        cookieManager.flush();
    }

    public void startWebView(Activity activity, Link link, WebViewStyle webViewStyle, StartWebViewCallback resultHandler) throws Exception {
       // The style chooses which dialog subclass is built for the link. Any exception from that
       // step reaches the caller before a listener is attached or anything is shown.
       BaseWebViewDialog webviewDialog = webViewStyle.createWebViewDialogClass(activity, link);

        // The listener only relays dialog events, so permission requests and dismissal details
        // reach resultHandler unchanged.
        webviewDialog.setActionsListener(new BaseWebViewDialog.WebViewDialogListener() {
            @Override
            public void requestPermission(Consumer<PermissionState> callback) {
                resultHandler.requestPermission(callback);
            }

            @Override
            public void onDismiss(int actionId, String eventUrl, String title, String econtractId, String econtractSubmitId) {
                resultHandler.dismiss(actionId, eventUrl, title, econtractId, econtractSubmitId);
            }
        });

        webviewDialog.show();
    }

    //endregion

    //region Private Methods

    /**
     * Try to get the fixed Device ID from preferences
     * @return Fixed Device ID
     */
    private String getDeviceIdFixedFromPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        return sharedPreferences.getString(Constants.PREFERENCE_DEVICE_ID_FIXED, null);
    }

    /**
     * Persists the Device ID
     * @param deviceId Device ID that will be stored
     */
    private void setDeviceIdFixedInPreferences(String deviceId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        sharedPreferences
            .edit()
            .putString(Constants.PREFERENCE_DEVICE_ID_FIXED, deviceId)
            .apply();
    }

    /**
     * ints(48, 123) draws code points 48 to 122 endlessly. The filter drops 58 to 64 and 91 to 96,
     * leaving 62 allowed values. For example, 60 fails the first clause (above 57, below 65) and
     * 95 fails the second (above 90, below 97). limit ends the stream after length accepted
     * values.
     */
    private String generateRandomString(int length) {
        // Code points '0'..'z', keeping only digits, uppercase and lowercase letters
        return new Random()
                .ints(48, 123)
                .filter(i -> (i <= 57 || i >= 65) && (i <= 90 || i >= 97))
                .limit(length)
                .collect(
                        StringBuilder::new,
                        StringBuilder::appendCodePoint,
                        StringBuilder::append
                )
                .toString()
        ;
    }

    //endregion
}
