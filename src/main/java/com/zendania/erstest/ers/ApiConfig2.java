package com.zendania.erstest.ers;

import retrofit.RestAdapter;

/**
 * Settings of the roadside web-service client.
 */
public class ApiConfig2 {

    public static RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;

    /**
     * Base URL of the roadside XML service: the system property stub.server.url (this machine's
     * stub server) when it is set, else the given production endpoint.
     */
    public static String endpoint(String production) {
        String local = System.getProperty("stub.server.url");
        return local != null ? local + "/wrs/getData" : production;
    }
}
