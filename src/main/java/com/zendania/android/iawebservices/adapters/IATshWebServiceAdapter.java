/*
 * Lazily builds one shared adapter around a Retrofit proxy for IATshWebService, reading XML
 * responses with a TSHConverter created from the context. The core endpoint resource decides both
 * the base URL, via IAWebServicesUtils.getEndpoint, and the transport. The literal "dummy" swaps
 * in a bare OkHttpClient carrying FakeInterceptor, and any other value uses the client from
 * createOkHttpClient. Only the first getInstance call's context and log level are used.
 */
package com.zendania.android.iawebservices.adapters;

import android.content.Context;

import com.zendania.android.iawebservices.R;
import com.zendania.android.iawebservices.interfaces.IATshWebService;
import com.zendania.android.iawebservices.mock.FakeInterceptor;
import com.zendania.android.iawebservices.model.xml.converter.JacksonXMLConverter;
import com.zendania.android.iawebservices.model.xml.converter.TSHConverter;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.client.OkClient;

import static retrofit.RestAdapter.LogLevel.NONE;

public class IATshWebServiceAdapter {

    private static IATshWebServiceAdapter instance;

    private IATshWebService tshWebService;

    /**
     * Synchronized on the class like the overload it calls, so the lock is simply re-entered.
     */
    public static synchronized IATshWebServiceAdapter getInstance(Context context) {
        return getInstance(context, NONE);
    }

    public static synchronized IATshWebServiceAdapter getInstance(Context context, LogLevel logLevel) {
        if(instance == null) {
            instance = new IATshWebServiceAdapter(context, logLevel);
        }
        return instance;
    }

    /**
     * Private, with no setter on the class, so the first instance built here is the one every
     * later getInstance returns.
     */
    private IATshWebServiceAdapter(Context context, LogLevel logLevel) {
        OkClient client = getClientForWebService(context);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(IAWebServicesUtils.getEndpoint(context.getString(R.string.iawebservices_core_endpoint)))
                .setLogLevel(logLevel)
                .setConverter(getJacksonXMLConverter(context))
                .setClient(client)
                .build();
        tshWebService = restAdapter.create(IATshWebService.class);
    }

    private OkClient getClientForWebService(Context context) {
        OkClient client;
        // Only an exact match of "dummy" selects the interceptor, and the constructor still hands
        // that same string to getEndpoint.
        if(context.getString(R.string.iawebservices_core_endpoint).equals("dummy")) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(new FakeInterceptor(context));
            client = new OkClient(okHttpClient);
        }
        else {
            client = IAWebServicesUtils.createOkHttpClient(context);
        }
        return client;
    }

    private JacksonXMLConverter getJacksonXMLConverter(Context context) {
        return new TSHConverter(context);
    }

    public IATshWebService getTshWebService() {
        return tshWebService;
    }
}
