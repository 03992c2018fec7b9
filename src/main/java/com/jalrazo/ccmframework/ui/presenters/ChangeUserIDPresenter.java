/*
 * Sends a user ID change for one customer through RestApi and reports the result to a
 * ChangeUserIDView held in mView. The Handler is bound to the main Looper, and each listener
 * callback posts its view call to it. Success, failure and cancellation therefore all reach the
 * view on the UI thread. A successful change also resets the last-login time kept in AppConfig to
 * the epoch, and does so before the view is notified. No attach check is made, so the
 * constructor's view is the one always called.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.ChangeUserIDListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.ChangeUserIDView;

import okhttp3.Request;

import org.joda.time.DateTime;

public class ChangeUserIDPresenter extends MvpBasePresenter<ChangeUserIDView> {

    private RestApi mRestApi;
    private ChangeUserIDView mView;
    private Handler mHandler;
    private AppConfig mAppConfig;
    private String token;

    public ChangeUserIDPresenter(RestApi restApi, AppConfig appConfig, ChangeUserIDView view) {
        this.mAppConfig = appConfig;
        this.mView = view;
        this.mRestApi = restApi;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void changeUserID(String password, String currentUserId, String newUserId, Integer customerId) {

        // The password, current ID, new ID and customer ID are passed through unchecked. The empty
        // Request.Builder and null trailing argument are left for RestApi to interpret.
        mRestApi.changeUserID(password, currentUserId, newUserId, customerId, new ChangeUserIDListener() {
            @Override
            public void onChangeUserID(final DynamicResponse dynamicResponse) {
                // Sets last login to DateTime(0), 0 ms after the epoch. It runs on the callback
                // thread before the Runnable below is posted.
                mAppConfig.setLastLogin(new DateTime(0));

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onChangeUserIDSuccess(dynamicResponse);
                    }
                });
            }

            @Override
            public void onFailure(final ApiError apiError, Object originatingRequest) {

                // Posting keeps the failure path on the same UI thread as success, so the view can
                // update widgets directly.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onChangeUserIDFailed(apiError);
                    }
                });
            }

            @Override
            public void onCancelled(Object originatingRequest) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onChangeUserIDCancelled();
                    }
                });
            }
        }, new Request.Builder(), null);
    }
}
