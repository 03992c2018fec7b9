/*
 * Opens the roadside service flow for the held activity through the RSO2 launcher builder.
 */
package com.jalrazo.ccmframework.bridge;

import android.app.Activity;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;

import rso2.aaa.com.rso2app.launcher.RSO2Launcher;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

import timber.log.Timber;

public class RSOBridge {

    private Activity activity;

    public RSOBridge(Activity activity) {
        this.activity = activity;
    }

    public void startRSOIntent(){
        try {
            // Club code comes from the AppConfig current user and the help number from a string
            // resource; if either step or the launch throws, the error is logged and nothing
            // opens.
            new RSO2Launcher()
                    .association(RSOGlobal.ASSOCIATION.AAA)
                    .language(RSOGlobal.LANGUAGE.en)
                    .clubCode(AppConfig.getInstance().getCurrentUser().getClubCode())
                    .aaaHelpNumber(activity.getString(R.string.acg_rso_help_number))
                    .rsoContext(new ACGRSOContext())
                    .launch(activity);
        } catch (Exception ex) {
            Timber.e(ex, "Error launching RSO2");
        }
    }

    /**
     * Delegates to startRSOIntent, so it opens the same launcher with the same settings.
     */
    public void startRSOHistoryIntent(){
        startRSOIntent();
    }

}
