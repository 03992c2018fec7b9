package com.norvavo.android.logic;

import android.Manifest;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.protocol.model.BootstrapConfiguration;
import com.norvavo.android.protocol.model.Permission;

/**
 * Client that starts login through the QA identify handler.
 */
public class QaClient extends AbstractClient {
    private static final String TAG = QaClient.class.getSimpleName();

    @Override
    public void scheduleLogin() {
        QaIdentifyHandler qaIdentifyHandler = DaggerInjector.get().getQaIdentifyHandler();
        if (DaggerInjector.get().getManifestProvider().hasPermission(Manifest.permission.INTERNET)) {
            LibLog.d(TAG, "Application has internet permission");
        } else {
            LibLog.d(TAG, "Application has NO INTERNET PERMISSION");
        }
        qaIdentifyHandler.identify();
    }

    @Override
    public void finalizeLogin() {
        Permission bootstrapPermission = DaggerInjector.get().getBootstrapPermission();
        // Bypass further operations if process is not allowed to log anything...
        if (bootstrapPermission.canLog()) {
            BootstrapConfiguration bootstrapInfo = DaggerInjector.get().getBootstrapConfiguration();
            for (BootstrapConfiguration.Filter filter : bootstrapInfo.getConditionFilter()) {
                conditionWatcher.hook(filter);
            }
        }
    }

    /**
     * Clears notifications and finishes the client.
     */
    @Override
    public synchronized void finish() {
        LibLog.v(TAG, "Finishing work for Applause client");
        DaggerInjector.get().getNotifier().clearNotifications();
        super.finish();
    }

    /**
     * Reports a crash to the active session and clears notifications.
     *
     * @param ex the throwable that caused the crash
     */
    @Override
    public void reportCrash(Throwable ex) {
        super.reportCrash(ex);
        DaggerInjector.get().getNotifier().clearNotifications();
    }

}
