package com.jalrazo.android.discounts.ui.sso;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.ui.base.BaseActivity;

/**
 * Location Services for the purposes of auto zip gating.
 *
 * Shows the details of the location permission and instructions on how to change it,
 * with a button to take the user to the settings and a button to close.
 */
@SuppressWarnings("unused")
public class LocationServicesActivity extends BaseActivity {

    /**
     * Informational screen shown for the location permission. Its only actions are opening this
     * app's system settings page or closing.
     */
    private String TAG = LocationServicesActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_services);


        //Display the description of the permission.
        final TextView descriptionView = (TextView) findViewById(R.id.locationservices_description);
        // Each view is made visible in code, so the screen does not depend on the layout's default
        // visibility.
        descriptionView.setVisibility(View.VISIBLE);

        final TextView step01View = (TextView) findViewById(R.id.locationservices_instructions_01);
        step01View.setVisibility(View.VISIBLE);

        final TextView step02View = (TextView) findViewById(R.id.locationservices_instructions_02);
        step02View.setVisibility(View.VISIBLE);

        final TextView step03View = (TextView) findViewById(R.id.locationservices_instructions_03);
        step03View.setVisibility(View.VISIBLE);

        //Add the android settings page exit button
        final Button runtimeSettingsBut = (Button) findViewById(R.id.runtime_permissions_settings_but);
        runtimeSettingsBut.setVisibility(View.VISIBLE);
        runtimeSettingsBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Pressing the settings button goes to the android settings page to grant permissions.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package-scheme URI makes the settings intent open this app's details page,
                // not the general settings list.
                Uri uri = Uri.fromParts("package", LocationServicesActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                // The screen is closed once settings opens, so returning from settings goes back
                // to the previous screen.
                finish();
            }

        });

        //Add the close button on permissions error view
        final Button runtimeCloseBut = (Button) findViewById(R.id.runtime_permissions_close_but);
        runtimeCloseBut.setVisibility(View.VISIBLE);
        runtimeCloseBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

    }

    @Override
    protected String getPageName() {
        return getString(R.string.runtime_permissions_pagename);
    }

}
