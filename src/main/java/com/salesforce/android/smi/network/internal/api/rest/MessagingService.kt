package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import java.net.URL
import retrofit2.converter.moshi.MoshiConverterFactory

/** Retrofit service for [MessagingApi] at the deployment's service URL. */
internal class MessagingService private constructor(baseUrl: URL) : AbstractHttpService() {

    private val httpClient = okHttpClientBuilder
        .addInterceptor(loggingInterceptor)
        .addInterceptor(RetryInterceptor.create())
        .build()

    val api: MessagingApi = retrofitBuilder
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(httpClient)
        .build()
        .create(MessagingApi::class.java)

    companion object {
        fun create(baseUrl: URL): MessagingService = MessagingService(baseUrl)
    }
}
