/*
 * Fragment in the login flow that collects a postal code and a terms acceptance, then starts a
 * postal code check. onCreate prepares the preferences editor, the host activity, a Saripaar
 * Validator and a connectivity helper, and onCreateView then builds the form that uses them. The
 * code field is pre-filled from the last validated value or from the AUTOZIPGATE_ZIPCODE
 * preference, and checking the box stores AUTOZIPGATE_TERMS. Validator results come back through
 * the listener methods: success reads the form and runs a ValidatePostalCodeTask, and failure
 * shows the rule message. onResume separately logs a unique-visitor analytics event when the
 * stored timestamp is missing or old enough.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.service.ValidatePostalCodeTask;
import com.jalrazo.android.discounts.ui.watcher.PostalCodeTextWatcher;
import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.jalrazo.android.discounts.util.TileUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The fragment is its own Validator listener, so every validate() call ends in
 * onValidationSucceeded or onValidationFailed.
 */
public class AutoZipCodeConfirmFragment extends LoginPageFragment implements Validator.ValidationListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS";
    private static final String LAST_INSTALL_TIMESTAMP_KEY = "LAST_INSTALL_TIMESTAMP_KEY";
    /**
     * The LengthFilter in onCreateView uses this value, so a sixth typed character is dropped.
     */
    private static final int ZIP_CODE_LENGTH = 5;
    String TAG = AutoZipCodeConfirmFragment.class.getSimpleName();
    public String autoZipGateCodeEntered;
    /**
     * Starts as an empty string, and onCreateView replaces it with the stored preference, which
     * falls back to "" when nothing is stored.
     */
    public String autoZipGateCode = "";
    /**
     * Created once in onCreate and reused by the checkbox click listener, so it exists before any
     * click can happen.
     */
    SharedPreferences.Editor sharedPreferencesEditor;

    @Inject
    PostalCodeTextWatcher postalCodeTextWatcher;

    EditText mPostalCode;
    Validator mValidator;
    TextView mTermsLink;

    CheckBox mAcceptedTerms;

    MaterialDialog multipleClubsDialog;
    protected ConnectionUtils connectionUtils;
    private boolean ssoFlag;

    private String mParam1;
    private String mParam2;
    private String mPostalCodeValue;
    /**
     * Mirrors the checkbox. It is saved in onSaveInstanceState, restored in onCreateView, and
     * decides whether showMaterialDialog runs the validator.
     */
    private boolean mAcceptedTermsValue;
    private OnFragmentInteractionListener mListener;
    private LoginFragmentActivity mActivity;

    private Bundle savedInstanceState;
    /**
     * Kept between requests so a repeated request for the same code reuses the existing task
     * object.
     */
    private ValidatePostalCodeTask validatePostalCodeTask;

    public AutoZipCodeConfirmFragment() {
        // Required empty public constructor
    }

    public static AutoZipCodeConfirmFragment newInstance(String param1, String param2) {
        AutoZipCodeConfirmFragment fragment = new AutoZipCodeConfirmFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "AutoZipGate AutoZipCodeConfirmFragment2 has loaded!");

        sharedPreferencesEditor = sharedPreferences.edit();

        // The cast throws ClassCastException if the host activity is not a LoginFragmentActivity.
        mActivity = (LoginFragmentActivity) getFragementActivity();



        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        connectionUtils = new ConnectionUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_autozipcode_confirm, container, false);
        mPostalCode = (EditText) view.findViewById(R.id.et_postal_code);
        mTermsLink = (TextView) view.findViewById(R.id.tv_terms);
        mAcceptedTerms = (CheckBox) view.findViewById(R.id.cb_terms);
        mAcceptedTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the checked state is persisted; unchecking changes the field but leaves any
                // stored AUTOZIPGATE_TERMS value as it was.
                if (mAcceptedTerms.isChecked()){
                    mAcceptedTermsValue = true;
                    Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);
                    //Set this checked value to shared preference here
                    sharedPreferencesEditor.putBoolean("AUTOZIPGATE_TERMS", true);
                    // commit writes synchronously, so the flag is on disk before the click handler
                    // returns.
                    sharedPreferencesEditor.commit();

                } else {
                    mAcceptedTermsValue = false;
                    Log.d("ZipCodePageFragment", "mAcceptedTermsValue is " + mAcceptedTermsValue);
                }
            }
        });

        autoZipGateCode = sharedPreferences.getString("AUTOZIPGATE_ZIPCODE", "");

        Log.d(TAG, "AutoZipGate: pre-populated postalCode field  " + autoZipGateCode);

        // A value captured by the last successful validation takes priority over the stored
        // preference. For example, if mPostalCodeValue is "12345" and the preference holds
        // "67890", the field shows 12345. If both are empty, the field keeps whatever the layout
        // gives it.
        if (Strings.notEmpty(mPostalCodeValue)) {
            mPostalCode.setText(mPostalCodeValue);
        } else if (!autoZipGateCode.equalsIgnoreCase("")){
            mPostalCode.setText(autoZipGateCode);
        }
        mTermsLink.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenTerms, null);
                                               BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_ENTRY, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_ENTRY_TERMS);
                                               //This link will launch the terms of use page
                                               String eulaURL = "http://www.discounts.example/mobile_tc/mobile_android_eula.html";
                                               TileUtils.handleClick(ActionType.WEB.description(), eulaURL,
                                                       mActivity);
                                           }
                                       });

        // After recreation the saved flag replaces the field value; otherwise the current field
        // value is used. Either way, setChecked then shows it.
        if (savedInstanceState != null) {
            mAcceptedTermsValue = savedInstanceState.getBoolean(TERMS_AND_CONDITIONS);
        }
        // setChecked does not fire the OnClickListener, so restoring the state writes nothing to
        // preferences.
        mAcceptedTerms.setChecked(mAcceptedTermsValue);
        // The watcher comes from the inject adapter, so member injection must have run before the
        // view is built.
        mPostalCode.addTextChangedListener(postalCodeTextWatcher);
        // setFilters replaces any filters set in the layout with the single length cap.
        mPostalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ZIP_CODE_LENGTH)});
        return view;
    }

    /**
     * Shows the loading dialog, then branches on connectivity and terms. With a connection and
     * accepted terms it runs the validator, and the loading dialog is hidden later in
     * onValidationFailed on failure. In every other case it hides the loading dialog at once and
     * shows a one-button message.
     */
    private void showMaterialDialog() {
        // Displays a progress dialog
        showLoadingDialog(R.string.loading_postal);

        final boolean hasInternetConnectivity = connectionUtils.hasInternetConnectivity(mActivity);
        if (hasInternetConnectivity) {
            if (mAcceptedTermsValue) {
                // Clears the previous inline error so that only the new failure is shown.
                clearErrors();
                mValidator.validate();
            } else {
                hideLoadingDialog();
                final MaterialDialog.Builder builder = getMaterialDialogBuilder(mActivity)
                        .title(R.string.app_name)
                        .content(R.string.message_accept_terms)
                        .cancelable(false)
                        .positiveText(R.string.ok)
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(final MaterialDialog dialog) {
                                clearErrors();
                                dialog.dismiss();
                            }
                        });
                final MaterialDialog alert = builder.build();
                alert.show();
            }
        } else {
            hideLoadingDialog();
            final MaterialDialog.Builder builder = getMaterialDialogBuilder(mActivity)
                    .title(R.string.app_name)
                    .content("You must have an internet connection to access Acme club specific content.")
                    .cancelable(false)
                    .positiveText(R.string.ok)
                    .callback(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(final MaterialDialog dialog) {
                            clearErrors();
                            dialog.dismiss();
                        }
                    });
            final MaterialDialog alert = builder.build();
            alert.show();
        }
    }

    private void clearErrors() {
        mPostalCode.setError(null);
    }

    /**
     * Forwards the Uri only while a listener is attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails as soon as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(TERMS_AND_CONDITIONS, mAcceptedTermsValue);
    }

    @Override
    protected int getPageNumber() {
        // Reports index 0 (ZIPCODE_PAGE) as this fragment's position in the login flow.
        return LoginListener.ZIPCODE_PAGE;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing timestamp reads as 0, which always triggers the log, and the current time is
        // then stored as the new baseline.
        long lastInstallTimestamp = sharedPreferences.getLong(LAST_INSTALL_TIMESTAMP_KEY, 0);
        long today = new Date().getTime();
        // toMinutes truncates to a whole number, so the comparison with 43829.1 passes only from
        // 43830 elapsed minutes. For example, 60,000 ms elapsed is 1 minute, so nothing is logged.
        if (lastInstallTimestamp == 0 || TimeUnit.MILLISECONDS.toMinutes(today - lastInstallTimestamp) >= 43829.1) {
            BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeUniqueVisitorsScreenView, null);
            BaseApplication.getInstance().logGoogleAnalyticsEvent(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_UNIQUE_VISITOR, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_UNIQUE_VISITORS, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventType.ON_LOG_UNIQUE_VISITOR);
            // apply writes asynchronously; the next resume compares against this time.
            sharedPreferences.edit().putLong(LAST_INSTALL_TIMESTAMP_KEY, today).apply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the dialog if it is open when the fragment leaves the foreground.
        if (multipleClubsDialog != null && multipleClubsDialog.isShowing()) {
            multipleClubsDialog.dismiss();
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Reads the field and the checkbox only after every rule has passed.
        mPostalCodeValue = mPostalCode.getText().toString();
        mAcceptedTermsValue = mAcceptedTerms.isChecked();

        // An empty code starts no request.
        if (!Strings.isEmpty(mPostalCodeValue)) {
            requestPostalValidation(mPostalCodeValue);
        }
    }


    /**
     * The first call creates a task for the code. If the code matches the task's code and the task
     * is idle, it runs and the method returns. If the code differs, any running task is cancelled
     * and a new one is built and run. For example, a request for "12345" followed by one for
     * "54321" cancels the first task if it is still running and starts a task for 54321.
     */
    private void requestPostalValidation(String postalCode) {

        if (validatePostalCodeTask == null) {
            validatePostalCodeTask = new ValidatePostalCodeTask(postalCode);
        }
        if (postalCode != null && postalCode.equals(validatePostalCodeTask.getPostalCode())) {
            if (!validatePostalCodeTask.isRunning()) {
                validatePostalCodeTask.execute();
                return;
            }
        } else {
            if (validatePostalCodeTask.isRunning()) {
                validatePostalCodeTask.cancel(true);
            }
            validatePostalCodeTask = new ValidatePostalCodeTask(postalCode);
        }
        validatePostalCodeTask.execute();
    }

    @Override
    public void onValidationFailed(final View failedView, final Rule<?> failedRule) {
        // Hides the loading dialog
        hideLoadingDialog();
        // With a null rule only the loading dialog is hidden.
        if (failedRule != null) {
            final String message = failedRule.getFailureMessage();
            // The kind of failed view decides how the message is shown: an EditText gets focus and
            // an inline error, a CheckBox gets a dialog, and any other view gets a long toast.
            if (failedView instanceof EditText) {
                failedView.requestFocus();
                ((EditText) failedView).setError(message);
            } else if (failedView instanceof CheckBox) {
                final MaterialDialog dialog = getMaterialDialogBuilder(mActivity)
                        .content(message)
                        .title("Acme Mobile")
                        .cancelable(false)
                        .negativeText("OK")
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onNegative(
                                    final MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        }).build();
                dialog.show();
            } else {
                Toast.makeText(getFragementActivity(), message,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
