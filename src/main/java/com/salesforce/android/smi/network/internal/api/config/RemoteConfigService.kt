/*
 * Builds a Retrofit implementation of RemoteConfigApi for the given base URL, using the HTTP
 * client builder, Retrofit builder and Moshi instance supplied by AbstractHttpService.
 */
package com.salesforce.android.smi.network.internal.api.config

import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import java.net.URL
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Service for fetching remote configuration data.
 */
internal class RemoteConfigService private constructor(baseUrl: URL) : AbstractHttpService() {

    private val retryInterceptor: RetryInterceptor = RetryInterceptor.create()
    /**
     * OkHttp runs interceptors in the order they are added, so the logging interceptor wraps the
     * retry interceptor rather than sitting inside it.
     */
    private val httpClient = okHttpClientBuilder
        .addInterceptor(
            loggingInterceptor
        )
        .addInterceptor(retryInterceptor)
        .build()

    /**
     * Property initialisers run top to bottom, so httpClient is already built when this runs.
     */
    val api: RemoteConfigApi =
        retrofitBuilder
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(httpClient)
            .build()
            .create(RemoteConfigApi::class.java)

    companion object {
        fun create(baseUrl: URL): RemoteConfigService = RemoteConfigService(baseUrl)
    }
}
