/*
 * Moves a logout request off the calling thread: revokeAuthentication wraps the work in one task
 * on the executor it was given, and that task builds a RevokeAuthHandler from the stored
 * collaborators and the caller's listener, then runs the revocation with the header builder and
 * passthrough object.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.network.handlers.RevokeAuthHandler;
import com.jalrazo.ccmframework.network.listeners.LogoutListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

public class RevokeAuthenticationApi {

    private static final String TAG = "RevokeAuthenticationApi";

    private Object mainLooper;
    private Gson mGson;
    private Handler mHandler;
    private DatabaseManager mDatabaseManager;
    private Executor mExecutorService;
    private AppConfig mAppConfig;

    public RevokeAuthenticationApi(Executor executorService, DatabaseManager dbManager, Handler handler,
                                   Gson gson, AppConfig appConfig) {
        mExecutorService = executorService;
        mDatabaseManager = dbManager;
        mHandler = handler;
        mGson = gson;
        mAppConfig = appConfig;
    }

    /**
     * Returns as soon as the task is submitted; the listener and passthrough reach the handler
     * unchanged, and a rejected task surfaces here as the executor's exception.
     */
    public void revokeAuthentication(
            final LogoutListener listener,
            final Request.Builder headerBuilder,
            final Object passthrough) {

        mExecutorService.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        RevokeAuthHandler handler = new RevokeAuthHandler(mDatabaseManager,
                                listener, mGson, mHandler, mAppConfig);
                        handler.revokeAuthentication(headerBuilder, passthrough);
                    }
                }
        );

    }
}
