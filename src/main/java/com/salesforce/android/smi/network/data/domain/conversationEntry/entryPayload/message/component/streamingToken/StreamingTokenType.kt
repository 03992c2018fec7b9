package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

sealed class StreamingTokenType {
    data class MessageStreamingToken(val token: String) : StreamingTokenType()

    data class StreamingTokenValidation(val result: StreamingTokenValidationResult) : StreamingTokenType()
}

data class StreamingTokenValidationResult(val valid: Boolean, val reason: String? = null)
