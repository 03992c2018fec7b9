package com.salesforce.android.smi.network.internal.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * What every HTTP service of the SDK shares: the JSON reader (generated adapters first, Kotlin
 * reflection for the other classes), an OkHttp builder with timeouts, a logging interceptor and a
 * Retrofit builder.
 */
internal abstract class AbstractHttpService {

    val moshi: Moshi = Moshi.Builder()
        .add(UUID::class.java, UuidAdapter.nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    protected val okHttpClientBuilder: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    protected val loggingInterceptor: Interceptor = Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        logger.log(Level.INFO, "${request.method} ${request.url} -> ${response.code}")
        response
    }

    protected val retrofitBuilder: Retrofit.Builder
        get() = Retrofit.Builder()

    private val logger: Logger = Logger.getLogger(javaClass.name)

    private companion object {
        const val TIMEOUT_SECONDS = 30L
    }

    /** UUIDs travel as their text form. */
    private object UuidAdapter : JsonAdapter<UUID>() {
        override fun fromJson(reader: JsonReader): UUID = UUID.fromString(reader.nextString())

        override fun toJson(writer: JsonWriter, value: UUID?) {
            writer.value(value.toString())
        }
    }
}
