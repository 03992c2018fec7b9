/*
 * Turns logging on or off with a flag computed once when the class loads. The flag is true unless
 * the app's package name matches the test package, ignoring case, or the lookup throws.
 */
package com.jalrazo.ccmframework.utils;

import android.util.Log;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;

import timber.log.Timber;

public class FabricUtils {

    private static final String TAG = "FabricUtils";
    /**
     * Set during class initialization, so the app context must already be in FrameworkApi by then;
     * otherwise the lookup throws and logging stays off for the process.
     */
    private static final boolean FABRIC_LOG_ENABLED = fabricLogEnabled();

    public static void logBasicInfo(boolean isMember) {
        if (!FABRIC_LOG_ENABLED) return;

        try {
            AppConfig.getInstance();
        } catch (Exception ex) {
            Timber.tag(TAG).e(ex.getLocalizedMessage());
        }
    }

    public static void logException(Exception ex) {
    }

    public static void logMessage(String message) {
    }

    public static void logMessage(String tag, String message) {
    }

    // Logging is disabled for the test package
    private static boolean fabricLogEnabled() {
        boolean enabled = false;

        try {
            enabled = !FrameworkApi.getInstance().getAppContext().getPackageName().equalsIgnoreCase("biz.aaa.test");
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage());
        }

        return enabled;
    }
}
