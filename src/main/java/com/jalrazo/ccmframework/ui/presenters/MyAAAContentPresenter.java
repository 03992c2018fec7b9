/*
 * Requests content through RestApi's getMyAAAContent and passes the caller's listener straight
 * through. That listener alone handles the outcome. The constructor keeps a ProgressBarView, the
 * AppConfig and a main-Looper Handler, but the request method shown uses only the RestApi.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.content.Context;
import android.content.Loader;
import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAContentListener;
import com.jalrazo.ccmframework.ui.utils.ProgressBarView;

import okhttp3.Request;

public class MyAAAContentPresenter {

    private RestApi mRestApi;
    private ProgressBarView mView;
    private Handler mHandler;
    private AppConfig mAppConfig;
    private Context mContext;
    private Loader loader;



    public MyAAAContentPresenter(ProgressBarView view, AppConfig appConfig, RestApi restApi){

        this.mView = view;
        this.mAppConfig = appConfig;
        this.mRestApi = restApi;
        mHandler = new Handler(Looper.getMainLooper());

    }

    public void getMyAAAContent(GetMyAAAContentListener listener) {
        // A fresh Request.Builder and a null last argument are passed each call. Callbacks reach
        // the listener on RestApi's callback thread, with no posting here.
        mRestApi.getMyAAAContent(listener, new Request.Builder(), null);
    }

}
