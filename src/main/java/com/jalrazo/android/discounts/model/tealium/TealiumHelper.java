/*
 * Sets up one Tealium instance stored under the key TEALIUM_MAIN, and later methods look it up by
 * that key to send view and event data. initialize must run first: before then, onResume and
 * trackEvent find no instance and send nothing. The listeners attached during setup turn on
 * cookies for each WebView Tealium creates and log whether each load succeeded.
 */
package com.jalrazo.android.discounts.model.tealium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jalrazo.android.discounts.BaseApplication;
import com.tealium.internal.listeners.WebViewCreatedListener;
import com.tealium.internal.listeners.WebViewLoadedListener;
import com.tealium.library.Tealium;

import java.util.Map;

public class TealiumHelper {

    /**
     * initialize, onResume and trackEvent all share this key, so changing it in one place alone
     * makes the lookups miss the instance.
     */
    public final static String TEALIUM_MAIN = "main";

    @SuppressLint("NewApi")
    public static void initialize(BaseApplication application) {

        Tealium.Config config = Tealium.Config.create(application, "aaanational", "android-5.0.4", "prod");

        // Listeners go into the config before createInstance so that the instance is built with
        // them in place.
        config.getEventListeners().add(createCookieEnablerListener());
        config.getEventListeners().add(createWebViewLoadedListener());

        Tealium.createInstance(TEALIUM_MAIN, config);

        Log.d(TealiumHelper.class.getSimpleName(), "Tealium has been Initialized!");
    }

    private static WebViewCreatedListener createCookieEnablerListener() {
        Log.d(TealiumHelper.class.getSimpleName(), "Tealium createCookieEnablerListener has been called!");
        return new WebViewCreatedListener() {
            @Override
            public void onWebViewCreated(WebView webView) {
                CookieManager mgr = CookieManager.getInstance();
                mgr.setAcceptCookie(true);

                // setAcceptThirdPartyCookies exists only from API 21, so this guard keeps older
                // devices from calling it.
                if (Build.VERSION.SDK_INT >= 21) {
                    mgr.setAcceptThirdPartyCookies(webView, true);
                }

                // This guard limits the static file-scheme cookie setting to API 12 and above.
                if (Build.VERSION.SDK_INT >= 12) {
                    CookieManager.setAcceptFileSchemeCookies(true);
                }

                Log.d(TealiumHelper.class.getSimpleName(), "Tealium " +
                        "WebView: " + webView + " created and cookies enabled.");
            }
        };
    }

    private static WebViewLoadedListener createWebViewLoadedListener() {
        return new WebViewLoadedListener() {
            @Override
            public void onWebViewLoad(WebView webView, boolean success) {
                Log.d(TealiumHelper.class.getSimpleName(), "WebView " + webView + (success ? " loaded successfully" : "failed to load"));
            }

            @Override
            public String toString() {
                return "LoggingWebViewLoadListener";
            }
        };
    }

    /**
     * The view is named after the activity's simple class name, so a MainActivity screen is
     * tracked as "MainActivity".
     */
    public static void onResume(Activity activity, Map<String, String> data) {
        Tealium tealiumInstance = Tealium.getInstance(TEALIUM_MAIN);
        if (tealiumInstance != null) {
            tealiumInstance.trackView(activity.getClass().getSimpleName(), data);
        }
    }

    public static void trackEvent(String eventName, Map<String, String> data) {
        Tealium tealiumInstance = Tealium.getInstance(TEALIUM_MAIN);
        if (tealiumInstance != null) {
            tealiumInstance.trackEvent(eventName, data);
        }

        // This log line runs even when no instance was found and nothing was sent.
        Log.d(TealiumHelper.class.getSimpleName(),"AutoZipGate: TealiumHelper TrackEvent eventName: " + eventName + " Map<String, String> data: " + data);
    }

}
