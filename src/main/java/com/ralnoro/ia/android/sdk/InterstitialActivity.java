/*
 * Activity that displays an Interstitial received as its launch object: it sets window flags for
 * full-screen or positioned mode, lets the Interstitial build its view in onOpen, and installs
 * that view. Start, stop, back, configuration and destroy events are then forwarded to the
 * Interstitial.
 */
package com.ralnoro.ia.android.sdk;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class InterstitialActivity extends LaggingActivity {

    protected Interstitial interstitial = null;

    @Override
    void onCreate(Bundle savedInstanceState, Object launchObject) {
        this.interstitial = (Interstitial) launchObject;

        if (interstitial.isFullScreen()) {
            // requestFeature has to run before setContentView below, or Android throws.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }

        interstitial.onOpen(this);
        // Passing the view's own layout params keeps the position and size set in onOpen.
        this.setContentView(interstitial.getView(), interstitial.getView().getLayoutParams());
    }

    @Override
    public void onBackPressed() {
        interstitial.close();
    }

    @Override
    protected void onStart() {
        this.interstitial.onVisibilityChange(true);
        super.onStart();
    }

    @Override
    protected void onStop() {
        this.interstitial.onVisibilityChange(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitial != null) {
            this.interstitial.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.interstitial.onConfigurationChanged(newConfig);
    }
}
