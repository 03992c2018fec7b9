/*
 * Clears the stored live-update channel and the Capacitor server base path, then calls
 * LiveUpdateManager.reset with false.
 */
package com.jalrazo.android.discounts.common;

import android.content.Context;

import io.ionic.liveupdates.LiveUpdateManager;

import timber.log.Timber;

public class ResetToBundle {

    public static void exec(Context context){
        Timber.tag("ResetToBundle").i("Resetting to bundle");
        IonicApp.removeChannel(context);
        IonicApp.removeCapacitorServerPath(context);
        LiveUpdateManager.reset(context, false);
    }
}
