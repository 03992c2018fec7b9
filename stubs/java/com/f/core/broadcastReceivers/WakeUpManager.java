/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.broadcastReceivers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Calls a listener back every interval under a tag until the tag is unregistered. */
public final class WakeUpManager {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> WAKE_UPS = new HashMap<>();

    private WakeUpManager() {
    }

    public static synchronized void register(Context context, final WakeUpListener listener, final long interval, String tag) {
        unregister(context, tag);
        Runnable wakeUp = new Runnable() {
            @Override
            public void run() {
                listener.onWakeUp();
            }
        };
        WAKE_UPS.put(tag, wakeUp);
        HANDLER.postDelayed(wakeUp, interval);
    }

    public static synchronized void unregister(Context context, String tag) {
        Runnable wakeUp = WAKE_UPS.remove(tag);
        if (wakeUp != null) {
            HANDLER.removeCallbacks(wakeUp);
        }
    }

    public static synchronized boolean isRegistered(String tag) {
        return WAKE_UPS.containsKey(tag);
    }
}
