/*
 * Lazily creates one shared adapter around a Retrofit proxy for ERAGatewayService. The proxy's
 * endpoint is read from a string resource, it reads XML bodies with an ERAConverter, and it uses
 * the HTTP client from IAWebServicesUtils. Callers reach the proxy through getInstance and then
 * getEraGatewayService. Only the first getInstance call's context and log level matter; later
 * calls return the same object and ignore both.
 */
package com.zendania.android.iawebservices.adapters;

import android.content.Context;

import com.zendania.android.iawebservices.R;
import com.zendania.android.iawebservices.interfaces.ERAGatewayService;
import com.zendania.android.iawebservices.model.xml.converter.ERAConverter;
import com.zendania.android.iawebservices.model.xml.converter.JacksonXMLConverter;
import com.zendania.android.iawebservices.util.IAWebServicesUtils;

import retrofit.RestAdapter;

public class ERAGatewayServiceAdapter {

    private static ERAGatewayServiceAdapter instance;

    private ERAGatewayService eraGatewayService;

    /**
     * Both overloads lock the class monitor, so this nested call re-enters the same lock and the
     * null check cannot race.
     */
    public static synchronized ERAGatewayServiceAdapter getInstance(Context context) {
        return getInstance(context, RestAdapter.LogLevel.NONE);
    }

    public static synchronized ERAGatewayServiceAdapter getInstance(Context context, RestAdapter.LogLevel logLevel) {
        if(instance == null) {
            instance = new ERAGatewayServiceAdapter(context, logLevel);
        }
        return instance;
    }

    /**
     * Private, so the only route to an adapter is getInstance.
     */
    private ERAGatewayServiceAdapter(Context context, RestAdapter.LogLevel logLevel) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(IAWebServicesUtils.getEndpoint(context.getString(R.string.iawebservices_era_endpoint)))
                .setLogLevel(logLevel)
                .setConverter(getJacksonXMLConverter())
                .setClient(IAWebServicesUtils.createOkHttpClient(context))
                .build();
        this.eraGatewayService = restAdapter.create(ERAGatewayService.class);
    }

    private JacksonXMLConverter getJacksonXMLConverter() {
        return new ERAConverter();
    }

    public ERAGatewayService getEraGatewayService() {
        return eraGatewayService;
    }
}
