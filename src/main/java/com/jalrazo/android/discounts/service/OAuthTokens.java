package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.github.kevinsawicki.http.HttpRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * The club's OAuth token service (base OAuth URL + /RESTWS/aaa/services/OAuth/token and
 * /validate) as the OAuth tasks call it: a form POST, a JSON reply.
 */
final class OAuthTokens {

    static final String TOKEN_PATH = "/RESTWS/aaa/services/OAuth/token";
    static final String VALIDATE_PATH = "/RESTWS/aaa/services/OAuth/validate";

    private OAuthTokens() {
    }

    static HttpRequest post(String path, Map<String, String> form, String authorization) {
        HttpRequest request = HttpRequest.post(BaseApplication.getInstance().getBaseOauthUrl() + path)
                .connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
                .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
                .accept("application/json");
        if (authorization != null) {
            request.authorization(authorization);
        }
        return request.form(form);
    }

    /** A token reply {access_token, refresh_token, expires_in, token_type} for the club. */
    static OAuthTokenModel token(String body, String club) throws Exception {
        JSONObject json = new JSONObject(body);
        return new OAuthTokenModel(json.getString("access_token"), json.optString("refresh_token", null),
                json.getDouble("expires_in"), json.optString("token_type", "Bearer"), club);
    }
}
