package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

internal enum class NetworkPreChatFieldType {
    Email,
    Text,
    Number,
    Phone,
    Checkbox,
    ChoiceList,
}
