/*
 * Fetches content over the network off the caller's thread and reports only the outcome to a
 * listener. getMyAAAContent queues a task on the executor, and the task builds a
 * MyAAAContentHandler from the shared Gson, Handler, database manager and config, then starts its
 * request. The handler reports back through a NetworkListener adapter, which passes success,
 * failure or cancellation on to the listener with the pass-through object.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.handlers.MyAAAContentHandler;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAContentListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

public class MyAAAContentApi {
    private final Gson gson;
    private final Handler handler;
    private final DatabaseManager databaseManager;
    private final AppConfig appConfig;
    private final Executor executor;

    public MyAAAContentApi(Gson gson, Handler handler, DatabaseManager databaseManager, AppConfig appConfig, Executor executor) {
        this.gson = gson;
        this.handler = handler;
        this.databaseManager = databaseManager;
        this.appConfig = appConfig;
        this.executor = executor;
    }

    /**
     * Returns at once, and the request starts only when the executor runs the task. A null
     * listener is allowed: the request still runs, and each outcome is dropped.
     */
    public void getMyAAAContent(GetMyAAAContentListener listener, Request.Builder builder, final Object passThroughObject) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MyAAAContentHandler myAAAContentHandler = new MyAAAContentHandler(databaseManager, new NetworkListener() {
                    @Override
                    public void onSuccess(Response response, Object object, Type type, Object passThroughObject) {
                        if (listener != null) {
                            listener.onSuccess(passThroughObject);
                        }
                    }

                    @Override
                    public void onFailure(ApiError apiError, Object passThroughObject) {
                        if(listener != null) {
                            listener.onFailure(apiError, passThroughObject);
                        }
                    }

                    @Override
                    public void onCancelled(Object passThroughObject) {
                        if(listener != null) {
                            listener.onCancelled(passThroughObject);
                        }
                    }
                }, gson, handler, appConfig);
                // The handler gets the caller's builder and pass-through object, and the adapter's
                // callbacks take their own parameter of the same name, which shadows the outer
                // one.
                myAAAContentHandler.get(builder, passThroughObject);
            }
        });

    }
}
