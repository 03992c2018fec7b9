package com.norvavo.android.protocol;

import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.protocol.model.Bootstrap;

/**
 * The last login answer; its bootstrap rules the SDK until the next one.
 */
public class ApiResponseCache {
    volatile LoginResponse loginResponse = LoginResponse.getDefault();

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public Bootstrap getBootstrap() {
        return loginResponse.bootstrap;
    }
}
