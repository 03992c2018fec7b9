package com.norvavo.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavo.android.R;

/**
 * The login dialog with an email and password form, and an anonymous login.
 */
@SuppressLint("ViewConstructor")
public class PasswordLoginDialog extends LoginDialog {
    public static final String ANONYMOUS_USER = "anonymous@service.example";

    PasswordAuthView loginDialogPasswordAuthView;

    public PasswordLoginDialog(Context context) {
        super(context, R.layout.applause_login_password);
    }

    @Override
    public void show() {
        super.show();
        loginDialogPasswordAuthView = new PasswordAuthView();
    }

    /**
     * The form's views; the login button is on while both fields have text.
     */
    class PasswordAuthView implements View.OnClickListener {
        final EditText emailEditText = (EditText) findViewById(R.id.applause_login_email);
        final EditText passwordEditText = (EditText) findViewById(R.id.applause_login_password);
        final TextView passwordLabel = (TextView) findViewById(R.id.applause_login_password_label);
        final View loginBtn = findViewById(R.id.applause_login_btn_login);
        final TextWatcher loginDialogTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBtn.setEnabled(!TextUtils.isEmpty(emailEditText.getText())
                        && !TextUtils.isEmpty(passwordEditText.getText()));
            }
        };

        PasswordAuthView() {
            emailEditText.addTextChangedListener(loginDialogTextWatcher);
            passwordEditText.addTextChangedListener(loginDialogTextWatcher);
            loginDialogTextWatcher.afterTextChanged(null);
            loginBtn.setOnClickListener(this);
            findViewById(R.id.applause_login_btn_anon_login).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == loginBtn) {
                login(emailEditText.getText(), passwordEditText.getText());
            } else {
                login(ANONYMOUS_USER, "");
            }
        }
    }
}
