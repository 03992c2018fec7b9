package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics (Fabric, not served): the crash-report calls go to the log and the keys
 * and user fields are kept in the process; nothing is sent.
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static final Map<String, String> KEYS = new HashMap<>();

    private Crashlytics() {
    }

    public static void start(Context context) {
        Log.d(TAG, "started");
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal " + KEYS, throwable);
    }

    public static synchronized void setString(String key, String value) {
        KEYS.put(key, value);
    }

    public static synchronized String getString(String key) {
        return KEYS.get(key);
    }

    public static void setUserEmail(String email) {
        setString("userEmail", email);
    }

    public static void setUserIdentifier(String identifier) {
        setString("userIdentifier", identifier);
    }

    public static void setUserName(String name) {
        setString("userName", name);
    }
}
