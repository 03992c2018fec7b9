package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.TempToken;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.Scheme;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.jalrazo.ccmframework.network.listeners.TempTokenListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the temp-token service (BaseURLConfig.getTempTokenURL) for a one-time token of the signed-in
 * customer; the web pages take it as their t= parameter. The listener gets the TempToken.
 */
public class TempTokenHandler implements NetworkListener {

    private final TempTokenListener mListener;
    private final Gson mGson;
    private final Handler mHandler;
    private final AppConfig mAppConfig;

    public TempTokenHandler(TempTokenListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mListener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    public void getTempToken(Request.Builder requestBuilder, Object passThroughObject) {
        HttpUrl url = HttpUrl.parse(FrameworkApi.getInstance().getAppURLConfig().getTempTokenURL());
        RestHandler rest = new RestHandler(mGson, this, mHandler, mAppConfig);
        rest.setScheme(Scheme.valueOf(url.scheme()));
        rest.post(url.host() + ":" + url.port(), TempToken.class, "{}", url.pathSegments(), requestBuilder, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, Object result, Type type, Object passThroughObject) {
        mListener.onSuccess(result);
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
