package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.RevokeAuthResponse;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.LogoutListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Logout: DELETE api/<apiVersion>/authentication revokes the customer token of the request.
 */
public class RevokeAuthHandler implements NetworkListener {

    private final DatabaseManager mDatabaseManager;
    private final LogoutListener mListener;
    private final Gson mGson;
    private final Handler mHandler;
    private final AppConfig mAppConfig;

    public RevokeAuthHandler(DatabaseManager databaseManager, LogoutListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mDatabaseManager = databaseManager;
        mListener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    public void revokeAuthentication(Request.Builder requestBuilder, Object passThroughObject) {
        List<String> segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("authentication");
        new RestHandler(mGson, this, mHandler, mAppConfig).delete(segments, requestBuilder, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, Object json, Type type, Object passThroughObject) {
        RevokeAuthResponse result = json instanceof String && !((String) json).isEmpty()
                ? mGson.fromJson((String) json, RevokeAuthResponse.class) : null;
        mListener.onLogoutSucceeded(result);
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
