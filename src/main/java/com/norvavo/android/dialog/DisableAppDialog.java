/*
 * Tells the user this build is disabled and offers one button. Pressing it or cancelling the
 * dialog ends the app's own process through Process.killProcess.
 */
package com.norvavo.android.dialog;

import android.content.Context;
import android.os.Process;
import android.view.View;

import com.norvavo.android.R;

import ext.javax.inject.Inject;

public class DisableAppDialog extends AlertDialog implements View.OnClickListener {

    @Inject
    public DisableAppDialog(Context context) {
        super(context);
        setTitleText(R.string.applause_disabled_build_title);
        setBodyText(R.string.applause_disabled_build_body);
        setPositiveButton(R.string.applause_disabled_build_kill_button, this);
    }

    @Override
    public void onCancelled() {
        killApp();
    }

    @Override
    public void onClick(View v) {
        killApp();
    }

    void killApp() {
        Process.killProcess(Process.myPid());
    }

}
