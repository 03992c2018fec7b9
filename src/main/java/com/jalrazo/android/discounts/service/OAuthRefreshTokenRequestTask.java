package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Trades a refresh token for a new access token. A refused refresh token (400/401) is reported
 * with isTokenInvalid true, so the caller starts a new sign-in.
 */
public class OAuthRefreshTokenRequestTask extends SafeAsyncTask<OAuthTokenModel> {

    public interface RefreshTokenRequestTaskListener {
        void completedTokenRefresh(OAuthTokenModel tokenModel);

        void failedRefreshWithError(Error error, boolean isTokenInvalid);
    }

    private final String clientId;
    private final String clientSecret;
    private final String club;
    private final String refreshToken;
    private final RefreshTokenRequestTaskListener listener;
    private boolean tokenInvalid;

    public OAuthRefreshTokenRequestTask(String clientId, String clientSecret, String club, String refreshToken,
                                        RefreshTokenRequestTaskListener listener) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.club = club;
        this.refreshToken = refreshToken;
        this.listener = listener;
    }

    @Override
    public OAuthTokenModel call() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "refresh_token");
        form.put("refresh_token", refreshToken);
        form.put("client_id", clientId);
        form.put("client_secret", clientSecret);
        form.put("club", club);
        HttpRequest request = OAuthTokens.post(OAuthTokens.TOKEN_PATH, form, null);
        int code = request.code();
        String body = request.body();
        request.disconnect();
        if (code == HttpURLConnection.HTTP_OK) {
            return OAuthTokens.token(body, club);
        }
        tokenInvalid = code == HttpURLConnection.HTTP_BAD_REQUEST || code == HttpURLConnection.HTTP_UNAUTHORIZED;
        throw new IllegalStateException("Token refresh answered " + code);
    }

    @Override
    protected void onSuccess(OAuthTokenModel tokenModel) throws Exception {
        listener.completedTokenRefresh(tokenModel);
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        listener.failedRefreshWithError(new Error(t), tokenInvalid);
    }
}
