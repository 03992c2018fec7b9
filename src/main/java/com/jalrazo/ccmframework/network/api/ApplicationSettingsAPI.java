/*
 * Runs application-settings requests off the caller's thread. getApplicationSettings queues a task
 * on the injected Executor, and that task builds a fresh ApplicationSettingsHandler from the
 * listener, Gson, Handler and AppConfig, then calls getSettings with the request builder and
 * pass-through object. The call returns before any request is made.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.network.handlers.ApplicationSettingsHandler;
import com.jalrazo.ccmframework.network.listeners.ApplicationSettingsListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

/**
 * Requests the application-settings data
 */

public class ApplicationSettingsAPI {

    private Executor mExecutorService;
    private Handler mHandler;
    private Gson mGson;
    private AppConfig mAppConfig;

    public ApplicationSettingsAPI(Executor executorService, Handler handler, Gson gson, AppConfig appConfig) {
        this.mGson = gson;
        this.mExecutorService = executorService;
        this.mHandler = handler;
        this.mAppConfig = appConfig;
    }

    public void getApplicationSettings(final ApplicationSettingsListener applicationSettingsListener, final Request.Builder tag, final Object passThroughObject) {

        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // A new handler per task keeps one call's listener separate from any other queued
                // call.
                ApplicationSettingsHandler applicationSettingsHandler = new ApplicationSettingsHandler(applicationSettingsListener, mGson, mHandler, mAppConfig);
                applicationSettingsHandler.getSettings(tag, passThroughObject);
            }
        });
    }
}
