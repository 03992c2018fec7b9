package com.norvavo.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavo.android.R;
import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.config.Configuration;
import com.norvavo.android.inject.DaggerInjector;

/**
 * A specialized {@link com.norvavo.android.dialog.PasswordLoginDialog} that hides the password and anonymous login
 * elements and shows the beta headers.
 */
public class BetaPasswordLoginDialog extends PasswordLoginDialog {

    public BetaPasswordLoginDialog(final Context context) {
        super(context);
    }

    /**
     * Assigned on every show(), so these are null until the dialog has been shown once.
     */
    View anonymousLoginView;
    EditText emailEditText;
    EditText passwordEditText;
    TextView passwordLabel;

    @Override
    public void show() {
        // Must run first: the views looked up below exist only once the superclass has inflated
        // the login layout.
        super.show();

        //get the views we want to hide from presentation
        anonymousLoginView = findViewById(R.id.applause_login_btn_anon_login);
        passwordEditText = loginDialogPasswordAuthView.passwordEditText;
        emailEditText = loginDialogPasswordAuthView.emailEditText;
        passwordLabel = loginDialogPasswordAuthView.passwordLabel;

        //swap the email field's watcher for the beta one and detach the hidden password field from the login check
        emailEditText.removeTextChangedListener(loginDialogPasswordAuthView.loginDialogTextWatcher);
        emailEditText.addTextChangedListener(new BetaLoginDialogTextWatcher(emailEditText, loginDialogPasswordAuthView.loginBtn));
        passwordEditText.setVisibility(View.GONE);
        passwordEditText.removeTextChangedListener(loginDialogPasswordAuthView.loginDialogTextWatcher);
        passwordLabel.setVisibility(View.GONE);

        anonymousLoginView.setVisibility(View.GONE);
        Configuration config = DaggerInjector.get().getConfiguration();

        // An empty or null default user leaves the email field unchanged.
        if (!TextUtils.isEmpty(config.defaultUser)) {
            emailEditText.setText(config.defaultUser);
        }

        /* A stored username takes precedence over the configured default user. */
        final AuthStorage authStorage = DaggerInjector.get().getAuthStorage();
        if (!TextUtils.isEmpty(authStorage.getUsername())) {
            emailEditText.setText(authStorage.getUsername());
        }

        TextView header1 = (TextView) findViewById(R.id.applause_login_header1);
        header1.setText(R.string.applause_login_beta_welcome);
        // Header 1 and header 3 are made visible here. Header 2 only gets new text, so its
        // visibility comes from the layout.
        header1.setVisibility(View.VISIBLE);

        TextView header2 = (TextView) findViewById(R.id.applause_login_header2);
        header2.setText(R.string.applause_login_beta_title);

        TextView header3 = (TextView) findViewById(R.id.applause_login_header3);
        header3.setText(R.string.applause_login_beta_subtitle);
        header3.setVisibility(View.VISIBLE);
    }

}
