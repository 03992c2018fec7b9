/*
 * Pairs the embedded service configuration with a timestamp, both required when parsed.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkRemoteConfiguration(
    val embeddedServiceConfig: NetworkEmbeddedServiceConfig,
    val timestamp: Long
)
