/*
 * Extends AuthenticationRepository with retrieveToken, which AuthenticationDataRepository
 * implements by reading the stored token.
 */
package com.jalrazo.android.discounts.model.sso.oauth;

import android.content.Context;

import com.jalrazo.android.common.sso.AuthenticationRepository;

public interface AuthenticationProvider extends AuthenticationRepository {
    OAuthTokenModel retrieveToken(final Context context);
}
