package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType

/** The content of a message entry, one kind per [ConversationEntryMessageType]. */
sealed class Message(open val id: String, val messageType: ConversationEntryMessageType) {

    enum class ConversationEntryMessageType {
        StaticContentMessage,
        ChoicesMessage,
        ChoicesResponseMessage,
        FormMessage,
        FormResponseMessage,
        StreamingToken,
    }

    data class StaticContentMessage(override val id: String, val content: StaticContentFormat) :
        Message(id, ConversationEntryMessageType.StaticContentMessage)

    data class ChoicesMessage(override val id: String, val content: ChoicesFormat) :
        Message(id, ConversationEntryMessageType.ChoicesMessage)

    data class ChoicesResponseMessage(override val id: String, val content: ChoicesResponseFormat) :
        Message(id, ConversationEntryMessageType.ChoicesResponseMessage)

    data class FormMessage(override val id: String, val content: FormFormat) :
        Message(id, ConversationEntryMessageType.FormMessage)

    data class FormResponseMessage(override val id: String, val content: FormResponseFormat) :
        Message(id, ConversationEntryMessageType.FormResponseMessage)

    data class StreamingToken(override val id: String, val content: StreamingTokenType) :
        Message(id, ConversationEntryMessageType.StreamingToken)
}
