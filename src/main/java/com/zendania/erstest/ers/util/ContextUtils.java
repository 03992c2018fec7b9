package com.zendania.erstest.ers.util;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public final class ContextUtils {
    private static Context context;

    private ContextUtils() {
    }

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }
}
