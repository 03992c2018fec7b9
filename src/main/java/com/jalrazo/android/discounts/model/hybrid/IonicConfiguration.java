package com.jalrazo.android.discounts.model.hybrid;

/**
 * A club's Ionic (hybrid) configuration from ionic.json: the web app id to load and whether the
 * web app is shown before the member signs in.
 */
public class IonicConfiguration {

    private String appId;
    private boolean beforeLogin;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isBeforeLogin() {
        return beforeLogin;
    }

    public void setBeforeLogin(boolean beforeLogin) {
        this.beforeLogin = beforeLogin;
    }
}
