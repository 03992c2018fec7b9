package com.salesforce.android.smi.core.internal.client

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.mapToParticipant
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntryEventResponse
import com.squareup.moshi.Moshi

/**
 * Turns the server's entries into domain entries. A message payload is {"id", "text", and
 * optionally "choices": [{"optionId", "title"}]}; the other payload kinds are read with their
 * generated adapters, and kinds this SDK does not show become unknown entries. Stored entries keep
 * their payload in that same form.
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

    fun map(row: DatabaseConversationEntryWithRelated): CoreConversationEntry {
        val entry = row.conversationEntry
        val sender = row.sender?.mapToParticipant()
            ?: CoreParticipant(entry.senderSubject, ParticipantRoleType.valueOf(entry.senderRole))
        return CoreConversationEntry(
            entryId = entry.conversationEntryId,
            conversationId = entry.conversationId,
            sender = sender,
            senderDisplayName = entry.senderDisplayName,
            payload = payload(entry.entryType, entry.payload, entry.conversationEntryId),
            entryType = entry.entryType,
            clientTimestamp = entry.clientTimestamp,
            transcriptedTimestamp = entry.transcriptedTimestamp,
            status = entry.clientStatus,
            error = entry.errorMessage?.let { NetworkError.RequestError(it, entry.errorCode) },
        )
    }

    fun mapToDatabase(entry: CoreConversationEntry) = DatabaseConversationEntry(
        conversationEntryId = entry.entryId,
        conversationId = entry.conversationId,
        senderSubject = entry.sender.subject,
        senderRole = entry.sender.roleType.name,
        senderDisplayName = entry.senderDisplayName,
        entryType = entry.entryType,
        payload = json(entry.payload),
        clientTimestamp = entry.clientTimestamp,
        transcriptedTimestamp = entry.transcriptedTimestamp,
        timestamp = entry.timestamp,
        clientStatus = entry.status,
        errorMessage = entry.error?.name,
        errorCode = (entry.error as? NetworkError.RequestError)?.code,
    )

    private fun json(payload: EntryPayload): String = when (payload) {
        is EntryPayload.MessagePayload -> {
            val content = payload.content
            val text = when (content) {
                is Message.StaticContentMessage -> (content.content as? StaticContentFormat.TextFormat)?.text
                is Message.ChoicesMessage -> when (val format = content.content) {
                    is ChoicesFormat.QuickRepliesFormat -> format.text
                    is ChoicesFormat.ButtonsFormat -> format.text
                    is ChoicesFormat.ExperienceTypeFormat -> format.message
                }
                else -> null
            }
            val choices = (content as? Message.ChoicesMessage)?.content?.optionItems.orEmpty().map {
                mapOf("optionId" to it.optionId, "title" to ((it as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title ?: it.optionId))
            }
            val map = mapOf("id" to content.id, "text" to text, "choices" to choices, "inReplyToMessageId" to payload.inReplyToMessageId)
            moshi.adapter(Map::class.java).toJson(map.filterValues { it != null })
        }
        is EntryPayload.SessionStatusChangedPayload -> moshi.adapter(EntryPayload.SessionStatusChangedPayload::class.java).toJson(payload)
        is EntryPayload.RoutingWorkResultPayload -> moshi.adapter(EntryPayload.RoutingWorkResultPayload::class.java).toJson(payload)
        else -> "{}"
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
