/*
 * Restarts the drive telematics service for a member who passes clubACGCheck and has cached
 * credentials, and otherwise only logs why the restart was skipped. The intent's action is not
 * examined, so every broadcast this receiver gets takes the same path. Success and failure of the
 * start are only logged, and nothing is retried.
 */
package com.jalrazo.ccmframework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.drive.AAADriveUtils;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.interfaces.FloTelematics;

import timber.log.Timber;

public class UpdateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.e("UpdateReceiver", "App upgraded. Logged in CCM");
        if (AAAComponentBridge.clubACGCheck(context)) {
            Timber.i("Flo service start requested for ACG Member");
            if (FloTelematics.areCachedCredentialsPresent(context, false)) {
                AAADriveUtils.startAAADriveService(context, new FloResultListener() {
                    @Override
                    public void onSuccess() {
                        Timber.d("calling FloTelematics.startService success");
                    }

                    @Override
                    public void onFailure(FloException e) {
                        // The exception is handed to Timber, so its stack trace is logged with the
                        // message; ActivityEventReceiver logs only a message on failure.
                        Timber.e(e, "An exception was thrown while trying to start the FloTelematics Service");
                    }
                }, false);
            } else {
                Timber.i("Flo credential check failed. No auto-restart Flo service");
            }
        } else {
            Timber.i("Flo service start ignored for non-ACG Member");
        }
    }


}
