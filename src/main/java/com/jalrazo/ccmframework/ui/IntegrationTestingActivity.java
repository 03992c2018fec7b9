/*
 * Activity that only shows the about-AAA settings fragment layout as its content, with no other
 * behaviour.
 */
package com.jalrazo.ccmframework.ui;

import android.app.Activity;
import android.os.Bundle;

import com.jalrazo.ccmframework.R;

public class IntegrationTestingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_aaa_settings);
    }
}
