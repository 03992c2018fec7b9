package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.network.handlers.DeviceInfoHandler;
import com.jalrazo.ccmframework.network.listeners.StoreDeviceListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

/**
 * Sends device registration information to the server on a background executor.
 */
public class DeviceInfoApi {

    /**
     * The string "GCM", equal to DevRegType.GCM.name().
     */
    public static final String GCM_TYPE = "GCM";
    private Gson mGson;
    private Handler mHandler;
    private DatabaseManager mDatabaseManager;
    private AppConfig mAppConfig;
    private Executor mExecutorService;


    public DeviceInfoApi(Gson gson, Handler handler, DatabaseManager databaseManager, AppConfig appConfig, Executor executorService) {
        this.mGson = gson;
        this.mHandler = handler;
        this.mDatabaseManager = databaseManager;
        this.mAppConfig = appConfig;
        this.mExecutorService = executorService;
    }

    /**
     * Stores device information and reports the result to a {@code StoreDeviceListener}.
     * @param deviceToken - device token
     * @param previousToken - the previous device token
     * @param storeDeviceListener - listener for device event
     * @param tag - request builder used for the call
     */
    public void storeDeviceInformation(final String deviceType,
                                       final String deviceToken,
                                       final String previousToken,
                                       final Double longitude,
                                       final Double latitude,
                                       final String proxyUI,
                                       final StoreDeviceListener storeDeviceListener, Request.Builder tag, Object passThroughObject) {
        // tag and passThroughObject are not declared final but are captured by the Runnable.
        // Reassigning them in this method would stop it compiling.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // longitude and latitude are boxed Doubles and may be null. They reach the handler
                // unchanged, along with deviceType and proxyUI.
                DeviceInfoHandler deviceInfoHandler = new DeviceInfoHandler(mDatabaseManager, storeDeviceListener, mGson, mHandler, mAppConfig);
                deviceInfoHandler.storeDeviceInfo(deviceType,
                        deviceToken, previousToken,
                        longitude, latitude, proxyUI,
                        tag,
                        passThroughObject);
            }
        });
    }
}
