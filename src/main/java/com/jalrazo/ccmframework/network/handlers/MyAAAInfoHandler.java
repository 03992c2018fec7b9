package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.ApiInfo;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAInfoListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks when the MyAAA menu last changed (api/<apiVersion>/content/myaaa/info), so the screen
 * downloads the menu again only when it did.
 */
public class MyAAAInfoHandler implements NetworkListener {

    private final DatabaseManager mDatabaseManager;
    private final GetMyAAAInfoListener mListener;
    private final Gson mGson;
    private final Handler mHandler;
    private final AppConfig mAppConfig;

    public MyAAAInfoHandler(DatabaseManager databaseManager, GetMyAAAInfoListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mDatabaseManager = databaseManager;
        mListener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    public void getMyAAAInfo(Request.Builder requestBuilder, Object passThroughObject) {
        List<String> segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("content");
        segments.add("myaaa");
        segments.add("info");
        new RestHandler(mGson, this, mHandler, mAppConfig).get(ApiInfo.class, null, segments, requestBuilder, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, Object result, Type type, Object passThroughObject) {
        mListener.onSuccess((ApiInfo) result);
    }

    @Override
    public void onFailure(ApiError apiError, Object passThroughObject) {
        mListener.onFailure(apiError, passThroughObject);
    }

    @Override
    public void onCancelled(Object passThroughObject) {
        mListener.onCancelled(passThroughObject);
    }
}
