package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

/**
 * The deployment settings the messaging server sends: the pre-chat fields shown to the user, the
 * hidden ones the host app fills, and the terms to accept.
 */
internal data class NetworkEmbeddedServiceConfig(
    val name: String,
    val preChatFields: List<NetworkPreChatField.Default> = emptyList(),
    val hiddenPreChatFields: List<NetworkPreChatField.Default> = emptyList(),
    val termsAndConditions: NetworkTermsAndConditions? = null,
)
