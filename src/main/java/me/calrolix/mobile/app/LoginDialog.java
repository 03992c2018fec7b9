/*
 * Collects a phone number and a four-character PIN, sends them to the login API, and saves the
 * returned user. onViewCreated attaches one watcher to both fields, so every edit re-runs
 * fieldsValid and phoneValid and turns the positive button on or off. phoneValid also stores the
 * digits-only phone in mPhoneNumber, which onPositiveButtonPressed sends instead of the raw field
 * text. The dialog listens on the event bus only between onResume and onPause.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.model.User;

public class LoginDialog extends CalrolixDialog {

    public static final String TAG = LoginDialog.class.getSimpleName();
    /**
     * Key under which setMessage stores text in the dialog's arguments; onViewCreated reads it
     * back when the view is built.
     */
    public static final String KEY_MESSAGE =
            LoginDialog.class.getCanonicalName().concat(".MESSAGE");

    /**
     * Digits-only copy of the phone field, rewritten by phoneValid on each validity check; this,
     * not the field text, is what login sends.
     */
    String mPhoneNumber;
    EditText mPhone;
    EditText mPin;
    ProgressDialog mProgressDialog;
    TextView mMessage;

    public static LoginDialog newInstance(Runnable aCloseRunnable) {

        LoginDialog dialog = new LoginDialog();
        dialog.setContentView(R.layout.ss_dialog_login)
                .setPositiveText(R.string.ss_continue_caps)
                .setPositiveAction(aCloseRunnable)
                .setTag(TAG);

        return dialog;
    }

    /**
     * Writes into getArguments(), so it needs the arguments bundle to exist already; it returns
     * this so calls can be chained after newInstance.
     */
    public LoginDialog setMessage(String aMessage) {

        getArguments().putString(KEY_MESSAGE, aMessage);
        return this;
    }

    @Override
    public void onResume() {

        super.onResume();
        CalrolixManager.getInstance().getBus().register(this);
        CalrolixManager.getInstance().trackEvent("login_screen_viewed");
    }

    @Override
    public void onPause() {

        super.onPause();
        CalrolixManager.getInstance().getBus().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMessage = (TextView) view.findViewById(R.id.login_message);
        mPhone = (EditText) view.findViewById(R.id.login_phone);
        mPin = (EditText) view.findViewById(R.id.login_pin);

        // The message is shown only when one was set; otherwise the layout's own text stays.
        if (getArguments().containsKey(KEY_MESSAGE)) {
            mMessage.setText(getArguments().getString(KEY_MESSAGE));
        }

        mPhone.addTextChangedListener(watcher);
        mPin.addTextChangedListener(watcher);
        // Both fields start empty, so the button starts disabled; the watcher enables it once the
        // input is valid.
        setPositiveButtonEnabled(false);

    }

    /**
     * Both fields share this watcher, and only afterTextChanged acts, so a change in either field
     * checks both fields again.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            setPositiveButtonEnabled(fieldsValid());
        }
    };

    private boolean fieldsValid() {

        // The PIN check counts characters, not digits. Because && short-circuits, phoneValid, and
        // with it the mPhoneNumber update, runs only when the PIN is exactly 4 long. Whenever the
        // button is enabled, mPhoneNumber is therefore current.
        return mPin.length() == 4 && phoneValid();
    }

    /**
     * Keeps only digits and needs exactly 10 of them. For example, "(555) 010-1234" becomes
     * "5550101234" and is valid, while "+1 555 010 1234" gives 11 digits and is not.
     */
    private boolean phoneValid() {
        Editable phone = mPhone.getText();
        boolean valid = false;
        if (phone != null) {
            StringBuilder bldr = new StringBuilder();
            for(int i = 0; i < phone.length(); i++) {
                char c = phone.charAt(i);
                if(Character.isDigit(c)) {
                    bldr.append(c);
                }
            }
            mPhoneNumber = bldr.toString();
            valid = mPhoneNumber.length() == 10;
        }
        return valid;
    }

    @Override
    protected void onPositiveButtonPressed() {

        CalrolixManager.getInstance().hideKeyboard(getView());
        // The progress dialog is kept in a field so that both the success and the error callback
        // can dismiss it.
        mProgressDialog = ProgressDialog.show(getFragmentManager(), R.string.ss_login_signing_in);

        CalrolixManager.getInstance().api().loginUser(mPhoneNumber, mPin.getText().toString(),
                new CalrolixCallback<User>() {
                    @Override
                    public void onSuccess(User aResult) {
                        if(mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        CalrolixManager.getInstance().trackEvent("returning_user_logged_in");
                        CalrolixManager.getInstance().getAccountManager().saveUser(aResult);
                        // LoginDialog.super reaches the base class's positive-button handling from
                        // inside the anonymous callback; it runs only after the user is saved.
                        LoginDialog.super.onPositiveButtonPressed();
                    }

                    @Override
                    protected FragmentManager getFragmentManager() {
                        return LoginDialog.this.getFragmentManager();
                    }

                    @Override
                    protected void onCalrolixException(CalrolixException aException) {
                        if(mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        CalrolixManager.getInstance().trackEvent("failed_to_login_returning_user");

                        // Skips opening an error dialog when one is already showing, so failures
                        // do not stack dialogs.
                        if (!isErrorDialogShown()) {
                            ErrorDialog.newInstance(aException).show(getFragmentManager());
                        }
                    }
                });
    }
}
