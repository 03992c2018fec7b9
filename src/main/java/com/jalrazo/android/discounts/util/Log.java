package com.jalrazo.android.discounts.util;

/**
 * The legacy code's log calls, handed on to android.util.Log.
 */
public final class Log {

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, String.valueOf(msg));
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }

    public static int e(String tag, String msg, Throwable t) {
        return android.util.Log.e(tag, String.valueOf(msg), t);
    }
}
