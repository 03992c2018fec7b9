/*
 * Reports a successful logout with its RevokeAuthResponse; failure and cancellation come from
 * RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.RevokeAuthResponse;

public interface LogoutListener extends RestApiListener {
    void onLogoutSucceeded(RevokeAuthResponse revokeAuthResponse);
}
