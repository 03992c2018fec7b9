/*
 * Reports a successful login with its AuthenticationResponse; failure and cancellation come from
 * RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.AuthenticationResponse;

public interface LoginListener extends RestApiListener {
    void onLoginSucceeded(AuthenticationResponse authenticationResponse);
}
