/*
 * Shows the login settings menu. Its two buttons hand off to the host's SettingsNavigationManager
 * to open the change-user-ID or change-password flow. The host is checked and stored on attach, so
 * both click handlers can rely on it once the view is built.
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

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.settings.SettingsNavigationManager;
import com.jalrazo.ccmframework.ui.utils.Views;

import java.lang.ref.WeakReference;

public class LoginSettingsFragment extends Fragment{

	@NonNull
	SettingsNavigationManager settingsNavigationManager;
	private final String TAG = LoginSettingsFragment.class.getSimpleName();
	private View passwordButton;
	private View usernameButton;
	private LinkHandler linkHandler;

	public static LoginSettingsFragment newInstance(){
		LoginSettingsFragment f = new LoginSettingsFragment();
		return f;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		setupNavigationManager(context);
	}

	/**
	 * The Activity overload runs the same check, so the host is resolved whichever attach overload
	 * is invoked.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		setupNavigationManager(activity);
	}

	/**
	 * Throws if the host activity does not implement SettingsNavigationManager, since both buttons
	 * here delegate to it.
	 */
	private void setupNavigationManager(Context context){

		if(!(context instanceof SettingsNavigationManager)){
			throw new RuntimeException("Host activity of SettingsHomeFragment has to implement SettingsNavigationManager interface!");
		}
		settingsNavigationManager = (SettingsNavigationManager) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_settings, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews(view);
	}

	/**
	 * Wires the buttons after inflation. Each click only forwards to the host and keeps no state
	 * in this fragment.
	 */
	private void setupViews(View view){
		 usernameButton = Views.findById(view,R.id.settings_login_username_button);
		 passwordButton = Views.findById(view,R.id.settings_login_password_button);
		 linkHandler = new LinkHandler(new WeakReference<>(getActivity()));

		usernameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsNavigationManager.onChangeUserId();
			}
		});

		passwordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsNavigationManager.onChangePassword();
			}
		});
	}

}
