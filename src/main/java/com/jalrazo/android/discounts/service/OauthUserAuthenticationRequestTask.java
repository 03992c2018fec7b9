package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.event.api.TimeOutExceptionEvent;
import com.jalrazo.android.discounts.event.api.UnauthorizedExceptionEvent;
import com.jalrazo.android.discounts.event.api.sso.OAuthGetTokenResponseEvent;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.quararo.api.exceptions.UnAuthorizeException;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Exchanges the authorization code of the club's web sign-in (SSOWebViewFragment) for a token and
 * posts it as an OAuthGetTokenResponseEvent; failures post a timeout or unauthorized event.
 */
public class OauthUserAuthenticationRequestTask extends SafeAsyncTask<OAuthTokenModel> {

    private static final String LOG_TAG = "OauthUserAuthTask";

    private final String clientId;
    private final String clientSecret;
    private final String clubCode;
    private final String authCode;

    @Inject
    protected Bus bus;

    public OauthUserAuthenticationRequestTask(String clientId, String clientSecret, String clubCode, String authCode) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.clubCode = clubCode;
        this.authCode = authCode;
    }

    @Override
    public OAuthTokenModel call() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("grant_type", "authorization_code");
        form.put("code", authCode);
        form.put("client_id", clientId);
        form.put("client_secret", clientSecret);
        form.put("club", clubCode);
        form.put("redirect_uri", "aaamobile://OAuth/authCodeResponse");
        HttpRequest request = OAuthTokens.post(OAuthTokens.TOKEN_PATH, form, null);
        int code = request.code();
        String body = request.body();
        request.disconnect();
        if (code == HttpURLConnection.HTTP_OK) {
            return OAuthTokens.token(body, clubCode);
        }
        throw new UnAuthorizeException("Authorization code refused: " + code);
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Injector.inject(this);
    }

    @Override
    protected void onSuccess(OAuthTokenModel tokenModel) throws Exception {
        super.onSuccess(tokenModel);
        bus.post(new OAuthGetTokenResponseEvent(tokenModel));
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);
        Throwable cause = t.getCause() != null ? t.getCause() : t;
        if (cause instanceof IOException) {
            bus.post(new TimeOutExceptionEvent());
        } else {
            bus.post(new UnauthorizedExceptionEvent());
        }
        Log.e(LOG_TAG, "Error exchanging the authorization code: " + t);
    }
}
