package com.jalrazo.android.common.sso;

/** Why the host could not hand over a sign-in token. */
public enum AuthenticationListenerError {
    AUTHENTICATION_REQUIRED,
    COMMUNICATIONS_ERROR,
    GENERAL_FAILURE
}
