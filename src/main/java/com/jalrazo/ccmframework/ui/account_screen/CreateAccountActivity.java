/*
 * Runs the account-creation form: it collects a four-part membership number, last name, zip code,
 * user ID, email and password twice, checks them locally, and passes them to
 * CreateAccountPresenter. onCreate loads the shared config and REST client, inflates the layout,
 * looks up the views, then attaches the validation and focus-advance rules. A submit goes through
 * attemptCreateAccount, which blocks repeat taps with isLoading and shows the progress overlay
 * until the presenter calls back. The presenter reports through onAccountCreated,
 * onCreateAccountFailed or onCreateAccountCancelled, and each of them hides the overlay and clears
 * isLoading. Server validation errors are routed by numeric code to the error view of the matching
 * field.
 */
package com.jalrazo.ccmframework.ui.account_screen;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.common.model.Club;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.model.Error.ValidationError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.common.ValidatorET;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseActivity;
import com.jalrazo.ccmframework.ui.presenters.CreateAccountPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.CreateAccountView;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.ui.utils.Views;

import java.util.List;

/**
 * Activity controlling logic to create an account
 */
public class CreateAccountActivity extends MvpBaseActivity<CreateAccountView, CreateAccountPresenter>
        implements CreateAccountView, ToolbarFragment.ToolbarFragmentListener {

    // API Error codes
    public final static int MEMBERSHIP_ID_ERROR = 10;
    public final static int LAST_NAME_ERROR = 11;
    public final static int ZIP_CODE_ERROR = 12;
    public final static int EMAIL_ERROR = 13;
    public final static int PASSWORD_ERROR = 14;
    public final static int PASSWORD_CONFIRMATION_ERROR = 15;
    public final static int USER_ID_ERROR = 16;
    /**
     * Password-mismatch code reported by the server; mapValidationErrorToView shows it on the
     * password field, not the confirmation field.
     */
    public final static int PASSWORD_MATCH = 50;


    /**
     * Error labels that ValidatorET fields are attached to in setupViews; all four
     * membership-number parts share mMembershipNumberErrorTv, and the email field reports through
     * mZipEmailErrorTv.
     */
    private TextViewTF mPasswordErrorTv;
    private TextViewTF mPasswordConfirmationErrorTv;
    private TextViewTF mLastNameErrorTv;
    private TextViewTF mMembershipNumberErrorTv;
    private TextViewTF mZipEmailErrorTv;
    private TextViewTF mZipErrorTv;
    private TextViewTF mUserIdErrorTv;

    /**
     * Membership number entered as four separate parts; attemptCreateAccount joins them in order
     * into one string.
     */
    private ValidatorET mMembershipNumberPart1Et;
    private ValidatorET mMembershipNumberPart2Et;
    private ValidatorET mMembershipNumberPart3Et;
    private ValidatorET mMembershipNumberPart4Et;
    private ValidatorET mLastNameEt;
    private ValidatorET mZipCodeEt;
    private ValidatorET mEmailEt;
    private ValidatorET mPasswordEt;
    private ValidatorET mPasswordConfirmationEt;
    private ValidatorET mUserIDEt;
    private Button mSubmitButton;
    private View mProgress;

    private AppConfig mAppConfig;
    private RestApi mRestApi;

    /**
     * Set while a create-account request is in flight so further submit taps are ignored; every
     * presenter callback resets it.
     */
    private Boolean isLoading = false;
    /**
     * Per-part character limits read from integer resources; the advancers compare trimmed text
     * length against them to move focus forward.
     */
    private int mMembershipNumberPart1MaxLen;
    private int mMembershipNumberPart2MaxLen;
    private int mMembershipNumberPart3MaxLen;
    private int mMembershipNumberPart4MaxLen;
    private int mZipCodeMaxLen;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter passes mRestApi and mAppConfig to the presenter, so these are loaded
        // before super.onCreate in case the base class builds the presenter there.
        setupData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // setupViews must run before setupValidationProviders, because the providers and advancers
        // use the field references it assigns.
        setupViews();
        setupValidationProviders();

    }

    @NonNull
    @Override
    public CreateAccountPresenter createPresenter() {
        // The activity passes itself as the CreateAccountView that the presenter reports results
        // to.
        return new CreateAccountPresenter(mRestApi, mAppConfig, this);
    }

    private void setupData() {
        // Both values come from the FrameworkApi singleton, so this activity shares one config and
        // one REST client with the rest of the framework.
        mAppConfig = FrameworkApi.getInstance().getAppConfig();
        mRestApi = FrameworkApi.getInstance().getRestApi();
    }


    private void setupViews() {
        Resources resources = getResources();
        setupInsuredCustomerCreateAccountLink();

        // Get membership card text field liengths
        mMembershipNumberPart1MaxLen = resources.getInteger(R.integer.account_card_membership_num_part1);
        mMembershipNumberPart2MaxLen = resources.getInteger(R.integer.account_card_membership_num_part2);
        mMembershipNumberPart3MaxLen = resources.getInteger(R.integer.account_card_membership_num_part3);
        mMembershipNumberPart4MaxLen = resources.getInteger(R.integer.account_card_membership_num_part4);
        mZipCodeMaxLen = resources.getInteger(R.integer.zipcode_max_len);

        // Overlay shown during a request and hidden again in each of the three presenter
        // callbacks.
        mProgress = findViewById(R.id.loading_overlay);

        // Only registers a layout listener here; the callback runs on a later layout pass, after
        // the membership fields below have been assigned, so the order is safe.
        adjustCardFieldsSizes();

        mMembershipNumberPart1Et = Views.findById(this, R.id.membership_num_part1);
        mMembershipNumberPart2Et = Views.findById(this, R.id.membership_num_part2);
        mMembershipNumberPart3Et = Views.findById(this, R.id.membership_num_part3);
        mMembershipNumberPart4Et = Views.findById(this, R.id.membership_num_part4);

        mSubmitButton = Views.findById(this, R.id.submit_button);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptCreateAccount();
            }
        });

        mPasswordConfirmationEt = Views.findById(this, R.id.password_confirmation_edit);
        mPasswordEt = Views.findById(this, R.id.password_edit);
        mEmailEt = Views.findById(this, R.id.email_edit);
        mZipCodeEt = Views.findById(this, R.id.zip_code_edit);
        mUserIDEt = Views.findById(this, R.id.userId_edit);
        mLastNameEt = Views.findById(this, R.id.account_last_name_et);
        mPasswordErrorTv = Views.findById(this, R.id.password_error_tv);
        mPasswordConfirmationErrorTv = Views.findById(this, R.id.password_confirmation_error_tv);
        mLastNameErrorTv = Views.findById(this, R.id.last_name_error_view);
        mMembershipNumberErrorTv = Views.findById(this, R.id.membership_number_error_view);
        mZipEmailErrorTv = Views.findById(this, R.id.zip_email_code_error);
        mZipErrorTv = Views.findById(this, R.id.zip_code_error);
        mUserIdErrorTv = Views.findById(this, R.id.userid_code_error);


        // Binds each field to the label where its local or server error text appears; validate and
        // showErrorView write into these labels.
        mPasswordConfirmationEt.attachErrorView(mPasswordConfirmationErrorTv);
        mPasswordEt.attachErrorView(mPasswordErrorTv);
        mEmailEt.attachErrorView(mZipEmailErrorTv);
        mZipCodeEt.attachErrorView(mZipErrorTv);
        mUserIDEt.attachErrorView(mUserIdErrorTv);
        mLastNameEt.attachErrorView(mLastNameErrorTv);
        mMembershipNumberPart1Et.attachErrorView(mMembershipNumberErrorTv);
        mMembershipNumberPart2Et.attachErrorView(mMembershipNumberErrorTv);
        mMembershipNumberPart3Et.attachErrorView(mMembershipNumberErrorTv);
        mMembershipNumberPart4Et.attachErrorView(mMembershipNumberErrorTv);


        // Starts input at the first membership part, where the focus-advance chain begins.
        mMembershipNumberPart1Et.requestFocus();
    }

    /**
     * Set up validation listeners for all the form fields
     */
    private void setupValidationProviders() {
        // Masks the typed password characters.
        mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Each EmptyProvider only supplies the message for an empty field; the empty check itself
        // happens in ValidatorET.validate.
        mPasswordConfirmationEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_confirm_password_required);
            }
        });

        mPasswordEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_password_required);
            }

        });

        mEmailEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_email_required);
            }
        });

        mZipCodeEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_zip_code_required);
            }
        });

        mUserIDEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_user_id_required);
            }
        });

        mZipCodeEt.setAdvancer(new ValidatorET.Advancer() {
            @Override
            public boolean onTextChanged() {
                // When the trimmed zip reaches mZipCodeMaxLen, for example "12345" with a limit of
                // 5, focus jumps to the user ID field so typing continues without a tap.
                if (mZipCodeEt.getText().toString().trim().length() == mZipCodeMaxLen) {
                    mUserIDEt.requestFocus();
                }
                return true;
            }

            @Override
            public boolean onDeleteKeyPressed(KeyEvent event) {
                return true;
            }
        });


        mMembershipNumberPart1Et.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_membership_number_required);
            }
        });

        // Parts 1 to 3 move focus to the next part once they hold their configured number of
        // characters, giving the feel of a single card-number entry.
        mMembershipNumberPart1Et.setAdvancer(new ValidatorET.Advancer() {
            @Override
            public boolean onTextChanged() {
                if (mMembershipNumberPart1Et.getText().toString().trim().length() == mMembershipNumberPart1MaxLen)
                    mMembershipNumberPart2Et.requestFocus();
                return true;
            }

            @Override
            public boolean onDeleteKeyPressed(KeyEvent event) {
                return true;
            }
        });

        mMembershipNumberPart2Et.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_membership_number_required);
            }
        });

        mMembershipNumberPart2Et.setAdvancer(new ValidatorET.Advancer() {
            @Override
            public boolean onTextChanged() {
                if (mMembershipNumberPart2Et.getText().toString().trim().length() == mMembershipNumberPart2MaxLen)
                    mMembershipNumberPart3Et.requestFocus();
                return true;
            }

            @Override
            public boolean onDeleteKeyPressed(KeyEvent event) {
                // On delete in an empty part, focus steps back to the previous part; part 1 has no
                // earlier part, so its delete handler only returns true.
                if (mMembershipNumberPart2Et.getText().toString().trim().length() == 0)
                    mMembershipNumberPart1Et.requestFocus();
                return true;
            }
        });

        mMembershipNumberPart3Et.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_membership_number_required);
            }
        });

        mMembershipNumberPart3Et.setAdvancer(new ValidatorET.Advancer() {
            @Override
            public boolean onTextChanged() {
                if (mMembershipNumberPart3Et.getText().toString().trim().length() == mMembershipNumberPart3MaxLen)
                    mMembershipNumberPart4Et.requestFocus();
                return true;
            }

            @Override
            public boolean onDeleteKeyPressed(KeyEvent event) {
                if (mMembershipNumberPart3Et.getText().toString().trim().length() == 0)
                    mMembershipNumberPart2Et.requestFocus();
                return true;
            }
        });

        mMembershipNumberPart4Et.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_membership_number_required);
            }
        });

        mMembershipNumberPart4Et.setAdvancer(new ValidatorET.Advancer() {
            @Override
            public boolean onTextChanged() {
                // Part 4 is the last membership field and never moves focus forward, so its
                // text-change handler returns false instead of true.
                return false;
            }

            @Override
            public boolean onDeleteKeyPressed(KeyEvent event) {
                if (mMembershipNumberPart4Et.getText().toString().trim().length() == 0)
                    mMembershipNumberPart3Et.requestFocus();
                return true;
            }
        });

        mLastNameEt.setProvider(new ValidatorET.EmptyProvider() {
            @Override
            public String errorMessage(Editable s) {
                return getString(R.string.ccm_lastname_required);
            }
        });
    }

    /**
     * Setup the link for insured customers to create an account (line of text that allows them to navigate
     * to the registration site and choose their login type).
     */
    private void setupInsuredCustomerCreateAccountLink() {
        // Tapping this line opens the registration page for insurance members in an external
        // browser through an ACTION_VIEW intent.
        findViewById(R.id.continue_as_insurance_member_view).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        /*
                         * A listener on the create account link that will load the registration page in the browser
                         */
                        String url = String.format("https://account.example/#/register/registration?type=insurance", Club.getInstance(CreateAccountActivity.this).getPostalCode());
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        startActivity(browserIntent);
                    }
                });
    }


    /**
     * Sizes the membership fields to fit their digit counts, which can only be done after the
     * first layout, when measured positions exist.
     */
    private void adjustCardFieldsSizes() {
        final View accountCardContent = Views.findById(this, R.id.account_card);
        accountCardContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener only exists from API 16; older devices use
                        // the deprecated removeGlobalOnLayoutListener. Removing the listener first
                        // makes the resize run once, not on every layout.
                        if (Build.VERSION.SDK_INT < 16) {
                            accountCardContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            accountCardContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // use the first field to define common width
                        int textwidth = (int) (mMembershipNumberPart1Et.getPaint().measureText("3") * 1.2f);
                        int paddingLeft = mMembershipNumberPart1Et.getPaddingLeft();
                        // Horizontal padding plus margins of part 1, assumed to be the same for
                        // all parts; the cast requires part 1 to sit in a RelativeLayout.
                        int padding = paddingLeft
                                + mMembershipNumberPart1Et.getPaddingRight()
                                + ((RelativeLayout.LayoutParams) mMembershipNumberPart1Et
                                .getLayoutParams()).leftMargin
                                + ((RelativeLayout.LayoutParams) mMembershipNumberPart1Et
                                .getLayoutParams()).rightMargin;

                        int mMembershipNumPart1Length = getResources().getInteger(R.integer.account_card_membership_num_part1);
                        int mMembershipNumPart2Length = getResources().getInteger(R.integer.account_card_membership_num_part2);
                        int mMembershipNumPart3Length = getResources().getInteger(R.integer.account_card_membership_num_part3);
                        int mMembershipNumPart4Length = getResources().getInteger(R.integer.account_card_membership_num_part4);

                        // Width is digits times textwidth plus padding; for example 4 digits,
                        // textwidth 24 and padding 16 gives 4*24+16 = 112px.
                        mMembershipNumberPart1Et.setWidth(textwidth * mMembershipNumPart1Length + padding);
                        mMembershipNumberPart2Et.setWidth(textwidth * mMembershipNumPart2Length + padding);
                        // Part 4 gets twice the per-digit width for its length, so 4 digits with
                        // the numbers above gives 4*24*2+16 = 208px.
                        mMembershipNumberPart4Et.setWidth(textwidth * mMembershipNumPart4Length * 2 + padding);

                        // Part 3 takes the whole gap from its own left edge to the left edge of
                        // part 4, instead of a size computed from its digit count.
                        mMembershipNumberPart3Et.setWidth((int) (mMembershipNumberPart4Et.getX() - mMembershipNumberPart3Et.getX()));

                        // move membership num text view and email text view in place, since they are shifted with the fields, not as linear layout elements
                        final ViewGroup mParent = (ViewGroup) findViewById(
                                R.id.membershipNumberContainer);
                        final TextView membershipNumber = (TextView) findViewById(
                                R.id.membership_num_tv);
                        // The membership label is placed at the container's left edge, because the
                        // fields shift it along with them.
                        membershipNumber.setX(mParent.getLeft());

                        final View emailTv = findViewById(R.id.email_tv);
                        // The email label is lined up with the left edge of the email field.
                        emailTv.setX(mEmailEt.getX());
                    }
                });
    }

    private void attemptCreateAccount() {
        // Covers double taps and taps while the overlay is up; the flag stays set until a
        // presenter callback clears it.
        if (isLoading) {
            // already processing this
            return;
        }

        // Nothing is sent and no loading state is entered if any field fails local validation; the
        // failing fields show their own messages.
        if (isValidForm()) {
            isLoading = true;
            mProgress.setVisibility(View.VISIBLE);

            String mem1 = mMembershipNumberPart1Et.getText().toString();
            String mem2 = mMembershipNumberPart2Et.getText().toString();
            String mem3 = mMembershipNumberPart3Et.getText().toString();
            String mem4 = mMembershipNumberPart4Et.getText().toString();
            String lastName = mLastNameEt.getText().toString();
            String zip = mZipCodeEt.getText().toString();
            String email = mEmailEt.getText().toString();
            String userID = mUserIDEt.getText().toString();
            String password = mPasswordEt.getText().toString();
            String passwordConfirmation = mPasswordConfirmationEt.getText().toString();
            // The parts are joined without trimming or separators, so "1234", "5678", "9012" and
            // "34" become "123456789012" followed by "34".
            mPresenter.createAccount(mem1 + mem2 + mem3 + mem4, lastName, userID, zip, email, password, passwordConfirmation);


        }
    }

    private boolean isValidForm() {
        // Every field's validate is called even after an earlier one fails, with no short-circuit,
        // so all invalid fields show their errors at once.
        boolean isValidForm = true;

            if (!mMembershipNumberPart1Et.validate()) {
                isValidForm = false;
            }

            if (!mMembershipNumberPart2Et.validate()) {
                isValidForm = false;
            }

            if (!mMembershipNumberPart3Et.validate()) {
                isValidForm = false;
            }

            if (!mMembershipNumberPart4Et.validate()) {
                isValidForm = false;
            }
        if (!mLastNameEt.validate()) {
            isValidForm = false;
        }

        if (!mZipCodeEt.validate()) {
                isValidForm = false;
            }


        if (!mUserIDEt.validate()) {
            isValidForm = false;
        }
        if (!mEmailEt.validate()) {
            isValidForm = false;
        }

        if (!mPasswordEt.validate()) {
            isValidForm = false;
        }



            if (!mPasswordConfirmationEt.validate()) {
                isValidForm = false;
            }


        return isValidForm;
    }

    @Override
    public void onToolbarSetup() {
        // Toolbar settings are applied only when the toolbar fragment is found in the layout.
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.updateToolbarTitle(getResources().getString(R.string.ccm_account_create_account));
            toolbarFragment.disableTitleClickListener();
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.showToolbarSettingsButton(false);
            toolbarFragment.showToolbarLoginButton(false);
            toolbarFragment.setToolbarBackground(this, R.color.ccm_silver);
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // The toolbar back button simply closes this screen.
        finish();
    }

    @Override
    public void onAccountCreated(DynamicResponse response) {
        // Clears any server errors left from an earlier failed attempt before leaving the screen.
        hideValidationErrors();
        mProgress.setVisibility(View.GONE);
        // The six display strings from the response are passed as extras under fixed keys, which
        // EmailActivationActivity must read under the same names.
        Intent i = new Intent(this, EmailActivationActivity.class);
        i.putExtra("HeaderTitle", response.getHeaderTitle());
        i.putExtra("Title1", response.getTitle1());
        i.putExtra("Title2", response.getTitle2());
        i.putExtra("Message1", response.getMessage1());
        i.putExtra("Message2", response.getMessage2());
        i.putExtra("ButtonText", response.getButtonText());
        startActivity(i);
        // Finishing removes the form from the back stack, so back from the activation screen does
        // not return to it.
        finish();
        isLoading = false;
    }

    @Override
    public void onCreateAccountFailed(ApiError apiError) {
        mProgress.setVisibility(View.GONE);
        // The ApiError decides whether the failure is shown as a generic dialog or as messages on
        // the individual fields.
        if (apiError.shouldShowPopup()) {
            showPopupError();
        }
        else {
            showValidationErrors(apiError);
        }
        isLoading = false;
    }

    @Override
    public void onCreateAccountCancelled() {
        // A cancelled request shows nothing; it only ends the loading state so the form can be
        // submitted again.
        mProgress.setVisibility(View.GONE);
        isLoading = false;

    }

    private void showPopupError() {
        DialogUtils.showGenericErrorDialog(this, getString(R.string.ccm_account_create_account));
    }

    private void showValidationErrors(ApiError apiError) {
        List<ValidationError> validationErrors = null;
        // Without an error body nothing is shown, although the overlay has already been hidden.
        if (apiError.getError() != null) {
            validationErrors = apiError.getError().getValidationErrors();
            for (ValidationError validationError : validationErrors) {
               mapValidationErrorToView(validationError);
            }
        }
    }

    private void mapValidationErrorToView(ValidationError validationError) {
        // Codes are matched against the constants above; codes that match none of them are ignored
        // without any message.
        switch (validationError.getErrorCode()) {
            case MEMBERSHIP_ID_ERROR:
                // One server error is shown on all four parts; they share one error label, so the
                // message appears in that single label.
                mMembershipNumberPart1Et.showErrorView(validationError.getMessage());
                mMembershipNumberPart2Et.showErrorView(validationError.getMessage());
                mMembershipNumberPart3Et.showErrorView(validationError.getMessage());
                mMembershipNumberPart4Et.showErrorView(validationError.getMessage());
                break;
            case LAST_NAME_ERROR:
                mLastNameEt.showErrorView(validationError.getMessage());
                break;
            case ZIP_CODE_ERROR:
                mZipCodeEt.showErrorView(validationError.getMessage());
                break;
            case EMAIL_ERROR:
                mEmailEt.showErrorView(validationError.getMessage());
                break;
            // A mismatch is shown on the password field, together with general password errors.
            case PASSWORD_MATCH:
            case PASSWORD_ERROR:
                mPasswordEt.showErrorView(validationError.getMessage());
                break;
            case PASSWORD_CONFIRMATION_ERROR:
                mPasswordConfirmationEt.showErrorView(validationError.getMessage());
                break;
            case USER_ID_ERROR:
                mUserIDEt.showErrorView(validationError.getMessage());
                break;

        }

    }

    /**
     * Clears the error labels of all ten input fields; it is only called after a successful
     * creation.
     */
    private void hideValidationErrors() {
        mMembershipNumberPart1Et.hideErrorView();
        mMembershipNumberPart2Et.hideErrorView();
        mMembershipNumberPart3Et.hideErrorView();
        mMembershipNumberPart4Et.hideErrorView();
        mLastNameEt.hideErrorView();
        mZipCodeEt.hideErrorView();
        mEmailEt.hideErrorView();
        mPasswordEt.hideErrorView();
        mPasswordConfirmationEt.hideErrorView();
        mUserIDEt.hideErrorView();
    }
}
