package com.zendania.erstest.ers.util;

import android.app.Activity;

import com.zendania.erstest.ers.connectivity.ConnectionMonitor;

/**
 * Cleanup of a roadside screen that is going away.
 */
public final class ActivityLifecycleUtils {

    private ActivityLifecycleUtils() {
    }

    /** The screen is destroyed: it stops hearing connectivity changes. */
    public static void cleanUp(Activity activity) {
        ConnectionMonitor.getInstance().unregister(activity);
    }
}
