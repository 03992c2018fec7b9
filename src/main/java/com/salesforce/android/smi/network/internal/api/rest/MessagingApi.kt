package com.salesforce.android.smi.network.internal.api.rest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The messaging server's calls for a deployment. */
internal interface MessagingApi {

    @POST("iamessage/v1/device/registration")
    suspend fun registerDevice(@Body request: DeviceRegistrationRequest): Response<Unit>
}

internal data class DeviceRegistrationRequest(
    val organizationId: String,
    val developerName: String,
    val deviceId: String,
    val deviceToken: String,
    val appVersion: String?,
)
