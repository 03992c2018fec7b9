/*
 * Authenticates a user with name, password and a two-factor code, and reports the result to an
 * attached LoginView. login ignores calls while mIsLoginOngoing is set. It stores the credentials
 * in AppConfig before the request starts. Each listener callback posts the view call to a
 * main-Looper Handler and then clears the flag so a new login can begin. isValidEmail is a
 * separate check for the view to use before calling login.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.AuthenticationResponse;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.LoginListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.LoginView;

import okhttp3.Request;

public class LoginPresenter extends MvpBasePresenter<LoginView> {

    private RestApi mRestApi;
    private Handler mHandler;
    private AppConfig mAppConfig;
    /**
     * True from the moment login starts until a callback arrives. While set, later login calls
     * return at once and send nothing.
     */
    private boolean mIsLoginOngoing;

    public LoginPresenter(RestApi restApi, AppConfig appConfig) {
        mHandler = new Handler(Looper.getMainLooper());
        mIsLoginOngoing = false;
        mAppConfig = appConfig;
        mRestApi = restApi;
    }

    public void login(String username, String password, String TFACode) {
        //Prevent multiple, fast calls
        if (mIsLoginOngoing) {
            return;
        }
        mIsLoginOngoing = true;

        // The credentials are saved before the network call, so they are already in AppConfig
        // whatever the outcome.
        mAppConfig.setAuthentication(new AuthenticationResponse(username, password));

        mRestApi.authenticateUser(username, password, TFACode ,new LoginListener() {
            @Override
            public void onLoginSucceeded(final AuthenticationResponse authenticationResponse) {
                // The outer check avoids posting when no view is attached. The inner check inside
                // run is needed because the view can detach between posting and the Runnable
                // running on the UI thread.
                if (isViewAttached()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onAuthenticationSucceeded(authenticationResponse);
                            }
                        }
                    });
                }

                // Cleared on the callback thread right after posting, without waiting for the
                // Runnable. It is cleared even when no view is attached, so the presenter never
                // stays locked.
                mIsLoginOngoing = false;
            }

            @Override
            public void onFailure(final ApiError apiError, Object originatingRequest) {

                if (isViewAttached()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onAuthenticationFailed(apiError);
                            }
                        }
                    });
                }

                // Like success, failure re-enables login whether or not a view received the error.
                mIsLoginOngoing = false;
            }

            @Override
            public void onCancelled(Object originatingRequest) {
                if (isViewAttached()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onAuthenticationCancelled();
                            }
                        }
                    });
                }

                mIsLoginOngoing = false;
            }
        }, new Request.Builder(), null);
    }


     /*
      * A helper method to validate an email.
      */

    public boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
