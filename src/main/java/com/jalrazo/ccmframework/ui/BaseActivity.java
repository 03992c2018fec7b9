/*
 * Deprecated activity base class that drives a custom toolbar found by view id in the subclass
 * layout. updateToolbar looks up the title, back, login, settings and logo views, wires their
 * clicks to overridable protected actions, and then sets the title and visibilities from the login
 * state in AppConfig. Every helper uses findViewById results without a null check, so the current
 * layout must contain the ids it touches. Subclasses change behaviour by overriding the
 * toolbar...OnClickAction methods rather than the listener setters.
 */
package com.jalrazo.ccmframework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.account_screen.CreateAccountActivity;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.settings.SettingsActivity;

@Deprecated
public class BaseActivity extends Activity {

	/**
	 * Sets the toolbar background.
	 *
	 * @param color_id the color
	 */
	public void setToolbarBackground(int color_id) {
		// color_id goes straight to setBackgroundColor, so it must be a resolved color value, not
		// a color resource id.
		View view = findViewById(R.id.aaa_action_bar);
		view.setBackgroundColor(color_id);
	}

	/**
	 * Showing the back button also hides the logo; disableBackButton does not bring the logo back.
	 */
	protected void enableBackButton() {
		View backButton = findViewById(R.id.toolbar_back_button);
		backButton.setVisibility(View.VISIBLE);

		ImageView imageView = (ImageView) findViewById(R.id.toolbar_logo);
		imageView.setVisibility(View.GONE);
	}

	protected void disableBackButton() {
		View backButton = findViewById(R.id.toolbar_back_button);
		backButton.setVisibility(View.GONE);
	}

	protected void disableIconButton() {
		ImageView imageView = (ImageView) findViewById(R.id.toolbar_logo);
		imageView.setVisibility(View.GONE);
	}

	protected void disableToolbarSettings() {
		View settings = findViewById(R.id.settings);
		settings.setVisibility(View.GONE);
	}

	/**
	 * Updates the toolbars title and back button click events according to the
	 * current state.
	 *
	 * @param context the context
	 */
	protected void updateToolbar(final Context context) {
		TextView title = (TextView) findViewById(R.id.toolbar_title);
		View backButton = findViewById(R.id.toolbar_back_button);
		Button loginBtn = (Button) findViewById(R.id.login);
		ImageView settingBtn = (ImageView) findViewById(R.id.settings);
		ImageView imageView = (ImageView) findViewById(R.id.toolbar_logo);

		// Listeners are attached before the state checks, so back, login and settings respond
		// whatever the login state is.
		setToolbarBackButtonOnClickListener(backButton, context);
		setToolbarLoginButtonListener(loginBtn, context);
		setToolbarSettingsOnClickListener(settingBtn, context);

		// A last-login time of 0 millis is read as never logged in. Both branches show settings
		// and hide login; they differ only in the title text and the title click.
		if (AppConfig.getInstance().getLastLogin().getMillis() == 0) {
			setViewVisibility(R.id.login, View.GONE);
			setViewVisibility(R.id.settings, View.VISIBLE);
			title.setText(R.string.ccm_home_screen_title_not_logged_in);

			// The title opens account creation only for users who have not signed up.
			if (!AppConfig.getInstance().getIsSignedUp()) {
				setToolbarTitleOnClickListener(title, context);
			}
		} else {
			setViewVisibility(R.id.settings, View.VISIBLE);
			setViewVisibility(R.id.login, View.GONE);
			// The username is inserted into the logged-in title format string.
			title.setText(String.format(getResources().getString(
					R.string.ccm_home_screen_logged_in_title),
					AppConfig.getInstance().getUsername()));
		}
	}

	private void setToolbarBackButtonOnClickListener(View backButton,
													 final Context context) {
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toolbarBackButtonOnClickAction(context);
			}

		});
	}

	private void setToolbarLoginButtonListener(View loginButton,
											   final Context context) {
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toolbarLoginButtonOnClickAction(context);
			}
		});
	}

	private void setToolbarSettingsOnClickListener(View settingsButton,
												   final Context context) {
		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toolbarSettingsButtonOnClickAction(context);
			}
		});
	}

	protected void setViewVisibility(int viewID, int visibility) {
		View view = findViewById(viewID);
		view.setVisibility(visibility);
	}

	private void setToolbarTitleOnClickListener(View title,
												final Context context) {
		title.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toolbarTitleOnClickAction(context);
			}
		});
	}

	/**
	 * The default back action only shows a toast; screens that need real navigation override it.
	 */
	protected void toolbarBackButtonOnClickAction(Context context) {
		Toast.makeText(context, "Back", Toast.LENGTH_SHORT).show();
	}
	
	protected void toolbarLoginButtonOnClickAction(Context context) {
		launchLogin();
	}

	protected void toolbarSettingsButtonOnClickAction(Context context) {
		launchSettings();
	}

	protected void toolbarTitleOnClickAction(Context context) {
		Intent intent = new Intent(context, CreateAccountActivity.class);
		startActivity(intent);
	}

	protected void launchLogin() {
		Intent intent = new Intent(this, PreLoginActivity.class);
		// With CLEAR_TOP, if PreLoginActivity is already in the task, the activities above it are
		// finished instead of a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	protected void launchSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}

	protected void updateToolbarTitle(String title) {
		TextView actionBarTitle = (TextView) findViewById(R.id.toolbar_title);
		actionBarTitle.setText(title);
	}

	/**
	 * textColorId goes straight to setTextColor, so it must be a color value, not a resource id.
	 */
	protected void setToolbarTitleTextColor(int textColorId) {
		TextView actionBarTitle = (TextView) findViewById(R.id.toolbar_title);
		actionBarTitle.setTextColor(textColorId);
	}
}
