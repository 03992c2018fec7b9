/*
 * Activity base that runs onToolbarSetup after both onCreate and onResume, so the toolbar is set
 * up again each time the activity returns to the foreground.
 */
package com.drateza.onemobile.plugin.webview;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that sets up the toolbar when created and resumed
 */
public abstract class BaseActivity extends AppCompatActivity implements ToolbarFragment.ToolbarFragmentListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from toolbar setup are logged and swallowed, so a failure there does not stop
        // the activity starting or resuming.
        try {
            onToolbarSetup();

        } catch (final Exception e) {
            Log.e("BaseActivity", "Toolbar setup failed in onCreate", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            onToolbarSetup();
        } catch (final Exception e) {
            Log.e("BaseActivity", "Toolbar setup failed in onResume", e);
        }
    }

}
