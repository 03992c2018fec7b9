package com.ralnoro.mkt.mobile.sdk;

import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Extend this class if your host application does not have an Application object and it has multi-dex enabled.
 * If multi-dex is NOT enabled, use {@link MonitoredApplication} instead.
 */
public class MonitoredMultiDexApplication extends MultiDexApplication {
    private final String TAG = MonitoredMultiDexApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        // MultiDexApplication loads the secondary dex files in attachBaseContext, before onCreate,
        // so SDK classes outside the main dex can be loaded here.
        super.onCreate();
        SLog.d(TAG, "Created " + MonitoredMultiDexApplication.class.getSimpleName() + " " + this.getClass().getName());

        // Runs before any activity starts, so the collector is ready before the first screen.
        SASCollector.getInstance().initialize(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after the framework has applied the new configuration.
        SASCollector.getInstance().onConfigurationChanged(newConfig);
    }
}
