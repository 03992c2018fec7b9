package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.configuration.LocalConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.Scheme;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GenericHTTPHandler with JSON bodies: the answer is parsed with the given Gson into the type of
 * the call (the raw text when the type is null or the answer empty) and handed to the listener on
 * the thread that made the call.
 */
public class RestHandler extends GenericHTTPHandler {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Gson mParser;
    private Type mType;

    public RestHandler(Gson gson, final NetworkListener listener, Handler handler, AppConfig appConfig) {
        super(null, handler, appConfig);
        mParser = gson;
        mListener = new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object json, Type baseType, Object passThrough) {
                Object result = json;
                if (mType != null && json instanceof String && !TextUtils.isEmpty((String) json)) {
                    try {
                        result = mParser.fromJson((String) json, mType);
                    } catch (RuntimeException e) {
                        listener.onFailure(new ApiError().setHttpStatus(response.code()).setException(e), passThrough);
                        return;
                    }
                } else if (mType != null) {
                    result = null;
                }
                listener.onSuccess(response, result, mType, passThrough);
            }

            @Override
            public void onFailure(ApiError apiError, Object passThrough) {
                listener.onFailure(apiError, passThrough);
            }

            @Override
            public void onCancelled(Object passThrough) {
                listener.onCancelled(passThrough);
            }
        };
        // The local environment (the stub server of this machine) speaks plain http.
        if (FrameworkApi.getInstance() != null && FrameworkApi.getInstance().getAppURLConfig() instanceof LocalConfig) {
            setScheme(Scheme.http);
        }
    }

    public void get(Type type, List<Pair<String, String>> queryParams, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mType = type;
        get(queryParams, segments, requestBuilder, passThroughObject);
    }

    /**
     * GET on another host than the gateway's (a full service URL split into host and segments).
     */
    public void get(String host, Type type, List<Pair<String, String>> queryParams, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mType = type;
        get(host, queryParams, segments, requestBuilder, passThroughObject);
    }

    public void post(String host, Type type, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mType = type;
        post(host, JSON, json, segments, requestBuilder, passThroughObject);
    }

    public void post(Type type, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mType = type;
        post(JSON, json, segments, requestBuilder, passThroughObject);
    }

    public void put(Type type, String json, List<String> segments, Request.Builder requestBuilder, Object passThroughObject) {
        mType = type;
        put(JSON, json, segments, requestBuilder, passThroughObject);
    }
}
