/*
 * Keeps one lazily created Retrofit proxy for IADeviceService, using the shared OkHttp client
 * factory. Its endpoint comes from a string resource passed through
 * IAWebServicesUtils.getEndpoint. No converter is set, so Retrofit's default body conversion
 * applies. The first getInstance call fixes the log level, and later calls ignore it.
 */
package com.zendania.android.iawebservices.adapters;

import android.content.Context;

import com.zendania.android.iawebservices.R;
import com.zendania.android.iawebservices.interfaces.IADeviceService;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;

import retrofit.RestAdapter;

public class IADeviceServiceAdapter {

    private static IADeviceServiceAdapter instance;
    private IADeviceService iaDeviceService;

    public static synchronized IADeviceServiceAdapter getInstance(Context context) {
        return getInstance(context, RestAdapter.LogLevel.NONE);
    }

    public static synchronized IADeviceServiceAdapter getInstance(Context context, RestAdapter.LogLevel logLevel) {
        if(instance == null) {
            instance = new IADeviceServiceAdapter(context, logLevel);
        }
        return instance;
    }

    /**
     * Public, unlike the other adapters' constructors here, so a caller can build a separate
     * adapter that bypasses the shared instance.
     */
    public IADeviceServiceAdapter(Context context, RestAdapter.LogLevel logLevel) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(IAWebServicesUtils.getEndpoint(context.getString(R.string.iawebservices_device_endpoint)))
                .setLogLevel(logLevel)
                .setClient(IAWebServicesUtils.createOkHttpClient(context))
                .build();
        this.iaDeviceService = restAdapter.create(IADeviceService.class);
    }

    public IADeviceService getIaDeviceService() {
        return iaDeviceService;
    }
}
