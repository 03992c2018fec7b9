package com.jalrazo.android.common.sso;

/** Receives the answer of {@link AuthenticationRepository#getToken}. */
public interface AuthenticationListener {
    void completedAuthWithToken(String authToken);

    void failedAuthWithError(AuthenticationListenerError authenticationListenerError);
}
