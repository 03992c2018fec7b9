/*
 * Collects bank deposit details for a claim payout (checking or savings, a routing number, an
 * account number typed twice, and a full name) and submits them. The four inputs stay disabled
 * until an account type is picked. Each text change re-runs validateFields, which shows the first
 * failing rule and whose result is passed to the host through notifyEdit. A field that loses focus
 * while invalid has its background set to drawable level 1, and later edits reset it to 0.
 * performRequest sends the details with mDepositCallback, which opens RatingActivity on success or
 * shows an ErrorDialog on failure.
 */
package me.calrolix.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.AccountType;
import me.calrolix.mobile.sdk.model.CalrolixException;

import timber.log.Timber;

public class PayoutDepositFragment extends PayoutFragment {

    private EditText mRoutingNumber;
    private EditText mAccountNumber;
    private EditText mAccountConfirm;
    private EditText mFullName;
    private TextView mAccountType;
    private TextView mPayoutAmount;
    private TextView mErrorTextView;
    /**
     * Panel holding the checking and savings rows, opened and closed by the chooser row.
     */
    private View mAccountTypeChoices;
    private View mHeaderView;
    private View mHeaderTriangle;
    private View mHelpCheckImage;

    private int mAccountTypeSelected = 0; // One of the checking/savings string res ids

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ss_fragment_payout_deposit, container, false);
        mPayoutAmount = (TextView) view.findViewById(R.id.payout_amount);
        // mEstimate comes from the claim in PayoutFragment.onCreate; when it is null the amount
        // label keeps whatever the layout gives it.
        if (mEstimate != null) {
            mPayoutAmount.setText(getString(R.string.ss_estimate_total_format, mEstimate.amount));
        } else {
            Timber.w("Estimate is null, can't set amount!");
        }

        view.findViewById(R.id.payout_deposit_help_info_button).setOnClickListener(mHelpListener);
        mHelpCheckImage = view.findViewById(R.id.payout_deposit_help_check_image);

        mAccountType = (TextView) view.findViewById(R.id.payout_deposit_account_type);
        mAccountTypeChoices = view.findViewById(R.id.payout_deposit_account_type_choices);
        mHeaderView = view.findViewById(R.id.payout_header);
        mHeaderTriangle = view.findViewById(R.id.payout_triangle);
        mErrorTextView = (TextView) view.findViewById(R.id.payout_deposit_error_textview);
        view.findViewById(R.id.payout_deposit_account_type_chooser).setOnClickListener(mAccountTypeChooserClickListener);
        view.findViewById(R.id.payout_deposit_account_checking).setOnClickListener(mAccountCheckingClickListener);
        view.findViewById(R.id.payout_deposit_account_savings).setOnClickListener(mAccountSavingsClickListener);
        mRoutingNumber = (EditText) view.findViewById(R.id.payout_deposit_routing_number);
        mAccountNumber = (EditText) view.findViewById(R.id.payout_deposit_account_number);
        mAccountConfirm = (EditText) view.findViewById(R.id.payout_deposit_account_number_confirm);
        mFullName = (EditText) view.findViewById(R.id.payout_deposit_name);
        mRoutingNumber.addTextChangedListener(mTextWatcher);
        mAccountNumber.addTextChangedListener(mTextWatcher);
        mAccountConfirm.addTextChangedListener(mTextWatcher);
        mFullName.addTextChangedListener(mTextWatcher);
        mRoutingNumber.setOnFocusChangeListener(mFocusWatcher);
        mAccountNumber.setOnFocusChangeListener(mFocusWatcher);
        mAccountConfirm.setOnFocusChangeListener(mFocusWatcher);
        mFullName.setOnFocusChangeListener(mFocusWatcher);
        mAccountConfirm.setOnEditorActionListener(mDoneListener);

        // Run once the listeners are attached, so the inputs start disabled while
        // mAccountTypeSelected is 0, and keep the chosen state if the view is rebuilt for the same
        // fragment.
        validateFields();

        return  view;
    }

    /**
     * Toggles the choices panel. While it is open the label shows the "choose" prompt; on closing,
     * the label goes back to the chosen type only if one was picked, otherwise the prompt stays.
     */
    private View.OnClickListener mAccountTypeChooserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int visibility = mAccountTypeChoices.getVisibility();
            visibility = visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
            if (visibility == View.VISIBLE) {
                mAccountType.setText(R.string.ss_payout_deposit_account_choose);
            } else if(mAccountTypeSelected > 0) {
                mAccountType.setText(mAccountTypeSelected);
            }
            mAccountTypeChoices.setVisibility(visibility);
        }
    };

    /**
     * Stores the checking string id as both the selection and the label text, closes the panel and
     * header, and re-validates to enable the inputs. The host gets no onEdit from here, only from
     * text changes.
     */
    private View.OnClickListener mAccountCheckingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAccountTypeSelected = R.string.ss_payout_deposit_account_checking;
            mAccountType.setText(mAccountTypeSelected);
            mAccountTypeChoices.setVisibility(View.GONE);
            mHeaderView.setVisibility(View.GONE);
            mHeaderTriangle.setVisibility(View.GONE);
            CalrolixManager.getInstance().trackEvent("selected_checking_account");
            validateFields();
        }
    };

    /**
     * Same as the checking listener; performRequest maps this id to AccountType.SAVING.
     */
    private View.OnClickListener mAccountSavingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mAccountTypeSelected = R.string.ss_payout_deposit_account_savings;
            mAccountType.setText(mAccountTypeSelected);
            mAccountTypeChoices.setVisibility(View.GONE);
            mHeaderView.setVisibility(View.GONE);
            mHeaderTriangle.setVisibility(View.GONE);
            CalrolixManager.getInstance().trackEvent("selected_savings_account");
            validateFields();
        }
    };

    /**
     * Gaining focus collapses the help image. Losing focus marks a field with level 1: the routing
     * number unless it has exactly 9 characters, the account number when empty, and the
     * confirmation when it differs from the account number.
     */
    private View.OnFocusChangeListener mFocusWatcher = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                hideHelpIfVisible();
            }
            if (!hasFocus) {
                if (v.getId() == R.id.payout_deposit_routing_number) {
                    if (mRoutingNumber.getText().length() != 9) {
                        mRoutingNumber.getBackground().setLevel(1);
                    }
                }
                if (v.getId() == R.id.payout_deposit_account_number) {
                    if (TextUtils.isEmpty(mAccountNumber.getText())) {
                        mAccountNumber.getBackground().setLevel(1);
                    }
                }
                if (v.getId() == R.id.payout_deposit_account_number_confirm) {
                    if (!TextUtils.equals(mAccountNumber.getText(), mAccountConfirm.getText())) {
                        mAccountConfirm.getBackground().setLevel(1);
                    }
                }
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit in any of the four fields re-validates the whole form and reports the
            // result to the host.
            final boolean valid = validateFields();
            notifyEdit(valid);
            // Marks are cleared per field: the routing number once it reaches 9 characters (8
            // leaves it marked, the 9th clears it), and the account number once it is non-empty.
            if (mRoutingNumber.getText().length() == 9) {
                mRoutingNumber.getBackground().setLevel(0);
            }
            if (!TextUtils.isEmpty(mAccountNumber.getText())) {
                mAccountNumber.getBackground().setLevel(0);
            }
            // The confirmation mark clears only when the whole form passes, since a match alone
            // isn't checked here.
            if (valid) {
                mAccountConfirm.getBackground().setLevel(0);
            }
        }
    };

    /**
     * Enables the inputs only when a type is chosen, then checks the rules in a fixed order and
     * shows only the first failure. It returns true only when all pass. With no type chosen it
     * returns false and leaves the error text unchanged.
     */
    private boolean validateFields() {
        boolean valid = false;

        boolean accountTypeSelected = (mAccountTypeSelected != 0);
        mRoutingNumber.setEnabled(accountTypeSelected);
        mAccountNumber.setEnabled(accountTypeSelected);
        mAccountConfirm.setEnabled(accountTypeSelected);
        mFullName.setEnabled(accountTypeSelected);

        if (accountTypeSelected) {
            // isDigitsOnly is true for an empty string, so an empty name shows the name-empty
            // message, as does a name made only of digits such as "123".
            if(TextUtils.isDigitsOnly(mFullName.getText())){
                mErrorTextView.setText(R.string.ss_payout_deposit_name_empty);
            } else if (TextUtils.isEmpty(mRoutingNumber.getText())) {
                mErrorTextView.setText(R.string.ss_payout_deposit_routing_number_empty);
            } else if (mRoutingNumber.length() != 9) {
                mErrorTextView.setText(R.string.ss_payout_deposit_routing_number_too_short);
            } else if (TextUtils.isEmpty(mAccountNumber.getText())) {
                mErrorTextView.setText(R.string.ss_payout_deposit_account_number_empty);
            } else if (TextUtils.isEmpty(mAccountConfirm.getText())) {
                mErrorTextView.setText(R.string.ss_payout_deposit_account_number_confim_empty);
            } else if (!TextUtils.equals(mAccountNumber.getText(), mAccountConfirm.getText())) {
                mErrorTextView.setText(R.string.ss_payout_deposit_account_number_mismatch);
            } else {
                mErrorTextView.setText("");
                valid = true;
            }
        }
        return valid;
    }

    /**
     * On the confirmation field's editor action, marks that field if the form is invalid. It
     * returns false so the action is not consumed and default handling still runs.
     */
    private TextView.OnEditorActionListener mDoneListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (!validateFields()) {
                mAccountConfirm.getBackground().setLevel(1);
            }
            return false;
        }
    };

    private CalrolixCallback<Boolean> mDepositCallback = new CalrolixCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean aResult) {
            final Intent i = new Intent(getActivity(), RatingActivity.class);
            i.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
            startActivity(i);
            getActivity().finish();
        }

        @Override
        protected FragmentManager getFragmentManager() {
            // Hands this fragment's manager to the callback base class.
            return PayoutDepositFragment.this.getFragmentManager();
        }

        @Override
        protected void onCalrolixException(CalrolixException aException) {
            // The progress dialog is removed before any error dialog appears.
            hideProgress();
            // No second error dialog is stacked while isErrorDialogShown reports one. The server's
            // display message is used when present, otherwise the generic deposit error.
            if (!isErrorDialogShown()) {
                if (aException.getCalrolixError() != null && aException.getCalrolixError().getDisplayMessage() != null) {
                    ErrorDialog.newInstance()
                            .setMessage(aException.getCalrolixError().getDisplayMessage())
                            .setTitleId(R.string.ss_error_title_default)
                            .setRetryAction(mRetryRunnable)
                            .show(getFragmentManager());
                } else {
                    ErrorDialog.newInstance()
                            .setMessageId(R.string.ss_payout_deposit_generic_error)
                            .setTitleId(R.string.ss_error_title_default)
                            .setRetryAction(mRetryRunnable)
                            .show(getFragmentManager());
                }
            }
        }

        @Override
        protected void onRetry() {
            // Resubmits with whatever the fields hold at that moment.
            performRequest();
        }
    };

    @Override
    public void performRequest() {
        showProgress();

        // Hides the keyboard through the confirmation field's window so it doesn't cover the
        // progress dialog.
        final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mAccountConfirm.getWindowToken(), 0);

        // Anything other than the savings id, including 0 when nothing was picked, is sent as
        // CHECKING.
        AccountType type = AccountType.CHECKING;
        if(mAccountTypeSelected == R.string.ss_payout_deposit_account_savings){
            type = AccountType.SAVING;
        }

        // Only the first account number is sent; the confirmation field is used just for
        // validation.
        CalrolixManager.getInstance().api()
                .takePayoutDeposit(CalrolixManager.getInstance().getAccountManager().getUser(),
                        mEstimate,
                        type,
                        mRoutingNumber.getText().toString(),
                        mAccountNumber.getText().toString(),
                        mFullName.getText().toString(),
                        mDepositCallback);
    }

    /**
     * Slides the check-image help in from its own height below (400 ms) or back down (300 ms).
     */
    private View.OnClickListener mHelpListener = new View.OnClickListener() {
        private Runnable mHider = new Runnable() {
            @Override
            public void run() {
                mHelpCheckImage.setVisibility(View.INVISIBLE);
            }
        };
        @Override
        public void onClick(View v) {
            // Setting itself on the image lets a tap on the image also toggle it.
            mHelpCheckImage.setOnClickListener(this);
            final int height = mHelpCheckImage.getHeight();
            if (mHelpCheckImage.getVisibility() != View.VISIBLE) {
                ObjectAnimator.ofFloat(mHelpCheckImage, "translationY", height, 0)
                    .setDuration(400).start();
                mHelpCheckImage.setVisibility(View.VISIBLE);
            } else {
                ObjectAnimator.ofFloat(mHelpCheckImage, "translationY", 0, height)
                    .setDuration(300).start();
                // The hider fires after the same 300 ms as the slide, so the image disappears when
                // the slide ends. INVISIBLE keeps its layout size, so getHeight stays usable for
                // the next show.
                mHelpCheckImage.postDelayed(mHider, 300);
            }
        }
    };

    /**
     * Reuses the toggle: a visible image takes the hide branch of onClick.
     */
    private void hideHelpIfVisible() {
        if (mHelpCheckImage.getVisibility() == View.VISIBLE) {
            mHelpListener.onClick(mHelpCheckImage);
        }
    }
}
