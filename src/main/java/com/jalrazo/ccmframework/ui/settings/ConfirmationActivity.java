/*
 * Shows a single-button confirmation screen whose button opens PreLoginActivity and closes this
 * activity. As the toolbar listener, it sets the toolbar's title, back button, hidden buttons and
 * background when the toolbar fragment asks, and finishes on toolbar back.
 */
package com.jalrazo.ccmframework.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.Views;

/*
   Confirmation screen shown after a request has been submitted; the submit button
   returns the user to the login screen.
 */
public class ConfirmationActivity extends FragmentActivity implements
                                                          ToolbarFragment.ToolbarFragmentListener {

  /**
   * Assigned in setupViews during onCreate, so it is null before that.
   */
  private Button mSubmitButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_email_activation);
    // Must run after setContentView, because the button lookup searches the layout inflated there.
    setupViews();
  }

  private void setupViews() {
    mSubmitButton = Views.findById(this, R.id.submit_button);

    mSubmitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        gotoLoginScreen();
      }
    });
  }

  private void gotoLoginScreen() {
    Intent i = new Intent(this, PreLoginActivity.class);
    // CLEAR_TOP: if PreLoginActivity is already in the task, the activities above it are closed
    // and it is brought forward, so no second copy is stacked.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    // Closes this screen even when no PreLoginActivity existed below it for CLEAR_TOP to clear.
    finish();
  }

  @Override
  public void onToolbarSetup() {
    ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
    // When no fragment with the appToolbar id is attached, toolbar setup is skipped.
    if (toolbarFragment != null) {
      toolbarFragment.updateToolbarTitle(getResources().getString(R.string.ccm_account_create_account));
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
