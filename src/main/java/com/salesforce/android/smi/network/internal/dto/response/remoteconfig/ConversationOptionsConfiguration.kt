package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

data class ConversationOptionsConfiguration(val allowEndChat: Boolean = true)
