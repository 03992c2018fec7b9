/*
 * Starts the RSO2Launcher library for the current user, then closes itself right away. onCreate
 * reads the club code and member number from the User singleton and an optional request id from
 * the intent. It configures the launcher with association, language, club code, help number and
 * context, and launches it. Any exception during setup or launch is shown as a short toast. The
 * activity finishes in every case that reaches the end of onCreate.
 */
package com.jalrazo.android.discounts.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.util.RSO2Context2;

import rso2.aaa.com.rso2app.launcher.RSO2Launcher;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

// This Activity calls the RSO2Launcher library on start

public class RSO2LauncherActivity extends Activity {
    private String TAG = RSO2LauncherActivity.class.getSimpleName();

    // user profile parameters
    private String clubCode = "";
    private String memberNumber = "";

    private String assistedRequestId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read user profile parameters
        User user = User.getInstance(this);
        // Runs outside the try block, so a null club here throws and the activity never reaches
        // launch or finish.
        clubCode = user.getClub().getClubcode();
        Log.d(TAG, "RSO2 User clubCode: " + clubCode);

        // The member number is only logged and is not passed to the launcher.
        memberNumber = user.getMemberNumber();
        Log.d(TAG, "RSO2 User memberNumber: " + memberNumber);

        // optional id of a specific request to launch RSO2 to
        assistedRequestId = getIntent().getStringExtra("RSO_ASSISTED_REQUEST_ID");

        // invoke launcher library
        try {
            // set/change any launch parameters as needed before calling launch(this)

            RSO2Launcher rso2Launcher = new RSO2Launcher()
                    .association(RSOGlobal.ASSOCIATION.AAA)
                    .language(RSOGlobal.LANGUAGE.en)
                    .clubCode(clubCode)
                    .aaaHelpNumber("1-800-555-0100")
                    .rsoContext(new RSO2Context2());

            // A null or empty request id leaves the call id unset, so the launcher starts without
            // a specific request.
            if (assistedRequestId != null && !assistedRequestId.isEmpty()) {
                rso2Launcher.callId(assistedRequestId);
            }
            rso2Launcher.launch(this);

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Finishing right after launch keeps this activity off the back stack, so returning from
        // the launched flow skips it.
        this.finish();
    }

}
