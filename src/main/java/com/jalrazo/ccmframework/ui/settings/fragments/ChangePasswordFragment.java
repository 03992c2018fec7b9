/*
 * Lets the user change their password. Three required fields are validated locally, then the user
 * ID, the current and new passwords and an attempt count go to ChangePasswordPresenter, which
 * answers through the ChangePasswordView callbacks. A failure that returns 401 with a titled error
 * is counted in SharedPreferences along with its texts and a timestamp, so the error banner comes
 * back when the screen is rebuilt. A fifth counted failure, or any 403, calls the host's
 * auto-logout instead. The stored counter is dropped after two days or on success, and the host
 * must implement SettingsNavigationManager.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.common.ValidatorET;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseFragment;
import com.jalrazo.ccmframework.ui.presenters.ChangePasswordPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.ChangePasswordView;
import com.jalrazo.ccmframework.ui.settings.SettingsNavigationManager;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.ui.utils.Views;
import com.jalrazo.ccmframework.utils.SharedPreferenceUtils;

import java.util.Date;
import java.util.List;

public class ChangePasswordFragment extends MvpBaseFragment<ChangePasswordView, ChangePasswordPresenter>
        implements ChangePasswordView {

    private final String TAG = ChangePasswordFragment.class.getSimpleName();

    private ValidatorET mUserIDEt;
    private ValidatorET mPasswordEt;
    private ValidatorET mNewPasswordIdEt;

    private TextViewTF mUserIDErrorTv;
    private TextViewTF mPasswordErrorTv;
    private TextViewTF mnewPasswordErrorTv;

    /**
     * Server validation error codes; showValidationErrors sends each message to the matching
     * field's error view and ignores any other code.
     */
    public static final int USER_ID_ERROR = 10;
    public static final int PASSWORD_ERROR = 11;
    public static final int NEW_PASSWORD_ERROR = 13;

    private Button mSubmitButton;
    @NonNull
    SettingsNavigationManager settingsNavigationManager;
    /**
     * Set when a request is sent and cleared in each of the three presenter callbacks, so submit
     * taps while a request is pending do nothing.
     */
    private Boolean isLoading = false;


    private RelativeLayout mErrorView;
    private View mProgress;


    private TextView merrorTitle;
    private TextView merrorMessage1;
    private TextView merrorMessage2;
    /**
     * Two days, 172,800,000 ms. The product is computed in int before widening to float, so a day
     * count of 25 or more would overflow.
     */
    private static final float COUNT_EXPIRY_DATE = 24 * 60 * 60 * 1000 * 2;

    private SharedPreferenceUtils mSharedPreference;


    //region constructors
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        init(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        init(activity);
    }

    /**
     * Must run before the view is created, because setupViews and the error paths need both the
     * preferences store and the navigation manager.
     */
    private void init(Context context) {
        mSharedPreference = SharedPreferenceUtils.getInstance(context);

        setupNavigationManager(context);
    }
    //endregion

    private void setupNavigationManager(Context context){
        // Fails with a RuntimeException when the host lacks the interface, since success and
        // auto-logout are delegated to it.
        if (!(context instanceof SettingsNavigationManager)){
            throw new RuntimeException("Host activity of SettingsHomeFragment has to implement SettingsNavigationManager interface!");
        }
        settingsNavigationManager = (SettingsNavigationManager)context;
    }

    //region lifecycle
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews(view);
        setupValidationProviders();
    }

    @NonNull
    @Override
    public ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(FrameworkApi.getInstance().getRestApi(), FrameworkApi.getInstance().getAppConfig(), this);
    }
    //endregion

    private void setupViews(View view) {

        mProgress = Views.findById(view, R.id.progress);

        // stored failure counter expires after two days
        Long date = mSharedPreference.getLongValueFromKey("ChangePassword_Date");
        // A null or -1 timestamp means no counted failure is stored. Example: a timestamp written
        // 50 hours ago gives 180,000,000 ms, more than 172,800,000, so all five keys are removed.
        if(date != null && date != -1) {
            if(COUNT_EXPIRY_DATE < new Date().getTime() - date) {
                removeCounter();
            }
        }

        mUserIDEt = Views.findById(getActivity(), R.id.userid_edit);
        mPasswordEt = Views.findById(getActivity(), R.id.password_edit);
        mNewPasswordIdEt = Views.findById(getActivity(), R.id.new_password_edit);


        mUserIDErrorTv = (TextViewTF) Views.findById(getActivity(), R.id.userid_error);
        mPasswordErrorTv = (TextViewTF) Views.findById(getActivity(), R.id.password_error);
        mnewPasswordErrorTv = (TextViewTF) Views.findById(getActivity(), R.id.new_password_error);

        mUserIDEt.attachErrorView(mUserIDErrorTv);
        mPasswordEt.attachErrorView(mPasswordErrorTv);
        mNewPasswordIdEt.attachErrorView(mnewPasswordErrorTv);



        mErrorView = Views.findById(view, R.id.error_view);

        merrorTitle =  Views.findById(view, R.id.error_title);
        merrorMessage1 = Views.findById(view, R.id.error_message_1);
        merrorMessage2 = Views.findById(view, R.id.error_message_2);



        mSubmitButton = Views.findById(view, R.id.save_userid_button);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChangePassword();
            }
        });


        // Restores the banner from the last counted failure. This runs after the expiry check, so
        // texts older than two days are already removed and the banner stays hidden.
        String Title1 = mSharedPreference.getStringValueFromKey("ChangePassword_Title1");
        String Message1 = mSharedPreference.getStringValueFromKey("ChangePassword_Message1");
        String Message2 = mSharedPreference.getStringValueFromKey("ChangePassword_Message2");

        if(!TextUtils.isEmpty(Title1) || !TextUtils.isEmpty(Message1) || !TextUtils.isEmpty(Message2)) {
            mErrorView.setVisibility(View.VISIBLE);
            merrorTitle.setText(Title1);
            merrorMessage1.setText(Message1);
            merrorMessage2.setText(Message2);
        }



    }

    private void setupValidationProviders(){

        mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());


        // Each field gets an EmptyProvider whose message is that field's "required" string, shown
        // in the error view attached in setupViews.
        mUserIDEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_user_id_required);
            }
        });

        mPasswordEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_password_required);
            }
        });

        mNewPasswordIdEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {

                return getString(R.string.ccm_new_password_required);
            }
        });

    }

    /**
     * Shows the server's three texts in the banner and counts the failure. Example: a stored count
     * of 4 becomes 5 and triggers auto-logout with nothing written. A stored count of 2 becomes 3
     * and is saved with the current time and the texts, so the next visit restores the banner.
     */
    private void showErrorView(com.jalrazo.ccmframework.model.Error error) {

        mErrorView.setVisibility(View.VISIBLE);

        merrorTitle.setText(error.getTitle1());
        merrorMessage1.setText(error.getMessage1());
        merrorMessage2.setText(error.getMessage2());



        int count = mSharedPreference.getIntegerValueFromKey("ChangePassword_Count");


        count += 1;

        if (count == 5) {
            settingsNavigationManager.onAutoLogout();

        } else {
            mSharedPreference.setLongValueToKey("ChangePassword_Date", new Date().getTime());

            mSharedPreference.setIntegerValueToKey("ChangePassword_Count", count);
            mSharedPreference.setStringValueToKey("ChangePassword_Title1", error.getTitle1());
            mSharedPreference.setStringValueToKey("ChangePassword_Message1", error.getMessage1());
            mSharedPreference.setStringValueToKey("ChangePassword_Message2", error.getMessage2());
        }

    }

    /**
     * Removes all five keys together, so the count, its timestamp and the banner texts cannot get
     * out of step.
     */
    private void removeCounter(){
        mSharedPreference.removeKey("ChangePassword_Date");
        mSharedPreference.removeKey("ChangePassword_Count");
        mSharedPreference.removeKey("ChangePassword_Title1");
        mSharedPreference.removeKey("ChangePassword_Message1");
        mSharedPreference.removeKey("ChangePassword_Message2");
    }

    private void saveChangePassword(){
        if (!isLoading && isValidForm()){
            isLoading = true;

            mProgress.setVisibility(View.VISIBLE);

            // Sends the stored count plus one, the number this attempt would carry if it fails.
            // The count is only read here; showErrorView is what writes it back.
            int count = mSharedPreference.getIntegerValueFromKey("ChangePassword_Count");
            count = count + 1 ;

            String currentUserID = mUserIDEt.getText().toString();
            String currentPassword = mPasswordEt.getText().toString();
            String newPassword = mNewPasswordIdEt.getText().toString();

           mPresenter.changePassword(currentUserID,currentPassword,newPassword, count);

        }
    }

    //region form validation
    private boolean isValidForm(){
        // Validates every field without stopping at the first failure, so all empty fields show
        // their errors at once.
        boolean isValid = true;

        if (!mUserIDEt.validate()) {
            isValid = false;
        }
        if (!mPasswordEt.validate()) {
            isValid = false;
        }

        if (!mNewPasswordIdEt.validate()) {
            isValid = false;
        }
        return isValid;
    }
    //endregion

    //region ChangePasswordView interface
    @Override
    public void onChangePasswordSuccess(DynamicResponse response) {
        mProgress.setVisibility(View.GONE);
        hideValidationErrors();
        // Success clears the stored counter and banner texts, so the next failure starts counting
        // from the beginning again.
        removeCounter();
        settingsNavigationManager.onChangeUserIDOrPasswordSuccess(false, response);
        isLoading = false;
    }

    @Override
    public void onChangePasswordFailed(ApiError apiError) {
        mProgress.setVisibility(View.GONE);
        hideValidationErrors();
        if (apiError.shouldShowPopup()){

            com.jalrazo.ccmframework.model.Error error = apiError.getError();
            // Among popup errors, 403 logs out and a 401 whose error has a non-empty first title
            // goes to the counted banner. Anything else gets a generic dialog.
            if(apiError.getHttpStatus() == 403) {
                settingsNavigationManager.onAutoLogout();
            } else if(apiError.getHttpStatus() == 401 && error != null && !TextUtils.isEmpty(error.getTitle1())){
                showErrorView(error);
            } else {
                showPopupError();
            }
        } else {
            // Non-popup errors carry per-field messages instead of a banner.
            showValidationErrors(apiError);
        }
        isLoading = false;
    }

    @Override
    public void onChangePasswordCancelled() {
        // A cancelled request only hides the spinner and re-enables submit; the counter and error
        // views are left unchanged.
        mProgress.setVisibility(View.GONE);
        isLoading = false;
    }
    //endregion

    //region show errors
    private void showPopupError() {
        Context context = getActivity();
        DialogUtils.showGenericErrorDialog(context, context.getString(R.string.ccm_settings_change_pw));
    }

    private void showValidationErrors(ApiError apiError) {

        // With no error body nothing is shown, and the fields stay cleared by
        // hideValidationErrors.
        if (apiError.getError() != null){

            List<com.jalrazo.ccmframework.model.Error.ValidationError> validationErrors =
                    apiError.getError().getValidationErrors();

            for (com.jalrazo.ccmframework.model.Error.ValidationError validationError : validationErrors) {

                if (validationError.getErrorCode() == USER_ID_ERROR){
                    mUserIDEt.showErrorView(validationError.getMessage());
                } else if (validationError.getErrorCode() == PASSWORD_ERROR){
                    mPasswordEt.showErrorView(validationError.getMessage());
                } else if (validationError.getErrorCode() == NEW_PASSWORD_ERROR){
                    mNewPasswordIdEt.showErrorView(validationError.getMessage());
                }
            }
        }
    }

    private void hideValidationErrors() {
        mUserIDEt.hideErrorView();
        mPasswordEt.hideErrorView();
        mNewPasswordIdEt.hideErrorView();
        // Also hides the banner, so each response starts from a cleared screen before its own
        // error is shown.
        mErrorView.setVisibility(View.GONE);
    }
    //endregion
}
