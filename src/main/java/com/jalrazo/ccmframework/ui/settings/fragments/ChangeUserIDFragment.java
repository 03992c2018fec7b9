/*
 * Runs the change-user-ID form. Three required fields are checked locally, then the presenter
 * submits them and reports back through the ChangeUserIDView callbacks. An isLoading flag blocks
 * repeat submits until a success, failure or cancel callback clears it. Failures that carry an
 * error title are counted in shared preferences together with the banner texts, so the banner
 * comes back when the screen is rebuilt. The fifth counted failure triggers automatic logout, and
 * the record is dropped on success or once it is older than two days.
 */
package com.jalrazo.ccmframework.ui.settings.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.model.Error;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.common.ValidatorET;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseFragment;
import com.jalrazo.ccmframework.ui.presenters.ChangeUserIDPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.ChangeUserIDView;
import com.jalrazo.ccmframework.ui.settings.SettingsNavigationManager;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.ui.utils.Views;
import com.jalrazo.ccmframework.utils.SharedPreferenceUtils;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;

public class ChangeUserIDFragment extends MvpBaseFragment<ChangeUserIDView, ChangeUserIDPresenter>
		implements ChangeUserIDView {

	private final String TAG = ChangeUserIDFragment.class.getSimpleName();
	private View mSubmitButton;
	private ValidatorET mUserIDEt, mPasswordEt, mNewUserIDEt;
	private TextViewTF mUserIDErrorTv, mPasswordErrorTv, mNewUserIDErrorTv;
	/**
	 * Error codes from the server's validation list. showValidationErrors maps 10, 11 and 12 to
	 * the current ID, password and new ID fields, and ignores any other code.
	 */
	public final static int USER_ID_ERROR = 10;
	public final static int PASSWORD_ERROR = 11;
	public final static int NEW_USER_ID_ERROR = 12;
	private View mProgress;
	/**
	 * Two days in milliseconds: 1000 * 60 * 60 * 24 * 2 = 172,800,000. This fits in int arithmetic
	 * before widening to float. A stored failure older than this is cleared in setupViews.
	 */
	private static final float COUNT_EXPIRY_DATE = 1000 * 60 * 60 * 24 * 2;
	private SharedPreferenceUtils mSharedPreference;
	private RelativeLayout mErrorView;
	private TextView merrorTitle, merrorMessage1, merrorMessage2;
	/**
	 * Stops a second request from being sent while one is pending. Each of the three presenter
	 * callbacks below resets it.
	 */
	private Boolean isLoading = false;

	@NonNull
	SettingsNavigationManager settingsNavigationManager;

	public static ChangeUserIDFragment newInstance() {
		ChangeUserIDFragment f = new ChangeUserIDFragment();
		return f;
	}

	/**
	 * Both attach overloads run init, so the preferences and the navigation manager are set before
	 * onViewCreated reads them, whichever overload is invoked.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		init(context);
	}

	private void init(Context context){
		mSharedPreference = SharedPreferenceUtils.getInstance(context);
		setupNavigationManager(context);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		init(activity);
	}

	private void setupNavigationManager(Context context) {

		// Fails at attach time if the host cannot receive the logout, success and navigation
		// events this screen sends.
		if (!(context instanceof SettingsNavigationManager)) {
			throw new RuntimeException("Host activity of SettingsHomeFragment has to implement SettingsNavigationManager interface!");
		}
		settingsNavigationManager = (SettingsNavigationManager) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_user_name, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews(view);
		setupValidationProviders();
	}

	@NonNull
	@Override
	public ChangeUserIDPresenter createPresenter() {
		// The fragment passes itself as the view, so the presenter's results come back through the
		// onChangeUserID callbacks below.
		return new ChangeUserIDPresenter(FrameworkApi.getInstance().getRestApi(), FrameworkApi.getInstance().getAppConfig(), this);
	}

	private void setupViews(View view) {
		mProgress = Views.findById(view, R.id.progress);
		// Clears an expired failure record before the banner is restored. For example, a date
		// saved 50 hours ago gives an age of 180,000,000 ms, which is above the 172,800,000 limit,
		// so the texts read below are already gone. A stored -1 is treated as no record.
		Long date = mSharedPreference.getLongValueFromKey("ChangeUserID_Date");
		if (date != null && date != -1 && COUNT_EXPIRY_DATE < (new Date().getTime() - date)) {
			removeCounter();
		}
		mUserIDEt = Views.findById(getActivity(), R.id.userid_edit);
		mPasswordEt = Views.findById(getActivity(), R.id.password_edit);
		mNewUserIDEt = Views.findById(getActivity(), R.id.new_userid_edit);
		mUserIDErrorTv = Views.findById(getActivity(), R.id.userid_error);
		mPasswordErrorTv = Views.findById(getActivity(), R.id.password_error);
		mNewUserIDErrorTv = Views.findById(getActivity(), R.id.new_userid_error);
		mUserIDEt.attachErrorView(mUserIDErrorTv);
		mPasswordEt.attachErrorView(mPasswordErrorTv);
		mNewUserIDEt.attachErrorView(mNewUserIDErrorTv);

		mErrorView = Views.findById(view, R.id.error_view);
		merrorTitle = Views.findById(view, R.id.error_title);
		merrorMessage1 = Views.findById(view, R.id.error_message_1);
		merrorMessage2 = Views.findById(view, R.id.error_message_2);
		mSubmitButton = Views.findById(view, R.id.save_userid_button);
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveChangeUserID();
			}
		});

		String Title1 = mSharedPreference.getStringValueFromKey("ChangeUserID_Title1");
		String Message1 = mSharedPreference.getStringValueFromKey("ChangeUserID_Message1");
		String Message2 = mSharedPreference.getStringValueFromKey("ChangeUserID_Message2");

		//if error object was saved, display counter views
		if (!TextUtils.isEmpty(Title1) || !TextUtils.isEmpty(Message1) || !TextUtils.isEmpty(Message2)) {
			mErrorView.setVisibility(View.VISIBLE);
			merrorTitle.setText(Title1);
			merrorMessage1.setText(Message1);
			merrorMessage2.setText(Message2);
		}
	}

	/**
	 * Drops all five failure-record keys together, which resets both the attempt count and the
	 * saved banner.
	 */
	private void removeCounter() {
		mSharedPreference.removeKey("ChangeUserID_Date");
		mSharedPreference.removeKey("ChangeUserID_Count");
		mSharedPreference.removeKey("ChangeUserID_Title1");
		mSharedPreference.removeKey("ChangeUserID_Message1");
		mSharedPreference.removeKey("ChangeUserID_Message2");
	}

	private void setupValidationProviders() {
		mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

		mUserIDEt.setProvider(new ValidatorET.EmptyProvider() {
			@Override
			public String errorMessage(Editable source) {
				return getString(R.string.ccm_user_id_required);
			}
		});
		mPasswordEt.setProvider(new ValidatorET.EmptyProvider() {
			@Override
			public String errorMessage(Editable source) {
				return getString(R.string.ccm_password_required);
			}
		});
		mNewUserIDEt.setProvider(new ValidatorET.EmptyProvider() {
			@Override
			public String errorMessage(Editable source) {
				return getString(R.string.ccm_new_user_id_required);
			}
		});
	}

	private void showErrorView(Error error) {
		mErrorView.setVisibility(View.VISIBLE);
		merrorTitle.setText(error.getTitle1());
		merrorMessage1.setText(error.getMessage1());
		merrorMessage2.setText(error.getMessage2());
		// Adds this failure to the stored count. A stored 2 becomes 3 and is saved with a fresh
		// date and the banner texts. A stored 4 becomes 5, which logs the user out and saves
		// nothing.
		int count = mSharedPreference.getIntegerValueFromKey("ChangeUserID_Count");
		count++;

		if(count == 5){
			settingsNavigationManager.onAutoLogout();
		} else {
			mSharedPreference.setLongValueToKey("ChangeUserID_Date", new Date().getTime());
			mSharedPreference.setIntegerValueToKey("ChangeUserID_Count", count);
			mSharedPreference.setStringValueToKey("ChangeUserID_Title1", error.getTitle1());
			mSharedPreference.setStringValueToKey("ChangeUserID_Message1", error.getMessage1());
			mSharedPreference.setStringValueToKey("ChangeUserID_Message2", error.getMessage2());
		}

	}

	private void saveChangeUserID() {
		if (!isLoading && isValidForm()) {
			isLoading = true;
			mProgress.setVisibility(View.VISIBLE);
			// Sends the number this attempt would be, the stored count plus one. The count itself
			// is only persisted by showErrorView when a titled failure comes back.
			int count = mSharedPreference.getIntegerValueFromKey("ChangeUserID_Count");
			count++;
			String currentUserID = mUserIDEt.getText().toString();
			String currentPassword = mPasswordEt.getText().toString();
			String newUserID = mNewUserIDEt.getText().toString();
			mPresenter.changeUserID(currentUserID, currentPassword, newUserID, count);
		}
	}

	/**
	 * Each field is validated without short-circuiting, so all three empty fields show their own
	 * error at once, not just the first.
	 */
	private boolean isValidForm() {
		boolean isValid = true;
		if (!mUserIDEt.validate()) {
			isValid = false;
		}
		if (!mPasswordEt.validate()) {
			isValid = false;
		}
		if (!mNewUserIDEt.validate()) {
			isValid = false;
		}
		return isValid;
	}

	@Override
	public void onChangeUserIDSuccess(DynamicResponse response) {
		mProgress.setVisibility(View.GONE);
		hideValidationErrors();
		// Success wipes the failure record, so a later visit starts from zero.
		removeCounter();
		settingsNavigationManager.onChangeUserIDOrPasswordSuccess(true, response);
		isLoading = false;
	}

	@Override
	public void onChangeUserIDFailed(ApiError apiError) {
		// Clears earlier field errors and the banner first, because the branches below may show a
		// new banner or new field errors.
		hideValidationErrors();
		mProgress.setVisibility(View.GONE);
		// Popup errors split by status: 403 logs out, 401 with a titled error object updates the
		// counted banner, and anything else shows a generic dialog. Non-popup errors are routed to
		// the individual fields.
		if (apiError.shouldShowPopup()) {
			Error error = apiError.getError();
			if (apiError.getHttpStatus() == HttpURLConnection.HTTP_FORBIDDEN) {
				settingsNavigationManager.onAutoLogout();
			} else if (apiError.getHttpStatus() == HttpURLConnection.HTTP_UNAUTHORIZED && error != null
					&& !TextUtils.isEmpty(error.getTitle1())) {
				showErrorView(error);
			} else {
				showPopupError();
			}
		} else {
			showValidationErrors(apiError);
		}

		isLoading = false;
	}

	@Override
	public void onChangeUserIDCancelled() {
		mProgress.setVisibility(View.GONE);
		isLoading = false;
	}

	private void showPopupError() {
		Context context = getActivity();
		DialogUtils.showGenericErrorDialog(context,context.getString(R.string.ccm_settings_change_id));
	}

	private void showValidationErrors(ApiError apiError) {
		// With no error object nothing is shown, and the fields stay cleared from
		// hideValidationErrors.
		if (apiError.getError() != null) {
			List<Error.ValidationError> validationErrors = apiError.getError().getValidationErrors();
			for (Error.ValidationError validationError : validationErrors) {
				if (validationError.getErrorCode() == USER_ID_ERROR) {
					mUserIDEt.showErrorView(validationError.getMessage());
				} else if (validationError.getErrorCode() == PASSWORD_ERROR) {
					mPasswordEt.showErrorView(validationError.getMessage());
				} else if (validationError.getErrorCode() == NEW_USER_ID_ERROR) {
					mNewUserIDEt.showErrorView(validationError.getMessage());
				}
			}

		}
	}

	private void hideValidationErrors() {
		mUserIDEt.hideErrorView();
		mPasswordEt.hideErrorView();
		mNewUserIDEt.hideErrorView();
		// Also hides the failure banner, which showErrorView can make visible again in the same
		// failure callback.
		mErrorView.setVisibility(View.GONE);
	}

}
