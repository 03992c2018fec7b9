/*
 * Holds the single display string of a pre-chat field's labels object.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkPreChatLabels(
    val display: String
)
