package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonClass

internal sealed class NetworkPreChatField {
    abstract val name: String
    abstract val order: Int
    abstract val labels: NetworkPreChatLabels?
    abstract val type: NetworkPreChatFieldType
    abstract val required: Boolean
    abstract val maxLength: Int

    @JsonClass(generateAdapter = true)
    data class Default(
        override val name: String,
        override val order: Int,
        override val labels: NetworkPreChatLabels?,
        override val type: NetworkPreChatFieldType,
        override val required: Boolean,
        override val maxLength: Int,
    ) : NetworkPreChatField()
}
