/*
 * Fetches the application settings with a GET on api/<version>/application and relays the outcome
 * to an ApplicationSettingsListener. The handler passes itself to RestHandler as the
 * NetworkListener. Each of its three callbacks logs, then re-posts the listener call through
 * mHandler, so the listener runs on that Handler's thread instead of the thread that delivered the
 * result.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.ApplicationsSettings;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.ApplicationSettingsListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class ApplicationSettingsHandler implements NetworkListener {

    private static final String TAG = "ApplicationSettingsHandler";
    public static final String URL_PATH_API = "api";
    public static final String URL_PATH_APPLICATION = "application";
    /**
     * Gson target type for the response; onSuccess casts objResult to ApplicationsSettings on this
     * basis.
     */
    Type mType = new TypeToken<ApplicationsSettings>(){}.getType();

    Gson mGson;
    Handler mHandler;
    AppConfig mAppConfig;

    ApplicationSettingsListener mListener;

    public ApplicationSettingsHandler(ApplicationSettingsListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mListener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    public void getSettings(Request.Builder requestBuilder, Object passThroughObject) {

        List<String> segments = new ArrayList<>();
        segments.add(URL_PATH_API);
        segments.add(HttpConstants.apiVersion);
        segments.add(URL_PATH_APPLICATION);

        // A new RestHandler is made for each request, with this instance as its callback, so the
        // onSuccess, onFailure and onCancelled below receive its results.
        RestHandler mRestClient = new RestHandler(this.mGson, this, mHandler, mAppConfig);

        mRestClient.get(mType, null,  segments, requestBuilder, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, Object objResult, Type type, Object passThroughObject) {
        Timber.d("Push settings fetched.");
            // objResult is captured by the Runnable, and the cast happens only when the posted
            // task runs, so a wrong result type surfaces on the Handler's thread rather than here.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onSuccess( (ApplicationsSettings) objResult, passThroughObject);
                }
            });

    }

    @Override
    public void onFailure(final ApiError apiError, final Object passThroughObject) {
        Timber.e(apiError.getException(), "Error fetching push settings. %s", apiError.getErrorMessage());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(apiError, passThroughObject);
            }
        });
    }

    @Override
    public void onCancelled(Object passThroughObject) {
        Timber.w("Fetching push settings cancelled.");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCancelled(passThroughObject);
            }
        });
    }
}
