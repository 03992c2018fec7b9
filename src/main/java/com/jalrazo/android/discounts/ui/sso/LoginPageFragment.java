/*
 * Shares lifecycle and dialog handling among the numbered login pages. onAttach stores the host,
 * which must implement LoginListener, and reports the subclass page number. onCreate then injects
 * the bus, preferences and connection helper, so those fields are still null during onAttach. The
 * bus is registered only between onResume and onPause, and onPause also hides both dialogs.
 * etPushOptIn either shows a yes/no push prompt that saves the answer and finishes the login, or
 * finishes the login at once when the prompt was already answered.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.jalrazo.android.discounts.util.Log;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base class for the login pages. It displays the loading and push opt-in dialogs.
 */
public abstract class LoginPageFragment extends Fragment {
	private static final String LOG_TAG = LoginPageFragment.class.getSimpleName();
	private static final String ET_ENABLE_PUSH = "ET_ENABLE_PUSH";
	private static final String KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH";


	@Inject
	protected Bus mBus;

	@Inject
	protected SharedPreferences sharedPreferences;

	@Inject
	protected ConnectionUtils connectionUtils;

	protected Activity activity;


	protected LoginListener loginListener;

	protected MaterialDialog progressDialog;
	protected MaterialDialog exactTargetDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Throws ClassCastException if the host activity does not implement LoginListener.
		this.loginListener = (LoginListener) activity;
		int pageNumber = getPageNumber(); // Call subclass to get its page number
		loginListener.setCurrentPage(pageNumber);
	}


	@Override
	public void onResume() {
		super.onResume();
		mBus.register(this);
		// On pause the opt-in dialog is only dismissed, not cleared, so a prompt still waiting for
		// an answer is shown again here; once answered the field is null and nothing is shown.
		if ((exactTargetDialog != null) && !exactTargetDialog.isShowing()) {
			exactTargetDialog.show();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		mBus.unregister(this);
		// Dismissing here keeps either dialog from staying up after the page stops being visible.
		hideLoadingDialog();
		hideExactTargetDialog();
	}


	protected void hideExactTargetDialog() {
		if ((exactTargetDialog != null) && exactTargetDialog.isShowing()) {
			exactTargetDialog.dismiss();
		}
	}


	protected void hideLoadingDialog() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}


	protected void showLoadingDialog(int messageResource) {
		// The dialog is built once and reused, so the message from the first call stays for later
		// calls; only showing is repeated.
		if (progressDialog == null) {
			progressDialog = getMaterialDialogBuilder(activity)
					.title(R.string.app_name)
					.progress(true, 0)
					.cancelable(false)
					.keyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// Back still dismisses the dialog despite cancelable(false); returning
							// false leaves the key event unconsumed for other handlers.
							if (KeyEvent.KEYCODE_BACK == keyCode) {
								dialog.dismiss();
							}
							return false;
						}
					})
					.content(messageResource)
					.build();
		}

		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}


	/**
	 * The value passed to LoginListener.setCurrentPage when the fragment attaches.
	 */
	protected abstract int getPageNumber(); // Subclass defines page number

	protected void etPushOptIn() {
		Log.i("AAA Mobile App", "EXACTTARGET OPT-IN WAS TRIGGERED!!");
		Context activityContext = getFragementActivity();
		try {
			// An unset flag counts as a first launch. It is cleared once the user answers, so
			// the prompt is shown again when a pause dismisses it unanswered.
			boolean isFirstLaunch = sharedPreferences.getBoolean(KEY_FIRST_LAUNCH, true);
			if (isFirstLaunch) {
				Log.i("AAA Mobile App", "EXACTTARGET OPT-IN isFirstLaunch WAS TRIGGERED!!");
				hideLoadingDialog();

				MaterialDialog.Builder builder = getMaterialDialogBuilder(activityContext)
						.title("AAA Mobile")
						.content(activity.getString(R.string.push_alerts_request))
						.cancelable(false)
						.positiveText(R.string.yes)
						.negativeText(R.string.no)
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								dialog.dismiss();
								if (loginListener != null) {
									loginListener.finishLogin(false);
								}
								exactTargetDialog = null;
								// apply writes to disk in the background but updates the in-memory
								// values at once, so the read just below already sees the new
								// answer.
								sharedPreferences.edit().putBoolean(KEY_FIRST_LAUNCH, false).putBoolean(ET_ENABLE_PUSH, Boolean.TRUE).apply();

								Boolean isPushEnabled = sharedPreferences.getBoolean(ET_ENABLE_PUSH, true);
								Log.i("AAA Mobile App", "is PUSH ENABLED " + isPushEnabled);

							}

							@Override
							public void onNegative(MaterialDialog dialog) {
								dialog.dismiss();
								if (loginListener != null) {
									loginListener.finishLogin(false);
								}
								exactTargetDialog = null;
								sharedPreferences.edit().putBoolean(KEY_FIRST_LAUNCH, false).putBoolean(ET_ENABLE_PUSH, Boolean.FALSE).apply();

								Boolean isPushEnabled = sharedPreferences.getBoolean(ET_ENABLE_PUSH, true);
								Log.i("AAA Mobile App", "is PUSH ENABLED " + isPushEnabled);
							}
						});

				exactTargetDialog = builder.build();
				exactTargetDialog.show();
			} else {
				// The prompt was already answered, so the login finishes without showing any
				// dialog.
				loginListener.finishLogin(false);
			}

		} catch (Exception e) {
			// Any failure still finishes the login, so the page is not left waiting.
			Log.e("AAA Mobile App", e.getMessage(), e);
			if (loginListener != null) {
				loginListener.finishLogin(false);
			}

		}
	}


	/**********************************
	 * Methods for testing
	 ****************************/

	private MaterialDialog.Builder testMaterialDialogBuilder;

	void setTestMaterialDialog(MaterialDialog.Builder builder) {
		this.testMaterialDialogBuilder = builder;
	}

	protected MaterialDialog.Builder getMaterialDialogBuilder(Context context) {
		// When a test builder is set, the same instance is returned for every call, so it serves
		// both the loading and the opt-in dialogs.
		return this.testMaterialDialogBuilder == null ? new MaterialDialog.Builder(context) : this.testMaterialDialogBuilder;
	}

	void setLoginListener(LoginListener testLoginListener) {
		this.loginListener = testLoginListener;
	}

	private FragmentActivity testFragmentActivity;

	void setTestFragmentActivity(FragmentActivity testFragmentActivity) {
		this.testFragmentActivity = testFragmentActivity;
	}

	/**
	 * Call this method instead of getActivity() to ease testing
	 *
	 * @return FragmentActivity
	 */
	protected FragmentActivity getFragementActivity() {
		return this.testFragmentActivity == null ? getActivity() : this.testFragmentActivity;
	}
}
