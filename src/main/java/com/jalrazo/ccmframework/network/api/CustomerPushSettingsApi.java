/*
 * Reads and updates a customer's push settings off the caller's thread. Both methods queue a task
 * on the injected Executor that builds a fresh CustomerPushSettingsHandler from the listener,
 * Gson, Handler and AppConfig. The task then calls the handler's getPushSettings or
 * updatePushSettings with the request builder and pass-through object.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.handlers.CustomerPushSettingsHandler;
import com.jalrazo.ccmframework.network.listeners.CustomerPushSettingsListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

public class CustomerPushSettingsApi {
    private static final String TAG = "CustomerPushSettingsApi";
    private Gson mGson;
    private Executor mExecutorService;
    private Handler mHandler;
    private AppConfig mAppConfig;

    public CustomerPushSettingsApi(Executor executorService, Handler handler, Gson gson, AppConfig appConfig) {
        this.mGson = gson;
        this.mExecutorService = executorService;
        this.mHandler = handler;
        this.mAppConfig = appConfig;
    }

    /**
     * Requests push settings data
     * @param customerPushSettingsListener - listener for push settings event
     * @param tag - request builder used for the call
     */
    public void getPushSettings(final CustomerPushSettingsListener customerPushSettingsListener, final Request.Builder tag, final Object passThroughObject) {

        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                CustomerPushSettingsHandler applicationSettingsHandler = new CustomerPushSettingsHandler(customerPushSettingsListener, mGson, mHandler, mAppConfig);
                applicationSettingsHandler.getPushSettings(tag, passThroughObject);
            }
        });
    }

    /**
     * The settings object is captured by reference, so changes the caller makes to it before the
     * queued task runs reach the handler.
     */
    public void updatePushSettings(final CustomerPushSettings settings, final CustomerPushSettingsListener customerPushSettingsListener, final Request.Builder tag, final Object passThroughObject) {

        // Like the read path, this returns at once; the outcome of the update is reported only
        // through the listener.
        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                CustomerPushSettingsHandler applicationSettingsHandler = new CustomerPushSettingsHandler(customerPushSettingsListener, mGson, mHandler, mAppConfig);
                applicationSettingsHandler.updatePushSettings(settings, tag, passThroughObject);
            }
        });
    }

}
