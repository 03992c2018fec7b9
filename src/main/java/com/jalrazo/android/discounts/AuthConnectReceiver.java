/*
 * Routes an incoming intent, whether it arrives on first creation or is redelivered, by the static
 * MainApplication.APP_ALREADY_STARTED flag. FirebaseDynamicLink sets that flag true when the
 * plugin starts and false when it is destroyed. While the flag is false, the same intent is
 * retargeted at MainActivity in a fresh task so its data reaches the app, and this activity
 * closes. While it is true, the app's existing tasks are brought forward instead.
 */
package com.jalrazo.android.discounts;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

@SuppressLint("LogNotTimber")
public class AuthConnectReceiver extends AppCompatActivity {
    private static final String TAG = "AuthConnectReceiver";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "Creating Activity");
        super.onCreate(savedInstanceState);
        handleHandleAuthLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "Received Intent");
        super.onNewIntent(intent);
        handleHandleAuthLink(intent);
    }

    protected void handleHandleAuthLink(Intent intent) {
        if (!MainApplication.APP_ALREADY_STARTED) {
            startApplication(intent);
            doFinish();
        } else {
            moveToFront();
        }
    }

    private void startApplication(Intent intent) {
        Log.i(TAG, "Start MainActivity");
        // Reusing the received intent keeps its data URI and extras; only the target component and
        // the flags change.
        intent.setClass(getApplicationContext(), MainActivity.class);
        // NEW_TASK is required because the start comes from the application context rather than an
        // activity, and CLEAR_TASK discards any earlier contents of the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        getApplicationContext().startActivity(intent);
    }

    private void moveToFront() {
        Log.i(TAG, "Move task to front");
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            Log.i(TAG, "MainActivity is in front");
            task.moveToFront();
            doFinish();
        }
    }

    private void doFinish() {
        Log.i(TAG, "Finish");
        finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
