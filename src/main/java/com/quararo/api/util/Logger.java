package com.quararo.api.util;

import android.util.Log;

import com.quararo.api.enums.EnvironmentType;
import com.quararo.api.managers.ACGModuleManager;

/**
 * Utility class used to print sdk messages. Debugging messages will only be
 * printed depending on the status of {@link #LOG_ENABLED}.
 * 
 */
public class Logger {

    /**
     * Name used to distinguish messages within the sdk.
     */
    private static final String TAG = "DnR-Android";

    /**
     * Determines whether or not debug messages should be printed.
     */
	private static boolean LOG_ENABLED = (ACGModuleManager.getEnvironment() != EnvironmentType.PRODUCTION) ? true : ACGModuleManager.isLogEnabled();

    /**
     * Sends a message to the log tagged by the sdk with debug level.
     * 
     * @param message
     *            message to be displayed in log.
     */
    public static void logDebug(String message) {
        if (LOG_ENABLED) {
            // Concatenating with "" turns a null message into "null", so largeInfo never calls
            // length() on null.
            Logger.largeInfo("" + message);
        }
    }
    
    /**
     * homeClass is ignored; every line uses the shared TAG.
     */
    public static void logDebug(String homeClass, String message) {
        logDebug(message);
    }

    /**
     * Errors print whatever LOG_ENABLED holds.
     */
    public static void logError(String message) {
        Log.e(TAG, "" + message);
    }

    public static void largeInfo(String str) {
        if (LOG_ENABLED) {
            // Logcat truncates long entries, so text is printed in 4000-character chunks,
            // recursing on the rest: 9000 characters print as 4000, 4000, then 1000.
            if (str.length() > 4000) {
                Log.d(TAG, str.substring(0, 4000));
                largeInfo(str.substring(4000));
            } else {
                Log.d(TAG, str);
            }
        }
    }
}
