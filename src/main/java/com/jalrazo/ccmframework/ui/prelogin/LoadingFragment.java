/*
 * Shows a fixed loading layout during the pre-login flow. On attach it clears the stored messages
 * through the framework's REST API and requires the host activity to implement
 * PreLoginFragmentCallback, failing at once if it does not. Once the activity is created, it asks
 * the FrameworkApi singleton for the REST API and the app configuration again.
 */
package com.jalrazo.ccmframework.ui.prelogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.ui.common.BaseFragment;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.common.ValidatorET;
import com.jalrazo.ccmframework.ui.presenters.LoginPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.LoadingView;

public class LoadingFragment extends BaseFragment implements LoadingView {

    private static final String TAG = "LoadingFragment";
    private ValidatorET mUsernameEt;
    private ValidatorET mPasswordEt;
    private TextViewTF mUsernameErrorEt;
    private TextViewTF mPasswordErrorEt;
    protected View mGuestLoginButton;
    private LoginPresenter mPresenter;
    private View mLoginButton;

    private Context mContext;

    private PreLoginFragmentCallback mCallback;

    /**
     * Sets no argument bundle, so the fragment has no per-instance arguments to restore.
     */
    public static LoadingFragment newInstance() {
        LoadingFragment fragment = new LoadingFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before the callback check, so the messages database is cleared even when the
        // activity is then rejected with a ClassCastException.
        FrameworkApi.getInstance().getRestApi().clearMessagesDb();

        try {
            // Prevent activity from attaching if it is incompatible.
            mCallback = (PreLoginFragmentCallback) activity;
        } catch (ClassCastException ex) {
            // Rethrows with the activity's description and the interface's canonical name, so the
            // crash message names the host that needs the interface.
            throw new ClassCastException(activity.toString() + " must implement " +
                    PreLoginFragmentCallback.class.getCanonicalName());
        }
        mCallback = ((PreLoginFragmentCallback) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView();
        FrameworkApi.getInstance().getRestApi();
        FrameworkApi.getInstance().getAppConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
