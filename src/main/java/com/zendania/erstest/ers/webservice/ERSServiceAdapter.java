package com.zendania.erstest.ers.webservice;

import com.zendania.erstest.ers.ApiConfig2;

import retrofit.RestAdapter;
import retrofit.converter.SimpleXMLConverter;

/**
 * Builds the single Retrofit client for ERSService.
 */
public class ERSServiceAdapter {

    private ERSService ersService;
    private static final String END_POINT = "https://api.roadside.example/wrs/getData";


    // Protect from external instantiation
    ERSServiceAdapter(String url) {

        RestAdapter restAdapter =
                new RestAdapter.Builder()
                .setEndpoint(url)
                .setLogLevel(ApiConfig2.logLevel)
                .setConverter(new SimpleXMLConverter(false))
                .build();

        ersService = restAdapter.create(ERSService.class);
    }

    /**
     * Holds the singleton so that it is created lazily and thread-safely without locking.
     * The instance is created the first time getInstance() is called.
     */

    private static class ERSServiceAdapterHolder {
        static ERSServiceAdapter ERS_SERVICE_ADAPTER = new ERSServiceAdapter(ApiConfig2.endpoint(END_POINT));

        private ERSServiceAdapterHolder() {
        }
    }

    public static ERSServiceAdapter getInstance() {
        return ERSServiceAdapterHolder.ERS_SERVICE_ADAPTER;
    }


    public ERSService getERSService() {
        return ersService;
    }

    /**
     * Replaces the service for every user of the shared instance.
     */
    public void setERSService(ERSService ersService) {
        this.ersService = ersService;
    }
}
