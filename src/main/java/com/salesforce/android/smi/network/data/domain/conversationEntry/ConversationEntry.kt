package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.util.UUID

/** One entry of a conversation: a message, an event or an indicator. */
interface ConversationEntry {
    val entryId: String
    val conversationId: UUID
    val sender: CoreParticipant
    val senderDisplayName: String
    val payload: EntryPayload
    val entryType: ConversationEntryType
    val timestamp: Long
    val status: ConversationEntryStatus
    val error: NetworkError?
}

data class CoreConversationEntry(
    override val entryId: String,
    override val conversationId: UUID,
    override val sender: CoreParticipant,
    override val senderDisplayName: String,
    override val payload: EntryPayload,
    override val entryType: ConversationEntryType = payload.serializableEntryType,
    val clientTimestamp: Long = System.currentTimeMillis(),
    val transcriptedTimestamp: Long? = null,
    override val status: ConversationEntryStatus = ConversationEntryStatus.Sent,
    override val error: NetworkError? = null,
) : ConversationEntry {
    override val timestamp: Long get() = transcriptedTimestamp ?: clientTimestamp
}
