package com.jalrazo.android.common.sso;

import android.content.Context;

/** The host's sign-in store: delivers the member's bearer token to the modules that call servers. */
public interface AuthenticationRepository {
    void getToken(Context context, AuthenticationListener authenticationListener);
}
