package com.norvavo.android.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * The beta login needs only the email: the button is on while the email field has text.
 */
public class BetaLoginDialogTextWatcher implements TextWatcher {
    final EditText emailEditText;
    final View loginBtn;

    public BetaLoginDialogTextWatcher(EditText emailEditText, View loginBtn) {
        this.emailEditText = emailEditText;
        this.loginBtn = loginBtn;
        afterTextChanged(emailEditText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        loginBtn.setEnabled(!TextUtils.isEmpty(emailEditText.getText()));
    }
}
