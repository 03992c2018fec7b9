/*
 * Adds Basic credentials to requests in an OkHttp chain. The api key is the user name, and the
 * password is the current user's customer token, or an empty string for a guest. Requests that
 * already have an Authorization header proceed unchanged.
 */
package com.jalrazo.ccmframework.network;

import com.jalrazo.ccmframework.configuration.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

/**
 * Adds a Basic Authorization header built from the api key and the current user's
 * customer token to requests that don't already carry one.
 */
public class NetworkInterceptor implements Interceptor {

    private String mSessionToken;
    private boolean mIsRequestingHeader;

    public static final String HEADER_AUTHORIZATION = "Authorization";

    private AppConfig mAppConfig;

    public NetworkInterceptor(AppConfig appConfig) {
        this.mAppConfig = appConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();

        // encode Basic auth and add as header
        if (originalRequest.header(HEADER_AUTHORIZATION) == null) {
            // For a guest, the header encodes the api key followed by a colon and nothing else.
            String userToken = "";
            // Guest status is read from the shared AppConfig instance, while the token comes from
            // the instance given to the constructor.
            if (!AppConfig.getInstance().getCurrentUser().isGuest()) {
                userToken = mAppConfig.getCurrentUser().getCustomerToken();
            }
            Request request = originalRequest.newBuilder()
                    .addHeader(HEADER_AUTHORIZATION, getHeader(HttpConstants.apiKey, userToken))
                    .build();

            return chain.proceed(request);
        }

        // Skipping requests that already carry the header keeps addHeader from adding a second
        // Authorization value.
        return chain.proceed(originalRequest);
    }

    private String getHeader(String clientId, String userToken) {
        return Credentials.basic(clientId, userToken);
    }

    private String getAuthHeader() {
        try {
            return "Basic " + ByteString.of(HttpConstants.apiKey.getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException ex) {
            throw new AssertionError();
        }
    }


}
