/*
 * Submits a TempTokenHandler.getTempToken call as one executor task; the handler is built inside
 * the task from the stored Gson, Handler and AppConfig plus the caller's listener.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.network.handlers.TempTokenHandler;
import com.jalrazo.ccmframework.network.listeners.TempTokenListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

public class TempTokenApi {

    private Gson mGson;
    private Handler mHandler;
    private AppConfig mAppConfig;
    private Executor mExecutorService;

    public TempTokenApi(Executor executorService, Handler handler, Gson gson, AppConfig appConfig) {
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
        mExecutorService = executorService;
    }

    /**
     * The calling thread only queues the task; a fresh handler is created per call, so no handler
     * state carries over between requests.
     */
    public void getTempToken(
            final TempTokenListener listener,
            final Request.Builder headerBuilder,
            final Object passthrough) {

        mExecutorService.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        new TempTokenHandler(listener, mGson, mHandler, mAppConfig)
                                .getTempToken(headerBuilder, passthrough);
                    }
                }
        );

    }
}
