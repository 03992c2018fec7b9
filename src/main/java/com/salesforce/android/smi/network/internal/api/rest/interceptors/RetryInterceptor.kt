package com.salesforce.android.smi.network.internal.api.rest.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request again, up to [maxRetries] more times, when it fails on the network or the server
 * answers with a 5xx status; the last answer or failure is passed on.
 */
internal class RetryInterceptor private constructor(private val maxRetries: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            val response = try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                if (attempt++ >= maxRetries) throw e
                continue
            }
            if (response.code < 500 || attempt++ >= maxRetries) {
                return response
            }
            response.close()
        }
    }

    companion object {
        fun create(maxRetries: Int = 2): RetryInterceptor = RetryInterceptor(maxRetries)
    }
}
