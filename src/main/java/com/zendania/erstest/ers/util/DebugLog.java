package com.zendania.erstest.ers.util;

import android.util.Log;

/**
 * The roadside module's log, under one tag.
 */
public final class DebugLog {
    private static final String TAG = "ERS";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
