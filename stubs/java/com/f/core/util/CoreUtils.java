/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

public final class CoreUtils {

    private CoreUtils() {
    }

    /** Runs the runnable on the context's main thread. */
    public static void post(Context context, Runnable runnable) {
        new Handler(context.getMainLooper()).post(runnable);
    }

    public static String getPlatform() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
