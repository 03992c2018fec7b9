/*
 * Shows a confirmation screen after a user ID or password change. Its titles, messages and button
 * text are filled from the JSON in mSuccessInfo, and tapping the button asks the host to navigate
 * home. The host activity must implement SettingsNavigationManager, checked on attach.
 */
package com.jalrazo.ccmframework.ui.settings.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.settings.SettingsNavigationManager;
import com.jalrazo.ccmframework.ui.utils.Views;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserIDOrPasswordSuccessFragment extends Fragment {

	@NonNull
	SettingsNavigationManager settingsNavigationManager;

	/**
	 * Must be filled by the caller before the view is created, since setupViews reads it once. It
	 * starts empty, and org.json getString throws on a missing key. So the first absent key skips
	 * the remaining setText calls, and those views keep their layout text.
	 */
	public JSONObject mSuccessInfo = new JSONObject();


	public static ChangeUserIDOrPasswordSuccessFragment newInstance() {
		return new ChangeUserIDOrPasswordSuccessFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		setupNavigationManager(context);
	}

	/**
	 * Repeats the host check in the Activity overload, so the navigation manager is set whichever
	 * attach overload is invoked.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setupNavigationManager(activity);
	}

	private void setupNavigationManager(Context context) {

		if (!(context instanceof SettingsNavigationManager)) {
			throw new RuntimeException("Host activity of SettingsHomeFragment has to implement SettingsNavigationManager interface!");
		}
		settingsNavigationManager = (SettingsNavigationManager) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_userid_or_password_success, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Texts are read here, after inflation, so any change to mSuccessInfo made after this
		// point is not shown.
		setupViews(view);
	}

	private void setupViews(View view){

		 TextView mTitle1 = Views.findById(view, R.id.ccm_change_userid_or_password_success_title1);
		 TextView mTitle2 = Views.findById(view, R.id.ccm_change_userid_or_password_success_title2);
		 TextView mMessage1 = Views.findById(view, R.id.ccm_change_userid_or_password_success_message1);
		 TextView mMessage2 = Views.findById(view, R.id.ccm_change_userid_or_password_success_message2);
		 Button mButton = Views.findById(view, R.id.ccm_change_userid_or_password_success_button);

		try {
			mTitle1.setText(mSuccessInfo.getString("Title1"));
			mTitle2.setText(mSuccessInfo.getString("Title2"));
			mMessage1.setText(mSuccessInfo.getString("Message1"));
			mMessage2.setText(mSuccessInfo.getString("Message2"));
			mButton.setText(mSuccessInfo.getString("ButtonText"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsNavigationManager.onNavigateToHome();
			}
		});
	}

}
