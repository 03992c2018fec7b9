/*
 * Fetches the customer's promotions as a list of ICP with a GET on
 * api/<version>/customer/promotions. It sits between RestHandler and a caller-supplied
 * NetworkListener. Each callback logs and then forwards its arguments unchanged, directly on the
 * calling thread.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.api.ICP;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class CustomerPromotionsHandler implements NetworkListener {

    private Gson mGson;
    private Handler mHandler;
    private AppConfig mAppConfig;
    private DatabaseManager mDatabaseManager;
    private NetworkListener listener;

    /**
     * A generic list type needs a TypeToken because List<ICP>.class cannot be written; this type
     * is passed to RestHandler.get.
     */
    private Type type = new TypeToken<List<ICP>>(){}.getType();

    List<String> segments;

    public CustomerPromotionsHandler(DatabaseManager databaseManager, NetworkListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mGson = gson;
        mHandler = handler;
        mDatabaseManager = databaseManager;
        mAppConfig = appConfig;
        this.listener = listener;
    }

    public void get(Request.Builder request, Object passThroughObject) {
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        segments.add("promotions");

        RestHandler mRestClient = new RestHandler(this.mGson, this, mHandler, mAppConfig);

        Timber.d("CustomerPromotionsHandler.java calling RestHandler .get()");
        mRestClient.get(this.type, null, segments, request, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, Object objResult, Type type, Object passThroughObject) {
        Timber.d("CustomerPromotionsHandler.java listener success");
        // The cast assumes the delivered list is an ArrayList. The loop only logs each
        // Description, and a null or empty list skips it.
        ArrayList<ICP> list = (ArrayList<ICP>)objResult;
        if (list != null && !list.isEmpty())
            for(ICP icp : list) {
                Timber.d(icp.Description);
            }

        // objResult is forwarded as received rather than the cast list, and type here is the
        // callback's parameter, which shadows the field of the same name.
        listener.onSuccess(response, objResult, type, passThroughObject);
    }

    @Override
    public void onFailure(ApiError apiError, Object passThroughObject) {
        Timber.e(apiError.getException(), "CustomerPromotionsHandler.java listener fail %s", apiError.getErrorMessage());
        listener.onFailure(apiError, passThroughObject);
    }

    @Override
    public void onCancelled(Object passThroughObject) {
        Timber.d("CustomerPromotionsHandler.java listener fail");
        listener.onCancelled(passThroughObject);
    }
}
