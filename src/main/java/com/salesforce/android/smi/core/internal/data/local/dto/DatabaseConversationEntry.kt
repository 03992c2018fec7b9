package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import java.util.UUID

/**
 * One entry of a conversation. The payload is kept in the chat server's own JSON form; [timestamp]
 * is the server's time once transcripted, else the client's.
 */
@Entity
internal data class DatabaseConversationEntry(
    @PrimaryKey val conversationEntryId: String,
    val conversationId: UUID,
    val senderSubject: String,
    val senderRole: String,
    val senderDisplayName: String,
    val entryType: ConversationEntryType,
    val payload: String,
    val clientTimestamp: Long,
    val transcriptedTimestamp: Long?,
    val timestamp: Long,
    val clientStatus: ConversationEntryStatus,
    val errorMessage: String? = null,
    val errorCode: Int? = null,
)
