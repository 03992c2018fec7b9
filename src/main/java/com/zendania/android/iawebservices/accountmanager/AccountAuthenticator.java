package com.zendania.android.iawebservices.accountmanager;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Authenticator of the accounts the web-service client keeps (account type: the app's package
 * name). Tokens are the session ids the data managers store; adding an account or asking for a
 * token that is not stored opens the given activity, where the member logs in.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;
    private final Class<? extends Activity> loginActivity;

    public AccountAuthenticator(Context context, Class<? extends Activity> loginActivity) {
        super(context);
        this.context = context;
        this.loginActivity = loginActivity;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return loginIntent(response, accountType, authTokenType);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        String token = AccountManager.get(context).peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(token)) {
            return loginIntent(response, account.type, authTokenType);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return loginIntent(response, account.type, authTokenType);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    private Bundle loginIntent(AccountAuthenticatorResponse response, String accountType, String authTokenType) {
        Intent intent = new Intent(context, loginActivity);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType);
        intent.putExtra(AccountManager.KEY_AUTH_TOKEN_LABEL, authTokenType);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
