package com.ralnoro.mkt.mobile.sdk.server;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Utility class for instantiating an HttpURLConnection for a specified URL.
 *
 */
public class HttpURLConnectionFactory {
    /**
     * This is one shared instance, created lazily on the first getInstance call.
     */
    private static HttpURLConnectionFactory instance = null;

    /**
     * Private constructor to enforce singleton semantics
     */
    private HttpURLConnectionFactory() {
    }

    /**
     * Retrieves singleton instance of HttpURLConnectionFactory
     *
     * @return HttpURLConnectionFactory
     */
    public static HttpURLConnectionFactory getInstance() {
        if (instance == null) {
            instance = new HttpURLConnectionFactory();
        }

        return instance;
    }

    /**
     * Opens and initializes HttpURLConnection
     *
     * @param url The URL connection information
     * @return HttpURLConnection
     * @throws IOException
     */
    public HttpURLConnection open(URL url) throws IOException {
        // openConnection does not connect yet, so callers can still set the method and headers.
        // The cast assumes an http or https URL; any other scheme throws ClassCastException.
        return (HttpURLConnection) url.openConnection();
    }
}
