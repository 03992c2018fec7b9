/*
 * Base for activities that listen to ToolbarFragment: it calls onToolbarSetup after creation and
 * again on every resume, logging any exception instead of letting it end the lifecycle call.
 */
package com.jalrazo.ccmframework.ionic;

import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements ToolbarFragment.ToolbarFragmentListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // This runs inside super.onCreate, before a subclass's own onCreate code, so its views
            // may not exist yet.
            onToolbarSetup();
        }
        catch (Exception e)
        {
            Timber.e(e, "Toolbar error");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            onToolbarSetup();
        }
        catch (Exception e)
        {
            Timber.e(e, "Toolbar error");
        }
    }
}
