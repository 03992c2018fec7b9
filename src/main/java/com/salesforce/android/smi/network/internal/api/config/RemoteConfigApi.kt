package com.salesforce.android.smi.network.internal.api.config

import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkRemoteConfiguration
import retrofit2.http.GET
import retrofit2.http.Query

/** The messaging server's unauthenticated deployment settings. */
internal interface RemoteConfigApi {

    @GET("embeddedservice/v1/embedded-service-config")
    suspend fun remoteConfiguration(
        @Query("orgId") organizationId: String,
        @Query("esConfigName") developerName: String,
        @Query("language") language: String,
    ): NetworkRemoteConfiguration

    @GET("embeddedservice/v1/businesshours")
    suspend fun businessHours(
        @Query("orgId") organizationId: String,
        @Query("esConfigName") developerName: String,
    ): BusinessHoursInfo
}
