/*
 * Immutable event carrying an OAuth token model, set once at construction and handed back
 * unchanged by its getter.
 */
package com.jalrazo.android.discounts.event.api.sso;

import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;

public class OAuthGetTokenResponseEvent {

    private final OAuthTokenModel tokenModel;

    public OAuthGetTokenResponseEvent(OAuthTokenModel tokenModel) {
        this.tokenModel = tokenModel;
    }

    public OAuthTokenModel getOauthTokenModel() {
        return tokenModel;
    }

}
