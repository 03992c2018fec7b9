/*
 * Exposes launch commands to JavaScript in a WebView through @JavascriptInterface methods, each
 * forwarding the held activity to a launcher helper.
 */
package com.jalrazo.ccmframework.bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.jalrazo.ccmframework.drive.AAADriveUtils;

import java.lang.ref.WeakReference;

public class ACGComponentManager {
    /**
     * Weak reference so the bridge does not keep the activity alive; get() returns null once it is
     * collected, and that null is passed on to the helpers.
     */
    private WeakReference<Activity> activity;

    public ACGComponentManager(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @JavascriptInterface
    public void launchCalrolix(){
        new CalrolixUtils().launchCalrolix(activity.get());
    }

    @JavascriptInterface
    public void launchAAADrive(){
        AAADriveUtils.launchAAADriveIntent(activity.get());
    }

    /**
     * No-argument form for scripts; it calls the one-argument overload with null.
     */
    @JavascriptInterface
    public void launchDnR() {
        launchDnR(null);
    }

    @JavascriptInterface
    public void launchDnR(String isIonic) {

    }

    @JavascriptInterface
    public void launchRSO(){
        new RSOBridge(activity.get()).startRSOIntent();
    }

}
