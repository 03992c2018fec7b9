/*
 * Joins token storage and network checks. It starts background tasks that refresh or validate a
 * token and report to an AuthenticationDAOListener. It hands saving and loading to an AuthCache.
 */
package com.jalrazo.android.discounts.model.sso.oauth;

import android.content.Context;

import com.jalrazo.android.discounts.service.OAuthRefreshTokenRequestTask;
import com.jalrazo.android.discounts.service.OAuthValidateTokenRequestTask;

import org.joda.time.DateTime;

public class AuthenticationDAO {

    private AuthCache authCache;

    public AuthenticationDAO() {

        authCache = new AuthCache();
    }

    void refreshToken(String clientId, String clientSecret, String club, String refreshToken, AuthenticationDAOListener listener) {

        OAuthRefreshTokenRequestTask task = new OAuthRefreshTokenRequestTask(clientId, clientSecret, club, refreshToken, listener);
        task.execute();
    }

    void validateToken(OAuthTokenModel tokenModel, AuthenticationDAOListener listener) {

        // An expired token is rejected locally, with no network request, and the listener hears
        // false before this method returns.
        if (isTokenOutdated(tokenModel)) {
            listener.completedTokenValidation(false);
            return;
        }

        OAuthValidateTokenRequestTask task = new OAuthValidateTokenRequestTask(tokenModel.getAccessToken(), tokenModel.getTokenType(), tokenModel.getClub(), listener);
        task.execute();
    }

    public void saveOAuthToken(OAuthTokenModel tokenModel, Context context) {
        authCache.persist(tokenModel, context);
    }

    public OAuthTokenModel retrieveOAuthToken(Context context) {
        return authCache.retrieve(context);
    }

    private boolean isTokenOutdated(OAuthTokenModel tokenModel) {

        DateTime expiresDateTime = new DateTime(tokenModel.getExpiresAt());
        // The token is outdated when its expiry is now or earlier; an expiresAt 1000 ms in the
        // past compares below now and gives true.
        return expiresDateTime.compareTo(DateTime.now()) <= 0;
    }
}
