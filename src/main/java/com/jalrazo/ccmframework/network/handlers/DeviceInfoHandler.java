/*
 * Keeps the collaborators that a device-information request needs: a DatabaseManager, a
 * RestApiListener, a Gson instance, an Android Handler and the AppConfig, all supplied through the
 * constructor.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.network.listeners.RestApiListener;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Request;

/**
 * Device Information Handler class
 */
public class DeviceInfoHandler {

    private static final String TAG = DeviceInfoHandler.class.getSimpleName();
    RestApiListener listener;
    Gson mGson;
    Handler mHandler;
    DatabaseManager mDatabaseManager;
    Message mMessage;
    AppConfig mAppConfig;
    List<String> segments;
    Object mPassThroughObject;
    private String mUsername;
    private String mPassword;
    private boolean mEncrypt;

    /**
     * Sets only these five references; mMessage, segments, mPassThroughObject, mUsername,
     * mPassword and mEncrypt keep their defaults of null or false, since no method here assigns
     * them.
     */
    public DeviceInfoHandler(DatabaseManager databaseManager, RestApiListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mDatabaseManager = databaseManager;
        this.listener = listener;
        this.mGson = gson;
        this.mHandler = handler;
        mAppConfig = appConfig;
    }
    
    public void storeDeviceInfo(String uuid,
                                String deviceType,
                                String osVersion,
                                Double lat,
                                Double lng,
                                String version,
                                Request.Builder headers,
                                Object passThroughObject) {
    }
}
