package com.jalrazo.android.discounts.ui.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.android.discounts.R;

/**
 * Members of a club with its own app (the ACE clubs) are sent here by the zip gate: the club's
 * app title, description and club name that SatelliteAppTask stored, and a button that opens the
 * club app's download page (SATELLITE_DOWNLOAD_URL).
 */
public class SatelliteAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite_app);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) findViewById(R.id.tv_satellite_title)).setText(preferences.getString("SATELLITE_TITLE", ""));
        ((TextView) findViewById(R.id.tv_satellite_club)).setText(preferences.getString("SATELLITE_CLUBNAME", ""));
        ((TextView) findViewById(R.id.tv_satellite_description)).setText(preferences.getString("SATELLITE_DESCRIPTION", ""));
        final String downloadUrl = preferences.getString("SATELLITE_DOWNLOAD_URL", "");
        View download = findViewById(R.id.bt_satellite_download);
        download.setEnabled(!downloadUrl.isEmpty());
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            }
        });
    }
}
