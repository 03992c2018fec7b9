/*
 * Hands out OAuth access tokens to AuthenticationListeners. getToken sends a listener to the login
 * flow when no token is stored. It validates the in-memory access token when there is one, and
 * otherwise refreshes. A failed validation falls back to refresh, and a refresh rejected as
 * invalid falls back to login. Login results arrive through didFinishLogin, didSkipLogin or
 * didFailLogin, which answer all queued login listeners at once.
 */
package com.jalrazo.android.discounts.model.sso.oauth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.discounts.hybrid.HybridManager;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.jalrazo.android.discounts.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class AuthenticationDataRepository implements AuthenticationProvider {

    /**
     * Listeners awaiting the login outcome; a did*Login method answers them together and then
     * clears the list.
     */
    List<AuthenticationListener> loginFlowListeners;
    /**
     * Listeners awaiting a validation or refresh; each is removed after its callback or moved to
     * loginFlowListeners.
     */
    List<AuthenticationListener> authenticationListeners;
    /**
     * Set when a login screen is scheduled and cleared by each did*Login method, so concurrent
     * requests open only one screen.
     */
    private boolean isLoginFlowStarted;
    AuthenticationDAO authenticationDAO= new AuthenticationDAO();
    /**
     * Held only in memory, because AuthCache does not persist it; it is null after a restart, so
     * getToken then refreshes instead of validating.
     */
    private String accessToken;

    public AuthenticationDataRepository()
    {
        loginFlowListeners = new ArrayList<>();
        authenticationListeners = new ArrayList<>();
        isLoginFlowStarted = false;
    }

    @Override
    public void getToken(final Context context, final AuthenticationListener listener) {
        Log.d("AuthenticationDataRepository", "Get token");

        // Added up front so that each callback below can remove it.
        authenticationListeners.add(listener);

        OAuthTokenModel tokenModel = retrieveToken(context);

        if( tokenModel == null ) {

            accessToken = null;
            requestNewToken(context, listener);
        } else {

            if ( accessToken != null ) {

                validateToken(context, tokenModel, listener);
            }
            else{

                refreshToken(context, tokenModel, listener);
            }
        }
    }

    public void saveOAuthToken(OAuthTokenModel tokenModel, Context context)
    {
        accessToken = tokenModel.getAccessToken();
        authenticationDAO.saveOAuthToken(tokenModel, context);
    }

    @Override
    public OAuthTokenModel retrieveToken(Context context)
    {
        OAuthTokenModel tokenModel = authenticationDAO.retrieveOAuthToken(context);

        if( tokenModel == null ) {
            accessToken = null;
        } else {
            // Swaps in the in-memory access token, possibly null, because the stored model lacks
            // one.
            tokenModel = new OAuthTokenModel(accessToken, tokenModel.getRefreshToken(), tokenModel.getExpiresAt(), tokenModel.getTokenType(), tokenModel.getClub());
        }

        return tokenModel;
    }

    /**
     * The flag is reset first so that a later getToken can open the login screen again.
     */
    public void didSkipLogin() {

        isLoginFlowStarted = false;

        if (!loginFlowListeners.isEmpty()) {
            // Only listeners in loginFlowListeners are told; those still in
            // authenticationListeners are left alone.
            failAuthenticationWithError(AuthenticationListenerError.AUTHENTICATION_REQUIRED);
            loginFlowListeners.clear();
        }
    }

    /**
     * Listeners get the in-memory access token through retrieveToken, so saveOAuthToken must run
     * first for them to receive it; with no stored token they get GENERAL_FAILURE.
     */
    public void didFinishLogin(Context context) {

        isLoginFlowStarted = false;

        if (!loginFlowListeners.isEmpty()) {
            OAuthTokenModel tokenModel = retrieveToken(context);

            if ( tokenModel == null ) {
                failAuthenticationWithError(AuthenticationListenerError.GENERAL_FAILURE);
            } else {
                for (AuthenticationListener listener : loginFlowListeners) {
                    listener.completedAuthWithToken(tokenModel.getAccessToken());
                }
            }

            loginFlowListeners.clear();
        }
    }

    public void didFailLogin() {

        isLoginFlowStarted = false;

        if (!loginFlowListeners.isEmpty()) {
            failAuthenticationWithError(AuthenticationListenerError.COMMUNICATIONS_ERROR);
            loginFlowListeners.clear();
        }
    }

    private void failAuthenticationWithError(AuthenticationListenerError error) {

        for (AuthenticationListener listener : loginFlowListeners) {
            listener.failedAuthWithError(error);
        }
    }

    /**
     * A false result, including a local expiry, goes on to refreshToken with the same listener,
     * which stays registered until the refresh finishes.
     */
    private void validateToken(final Context context, final OAuthTokenModel tokenModel, final AuthenticationListener listener) {

        authenticationDAO.validateToken(tokenModel, new DefaultAuthenticationDAOListener() {
            @Override
            public void completedTokenValidation(Boolean isValid) {
                if (isValid) {
                    listener.completedAuthWithToken(tokenModel.getAccessToken());
                    authenticationListeners.remove(listener);
                } else{
                    refreshToken(context, tokenModel, listener);
                }
                Log.d("AuthenticationDataRepository", "Is valid " + isValid);
            }

            @Override
            public void failedValidationWithError(Error error) {
                Log.d("AuthenticationDataRepository", "Failed validation with error ");
                listener.failedAuthWithError(AuthenticationListenerError.COMMUNICATIONS_ERROR);
                authenticationListeners.remove(listener);
            }
        });
    }

    private void refreshToken(final Context context, OAuthTokenModel tokenModel, final AuthenticationListener listener) {
        Log.d("AuthenticationDataRepository", "Requested token refresh");

        authenticationDAO.refreshToken("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", tokenModel.getClub(),
                tokenModel.getRefreshToken(), new DefaultAuthenticationDAOListener() {
                    @Override
                    public void completedTokenRefresh(OAuthTokenModel tokenModel) {
                        Log.d("AuthenticationDataRepository", "completed token refresh");
                        accessToken = tokenModel.getAccessToken();
                        // The token is saved before the listener is notified, so the listener's
                        // next getToken already finds it stored.
                        saveOAuthToken(tokenModel, context);
                        listener.completedAuthWithToken(tokenModel.getAccessToken());
                        authenticationListeners.remove(listener);
                    }

                    @Override
                    public void failedRefreshWithError(Error error, boolean isTokenInvalid) {
                        Log.d("AuthenticationDataRepository", "failedRefreshWithError" + error.toString());
                        // An invalid refresh token sends the listener to the login flow; any other
                        // failure becomes a communication error.
                        if( isTokenInvalid ) {
                            requestNewToken(context, listener);
                        }
                        else{
                            listener.failedAuthWithError(AuthenticationListenerError.COMMUNICATIONS_ERROR);
                            authenticationListeners.remove(listener);
                        }
                    }
                });
    }

    /**
     * Only the first request of a flow resets HybridManager, enables its login request and
     * schedules the screen; later requests just wait in loginFlowListeners.
     */
    private void requestNewToken(final Context context, AuthenticationListener listener) {
        Log.d("AuthenticationDataRepository", "Requested new token");

        loginFlowListeners.add(listener);
        authenticationListeners.remove(listener);
        accessToken = null;

        if( !isLoginFlowStarted ) {

            HybridManager.reset();
            HybridManager.enableLoginRequest();
            isLoginFlowStarted = true;

            // Posting to the main looper runs the launch on the main thread 500 ms later, whatever
            // thread called this.
            Handler handler = new Handler(context.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchLoginScreen(context);
                }
            }, 500);
        }
    }

    private void launchLoginScreen(final Context context) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            sharedPreferencesEditor.putBoolean("login_completed", false);
            sharedPreferencesEditor.putBoolean("start_sso_login", true);
            // commit writes synchronously, so both flags are stored before the activity starts;
            // login_completed is the key that LoginStatusCache reads.
            sharedPreferencesEditor.commit();

            Intent loginIntent = new Intent(context.getApplicationContext(), LoginFragmentActivity.class);
            loginIntent.setAction("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT");
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
            // context, and SINGLE_TOP reuses the login activity if it is already on top.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.getApplicationContext().startActivity(loginIntent);
    }

    /**
     * No-op defaults let the anonymous listeners above override only the callbacks they use.
     */
    private class DefaultAuthenticationDAOListener implements AuthenticationDAOListener {
        @Override
        public void completedTokenValidation(Boolean isValid) {
            //no-op
        }

        @Override
        public void failedValidationWithError(Error error) {
            //no-op
        }

        @Override
        public void completedTokenRefresh(OAuthTokenModel tokenModel) {
            // no-op
        }

        @Override
        public void failedRefreshWithError(Error error, boolean isTokenInvalid) {
            //no-op
        }
    }
}
