/*
 * Fetches info over the network on the executor's thread. getMyAAAInfo builds a MyAAAInfoHandler
 * from the shared fields, hands it the caller's listener directly with no adapter between them,
 * and then starts the request with the builder and pass-through object.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.network.handlers.MyAAAInfoHandler;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAInfoListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

public class MyAAAInfoApi {
    private final Gson gson;
    private final Handler handler;
    private final DatabaseManager databaseManager;
    private final AppConfig appConfig;
    private final Executor executor;

    public MyAAAInfoApi(Gson gson, Handler handler, DatabaseManager databaseManager, AppConfig appConfig, Executor executor) {
        this.gson = gson;
        this.handler = handler;
        this.databaseManager = databaseManager;
        this.appConfig = appConfig;
        this.executor = executor;
    }

    public void getMyAAAInfo(GetMyAAAInfoListener listener, Request.Builder builder, final Object passThroughObject) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A new handler is built for each call, and the listener goes in unchanged, so the
                // handler alone decides which callbacks run.
                MyAAAInfoHandler myAAAInfoHandler = new MyAAAInfoHandler(databaseManager, listener, gson, handler, appConfig);
                myAAAInfoHandler.getMyAAAInfo(builder, passThroughObject);
            }
        });

    }
}
