package com.ralnoro.mkt.mobile.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnoro.mkt.mobile.sdk.loc.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Class to handle broadcast actions that the SDK is monitoring.
 * You may add it to your AndroidManifest.xml file to allow the SDK to restore geofences after a device reboot.
 *
 * Insert this entry into your <application> element:
 * <pre>
 * &lt;receiver android:name="com.ralnoro.mkt.mobile.sdk.SASCollectorBroadcastReceiver" android:enabled="true" android:exported="true"&gt;
 *    &lt;intent-filter&gt;
 *       &lt;action android:name="android.intent.action.BOOT_COMPLETED" /&gt;
 *    &lt;/intent-filter&gt;
 * &lt;/receiver&gt;
 * </pre>
 */

public class SASCollectorBroadcastReceiver extends BroadcastReceiver {
    private final String TAG = SASCollectorBroadcastReceiver.class.getSimpleName();
    private Context context = null;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Stored in a field so the worker thread can reach it; each broadcast overwrites it.
        this.context = context;
        String action = intent.getAction();
        //Restore geofences on boot.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            SLog.d(TAG, "Boot Complete detected.");
            // onReceive runs on the main thread and must return quickly, so restoring geofences
            // runs on a separate thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    GeofenceManager gm = new GeofenceManager();
                    gm.restoreGeofences(SASCollectorBroadcastReceiver.this.context);
                }
            });
            thread.start();
        }
    }
}
