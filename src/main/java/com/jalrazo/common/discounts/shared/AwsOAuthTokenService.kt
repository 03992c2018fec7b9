/*
 * Fetches an OAuth access token with the client-credentials grant and keeps it in memory until it
 * expires. Endpoint and credentials are chosen by build type. getToken returns the cached token
 * while the current local time is before its expires_date. Otherwise it posts a form request
 * through getRemoteToken and stores the decoded reply. The companion's default() builds one shared
 * instance on its first call, so every caller reuses the same cache.
 */
package com.jalrazo.common.discounts.shared

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Parameters
import io.ktor.serialization.kotlinx.json.json
import kotlin.io.encoding.Base64
import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class AwsOAuthTokenService private constructor(private val credentials: AwsCredentials?) {
    private var oAuthToken: AwsOAuthToken? = null

    private val client = HttpClient(){
        install(ContentNegotiation) { json() }
    }

    suspend fun getToken(): AwsOAuthToken {
        val localToken = oAuthToken

        // has not expired
        if (localToken != null && Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()) < localToken.expires_date ) {
            return localToken
        }

        // expired
        oAuthToken = getRemoteToken()

        // If getRemoteToken throws, the exception propagates before this assignment and the
        // previously cached token stays in place.
        return oAuthToken!!
    }

    private suspend fun getRemoteToken(): AwsOAuthToken {
        // ContentNegotiation with JSON on the client decodes the response body into AwsOAuthToken.
        return client.post(getBaseUrl()) {
            headers {
                append("Cache-Control", "no-cache, no-store, must-revalidate, post-check=0, pre-check=0")
                append("Pragma", "no-cache")
                append("Expires", "0")
                // basicAuthHeader Base64-encodes "clientId:secret" for Basic authentication.
                append("Authorization", "Basic ${basicAuthHeader()}")
                append("Content-Type", "application/x-www-form-urlencoded")
            }
            setBody(FormDataContent(Parameters.build {
                append("grant_type", "client_credentials")
            }))
        }.body()
    }

    private fun getBaseUrl(): String {
        // Development builds use the dev URL; every other build type uses the prod URL.
        if (AAABuildType.get() == AAABuildType.development) {
            return AAAEnvironment().default.awsOAuthTokenDevUrl
        }

        return AAAEnvironment().default.awsOAuthTokenProdUrl
    }

    private fun basicAuthHeader(): String {
        // A null credentials object or null field falls back to an empty value, so encoding still
        // runs.
        val clientIdTemp = credentials?.clientId ?:""
        val secretTemp = credentials?.secret ?:""
        return Base64.encode("${clientIdTemp}:${secretTemp}".encodeToByteArray())
    }

    companion object {
        private var instance: AwsOAuthTokenService? = null

        fun default(): AwsOAuthTokenService {
            if (instance == null) {
                // Credentials are read only on the first call; later calls reuse the instance
                // built here.
                val creds = when(AAABuildType.get()) {
                    AAABuildType.development -> AAAEnvironment().default.awsCredentialsDev
                    else -> AAAEnvironment().default.awsCredentialsProd
                }

                instance = AwsOAuthTokenService(creds)
            }

            return instance!!
        }
    }
}
