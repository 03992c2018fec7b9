package com.norvavo.android.dialog;

import android.content.Context;

import com.norvavo.android.config.Configuration;
import com.norvavo.android.protocol.identify.IdentifyResponse;

/**
 * Shows the login dialog that the configuration asks for: the beta one (email only) when beta is
 * on, else the email and password one.
 */
public class LoginDialogWrapper {
    final Context context;
    final Configuration configuration;

    public LoginDialogWrapper(Context context, Configuration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public void show(IdentifyResponse identifyResponse) {
        LoginDialog dialog = configuration.betaEnabled ? new BetaPasswordLoginDialog(context) : new PasswordLoginDialog(context);
        dialog.setIdentifyResponse(identifyResponse);
        dialog.show();
    }
}
