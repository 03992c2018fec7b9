package com.drarorio.servicemode;

import android.content.Context;

/** Whether the service is to run in the foreground (stored, read when the service starts). */
public final class ServiceModeStore {

    private static final String FILE = "com.drarorio.servicemode";

    private ServiceModeStore() {
    }

    public static void setForegroundMode(Context context, boolean foreground) {
        context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("foreground", foreground).apply();
    }

    public static boolean isForegroundMode(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getBoolean("foreground", false);
    }
}
