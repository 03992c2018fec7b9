package com.jalrazo.android.discounts.util;

/**
 * Short log calls with String.format arguments, tagged with the app's name.
 */
public final class Ln {

    private static final String TAG = "AAA Mobile App";

    private Ln() {
    }

    public static int d(Object msg, Object... args) {
        return android.util.Log.d(TAG, format(msg, args));
    }

    public static int i(Object msg, Object... args) {
        return android.util.Log.i(TAG, format(msg, args));
    }

    public static int e(Object msg, Object... args) {
        return android.util.Log.e(TAG, format(msg, args));
    }

    public static int e(Throwable t) {
        return android.util.Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static int e(Throwable t, Object msg, Object... args) {
        return android.util.Log.e(TAG, format(msg, args), t);
    }

    private static String format(Object msg, Object... args) {
        String s = String.valueOf(msg);
        return args == null || args.length == 0 ? s : String.format(s, args);
    }
}
