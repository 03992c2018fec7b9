/*
 * Collects a username and password, checks both fields locally, and hands them to a
 * LoginPresenter, then reacts to the presenter's LoginView callbacks. onAttach stores the
 * AppConfig that both createPresenter and setupViews read, and onViewCreated wires the views
 * before any click can reach attemptLogin. A valid form shows the progress bar and calls login.
 * Success stores the response on the current user and moves the host on through
 * PreLoginFragmentCallback. Failure shows one of three things: an inline panel for titled 401
 * errors, per-field server messages, or a generic error dialog.
 */
package com.jalrazo.ccmframework.ui.prelogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.AuthenticationResponse;
import com.jalrazo.ccmframework.model.Error;
import com.jalrazo.ccmframework.ui.common.ValidatorET;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseFragment;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.presenters.LoginPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.LoginView;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.ui.utils.Views;
import com.jalrazo.ccmframework.utils.ConfigUtils;

import java.lang.ref.WeakReference;

public class MemberLoginFragment extends MvpBaseFragment<LoginView, LoginPresenter>
        implements LoginView {

    private static final String TAG = "MemberLoginFragment";
    /**
     * Server validation codes checked in showValidationErrors: code 10 goes to the username field
     * and 11 to the password field.
     */
    public static final int USERNAME_ERROR = 10;
    public static final int PASSWORD_ERROR = 11;
    public static final int EMAIL_ACTIVATION_ERROR = 12;

    private ValidatorET mUsernameEt;
    private ValidatorET mPasswordEt;
    private TextView mUsernameErrorView;
    private RelativeLayout mErrorView;
    private TextView merrorTitle;
    private TextView merrorMessage1;
    private TextView merrorMessage2;
    private TextView mPasswordErrorView;
    private ProgressBar mProgress;
    private View mLoginButton;

    private PreLoginFragmentCallback mCallback;
    private AppConfig mAppConfig;

    public static MemberLoginFragment newInstance() {
        MemberLoginFragment fragment = new MemberLoginFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Prevent activity from attaching if it is incompatible.
            mCallback = (PreLoginFragmentCallback) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement " +
                    PreLoginFragmentCallback.class.getCanonicalName());
        }

        // onAttach runs before onCreateView and onViewCreated, so setupViews can already read this
        // config when it prefills the username.
        mAppConfig = FrameworkApi.getInstance().getAppConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memberlogin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
        setupUsernameValidationProvider();
        setupPasswordValidationProvider();
    }

    @Override
    public void onPause() {
        super.onPause();
        // getActivity is null once the fragment is detached. The focused view supplies the window
        // token the input method manager needs to close the soft keyboard.
        Activity activity = getActivity();
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        // The presenter gets the same AppConfig instance this fragment uses, so both read and
        // write one shared user state.
        return new LoginPresenter(
                FrameworkApi.getInstance().getRestApi(),
                mAppConfig);
    }

    private void setupViews(View v) {
        mUsernameEt = (ValidatorET) Views.findById(v, R.id.usernameEdit);
        mProgress = (ProgressBar) Views.findById(v, R.id.progress);
        String username = mAppConfig.getUsername();
        // Prefills the field only when a username is stored; a null value leaves the field empty.
        if(username!=null) {
            mUsernameEt.setText(mAppConfig.getUsername());
        }
        mPasswordEt = (ValidatorET) Views.findById(v, R.id.passwordEdit);
        mPasswordErrorView = (TextView) Views.findById(v, R.id.password_error_view);
        mUsernameErrorView = (TextView) Views.findById(v, R.id.username_error_view);  // Username Errors
        mErrorView = (RelativeLayout) Views.findById(v, R.id.error_view);
        merrorTitle = (TextView) Views.findById(v, R.id.error_title);
        merrorMessage1 = (TextView) Views.findById(v, R.id.error_message_1);
        merrorMessage2 = (TextView) Views.findById(v, R.id.error_message_2);

        // Ties each field to its own error TextView. That view is what showErrorView and
        // hideErrorView later act on for that field.
        mUsernameEt.attachErrorView(mUsernameErrorView);
        mPasswordEt.attachErrorView(mPasswordErrorView);

        mLoginButton = Views.findById(v, R.id.loginButton);
        mLoginButton.setOnClickListener(null);
        mLoginButton.setClickable(true);
        // The click handler only forwards to attemptLogin, which does the validation and the
        // presenter call.
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        // Both forgot links open a URL from ConfigUtils through LinkHandler rather than changing
        // this screen.
        Views.findById(v, R.id.forgot_username).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupLinks(ConfigUtils.getForgotUserNameURL());
            }
        });

        Views.findById(v, R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupLinks(ConfigUtils.getForgotPasswordURL());
            }
        });
    }

    private void setupUsernameValidationProvider() {
        // Supplies only the message text for the empty-field check. getString works here because
        // the fragment is attached while its views exist.
        mUsernameEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_user_id_required);
            }
        });
    }

    private void setupPasswordValidationProvider() {
        mPasswordEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_password_required);
            }
        });

        // Masks the typed characters so the password is not shown on screen.
        mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void attemptLogin() {
        // Attempt login only if the form is valid.
        if (isValidForm()) {
            // Both values are trimmed before sending, so " bob " is sent as "bob" and surrounding
            // spaces in the password are dropped too.
            String username = mUsernameEt.getText().toString().trim();
            String password = mPasswordEt.getText().toString().trim();
            // The progress bar shown here is hidden again in the succeeded, failed and cancelled
            // callbacks.
            mProgress.setVisibility(View.VISIBLE);
            mPresenter.login(username, password, "");
        }
    }

    private boolean isValidForm() {
        // Validate both fields so each one shows its own error.
        boolean userEtValid = mUsernameEt.validate();
        boolean isPasswordMatch = mPasswordEt.validate();
        return userEtValid && isPasswordMatch;
    }

    private void setupLinks(String url) {
        // The weak reference lets LinkHandler use the activity without keeping it alive after it
        // is destroyed.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(this.getActivity());
        LinkHandler linkHandler = new LinkHandler(activityWeakReference);
        linkHandler.handleHttpLink(url);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Begin Login View implementation.
    @Override
    public void onAuthenticationSucceeded(AuthenticationResponse response) {
        mProgress.setVisibility(View.GONE);
        // Clears any errors left over from an earlier failed attempt before the host moves on.
        hideValidationErrors();
        // Update login response and registered status
        mAppConfig.getCurrentUser().setCustomerAuthInfoFromResponse(response);
        // Marks the session as a signed-in member rather than a guest, after the auth info from
        // the response is stored.
        mAppConfig.getCurrentUser().setGuest(false);
        // move on to the next pre-login step
        mCallback.onNext(3);
    }

    @Override
    public void onAuthenticationFailed(ApiError e) {
        hideValidationErrors();
        mProgress.setVisibility(View.GONE);
        // hide loading screen if visible
        mCallback.onFinishedLoading();

        // Example paths: a 401 whose error has a non-empty title shows the inline panel. A 500, or
        // a 401 with no error object or an empty title, shows the dialog. When no popup is
        // requested, a validation error with code 10 or 11 is shown on its field, and anything
        // else falls back to the dialog.
        if (e.shouldShowPopup()) {
            Error error = e.getError();
            if (e.getHttpStatus() == 401 && error != null && !error.getTitle1().isEmpty()) {
                // show the inline error panel for 401 errors that carry a title
                mErrorView.setVisibility(View.VISIBLE);
                // Adds 50 raw pixels, not dp, of top padding to separate the second message from
                // the first.
                merrorMessage2.setPadding(0, 50, 0, 0);
                merrorTitle.setText(error.getTitle1());
                merrorMessage1.setText(error.getMessage1());
                // The second message is treated as HTML markup, and Linkify then makes any URLs,
                // emails or phone numbers in it tappable.
                merrorMessage2.setText(Html.fromHtml(error.getMessage2()));
                Linkify.addLinks(merrorMessage2, Linkify.ALL);

            } else {
                showPopupError();
            }

        } else if (!showValidationErrors(e)) {
            // show a popup if required field validation errors couldn't be shown
            showPopupError();
        }
    }

    @Override
    public void onCannotCreateSecurityKeys() {
    }

    @Override
    public void onAuthenticationCancelled() {
        // hide progress, validation errors, and loading screen.
        mProgress.setVisibility(View.GONE);
        hideValidationErrors();
        mCallback.onFinishedLoading();
    }

    private void showPopupError() {
        // Uses the shared generic error dialog from DialogUtils for every failure that cannot be
        // shown inline.
        DialogUtils.showGenericErrorDialog(getActivity(), "");
    }

    /**
     * Returns true only if at least one server validation error has code 10 or 11; other codes are
     * skipped. For example, codes [11, 99] show the password message and return true, while a null
     * error object returns false.
     */
    private boolean showValidationErrors(ApiError e) {
        Error error = e.getError();
        boolean showBackErrorMessage = false;
        if (error != null) {
            for (Error.ValidationError fieldError : e.getError().getValidationErrors()) {
                if (fieldError.getErrorCode() == USERNAME_ERROR) {
                    showBackErrorMessage = true;
                    mUsernameEt.showErrorView(fieldError.getMessage());
                } else if (fieldError.getErrorCode() == PASSWORD_ERROR) {
                    showBackErrorMessage = true;
                    mPasswordEt.showErrorView(fieldError.getMessage());
                }
            }
        }
        return showBackErrorMessage;
    }

    /**
     * Resets both field error views and the inline 401 panel, so each outcome starts from a clean
     * form.
     */
    private void hideValidationErrors() {
        mUsernameEt.hideErrorView();
        mPasswordEt.hideErrorView();
        mErrorView.setVisibility(View.GONE);
    }
// End Login View implementation.
//////////////////////////////////////////////////////////////////////////////////////////////
}
