/*
 * Fetches and updates a customer's push-notification settings over REST and relays each outcome to
 * a CustomerPushSettingsListener. Both requests use the same path, built by buildUrlSegments, and
 * the same target type mType. Each one hands the work to a new RestHandler with this object as its
 * NetworkListener. The success, failure and cancel callbacks are then re-posted through mHandler,
 * so the outer listener runs from that Handler's queue and not inside the callback that delivered
 * the result.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.CustomerPushSettingsListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class CustomerPushSettingsHandler implements NetworkListener {

    private static final String TAG = CustomerPushSettingsHandler.class.getSimpleName();
    
    public static final String URL_PATH_API = "api";
    public static final String URL_PATH_CUSTOMER = "customer";
    public static final String URL_PATH_SETTINGS = "settings";
    public static final String URL_PATH_NOTIFICATIONS = "notifications";
    
    /**
     * Holds the pass-through value of the most recent getPushSettings call; updatePushSettings
     * leaves it unchanged and passes its own argument straight to RestHandler.
     */
    Object mPassThroughObject;

    /**
     * Type token for CustomerPushSettings, given to RestHandler as the target type of both the GET
     * and the PUT.
     */
    Type mType = new TypeToken<CustomerPushSettings>() {}.getType();
    CustomerPushSettingsListener mListener;
    Gson mGson;
    Handler mHandler;
    AppConfig mAppConfig ;

    public CustomerPushSettingsHandler(CustomerPushSettingsListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mListener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    public void getPushSettings(Request.Builder headers, Object passThroughObject) {
        List<String> segments = buildUrlSegments();
        this.mPassThroughObject = passThroughObject;
        RestHandler rh = new RestHandler(mGson, this, mHandler, mAppConfig);
        rh.get(mType, null, segments, headers , mPassThroughObject);
    }
    
    /**
     * Yields api/<HttpConstants.apiVersion>/customer/settings/notifications; apiVersion is read on
     * each call, so a changed value applies to the next request.
     */
    private List<String> buildUrlSegments() {
        List<String> segments = new ArrayList<>();
        segments.add(URL_PATH_API);
        segments.add(HttpConstants.apiVersion);
        segments.add(URL_PATH_CUSTOMER);
        segments.add(URL_PATH_SETTINGS);
        segments.add(URL_PATH_NOTIFICATIONS);
        return segments;
    }
    
    public void updatePushSettings(CustomerPushSettings pushSettings,Request.Builder headers, Object passThroughObject) {
        List<String> segments = buildUrlSegments();
        RestHandler handler = new RestHandler(mGson, this, mHandler, mAppConfig);
        // The settings object is serialized with the injected Gson and sent as the PUT body.
        handler.put(mType, mGson.toJson(pushSettings), segments, headers, passThroughObject);
    }
    
    @Override
    public void onSuccess(Response response, Object object, final Type clazz, final Object passThroughObject){
        Timber.d("Push settings fetched.");
        // The cast throws ClassCastException if the delivered object is not a
        // CustomerPushSettings, and because it runs before the post, the listener is then not
        // called.
        final CustomerPushSettings result = (CustomerPushSettings) object;
        // The listener runs later from mHandler's message queue, so result and passThroughObject
        // are captured as finals for the Runnable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onSuccess(result,passThroughObject);
            }
        });
    }

    @Override
    public void onFailure(final ApiError error, final Object passThroughObject){
        Timber.e(error.getException(),"Error fetching push settings %s",error.getErrorMessage());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(error,passThroughObject);
            }
        });
    }

    @Override
    public void onCancelled(final Object passThroughObject){
        Timber.d("Fetching push settings cancelled.");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCancelled(passThroughObject);
            }
        });
    }


}
