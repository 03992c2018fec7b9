/*
 * Sends a password change for one customer through RestApi and reports the outcome to a
 * ChangePasswordView. The view comes in through the constructor and is called through mView, with
 * no attach check. changePassword hands RestApi an anonymous listener. Each of its three callbacks
 * posts a Runnable to a main-Looper Handler, so the view is only touched on the UI thread. On
 * success the stored last-login time in AppConfig is reset to the epoch before the view is told.
 * Failure and cancellation are only forwarded.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.ChangePasswordListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.ChangePasswordView;

import okhttp3.Request;

import org.joda.time.DateTime;

public class ChangePasswordPresenter extends MvpBasePresenter<ChangePasswordView> {

    private RestApi mRestApi;
    private ChangePasswordView mView;
    /**
     * Bound to the main Looper in the constructor, so every Runnable posted from the network
     * callbacks runs on the UI thread.
     */
    private Handler mHandler;
    private AppConfig mAppConfig;
    private String token;

    public ChangePasswordPresenter(RestApi restApi, AppConfig appConfig, ChangePasswordView view) {
        this.mAppConfig = appConfig;
        this.mView = view;
        this.mRestApi = restApi;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void changePassword(String currentPassword, String newPassword, String confirmPassword, Integer customerId) {

        // The fresh Request.Builder and the null last argument go to RestApi unchanged. How the
        // request is built and sent is decided there.
        mRestApi.changePassword(currentPassword, newPassword, confirmPassword, customerId, new ChangePasswordListener() {
            @Override
            public void onChangePassword(final DynamicResponse dynamicResponse) {
                // new DateTime(0) is the instant 0 ms, the Unix epoch. This write happens on the
                // callback's own thread, before the success Runnable is queued, so the view always
                // sees the reset value.
                mAppConfig.setLastLogin(new DateTime(0));

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onChangePasswordSuccess(dynamicResponse);
                    }
                });
            }

            @Override
            public void onFailure(final ApiError apiError, Object originatingRequest) {

                // The ApiError is final so the anonymous Runnable can capture it. The view gets it
                // later on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onChangePasswordFailed(apiError);
                    }
                });
            }

            @Override
            public void onCancelled(Object originatingRequest) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onChangePasswordCancelled();
                    }
                });
            }
        }, new Request.Builder(), null);
    }
}
