package com.norvavo.android.logic;

import android.text.TextUtils;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.navigation.NavigationCenter;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.protocol.identify.IdentifyResponse;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.session.QaLoginHandler;

import ext.javax.inject.Inject;

/**
 * Goes on from identify: an unknown build shows the identify failure, a disabled one the
 * app-disabled dialog; a known one logs in with the stored login, or asks for one.
 */
public class IdentifyFinishedListener implements QaLoginHandler.OnLoginFinishedListener {
    @Inject
    NavigationCenter navigationCenter;
    @Inject
    ApiResponseCache apiResponseCache;
    @Inject
    AuthStorage authStorage;
    @Inject
    QaLoginHandler qaLoginHandler;

    IdentifyResponse identifyResponse;

    public IdentifyFinishedListener() {
        DaggerInjector.get().inject(this);
    }

    public void onIdentifyFinished(IdentifyResponse identifyResponse) {
        this.identifyResponse = identifyResponse;
        if (identifyResponse == null || !identifyResponse.isOk()) {
            navigationCenter.onIdentifyFailed();
        } else if (!identifyResponse.enabled) {
            navigationCenter.showAppDisabledDialog();
        } else {
            navigationCenter.onIdentifyFinished();
            if (TextUtils.isEmpty(authStorage.getUsername())) {
                navigationCenter.showLoginDialog(identifyResponse);
            } else {
                qaLoginHandler.setOnLoginFinishedListener(this);
                qaLoginHandler.login(authStorage.getUsername(), authStorage.getPassword());
            }
        }
    }

    /** A stored login the server no longer takes asks for a new one. */
    @Override
    public void onLoginFinished(LoginResponse loginResponse) {
        if (loginResponse.status == LoginResponse.Status.OK) {
            navigationCenter.onLoginFinished(loginResponse);
        } else {
            navigationCenter.showLoginDialog(identifyResponse);
        }
    }
}
