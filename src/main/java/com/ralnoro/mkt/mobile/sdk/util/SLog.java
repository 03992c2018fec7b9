package com.ralnoro.mkt.mobile.sdk.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The collector's logger: printf-style messages (SLog.d(TAG, "Sent %d events", n)); a Throwable as
 * the last argument is logged with its stack trace.
 */
public final class SLog {

    private SLog() {
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    public static void e(Throwable error, String tag, String format, Object... args) {
        Object[] withError = java.util.Arrays.copyOf(args, args.length + 1);
        withError[args.length] = error;
        log(Log.ERROR, tag, format, withError);
    }

    private static void log(int level, String tag, String format, Object[] args) {
        Throwable error = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        String message = format;
        if (args.length > (error == null ? 0 : 1)) {
            try {
                message = String.format(format, args);
            } catch (IllegalFormatException e) {
                // messages built by concatenation may hold a '%' of their own
            }
        }
        Log.println(level, tag, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }
}
