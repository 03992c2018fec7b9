package com.salesforce.android.smi.core

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * One conversation with the messaging server. [entries] holds what was sent and received, oldest
 * first, and follows the server while the conversation is open.
 */
interface ConversationClient {
    val conversationId: UUID

    /** The conversation as stored, with its participants; null until it is created. */
    val conversation: Flow<Conversation?>

    val entries: StateFlow<List<ConversationEntry>>

    /** Whether the server already knows this conversation. */
    val isCreated: StateFlow<Boolean>

    /**
     * Starts the conversation with the visible pre-chat fields the user filled; the hidden ones
     * come from the registered PreChatValuesProvider.
     */
    suspend fun create(preChatFields: List<PreChatField> = emptyList()): Result<UUID>

    suspend fun sendMessage(message: String): Result<ConversationEntry>

    suspend fun sendReply(reply: OptionItem): Result<ConversationEntry>

    suspend fun sendForm(form: Message.FormMessage): Result<ConversationEntry>

    suspend fun sendCancel(entry: ConversationEntry): Result<ConversationEntry>

    suspend fun sendFile(file: File, message: String? = null): Result<ConversationEntry>

    /** Marks a received entry as read by the user. */
    suspend fun markAsRead(entry: ConversationEntry)

    suspend fun retryEntry(entry: ConversationEntry): Result<ConversationEntry>

    suspend fun retryEntry(entry: ConversationEntry, remoteConfiguration: RemoteConfiguration): Result<ConversationEntry>

    suspend fun retrieveTranscript(): Result<File>

    suspend fun endSession(): Result<Unit>

    /** Fetches the entries the server has that this client has not seen yet. */
    suspend fun refresh(): Result<List<ConversationEntry>>
}
