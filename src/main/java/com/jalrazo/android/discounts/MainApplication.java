package com.jalrazo.android.discounts;

import com.jalrazo.android.discounts.nativecode.implementations.AAAPreferences;

import timber.log.Timber;

/**
 * The application named in the manifest: both generations of the app run in its process, the
 * legacy one through {@link BaseApplication}, the current one through the initialisers below.
 */
public class MainApplication extends BaseApplication {

    /** Set by the dynamic-link plugin while the web app runs (read by AuthConnectReceiver). */
    public static boolean APP_ALREADY_STARTED = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        AAAPreferences.getInstance().initialize(this);
    }
}
