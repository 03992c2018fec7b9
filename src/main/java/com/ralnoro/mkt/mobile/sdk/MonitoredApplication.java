package com.ralnoro.mkt.mobile.sdk;

import android.app.Application;
import android.content.res.Configuration;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Extend this class if your host application does not have an Application object.
 * If multi-dex is enabled, use {@link MonitoredMultiDexApplication} instead.
 */
public class MonitoredApplication extends Application {
    private final String TAG = MonitoredApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        // The framework's setup runs first, so the Application is complete before the collector
        // receives it as its context.
        super.onCreate();
        SLog.d(TAG, "Created " + MonitoredApplication.class.getSimpleName() + " " + this.getClass().getName());

        // Application.onCreate runs before any activity starts, so the collector is ready before
        // the first screen.
        SASCollector.getInstance().initialize(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after the framework has applied the new configuration.
        SASCollector.getInstance().onConfigurationChanged(newConfig);
    }
}
