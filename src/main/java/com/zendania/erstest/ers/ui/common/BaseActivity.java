/*
 * Base activity whose lifecycle overrides each log the running subclass's simple name with a label
 * through DebugLog, then pass control unchanged to the AppCompatActivity implementation. Screens
 * get this tracing by extending it.
 */
package com.zendania.erstest.ers.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zendania.erstest.ers.util.DebugLog;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {
        // getClass() returns the concrete subclass, so the log names the actual screen rather than
        // BaseActivity.
        DebugLog.log(getClass().getSimpleName() + ",  onActivityResult()");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        DebugLog.log(getClass().getSimpleName() + ",  onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        DebugLog.log(getClass().getSimpleName() + ",  mainViewOnStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        DebugLog.log(getClass().getSimpleName() + ",  mainViewOnStop()");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        DebugLog.log(getClass().getSimpleName() + ",  mainViewOnDestroy()");
        super.onDestroy();
    }
}
