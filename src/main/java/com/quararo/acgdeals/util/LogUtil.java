/*
 * Sends messages to Android's Log. Debug and info output is gated by a flag that is computed once
 * at class load from the environment and a logging setting.
 */
package com.quararo.acgdeals.util;

import android.util.Log;

import com.quararo.api.enums.EnvironmentType;
import com.quararo.api.managers.ACGModuleManager;

/**
 * Encapsulates logging, enabled outside production or when so configured
 */
public final class LogUtil {
    private static final String TAG = "DnR-Android";
    /**
     * Logging is on outside production, or in production when ACGModuleManager.isLogEnabled() is
     * true.
     */
    private static boolean LOG_ENABLED = ((ACGModuleManager.getEnvironment() != EnvironmentType.PRODUCTION)
                                            || (ACGModuleManager.isLogEnabled()));

    public static void log(String aTag, String aMsg) {
        if (LOG_ENABLED) {
            Log.d(aTag, aMsg);
        }
    }

    public static void info(String aTag, String aMsg) {

        if (LOG_ENABLED && (aMsg!= null)) {
            Log.i(aTag, aMsg);
        }
    }
    public static void largeInfo(String aTag, String aMsg) {
        if (LOG_ENABLED) {
            // Long messages are split recursively into 4000-character chunks. For example, a
            // 9000-character message prints as 4000, 4000 and 1000.
            if (aMsg.length() > 4000) {
                Log.i(aTag, aMsg.substring(0, 4000));
                largeInfo(aTag, aMsg.substring(4000));
            } else {
                Log.i(aTag, aMsg);
            }
        }
    }

    /**
     * Ignores LOG_ENABLED and the given tag, and always logs under TAG.
     */
    public static void error(String aTag, Throwable ex) {
        Log.i(TAG, ex.getMessage(), ex);
        ex.printStackTrace();
    }

}
