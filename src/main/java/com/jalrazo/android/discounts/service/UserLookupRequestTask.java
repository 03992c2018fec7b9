/*
 * Posts a JSON body naming the club to the OAuth user lookup endpoint and turns a 200 response
 * into a UserLookup with Gson. The constructor stores the credentials, and onPreExecute sets the
 * running flag and injects the bus. call() does the request on the background thread, and
 * onSuccess or onThrowable then turn the outcome into bus events.
 */
package com.jalrazo.android.discounts.service;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.event.api.TimeOutExceptionEvent;
import com.jalrazo.android.discounts.event.api.UnauthorizedExceptionEvent;
import com.jalrazo.android.discounts.event.api.sso.UserLookUpResponseEvent;
import com.jalrazo.android.discounts.model.sso.oauth.UserLookup;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.quararo.api.exceptions.UnAuthorizeException;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import org.json.JSONObject;

public class UserLookupRequestTask extends SafeAsyncTask<UserLookup> {

    private static final String LOG_TAG = "UserLookupRequestTask";
    private String oauthToken;
    private String tokenType;
    private String club;
    private boolean running = false;

    @Inject
    protected Bus bus;

    /**
     * Unlike in PredictiveRSOCardTask, none of these values are checked before use.
     */
    public UserLookupRequestTask(String oauthToken, String tokenType, String club) {
        this.oauthToken = oauthToken;
        this.tokenType = tokenType;
        this.club = club;
    }

    public boolean isRunning() {

        return running;
    }

    @Override
    public UserLookup call() throws Exception {
        // The base URL comes from BaseApplication, and the fixed lookup path is appended to it.
        String userLookupEndpoint = BaseApplication.getInstance().getBaseOauthUrl() + "/RESTWS/aaa/services/OAuth/User/Lookup";
        Log.d(LOG_TAG, "userLookupEndpoint: " + userLookupEndpoint);

        // JSONObject.quote adds the surrounding quotes and escapes the club, so club 004 gives a
        // body whose club field is the string "004".
        String userLookupJSONRequest =
                "{\n" +
                "                \"club\": " +
                JSONObject.quote(club) + "\n" +
                "}";

        String response;
        UserLookup userLookup = null;

        HttpRequest userLookupRequest = HttpRequest.post(userLookupEndpoint)
                .connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
                .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
                .followRedirects(true)
                .acceptGzipEncoding()
                .uncompress(true)
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .authorization(tokenType + " " + oauthToken)
                .send(userLookupJSONRequest);
        int code = userLookupRequest.code();

        // One redirect is followed by hand: the first connection is closed and the same body and
        // headers are posted to the Location URL, and a further redirect code is not followed.
        if(code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307) {
            String location = userLookupRequest.location();
            userLookupRequest.disconnect();
            userLookupRequest = HttpRequest.post(location)
                    .connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
                    .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
                    .followRedirects(true)
                    .acceptGzipEncoding()
                    .uncompress(true)
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .authorization(tokenType + " " + oauthToken)
                    .send(userLookupJSONRequest);
            code = userLookupRequest.code();
        }

        // The body is read for every code, but only a 200 body is parsed.
        response = userLookupRequest.body();
        userLookupRequest.disconnect();
        if (code == HttpURLConnection.HTTP_OK) {
            Gson gson = new Gson();
            userLookup = gson.fromJson(response, UserLookup.class);
            Log.d(LOG_TAG, response);
        }
        else if(code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // The oauth token is invalid or expired
            Log.d(LOG_TAG, "Invalid token");
            throw new UnAuthorizeException("Invalid token");
        }
        // Any code other than 200 or 401 returns null, which onSuccess still wraps in an event.
        return userLookup;
    }

    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        running = true;
        Injector.inject(this);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        // Clearing the flag after the task ends makes isRunning report false again.
        running = false;
    }


    @Override
    protected void onSuccess(UserLookup userLookup) throws Exception {
        super.onSuccess(userLookup);
        // The event is posted even when userLookup is null.
        bus.post(new UserLookUpResponseEvent(userLookup));
        Log.d(LOG_TAG, "USER LOOKUP WAS A SUCCESS: " + userLookup);
    }

    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);

        // The cause is checked, not t itself, so these events are posted only when the failure
        // wraps an IOException or an UnAuthorizeException; any other failure is only logged.
        if(t.getCause() instanceof IOException) {
            bus.post(new TimeOutExceptionEvent());
        }
        else if (t.getCause() instanceof UnAuthorizeException) {
            bus.post(new UnauthorizedExceptionEvent());
        }
        Log.e(LOG_TAG, "Error fetching user profile", t);
    }
}
