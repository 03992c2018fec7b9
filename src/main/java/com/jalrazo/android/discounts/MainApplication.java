package com.jalrazo.android.discounts;

import com.jalrazo.android.discounts.common.DynamicLinkProcessing;
import com.jalrazo.android.discounts.common.VersionUpdateCheck;
import com.jalrazo.android.discounts.nativecode.implementations.AAAPreferences;
import com.jalrazo.android.discounts.nativecode.implementations.Analytics;
import com.jalrazo.android.discounts.nativecode.implementations.FirebaseRemoteConfig;
import com.jalrazo.common.discounts.shared.AAABuildType;
import com.jalrazo.common.discounts.shared.AAAEnvironmentLoader;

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
        AAABuildType.Companion.set(BuildConfig.FLAVOR);
        try {
            AAAEnvironmentLoader.Companion.load();
        } catch (RuntimeException e) {
            // The encrypted configuration (files/code.txt) is not part of this build: the
            // traveldata credentials and deep-link domains stay empty.
            Timber.w(e, "Environment configuration not loaded");
        }
        FirebaseRemoteConfig.getInstance().initialize(this);
        Analytics.getInstance().initialize(this);
        VersionUpdateCheck.resetIfNeeded(this);
        DynamicLinkProcessing.resolve(this);
    }
}
