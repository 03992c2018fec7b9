package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.model.Estimate;

/**
 * Sends the estimate to an email address. The positive action runs only once the service has
 * accepted the request.
 */
public class EmailEstimateDialog extends CalrolixDialog {

    public static final String TAG = EmailEstimateDialog.class.getSimpleName();
    private static final String ARG_ESTIMATE = EmailEstimateDialog.class.getCanonicalName() + ".ESTIMATE";

    private EditText mEmail;

    public static EmailEstimateDialog newInstance(Estimate aEstimate) {
        EmailEstimateDialog dialog = new EmailEstimateDialog();
        dialog.setContentView(R.layout.ss_dialog_email_estimate)
                .setPositiveText(R.string.ss_email_send)
                .setNegativeText(R.string.ss_cancel)
                .setNegativeShowArrow(false)
                .setTag(TAG)
                .getArguments().putParcelable(ARG_ESTIMATE, aEstimate);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmail = (EditText) view.findViewById(R.id.email_estimate_address);
        mEmail.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                setPositiveButtonEnabled(Patterns.EMAIL_ADDRESS.matcher(s).matches());
            }
        });
        setPositiveButtonEnabled(false);
    }

    @Override
    protected void onPositiveButtonPressed() {
        final ProgressDialog progress = ProgressDialog.show(getFragmentManager(), R.string.ss_please_wait);
        Estimate estimate = getArguments().getParcelable(ARG_ESTIMATE);
        CalrolixManager.getInstance().api().emailEstimate(CalrolixManager.getInstance().getAccountManager().getUser(),
                estimate, mEmail.getText().toString().trim(), new CalrolixCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aResult) {
                        progress.dismiss();
                        CalrolixManager.getInstance().trackEvent("estimate_emailed");
                        EmailEstimateDialog.super.onPositiveButtonPressed();
                    }

                    @Override
                    protected FragmentManager getFragmentManager() {
                        return EmailEstimateDialog.this.getFragmentManager();
                    }

                    @Override
                    protected void onCalrolixException(CalrolixException aException) {
                        progress.dismiss();
                        if (!isErrorDialogShown()) {
                            ErrorDialog.newInstance(aException).show(getFragmentManager());
                        }
                    }
                });
    }
}
