/*
 * Holds one OAuth token; the constructors set the fields, and only getters read them. The expiry
 * is kept as an absolute time so it can be persisted and compared later.
 */
package com.jalrazo.android.discounts.model.sso.oauth;

import org.joda.time.DateTime;

public class OAuthTokenModel {

    /**
     * Expiry time as epoch milliseconds
     */
    private Long expiresAt;

    private String accessToken;
    private String refreshToken;
    private String tokenType;
    private String club;

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getClub() {
        return club;
    }

    /**
     * Converts a lifetime in seconds to an absolute expiry and drops any fraction: expiresIn
     * 3600.5 gives now plus 3,600,000 ms. A null expiresIn throws NullPointerException.
     */
    public OAuthTokenModel(String accessToken, String refreshToken, Double expiresIn, String tokenType, String club) {
        this(accessToken, refreshToken, DateTime.now().plusSeconds(expiresIn.intValue()).getMillis(), tokenType, club);
    }

    public OAuthTokenModel(String accessToken, String refreshToken,
            Long expiresAt, String tokenType, String club) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.club = club;
    }

}
