package com.salesforce.android.smi.core.internal.client

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntryEventResponse
import com.squareup.moshi.Moshi

/**
 * Turns the server's entries into domain entries. A message payload is {"id", "text", and
 * optionally "choices": [{"optionId", "title"}]}; the other payload kinds are read with their
 * generated adapters, and kinds this SDK does not show become unknown entries.
 */
internal class EntryMapper(private val moshi: Moshi) {

    fun map(event: ConversationEntryEventResponse): CoreConversationEntry {
        val entry = event.conversationEntry
        return CoreConversationEntry(
            entryId = entry.identifier,
            conversationId = event.conversationId,
            sender = entry.sender,
            senderDisplayName = entry.senderDisplayName,
            payload = payload(entry.entryType, entry.payload, entry.identifier),
            entryType = entry.entryType,
            clientTimestamp = entry.clientTimestamp,
            transcriptedTimestamp = entry.timestamp,
            status = ConversationEntryStatus.Sent,
        )
    }

    private fun payload(type: ConversationEntryType, json: String, entryId: String): EntryPayload = when (type) {
        ConversationEntryType.Message -> message(json)
        ConversationEntryType.SessionStatusChanged ->
            moshi.adapter(EntryPayload.SessionStatusChangedPayload::class.java).fromJson(json)
        ConversationEntryType.RoutingWorkResult ->
            moshi.adapter(EntryPayload.RoutingWorkResultPayload::class.java).fromJson(json)
        ConversationEntryType.TypingStartedIndicator -> EntryPayload.TypingStartedIndicatorPayload(entryId)
        ConversationEntryType.TypingStoppedIndicator -> EntryPayload.TypingStoppedIndicatorPayload(entryId)
        else -> null
    } ?: EntryPayload.UnknownEntryPayload(entryId)

    @Suppress("UNCHECKED_CAST")
    private fun message(json: String): EntryPayload? {
        val map = moshi.adapter(Map::class.java).fromJson(json) as? Map<String, Any?> ?: return null
        val id = map["id"] as? String ?: return null
        val text = map["text"] as? String ?: ""
        val choices = (map["choices"] as? List<Map<String, Any?>>).orEmpty().map {
            OptionItem.TypedOptionItem.TitleOptionItem(
                it["optionId"].toString(),
                it["optionId"].toString(),
                TitleItem.DefaultTitleItem(it["title"]?.toString().orEmpty()),
            )
        }
        val content = if (choices.isEmpty()) {
            Message.StaticContentMessage(id, StaticContentFormat.TextFormat(text))
        } else {
            Message.ChoicesMessage(id, ChoicesFormat.QuickRepliesFormat(text, choices))
        }
        return EntryPayload.MessagePayload(id, content, inReplyToMessageId = map["inReplyToMessageId"] as? String)
    }
}
