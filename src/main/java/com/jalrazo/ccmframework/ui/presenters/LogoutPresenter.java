/*
 * Revokes the current authentication through RestApi and tells an attached LogoutView how it went.
 * logout sets mIsLoggingOut and returns early while it is set, so repeated taps send one request.
 * Each listener callback posts the view call to a main-Looper Handler and then clears the flag.
 * The Runnable checks isViewAttached again because the view may detach before it runs.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.RevokeAuthResponse;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.LogoutListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.LogoutView;

import okhttp3.Request;

public class LogoutPresenter extends MvpBasePresenter<LogoutView> {

    private RestApi mRestApi;
    private Handler mHandler;
    private AppConfig mAppConfig;
    /**
     * Set when a revoke request is sent and cleared by whichever of the three callbacks fires.
     * Until then, logout does nothing.
     */
    private boolean mIsLoggingOut;

    public LogoutPresenter(RestApi restApi, AppConfig appConfig) {
        mHandler = new Handler(Looper.getMainLooper());
        mIsLoggingOut = false;
        mAppConfig = appConfig;
        mRestApi = restApi;
    }

    public void logout() {
        //Prevent multiple, fast calls
        if (mIsLoggingOut) {
            return;
        }
        mIsLoggingOut = true;

        // No credentials are passed here. RestApi decides what is revoked.
        mRestApi.revokeAuthentication(new LogoutListener() {
            @Override
            public void onLogoutSucceeded(final RevokeAuthResponse revokeAuthResponse) {                if (isViewAttached()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewAttached()) {
                            // Runs on the UI thread only if a view is still attached at that
                            // moment. A view that detached after the post gets no call.
                            getView().onLogoutSuccess(revokeAuthResponse);
                        }
                    }
                });
            }

                // Reset after the post and outside the attach check, so a later logout is possible
                // even if no view saw this one.
                mIsLoggingOut = false;
            }

            @Override
            public void onFailure(final ApiError apiError, Object originatingRequest) {
                if (isViewAttached()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onLogoutFailed(apiError);
                            }
                        }
                    });
                }
                // Failure also clears the flag, so the user can try to log out again.
                mIsLoggingOut = false;
            }

            @Override
            public void onCancelled(Object originatingRequest) {
                if (isViewAttached()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onLogoutCancelled();
                            }
                        }
                    });
                }
                // Cancellation clears the flag the same way, so a cancelled revoke never blocks a
                // later logout.
                mIsLoggingOut = false;
            }
        }, new Request.Builder(), null);
    }
}
