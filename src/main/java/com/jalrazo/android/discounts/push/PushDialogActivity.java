package com.jalrazo.android.discounts.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows a push that arrives while the app is open as a dialog: its alert text ("alert" extra);
 * "OK" opens the push's screen (the PushNotificationController's intent in the "intent" extra).
 */
public class PushDialogActivity extends Activity {

    static final String EXTRA_ALERT = "alert";
    static final String EXTRA_INTENT = "intent";

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent target = getIntent().getParcelableExtra(EXTRA_INTENT);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra(EXTRA_ALERT))
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (target != null) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(target);
                }
            });
        }
        dialog = builder.show();
    }

    @Override
    protected void onDestroy() {
        // Detached so dismissing here does not finish the activity.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        super.onDestroy();
    }
}
