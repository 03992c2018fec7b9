/*
 * Fetches customer info without blocking the caller. getCustomerInfo queues a task on the injected
 * Executor, and that task builds a new CustomerInfoHandler from the listener, Gson, Handler and
 * AppConfig, then calls getInfo with the request builder and pass-through object.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.network.handlers.CustomerInfoHandler;
import com.jalrazo.ccmframework.network.listeners.CustomerInfoListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

public class CustomerApi {

    private static final String TAG = "CustomerApi";
    private Handler mHandler;
    private Gson mGson;
    private Executor mExecutorService;

    private AppConfig mAppConfig;
    private Object mainLooper;

    public CustomerApi(Executor executorService, Handler handler, Gson gson, AppConfig appConfig) {
        this.mGson = gson;
        this.mExecutorService = executorService;
        this.mHandler = handler;
        this.mAppConfig = appConfig;
    }

    /**
     * The parameters are final so the anonymous Runnable can still use them after this method has
     * returned.
     */
    public void getCustomerInfo(final CustomerInfoListener customerInfoListener,
                                final Request.Builder sendTag,
                                final Object passThroughObject) {

        // Returns as soon as the task is queued; results arrive only through the listener.
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                CustomerInfoHandler customerInfoHandler = new CustomerInfoHandler(customerInfoListener, mGson, mHandler, mAppConfig);
                customerInfoHandler.getInfo(sendTag, passThroughObject);
            }
        });
    }
}
