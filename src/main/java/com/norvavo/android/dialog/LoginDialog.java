/*
 * Full-screen login dialog that runs the login through QaLoginHandler and switches between the
 * form, progress and error views. show() must come before any other view work: it looks up the
 * containers, adds the loginDialogId form and writes the app version into the footer, and those
 * fields are null until then. login shows progress and registers this dialog as the listener.
 * onLoginFinished either shows a status-specific error or dismisses and passes the response to
 * navigationCenter. saveState and restoreState carry the error, progress and footer state across.
 */
package com.norvavo.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvavo.android.R;
import com.norvavo.android.common.AppInfo;
import com.norvavo.android.common.SdkProperties;
import com.norvavo.android.common.User;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.identify.IdentifyResponse;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.session.QaLoginHandler;
import com.norvavo.android.session.Session;

import ext.javax.inject.Inject;

@SuppressLint("ViewConstructor")
public class LoginDialog extends ApplauseDialog implements LoginDialogInterface, QaLoginHandler.OnLoginFinishedListener,
        View.OnClickListener {

    /**
     * Layout inflated into loginContainer by show(); separate from resId, which holds the outer
     * container layout passed to the superclass.
     */
    private final int loginDialogId;
    public static final String ERROR_KEY = "error";
    public static final String ERROR_BOX = "error_box";
    public static final String PROGRESS_VISIBLE_KEY = "progress_visible";
    public static final String FOOTER_VISIBLE_KEY = "footer_visible";
    /**
     * Starts true to match the app version text that show() writes; onClick flips it on each tap.
     */
    boolean appVersionVisible = true;

    @Inject
    AppInfo appInfo;
    @Inject
    SdkProperties sdkProperties;
    @Inject
    QaLoginHandler loginHandler;

    FrameLayout loginContainer;
    LoginErrorBox errorContainer;
    View loadingContainer;
    View footerContainer;
    TextView txvAppVersion;

    /**
     * String id of the last error shown, kept so saveState can store it; it stays 0 until a login
     * fails.
     */
    int errorTextId;
    IdentifyResponse identifyResponse;

    /**
     * The superclass constructor already runs attachViews with the overridden margins, before
     * loginDialogId is set; this works because both margin overrides return constants and read no
     * field of this class.
     */
    public LoginDialog(Context context, int loginDialogId) {
        super(context, R.layout.applause_login_container);
        this.loginDialogId = loginDialogId;
        // Runs after the superclass constructor has built the view, and none of the injected
        // fields is used before show().
        DaggerInjector.get().inject(this);
    }

    public void setIdentifyResponse(IdentifyResponse identifyResponse) {
        this.identifyResponse = identifyResponse;
    }

    @Override
    public void show() {
        // The superclass hands the dialog to navigationCenter first; the views looked up below
        // come from the container inflated in the constructor.
        super.show();
        loginContainer = (FrameLayout) findViewById(R.id.applause_login_container);
        loginContainer.addView(LayoutInflater.from(context).inflate(loginDialogId, null));
        loadingContainer = findViewById(R.id.applause_login_loading_container);
        errorContainer = (LoginErrorBox) findViewById(R.id.applause_login_error_container);
        txvAppVersion = (TextView) findViewById(R.id.applause_login_footer_version);
        footerContainer = findViewById(R.id.applause_login_footer_container);
        footerContainer.setOnClickListener(this);
        String appVersionString = getContext().getString(R.string.applause_login_app_version,
                                                         appInfo.getVersion().getName(),
                                                         appInfo.getVersion().getNumber());
        txvAppVersion.setText(appVersionString);
        // Progress and error start hidden, so a fresh show presents only the form and the footer.
        loadingContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled() {
        Session session = DaggerInjector.get().getSession();
        // With a user already in the session the dialog just closes; without one, cancelling ends
        // the process.
        if (!session.hasEmptyUser()) {
            dismiss();
        } else {
            killApp();
        }
    }

    void killApp() {
        Process.killProcess(Process.myPid());
    }

    void performQuickLogin(final User user) {
        login(user.getEmail(), null);
    }

    @Override
    public void login(CharSequence username, CharSequence password) {
        // Registered before the request is made, so this dialog receives its result in
        // onLoginFinished.
        loginHandler.setOnLoginFinishedListener(this);
        loginHandler.login(String.valueOf(username), String.valueOf(password));
        showProgress();
    }

    public void showProgress() {
        loginContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        footerContainer.setVisibility(View.GONE);
        // The keyboard is hidden using the form's window token, since the form now has no visible
        // field.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loginContainer.getWindowToken(), 0);
    }

    @Override
    public void onLoginFinished(LoginResponse response) {
        // Any status other than OK returns to the form and shows an error; statuses without a case
        // below fall to the bad-credentials message.
        if (response.status != LoginResponse.Status.OK) {
            hideProgress();
            switch (response.status) {
                case BAD_APPLICATION:
                    errorTextId = R.string.applause_login_error_BAD_APPLICATION;
                    break;
                case TOO_MANY_DEVICES:
                    errorTextId = R.string.applause_login_error_TOO_MANY_DEVICES;
                    break;
                case APPLICATION_INACTIVE:
                    errorTextId = R.string.applause_login_error_APPLICATION_INACTIVE;
                    break;
                case API_EXCEPTION:
                    errorTextId = R.string.applause_login_error_API_EXCEPTION;
                    break;
                case BAD_ENVIRONMENT:
                    errorTextId = R.string.applause_login_error_BAD_ENVIRONMENT;
                    break;
                case INTERNAL_ERROR:
                    errorTextId = R.string.applause_login_error_BAD_ENVIRONMENT;
                    break;
                default:
                    errorTextId = R.string.applause_login_error_BAD_CREDENTIALS;
                    break;
            }
            errorContainer.showError(errorTextId);
        } else {
            // On success the dialog closes first, then navigationCenter receives the response.
            dismiss();
            navigationCenter.onLoginFinished(response);
        }
    }

    /**
     * The error box keeps whatever visibility it had; only the form, spinner and footer are
     * switched.
     */
    public void hideProgress() {
        loginContainer.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        footerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = super.saveState();
        // Visibility is stored as the raw View constant so restoreState can compare it with
        // View.VISIBLE.
        bundle.putInt(ERROR_KEY, errorTextId);
        bundle.putInt(ERROR_BOX, errorContainer.getVisibility());
        bundle.putBoolean(PROGRESS_VISIBLE_KEY, loadingContainer.getVisibility() == View.VISIBLE);
        bundle.putBoolean(FOOTER_VISIBLE_KEY, footerContainer.getVisibility() == View.VISIBLE);
        return bundle;
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // errorTextId falls back to -1 when the key is absent. The error is redrawn, without
        // animation, only if the box was visible and an id is present.
        errorTextId = bundle.getInt(ERROR_KEY, -1);
        if (bundle.getInt(ERROR_BOX) == View.VISIBLE && errorTextId != -1) {
            errorContainer.showErrorWithoutAnimation(errorTextId);
        }
        // Missing keys default to false, so the progress view and the footer come back hidden.
        loadingContainer.setVisibility(bundle.getBoolean(PROGRESS_VISIBLE_KEY, false) ? View.VISIBLE : View.GONE);
        footerContainer.setVisibility(bundle.getBoolean(FOOTER_VISIBLE_KEY, false) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getHorizontalMargin() {
        // Zero margins let the login layout fill the whole container.
        return 0;
    }

    @Override
    protected int getVerticalMargin() {
        return 0;
    }

    /** Toggles the footer between the app version and the SDK version. */
    @Override
    public void onClick(View v) {
        String appVersionString;
        // Example: the first tap, with appVersionVisible true, writes the SDK version and sets the
        // flag false; the next tap writes the app version again.
        if (appVersionVisible) {
            appVersionString = getContext().getString(R.string.applause_login_sdk_version,
                                                      sdkProperties.getRawVersion(),
                                                      sdkProperties.getVersionNumber());
        } else {
            appVersionString = getContext().getString(R.string.applause_login_app_version,
                                                      appInfo.getVersion().getName(),
                                                      appInfo.getVersion().getNumber());
        }
        appVersionVisible = !appVersionVisible;

        txvAppVersion.setText(appVersionString);
    }
}
