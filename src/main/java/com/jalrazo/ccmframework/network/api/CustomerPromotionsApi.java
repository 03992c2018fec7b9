/*
 * Fetches a customer's promotions on the injected Executor. Each call builds a
 * CustomerPromotionsHandler with an adapter NetworkListener, then calls get with the request
 * builder and pass-through object. The adapter forwards success, failure and cancellation to the
 * caller's GetCustomerPromotionsListener and logs each outcome with Timber.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.handlers.CustomerPromotionsHandler;
import com.jalrazo.ccmframework.network.listeners.GetCustomerPromotionsListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * This API handles getting all customer promotions.
 */
public class CustomerPromotionsApi {
    private static final String TAG = "CustomerPromotionsApi";

    private Gson mGson;
    private Handler mHandler;
    private DatabaseManager mDatabaseManager;
    private Executor mExecutorService;
    private AppConfig mAppConfig;

    public CustomerPromotionsApi(Gson gson, Handler handler, DatabaseManager databaseManager, AppConfig appConfig, Executor executorService) {
        this.mGson = gson;
        this.mHandler = handler;
        this.mDatabaseManager = databaseManager;
        this.mAppConfig = appConfig;
        this.mExecutorService = executorService;
    }

    public void getCustomerPromotions(final GetCustomerPromotionsListener getCustomerPromotionsListener,
                                      final Request.Builder tag,
                                      final Object passThroughObject) {

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The adapter is created per task, so it closes over this call's listener only.
                CustomerPromotionsHandler customerPromotionsHandler = new CustomerPromotionsHandler(mDatabaseManager, new NetworkListener() {
                    @Override
                    public void onSuccess(Response response, Object result, Type type, Object passThroughObject) {
                        // On success only the parsed result is forwarded; the raw Response, its
                        // Type and the pass-through object are dropped, unlike on the failure and
                        // cancel paths.
                        getCustomerPromotionsListener.onSuccess(result);
                        Timber.d(TAG + ".java success");
                    }

                    @Override
                    public void onFailure(ApiError error, Object passThroughObject) {
                        // The listener is called before logging, so an exception thrown by the
                        // listener skips the log line.
                        getCustomerPromotionsListener.onFailure(error, passThroughObject);
                        Timber.e(error.getException(), TAG + ".java failure: %s", error.getErrorMessage());
                    }

                    @Override
                    public void onCancelled(Object passThroughObject) {
                        // Cancellation hands back the original pass-through object so the caller
                        // can tell which request ended.
                        getCustomerPromotionsListener.onCancelled(passThroughObject);
                        Timber.d(TAG + ".java cancelled");
                    }
                }, mGson, mHandler, mAppConfig);
                customerPromotionsHandler.get(tag, passThroughObject);
            }
        });
    }
}
