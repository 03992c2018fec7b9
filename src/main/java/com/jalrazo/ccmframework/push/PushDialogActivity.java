/*
 * Shows a push message in a dialog over this activity and lets the user open it or ignore it.
 * PushHandler starts it with the message and an optional target intent as extras, and onCreate
 * reads them and builds the dialog. Either button cancels all of the app's notifications and
 * clears the pending-push preference. Any dismissal of the dialog finishes the activity.
 */
package com.jalrazo.ccmframework.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import android.support.v7.app.AlertDialog;

import com.jalrazo.ccmframework.R;

public class PushDialogActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    private AlertDialog mDialog;
    private Intent mPushDialogIntent;
    private String mPushDialogMessage;
    private SharedPreferences mSharedPreference;
    private static final String EXACTTARGET_PENDING_PUSH = "EXACTTARGET_PENDING_PUSH";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a touch outside the activity's window finish it.
        setFinishOnTouchOutside(true);
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // These extra keys match the ones PushHandler puts; the intent extra is null when no
            // processor supplied a target.
            mPushDialogIntent = (Intent) extras.getParcelable("pushIntentExtra");
            mPushDialogMessage = extras.getString("pushMessageExtra");
        }

        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        setupDialog();
    }

    private void setupDialog() {
        mDialog = new AlertDialog.Builder(this)
            .setTitle(getString(R.string.acg_dialog_title))
            .setPositiveButton(getString(R.string.show), this)
            .setNegativeButton(getString(R.string.ignore), this)
            .setMessage(mPushDialogMessage)
            .setOnDismissListener(this)
            .create();
        mDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the extras again from the launching intent, not from the saved bundle, since
        // onSaveInstanceState writes nothing of its own.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPushDialogIntent = (Intent) extras.getParcelable("pushIntentExtra");
            mPushDialogMessage = extras.getString("pushMessageExtra");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            // Detach the listener so dismissing here does not finish the activity.
            mDialog.setOnDismissListener(null);
            // Dismissing before super.onDestroy keeps the dialog from outliving its activity
            // window.
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss automatically after buttons are pressed
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A null target, as from an accepted RSO push, leaves the Show button doing only the
            // cleanup below.
            if (mPushDialogIntent != null) {
                startActivity(mPushDialogIntent);
            }
        }
        // Clear any pending pushes
        final NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Runs for both buttons, so Ignore also clears this app's notifications.
        nm.cancelAll();

        dialog.dismiss();
        // Resets the pending-push flag in the default preferences so the push is no longer marked
        // as waiting.
        mSharedPreference.edit().putBoolean(EXACTTARGET_PENDING_PUSH, false).apply();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached on a button press, on back or on an outside touch; onDestroy removes this
        // listener before its own dismiss.
        PushDialogActivity.this.finish();
    }
}
