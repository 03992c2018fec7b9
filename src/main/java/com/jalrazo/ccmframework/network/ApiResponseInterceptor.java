package com.jalrazo.ccmframework.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Network interceptor of the ccm REST client: logs each exchange with its status and time.
 */
public class ApiResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Timber.d("%s %s -> %d (%d ms)", request.method(), request.url(), response.code(),
                (System.nanoTime() - start) / 1_000_000);
        return response;
    }
}
