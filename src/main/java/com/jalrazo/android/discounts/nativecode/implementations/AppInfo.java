/*
 * Asks the Play Store, through the Play Core AppUpdateManager, whether an immediate update is
 * available, and reports the answer through a callback. The request is started on a new thread,
 * and the answer comes from the task's completion listener.
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppInfo {
    public interface UpdateInfoCallback {
        void success(Boolean isUpdateAvailable, String version);
    }

    /**
     * The callback gets true with a version only for an immediate update; every other outcome,
     * including errors, gives false and "None".
     */
    public void getStoreVersion(Context context, UpdateInfoCallback callback) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

        Thread t = new Thread(() -> {
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnCompleteListener(task -> {
                try {
                    AppUpdateInfo updateInfo = task.getResult();

                    // Both conditions must hold: an update is available and the immediate flow is
                    // allowed. A flexible-only update counts as none.
                    if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        // The version code is sent as text, for example 42 becomes "42".
                        callback.success(true, String.valueOf(updateInfo.availableVersionCode()));
                    } else {
                        callback.success(false, "None");
                    }
                } catch (Exception e) {
                    // getResult throws when the task failed, and that failure is reported as no
                    // update.
                    callback.success(false, "None");
                }
            });
        });
        t.start();
    }
}
