/*
 * Requests customer information through RestApi and passes the caller's CustomerInfoListener
 * straight through. That listener, not this class, receives success, failure and cancellation. The
 * constructor keeps a context, a MyCardsView and a main-Looper Handler, but the request path shown
 * uses only the RestApi.
 */
package com.jalrazo.ccmframework.ui.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.CustomerInfoListener;
import com.jalrazo.ccmframework.ui.presenters.views.MyCardsView;

import okhttp3.Request;

/**
 * Presenter responsible to request the customer information and hand the result to the given listener.
 */
public class CustomerInfoPresenter {

    private RestApi mRestApi;
    private Context mContext;
    private MyCardsView mMyCardsView;
    private Handler mHandler;

    public CustomerInfoPresenter(Context context, RestApi restApi, MyCardsView myCardsView) {
        mHandler = new Handler(Looper.getMainLooper());
        mRestApi = restApi;
        mContext = context;
        mMyCardsView = myCardsView;
    }

    public void getCustomerInfo(CustomerInfoListener dsListener) {
        // No thread switch happens here. The caller's listener runs on whatever thread RestApi
        // uses for its callbacks.
        mRestApi.getCustomerInfo(dsListener, new Request.Builder(), null);
    }
}
