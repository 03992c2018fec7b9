package com.drarorio.core;

import android.content.Context;

import com.drarorio.logging.Logger2;

import java.util.Arrays;

/** Traces the SDK's public calls and service events into the SDK log. */
public final class ApiTrace {

    private static final String TAG = "ApiTrace";

    private static volatile Context context;

    private ApiTrace() {
    }

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static void traceWithContext(Context c, String method, Object... args) {
        if (c != null && context == null) {
            setContext(c);
        }
        traceCall(method, args);
    }

    public static void traceCall(String method, Object... args) {
        Logger2.info(TAG, method + Arrays.toString(args));
    }

    public static void traceDeprecatedCall(String method, Object... args) {
        Logger2.warn(TAG, "deprecated " + method + Arrays.toString(args));
    }

    public static void logCall(String method, Object... args) {
        Logger2.debug(TAG, method + Arrays.toString(args));
    }

    public static void traceLevel(String level, String msg) {
        Logger2.info(TAG, level + " " + msg);
    }

    public static void trace(String msg) {
        Logger2.info(TAG, msg);
    }

    public static void log(String msg) {
        Logger2.info(TAG, msg);
    }

    public static void logWarning(String msg) {
        Logger2.warn(TAG, msg);
    }

    public static void logBroadcast(Context c, String msg) {
        if (c != null && context == null) {
            setContext(c);
        }
        Logger2.info(TAG, "broadcast: " + msg);
    }
}
