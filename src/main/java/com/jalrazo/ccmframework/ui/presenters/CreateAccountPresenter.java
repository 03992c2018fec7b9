/*
 * Registers a new account through RestApi and tells a CreateAccountView how it went, on the main
 * thread. createAccount first clears the stored authentication in AppConfig, then sends all seven
 * fields to createUser with an anonymous listener. On success the callback resets the last-login
 * time to the epoch. It then posts a Runnable that marks the current user as not a guest and only
 * after that notifies the view. Failure and cancellation post straight to the view. The view is
 * passed in through the constructor and is called without an attach check.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.AuthenticationResponse;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.CreateAccountListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.CreateAccountView;

import okhttp3.Request;

import org.joda.time.DateTime;

/**
 * Presenter responsible to handle interactions between the view and data.
 * For communication between them we are using an interface ({@link CreateAccountView})
 * which is the View part of the contract.
 */
public class CreateAccountPresenter extends MvpBasePresenter<CreateAccountView> {

    private RestApi mRestApi;
    private CreateAccountView mView;
    /**
     * Main-Looper Handler, so the view and the current-user flag below are only changed on the UI
     * thread.
     */
    private Handler mHandler;
    private AppConfig mAppConfig;
    private String token;

    public CreateAccountPresenter(RestApi restApi, AppConfig appConfig, CreateAccountView view) {
        this.mAppConfig = appConfig;
        this.mView = view;
        this.mRestApi = restApi;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Answers "create an account" from the view.
     */
    public void createAccount(final String firstName, final String lastName, final String email, final String memberNumber, final String userId, final String password, final String confirmPassword) {
        // Stored authentication is cleared before the request starts. Any earlier credentials are
        // therefore gone whether creation later succeeds, fails or is cancelled.
        mAppConfig.setAuthentication(null);

        final AuthenticationResponse authenticationResponse = new AuthenticationResponse();
        authenticationResponse.setUsername(userId);
        authenticationResponse.setPassword(password);

       // Passwords are not compared here. password and confirmPassword are both sent as given.
       mRestApi.createUser(firstName, lastName, email, memberNumber, userId, password, confirmPassword, new CreateAccountListener() {
            @Override
            public void onAccountCreated(final DynamicResponse dynamicResponse) {
                // DateTime(0) is the epoch, 0 ms. It is written on the callback thread before the
                // UI work is queued.
                mAppConfig.setLastLogin(new DateTime(0));

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread before onAccountCreated. Any view code that reads
                        // the current user already sees it as non-guest. This assumes
                        // getCurrentUser() returns a user at this point.
                        mAppConfig.getCurrentUser().setGuest(false);

                        mView.onAccountCreated(dynamicResponse);
                    }
                });
            }

            @Override
            public void onFailure(final ApiError apiError, Object originatingRequest) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onCreateAccountFailed(apiError);
                    }
                });
            }

            @Override
            public void onCancelled(Object originatingRequest) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onCreateAccountCancelled();
                    }
                });
            }
        }, new Request.Builder(), null);
    }
}
