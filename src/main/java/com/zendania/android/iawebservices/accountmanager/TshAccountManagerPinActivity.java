/*
 * Authenticator activity that only runs the base class setup and adds no layout or behavior of its
 * own.
 */
package com.zendania.android.iawebservices.accountmanager;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;

public class TshAccountManagerPinActivity extends AccountAuthenticatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
