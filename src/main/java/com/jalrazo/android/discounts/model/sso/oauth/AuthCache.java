/*
 * Stores the refresh token, token type, club code and expiry of an OAuth token in the default
 * SharedPreferences, rebuilds a model from them, and deletes them. The access token is never
 * written, so callers must supply it themselves.
 */
package com.jalrazo.android.discounts.model.sso.oauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AuthCache {

    private static final String OAUTH_REFRESH_TOKEN = "oauth_refresh_token";
    private static final String OAUTH_TOKEN_TYPE = "oauth_token_type";
    private static final String OAUTH_TOKEN_CLUB_CODE = "oauth_token_club_code";
    /**
     * Holds the absolute expiry time in epoch milliseconds, as returned by getExpiresAt.
     */
    private static final String OAUTH_TOKEN_EXPIRES_IN = "oauth_token_expires_in";

    public void persist(OAuthTokenModel tokenModel, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        sharedPreferencesEditor.putString(OAUTH_REFRESH_TOKEN, tokenModel.getRefreshToken());
        sharedPreferencesEditor.putString(OAUTH_TOKEN_TYPE, tokenModel.getTokenType());
        sharedPreferencesEditor.putString(OAUTH_TOKEN_CLUB_CODE, tokenModel.getClub());
        // putLong unboxes the Long, so a model with a null expiry throws NullPointerException
        // here.
        sharedPreferencesEditor.putLong(OAUTH_TOKEN_EXPIRES_IN, tokenModel.getExpiresAt());
        sharedPreferencesEditor.apply();
    }

    public OAuthTokenModel retrieve(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String refreshToken = sharedPreferences.getString(OAUTH_REFRESH_TOKEN, null);
        String tokenType = sharedPreferences.getString(OAUTH_TOKEN_TYPE, null);
        String clubCode = sharedPreferences.getString(OAUTH_TOKEN_CLUB_CODE, null);
        // A missing expiry reads as 0, the epoch, which AuthenticationDAO.isTokenOutdated treats
        // as expired.
        Long expiresAt = sharedPreferences.getLong(OAUTH_TOKEN_EXPIRES_IN, 0);
        
        // A partial entry that lacks any of the three strings counts as no stored token at all.
        if (refreshToken == null || tokenType == null || clubCode == null) {
            return null;
        }

        // AuthenticationDataRepository.retrieveToken replaces this access token with its in-memory
        // one.
        return new OAuthTokenModel("", refreshToken, expiresAt, tokenType, clubCode );
    }


    public void remove(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(OAUTH_REFRESH_TOKEN);
        editor.remove(OAUTH_TOKEN_TYPE);
        editor.remove(OAUTH_TOKEN_EXPIRES_IN);
        editor.remove(OAUTH_TOKEN_CLUB_CODE);
        editor.apply();
    }
}
