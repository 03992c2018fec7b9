package com.salesforce.android.smi.core.internal.client

import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.mapToParticipant
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntryEventResponse
import com.squareup.moshi.Moshi

/**
 * Turns the server's entries into domain entries. A message payload is {"id", "text", and
 * optionally "choices": [{"optionId", "title"}], "attachments": [{"id", "name", "mimeType", "url"}]
 * or a "form": {"title", "message", "inputs": [{"id", "label", "required"}]} of text inputs}; the
 * other payload kinds are read with their generated adapters, and kinds this SDK does not show
 * become unknown entries. Stored entries keep their payload in that same form.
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
                is Message.StaticContentMessage -> when (val format = content.content) {
                    is StaticContentFormat.TextFormat -> format.text
                    is StaticContentFormat.AttachmentsFormat -> format.text
                    else -> null
                }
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
            val attachments = ((content as? Message.StaticContentMessage)?.content as? StaticContentFormat.AttachmentsFormat)?.attachments.orEmpty()
                .map { mapOf("id" to it.id, "name" to it.name, "mimeType" to it.mimeType, "url" to it.url) }
            val form = ((content as? Message.FormMessage)?.content as? FormFormat.InputsFormat)?.let { format ->
                val inputs = format.sections.filterIsInstance<InputSection.SingleInputSection>().map { it.input }
                mapOf("title" to format.formTitle.title, "message" to format.message.title, "inputs" to inputs.map { mapOf("id" to it.id, "label" to it.label.title, "required" to it.required) })
            }
            val map = mapOf(
                "id" to content.id, "text" to text, "choices" to choices, "attachments" to attachments, "form" to form,
                "inReplyToMessageId" to payload.inReplyToMessageId,
            )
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
        val attachments = (map["attachments"] as? List<Map<String, Any?>>).orEmpty().map {
            asset(it["id"].toString(), it["name"].toString(), it["mimeType"].toString(), it["url"] as? String)
        }
        val form = map["form"] as? Map<String, Any?>
        val content = when {
            form != null -> Message.FormMessage(id, form(form))
            attachments.isNotEmpty() -> Message.StaticContentMessage(id, StaticContentFormat.AttachmentsFormat(map["text"] as? String, attachments))
            choices.isEmpty() -> Message.StaticContentMessage(id, StaticContentFormat.TextFormat(text))
            else -> Message.ChoicesMessage(id, ChoicesFormat.QuickRepliesFormat(text, choices))
        }
        return EntryPayload.MessagePayload(id, content, inReplyToMessageId = map["inReplyToMessageId"] as? String)
    }

    /** A file of a message, of the kind its type names. */
    fun asset(id: String, name: String, mimeType: String, url: String?): FileAsset = when {
        FileUtil.isImage(mimeType) -> FileAsset.ImageAsset(id, name, mimeType, url)
        FileUtil.isPdf(mimeType) -> FileAsset.PdfAsset(id, name, url)
        else -> FileAsset.GenericAsset(id, name, mimeType, url)
    }

    /** A form of text inputs, one section each. */
    @Suppress("UNCHECKED_CAST")
    private fun form(form: Map<String, Any?>) = FormFormat.InputsFormat(
        TitleItem.DefaultTitleItem(form["title"]?.toString().orEmpty()),
        TitleItem.DefaultTitleItem(form["message"]?.toString().orEmpty()),
        (form["inputs"] as? List<Map<String, Any?>>).orEmpty().map {
            InputSection.SingleInputSection(Input.TextInput(it["id"].toString(), TitleItem.DefaultTitleItem(it["label"].toString()), it["required"] == true))
        },
    )
}
