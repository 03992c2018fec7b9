package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context.SessionContext
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ProgressIndicatorFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * What a conversation entry carries. [serializableEntryType] names the kind on the wire; readers
 * may set it after construction.
 */
sealed class EntryPayload(open val id: String, var serializableEntryType: ConversationEntryType) {

    data class MessagePayload(
        override val id: String,
        val content: Message,
        val messageReason: MessageReason? = null,
        val inReplyToMessageId: String? = null,
    ) : EntryPayload(id, ConversationEntryType.Message)

    data class MessageUpdatedPayload(override val id: String, val updatedMessage: Message) :
        EntryPayload(id, ConversationEntryType.MessageUpdated)

    data class TypingStartedIndicatorPayload(override val id: String) : EntryPayload(id, ConversationEntryType.TypingStartedIndicator)

    data class TypingStoppedIndicatorPayload(override val id: String) : EntryPayload(id, ConversationEntryType.TypingStoppedIndicator)

    data class ProgressIndicatorPayload(override val id: String, val format: ProgressIndicatorFormat) :
        EntryPayload(id, ConversationEntryType.ProgressIndicator)

    data class AcknowledgeDeliveryPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long,
    ) : EntryPayload(id, ConversationEntryType.DeliveryAcknowledgement)

    data class AcknowledgeReadPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long,
    ) : EntryPayload(id, ConversationEntryType.ReadAcknowledgement)

    data class ParticipantChangedPayload(override val id: String, var entries: List<ParticipantChangedEntry>) :
        EntryPayload(id, ConversationEntryType.ParticipantChanged)

    data class RoutingResultPayload(
        override val id: String,
        val failureType: RoutingFailureType = RoutingFailureType.None,
        val failureReason: String? = null,
    ) : EntryPayload(id, ConversationEntryType.RoutingResult)

    @JsonClass(generateAdapter = true)
    data class RoutingWorkResultPayload(override val id: String, val workType: RoutingWorkType) :
        EntryPayload(id, ConversationEntryType.RoutingWorkResult)

    @JsonClass(generateAdapter = true)
    data class SessionStatusChangedPayload(
        override val id: String,
        val sessionId: String,
        val channelAddressIdentifier: String,
        val conversationId: UUID,
        val sessionStatus: SessionStatus,
        val sessionStartTime: Long,
        val sessionStatusPrev: SessionStatus? = null,
        val sessionEndTime: Long? = null,
        val sessionEndedByRole: String? = null,
    ) : EntryPayload(id, ConversationEntryType.SessionStatusChanged)

    data class SessionContextPayload(override val id: String, val sessionContext: SessionContext) :
        EntryPayload(id, ConversationEntryType.SessionContext)

    data class CloseConversationPayload(override val id: String, val conversationId: UUID) :
        EntryPayload(id, ConversationEntryType.CloseConversation)

    data class UnknownEntryPayload(override val id: String) : EntryPayload(id, ConversationEntryType.UnknownEntry)
}
