/*
 * Shows the pre-login choices and passes them to the host activity. Once the activity is created
 * it binds four buttons: login, create account and continue as guest call onNext on the host with
 * a PreLoginActivity screen id, and Join Now opens a link through LinkHandler. onAttach requires
 * every host to implement PreLoginFragmentCallback.
 */
package com.jalrazo.ccmframework.ui.prelogin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.common.BaseFragment;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.utils.ConfigUtils;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class PreLoginFragment extends BaseFragment {
	
	/**
	 * The host activity, set in onAttach and called by the click handlers.
	 */
	private PreLoginFragmentCallback mCallback;
	private View mLoginButton, mCreateButton;
	private AppConfig mAppConfig;
	
	public static PreLoginFragment newInstance() {
		PreLoginFragment fragment = new PreLoginFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_prelogin, container, false);

		return v;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// A host that does not implement the callback fails here, with a message naming the
		// interface, rather than at the first click.
		try {
			mCallback = (PreLoginFragmentCallback) activity;
		} catch (ClassCastException ex){
			throw new ClassCastException(activity.toString() + " must implement " + PreLoginFragmentCallback.class.getCanonicalName());
		}
		mCallback = (PreLoginFragmentCallback) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Non-null here because onCreateView returned the inflated layout.
		View v = getView();

		mLoginButton = v.findViewById(R.id.prelogin_loginButton);
		mCreateButton = v.findViewById(R.id.prelogin_createButton);
		mAppConfig = FrameworkApi.getInstance().getAppConfig();
		
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Timber.d("Login Clicked");
					mCallback.onNext(PreLoginActivity.MEMBER_LOGIN_SCREEN);

			}
		});
		
		mCreateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Timber.d("Create Clicked");
				mCallback.onNext(PreLoginActivity.CREATE_ACCOUNT_SCREEN);
			}
		});
		
		v.findViewById(R.id.prelogin_guestButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Timber.d("continue as guest clicked");
				// Marks the current user as a guest before switching screens, so the later launch
				// step skips trackInfo.
				mAppConfig.getCurrentUser().setGuest(true);
				mCallback.onNext(PreLoginActivity.GUEST_LOADING_SCREEN);
			}
		});

		v.findViewById(R.id.prelogin_JoinNowButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is passed behind a WeakReference so the handler does not keep it
				// alive.
				LinkHandler handler = new LinkHandler(new WeakReference<Activity>(getActivity()));

				LinkHandler.AAALink aaaLink = new LinkHandler.AAALink();
				aaaLink.text = "Join AAA";
				aaaLink.link = ConfigUtils.getJoinNowURL();
				aaaLink.isFromMyAAA = true;

				handler.handleLink(aaaLink);
			}
		});
	}


}
