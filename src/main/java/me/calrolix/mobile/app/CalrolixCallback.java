/*
 * Wraps API callbacks so that authentication failures are handled before the subclass sees them.
 * onError looks for a Calrolix error on 401 and 440 responses and logs the user out when the error
 * says so. For codes 706 or 701 it also shows a login dialog through the subclass's
 * FragmentManager, and in every case it then hands the exception to onCalrolixException. The
 * dialog's continue button clears the shown flag and calls onRetry; its help button opens a help
 * dialog whose buttons both bring the login dialog back.
 */
package me.calrolix.mobile.app;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.CalrolixError;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.networking.CalrolixAPI;

import timber.log.Timber;

/**
 * The Calrolix implementation of the API callback.
 */
abstract class CalrolixCallback<T> implements CalrolixAPI.Callback<T> {
    /**
     * Set only when the login dialog was actually shown and cleared only by the retry action, so
     * subclasses can skip their own error dialog meanwhile.
     */
    private boolean mErrorDialogShown;
    /**
     * Display message of the last 401/440 error; it is kept so the login dialog reopened from the
     * help dialog still shows it.
     */
    private String mErrorMessage;

    public boolean isErrorDialogShown() {
        return mErrorDialogShown;
    }

    @Override
    public void onError(CalrolixException aException) {
        // Only 401 and 440 responses are checked for a Calrolix error. Every code still reaches
        // onCalrolixException.
        int error_code = aException.getStatusCode();

        if (error_code == 401 || error_code == 440) {
            CalrolixError error = aException.getCalrolixError();
            if (error != null) {
                mErrorMessage = error.getDisplayMessage();

                int sserror_code = error.getCode();
                if (error.notLoggedIn()) {
                    CalrolixManager.getInstance().getAccountManager().logout();
                }
                // A 401 or 440 with any other code, or without a Calrolix error, shows no dialog
                // here.
                if (sserror_code == 706 || sserror_code == 701) {
                    mShowLoginDialog.run();
                }
            }

        }
        Timber.w(aException, "Calrolix Exception!!!");
        onCalrolixException(aException);
    }

    protected abstract void onCalrolixException(CalrolixException aException);

    protected abstract FragmentManager getFragmentManager();

    protected void onRetry() {}


    private Runnable mShowLoginDialog = new Runnable() {
        public void run() {
            final LoginDialog dialog = new LoginDialog();
            dialog.setContentView(R.layout.ss_dialog_login)
                    .setPositiveText(R.string.ss_continue_caps)
                    .setPositiveAction(mRetryRunnable)
                    .setNegativeText(R.string.ss_call_for_help)
                    .setNegativeAction(mCallHelp)
                    .addToBackStack(false)
                    .setTag(LoginDialog.TAG);


            // use the server's message for the dialog when there is one
            if (!TextUtils.isEmpty(mErrorMessage)) {
                dialog.setMessage(mErrorMessage);
            }
            // Without a FragmentManager the dialog is dropped and mErrorDialogShown stays false.
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager());
                mErrorDialogShown = true;
            }
        }
    };


    protected Runnable mRetryRunnable = new Runnable() {
        public void run() {
            mErrorDialogShown = false;
            onRetry();
        }
    };

    private Runnable mCallHelp = new Runnable() {
        public void run() {
            // No matter what, show the login dialog again.
            if (getFragmentManager() != null) {
                CallHelpDialog.newInstance("Login Dialog")
                        .addToBackStack(true)
                        .setPositiveAction(mShowLoginDialog)
                        .setNegativeAction(mShowLoginDialog)
                        .show(getFragmentManager());
            }
        }
    };

}
