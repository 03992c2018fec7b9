/*
 * Shows a confirmation screen whose two title and message pairs, button label and toolbar title
 * all come from string extras of the launching intent. The button sends the user to the pre-login
 * screen in login mode, while the toolbar back button only closes this screen. onCreate stores the
 * extras bundle first because both setupViews and the toolbar callback read it. When no extras
 * were passed, the views keep their layout text and the toolbar keeps its current title.
 */
package com.jalrazo.ccmframework.ui.account_screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.Views;

/**
 * Activity that shows information about email activation
 */
public class EmailActivationActivity extends FragmentActivity implements ToolbarFragment.ToolbarFragmentListener {
    /**
     * Extras bundle of the launching intent. It is null when the activity was started without
     * extras, so every reader checks it before reading keys.
     */
    private Bundle mEmailAccountActivationInfo;
    private TextView mTitle1;
    private TextView mMessage1;
    private TextView mTitle2;
    private TextView mMessage2;
    private Button mSubmitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_activation);

        // Get data passed from calling activity
        mEmailAccountActivationInfo = getIntent().getExtras();

        // Must run after setContentView, because the lookups by id search the inflated layout.
        setupViews();
    }

    /**
     * Initialize the views in email activation layout
     */
    private void setupViews() {
        mTitle1 = (TextView) Views.findById(this, R.id.ccm_email_activation_success_title1);
        mMessage1 = (TextView) Views.findById(this, R.id.ccm_email_activation_success_message1);
        mTitle2 = (TextView) Views.findById(this, R.id.ccm_email_activation_success_title2);
        mMessage2 = (TextView) Views.findById(this, R.id.ccm_email_activation_success_message2);
        mSubmitButton = (Button) Views.findById(this, R.id.ccm_email_activation_button);

        // A key missing from the bundle makes getString return null, and setText then shows that
        // view empty.
        if (mEmailAccountActivationInfo != null) {
            mTitle1.setText(mEmailAccountActivationInfo.getString("Title1"));
            mMessage1.setText(mEmailAccountActivationInfo.getString("Message1"));
            mTitle2.setText(mEmailAccountActivationInfo.getString("Title2"));
            mMessage2.setText(mEmailAccountActivationInfo.getString("Message2"));
            mSubmitButton.setText(mEmailAccountActivationInfo.getString("ButtonText"));
        }

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLoginScreen();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing PreLoginActivity in the
     * task. finish then removes this screen, so pressing back from login does not return here.
     */
    private void gotoLoginScreen() {
        Intent i = new Intent(this, PreLoginActivity.class);
        i.putExtra("isLogin", true);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Configures the toolbar fragment in R.id.appToolbar only if it exists. The header title comes
     * from the HeaderTitle extra, the back button is shown, the settings and login buttons are
     * hidden, and the background turns silver.
     */
    @Override
    public void onToolbarSetup() {
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);

        if (toolbarFragment != null) {
            if (mEmailAccountActivationInfo != null) {
                toolbarFragment.updateToolbarTitle(mEmailAccountActivationInfo.getString("HeaderTitle"));
            }
            toolbarFragment.disableTitleClickListener();
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.showToolbarSettingsButton(false);
            toolbarFragment.showToolbarLoginButton(false);
            toolbarFragment.setToolbarBackground(this, R.color.ccm_silver);
        }
    }

    @Override
    public void onToolbarBackPressed() {
        finish();
    }
}
