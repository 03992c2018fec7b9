/*
 * Builds an app toolbar from the action_bar layout and lets the hosting screen drive it.
 * onCreateView inflates the layout and caches the title, back button, login button, settings icon
 * and logo. Every public setter and toggle works on those cached views, so they must be called
 * only after the view exists. Each onResume reruns setupViews, which shows the login button for a
 * guest user and the settings icon otherwise, rewires the click listeners and then notifies the
 * host through ToolbarFragmentListener. The host is picked up in onAttach when the activity
 * implements that interface.
 */
package com.jalrazo.ccmframework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.common.ButtonTF;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.Views;
import com.jalrazo.ccmframework.utils.ConfigUtils;

import java.lang.ref.WeakReference;

public class ToolbarFragment extends Fragment {

    /**
     * Host callback, assigned in onAttach only when the instanceof check passes; it stays null
     * otherwise, and the back and setup notifications are then skipped.
     */
    ToolbarFragmentListener toolbarFragmentListener;

    private TextViewTF titleTF;
    private View backButtonView;
    private ButtonTF loginBtnTF;
    private ImageView logo;
    private ImageView settingsBtn;

    private View currentView;

    /**
     * onToolbarBackPressed is fired by the back button click. onToolbarSetup comes at the end of
     * each setupViews pass, after visibility and listeners are in place, so a host can adjust the
     * toolbar there.
     */
    public interface ToolbarFragmentListener {
        void onToolbarBackPressed();

        void onToolbarSetup();
    }

    protected void launchSettings() {

    }

    /**
     * The guest check reads the current user from AppConfig on every resume, so a sign-in that
     * happens while the fragment is paused shows up the next time it resumes.
     */
    private void setupViews() {
        if(AppConfig.getInstance().getCurrentUser().isGuest()) {
            toggleLoginButtonOn();
        } else {
            toggleSettingsButtonOn();
        }
        this.setToolbarBackButtonOnClickListener();
        this.setToolbarLoginButtonListener();
        this.setToolbarSettingsOnClickListener();

        if (toolbarFragmentListener != null)
            toolbarFragmentListener.onToolbarSetup();
    }

    /**
     * Each onAttach overload assigns the host listener only after an instanceof check, so a host
     * that does not implement ToolbarFragmentListener leaves it null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof ToolbarFragmentListener)
            toolbarFragmentListener = (ToolbarFragmentListener) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof ToolbarFragmentListener)
            toolbarFragmentListener = (ToolbarFragmentListener) activity;
    }

    /**
     * The fields cached here back every other method, and currentView keeps the root that
     * setToolbarBackground recolors; attachToRoot is false because the fragment manager adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.action_bar, container, false);
        titleTF = Views.findById(view, R.id.toolbar_title);
        backButtonView = Views.findById(view, R.id.toolbar_back_button);
        loginBtnTF = Views.findById(view, R.id.login);
        settingsBtn = Views.findById(view, R.id.settings);
        logo = Views.findById(view, R.id.toolbar_logo);
        currentView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        setupViews();
    }

    public void setToolbarLoginButtonListener() {
        loginBtnTF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarLoginButtonOnClickAction();
            }
        });
    }

    public void setToolbarTitleOnClickListener() {
        titleTF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarTitleOnClickAction();
            }
        });
    }

    public void setToolbarSettingsOnClickListener() {
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarSettingsButtonOnClickAction();
            }
        });
    }

    public void disableTitleClickListener() {
        titleTF.setOnClickListener(null);
    }

    public void disableSettingsClickListener() {
        settingsBtn.setOnClickListener(null);
    }

    /**
     * The color argument is a color resource id resolved through ContextCompat, unlike
     * setToolbarTitleTextColor, which takes an already resolved ARGB value.
     */
    public void setToolbarBackground(Context context, int color) {
        currentView.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    public void updateToolbarTitle(String title) {
        titleTF.setText(title);
    }

    public void setToolbarTitleTextColor(int color) {
        titleTF.setTextColor(color);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so this and the other toggled views keep their
     * layout space and the toolbar does not shift.
     */
    public void showToolbarLogo(boolean show) {
        if (show)
            logo.setVisibility(View.VISIBLE);
        else
            logo.setVisibility(View.INVISIBLE);
    }

    public void showToolbarBackButton(boolean show) {
        if (show)
            backButtonView.setVisibility(View.VISIBLE);
        else
            backButtonView.setVisibility(View.INVISIBLE);
    }

    public void showToolbarLoginButton(boolean show) {
        if (show)
            loginBtnTF.setVisibility(View.VISIBLE);
        else
            loginBtnTF.setVisibility(View.INVISIBLE);
    }

    public void showToolbarSettingsButton(boolean show) {
        if (show)
            settingsBtn.setVisibility(View.VISIBLE);
        else
            settingsBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing PreLoginActivity in the
     * task instead of stacking another copy on top.
     */
    protected void launchLogin() {
        Intent i = new Intent(getActivity(), PreLoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    protected void toolbarLoginButtonOnClickAction() {
        launchLogin();
    }

    protected void toolbarSettingsButtonOnClickAction() {
        getActivity();
    }

    /**
     * Runs only after setToolbarTitleOnClickListener has been called, because setupViews does not
     * wire the title. It builds a link to the join URL from ConfigUtils and hands it to
     * LinkHandler, passing the activity wrapped in a WeakReference.
     */
    protected void toolbarTitleOnClickAction() {
        LinkHandler.AAALink link = new LinkHandler.AAALink();
        link.text = "Join AAA";
        link.link = ConfigUtils.getJoinNowURL();
        link.isFromMyAAA = true;
        new LinkHandler(new WeakReference<>(getActivity())).handleLink(link);
    }

    /**
     * The toggles work in pairs: this and toggleLogoOn swap the back button and the logo, and the
     * settings and login toggles swap those two buttons while reattaching the listener of the one
     * shown.
     */
    public void toggleBackButtonOn() {
        backButtonView.setVisibility(View.VISIBLE);
        setToolbarBackButtonOnClickListener();
        logo.setVisibility(View.INVISIBLE);
    }

    public void setToolbarBackButtonOnClickListener() {
        backButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarBackButtonOnClickAction();
            }
        });
    }

    /**
     * With no host listener a back tap does nothing; the fragment does not pop the back stack
     * itself.
     */
    protected void toolbarBackButtonOnClickAction() {
        if (toolbarFragmentListener != null)
            toolbarFragmentListener.onToolbarBackPressed();
    }

    public void toggleLogoOn() {
        backButtonView.setVisibility(View.INVISIBLE);
        logo.setVisibility(View.VISIBLE);
    }

    public void toggleSettingsButtonOn() {
        getActivity();
        settingsBtn.setVisibility(View.VISIBLE);
        setToolbarSettingsOnClickListener();
        loginBtnTF.setVisibility(View.INVISIBLE);
    }

    public void toggleLoginButtonOn() {
        settingsBtn.setVisibility(View.INVISIBLE);
        setToolbarLoginButtonListener();
        loginBtnTF.setVisibility(View.VISIBLE);
    }
}
