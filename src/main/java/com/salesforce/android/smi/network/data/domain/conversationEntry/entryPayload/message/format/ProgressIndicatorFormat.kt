package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

sealed class ProgressIndicatorFormat {
    data class Text(val text: String) : ProgressIndicatorFormat()
}
