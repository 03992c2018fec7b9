package com.elririo.omv.model;

/**
 * The remembered user: the masked user name shown on the login page and the user's device token.
 */
public class RememberMe {
    private final String maskedUserName;
    private final String userDeviceToken;

    public RememberMe(String maskedUserName, String userDeviceToken) {
        this.maskedUserName = maskedUserName;
        this.userDeviceToken = userDeviceToken;
    }

    public String getMaskedUserName() {
        return maskedUserName;
    }

    public String getUserDeviceToken() {
        return userDeviceToken;
    }
}
