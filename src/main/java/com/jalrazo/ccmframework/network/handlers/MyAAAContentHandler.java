package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the MyAAA menu JSON (api/<apiVersion>/content/myaaa) and keeps it as the one row of
 * HTMLCacheTable, where the MyAAA screens read it.
 */
public class MyAAAContentHandler implements NetworkListener {

    private final DatabaseManager mDatabaseManager;
    private final NetworkListener mListener;
    private final Gson mGson;
    private final Handler mHandler;
    private final AppConfig mAppConfig;

    public MyAAAContentHandler(DatabaseManager databaseManager, NetworkListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mDatabaseManager = databaseManager;
        mListener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    public void get(Request.Builder requestBuilder, Object passThroughObject) {
        List<String> segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("content");
        segments.add("myaaa");
        new RestHandler(mGson, this, mHandler, mAppConfig).get((Type) null, null, segments, requestBuilder, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, Object json, Type type, Object passThroughObject) {
        String content = (String) json;
        if (content == null || content.isEmpty()) {
            mListener.onFailure(new ApiError().setHttpStatus(response.code()).setException(new Exception("Empty menu")), passThroughObject);
            return;
        }
        mDatabaseManager.getDatabase().delete("HTMLCacheTable", null, null);
        mDatabaseManager.getJsonCacheDao().insert(content);
        mListener.onSuccess(response, content, type, passThroughObject);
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
