/*
 * Holds one shared adapter exposing a Retrofit proxy for IATrafficService, which parses JSON with
 * a default-configured Gson. The HTTP client depends on the traffic endpoint resource: the literal
 * value "dummy" routes requests through FakeInterceptor on a bare OkHttpClient, and any other
 * value uses IAWebServicesUtils.createOkHttpClient. setInstance lets callers replace the shared
 * adapter. After null is set, the next getInstance builds a fresh one.
 */
package com.zendania.android.iawebservices.adapters;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendania.android.iawebservices.R;
import com.zendania.android.iawebservices.interfaces.IATrafficService;
import com.zendania.android.iawebservices.mock.FakeInterceptor;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class IATrafficServiceAdapter {

    private static IATrafficServiceAdapter instance;
    private IATrafficService iaTrafficService;


    public static synchronized IATrafficServiceAdapter getInstance(Context context) {
        return getInstance(context, RestAdapter.LogLevel.NONE);
    }

    public static synchronized IATrafficServiceAdapter getInstance(Context context, RestAdapter.LogLevel logLevel) {
        if(instance == null) {
            instance = new IATrafficServiceAdapter(context, logLevel);
        }
        return instance;
    }

    /**
     * No checks are made: any adapter, or null, becomes what every later getInstance returns until
     * it is set again.
     */
    public static synchronized void setInstance(IATrafficServiceAdapter newInstance) {
        instance = newInstance;

    }

    /**
     * Public, so an adapter can be built outside getInstance, for example to hand to setInstance.
     */
    public IATrafficServiceAdapter(Context context, RestAdapter.LogLevel logLevel) {
        OkClient client = getClientForWebService(context);
        Gson gson = new GsonBuilder().create();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(IAWebServicesUtils.getEndpoint(context.getString(R.string.iawebservices_traffic_endpoint)))
                .setLogLevel(logLevel)
                .setConverter(new GsonConverter(gson))
                .setClient(client)
                .build();
        this.iaTrafficService = restAdapter.create(IATrafficService.class);
    }

    private OkClient getClientForWebService(Context context) {
        OkClient client;
        // The comparison is exact and case-sensitive. Even when it matches, the same "dummy"
        // string is still passed to getEndpoint as the base URL.
        if(context.getString(R.string.iawebservices_traffic_endpoint).equals("dummy")) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(new FakeInterceptor(context));
            client = new OkClient(okHttpClient);
        }
        else {
            client = IAWebServicesUtils.createOkHttpClient(context);
        }
        return client;
    }

    public IATrafficService getIaTrafficService() {
        return iaTrafficService;
    }
}
