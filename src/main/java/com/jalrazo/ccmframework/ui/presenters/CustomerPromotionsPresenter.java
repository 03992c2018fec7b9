/*
 * Fetches the customer's promotions through RestApi and forwards each outcome to a
 * CustomerPromotionView. It also logs each outcome with Timber. A main-Looper Handler is created
 * in the constructor, but the listener calls the view directly rather than posting to it. View
 * code therefore runs on whichever thread RestApi delivers its callbacks on. There is no attach
 * check: the view given to the constructor is always called.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.content.Context;
import android.content.Loader;
import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.GetCustomerPromotionsListener;
import com.jalrazo.ccmframework.ui.presenters.views.CustomerPromotionView;

import okhttp3.Request;

import timber.log.Timber;

public class CustomerPromotionsPresenter {

    private RestApi mRestApi;
    private CustomerPromotionView mView;
    private Handler mHandler;
    private AppConfig mAppConfig;
    private Context mContext;
    private Loader loader;



    public CustomerPromotionsPresenter(CustomerPromotionView view, AppConfig appConfig, RestApi restApi){

        this.mView = view;
        this.mAppConfig = appConfig;
        this.mRestApi = restApi;
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getCustomerPromotions() {


        // Each callback calls the view first and logs second. An exception thrown by the view
        // skips the log line.
        mRestApi.getCustomerPromotions(new GetCustomerPromotionsListener() {
            @Override
            public void onSuccess(Object result) {
                mView.onGetPromotionsSuccess(result);

                Timber.d("CustomerPromotionsPresenter.java success");
            }

            @Override
            public void onFailure(ApiError e, Object o) {
                // Both the ApiError and the originating request object are handed to the view
                // unchanged.
                mView.onGetPromotionsFailure(e, o);
                // The exception carried by the ApiError is logged as the throwable, and its error
                // message fills the %s placeholder.
                Timber.e(e.getException(), "CustomerPromotionsPresenter.java failure: --> %s", e.getErrorMessage());
            }

            @Override
            public void onCancelled(Object o) {
                mView.onGetPromotionCancel(o);
                Timber.d("CustomerPromotionsPresenter.java cancelled");
            }
        }, new Request.Builder(), null);

    }

}
