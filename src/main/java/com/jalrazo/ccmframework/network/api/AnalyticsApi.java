package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.network.handlers.AnalyticsHandler;
import com.jalrazo.ccmframework.network.listeners.AnalyticsListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

/**
 * Sends analytics events to the server on a background executor.
 */
public class AnalyticsApi {

    private Executor mExecutorService;
    private Handler mHandler;
    private DatabaseManager mDatabaseManager;
    private Gson mGson;
    private AppConfig mAppConfig;


    /**
     * All collaborators are injected. The executor runs the send, and the handler, database
     * manager and config are passed on to AnalyticsHandler.
     */
    public AnalyticsApi(Gson gson, Handler handler, DatabaseManager databaseManager, AppConfig appConfig, Executor executorService) {
        this.mGson = gson;
        this.mHandler = handler;
        this.mDatabaseManager = databaseManager;
        this.mAppConfig = appConfig;
        this.mExecutorService = executorService;
    }


    /**
     * This method sends an analytics event and reports the result to an {@code AnalyticsListener}. The {@code passThroughObject}
     * is any object that you would like to have returned so that you can associate the result with a
     * specific resource.
     *
     * @param event - the analytics event to send
     * @param analyticsListener - listener for analytics event
     * @param tag - request builder used for the call
     * @param passThroughObject - object handed back to the listener
     */
    public void sendAnalyticsInfo(final String event, final AnalyticsListener analyticsListener, final Request.Builder tag, final Object passThroughObject) {
        // The send runs on the executor. With a background executor, this method returns before
        // the event is sent.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // A new AnalyticsHandler is built per call, so concurrent sends share no handler
                // state.
                AnalyticsHandler analyticsHandler = new AnalyticsHandler(mDatabaseManager, analyticsListener, mGson, mHandler, mAppConfig);
                analyticsHandler.sendAnalyticsInfo(event, tag, passThroughObject);
            }
        });
    }
}
