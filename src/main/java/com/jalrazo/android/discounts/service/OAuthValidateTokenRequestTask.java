package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the club's OAuth service whether an access token is still valid: 200 is valid, 401 is
 * not; anything else (or no answer) is reported as a failure.
 */
public class OAuthValidateTokenRequestTask extends SafeAsyncTask<Boolean> {

    public interface ValidateTokenRequestTaskListener {
        void completedTokenValidation(Boolean isValid);

        void failedValidationWithError(Error error);
    }

    private final String accessToken;
    private final String tokenType;
    private final String club;
    private final ValidateTokenRequestTaskListener listener;

    public OAuthValidateTokenRequestTask(String accessToken, String tokenType, String club,
                                         ValidateTokenRequestTaskListener listener) {
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.club = club;
        this.listener = listener;
    }

    @Override
    public Boolean call() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("club", club);
        HttpRequest request = OAuthTokens.post(OAuthTokens.VALIDATE_PATH, form, tokenType + " " + accessToken);
        int code = request.code();
        request.disconnect();
        if (code == HttpURLConnection.HTTP_OK) {
            return true;
        }
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return false;
        }
        throw new IllegalStateException("Token validation answered " + code);
    }

    @Override
    protected void onSuccess(Boolean isValid) throws Exception {
        listener.completedTokenValidation(isValid);
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        listener.failedValidationWithError(new Error(t));
    }
}
