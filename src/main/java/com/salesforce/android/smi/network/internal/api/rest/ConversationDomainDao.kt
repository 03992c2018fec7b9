/*
 * Declares the persistence contract for conversations keyed by UUID. It extends
 * PersistenceProvider with flow-based reads, reads and updates of inbound and outbound watermarks,
 * timestamp updates, and partial saves of participants, pre-chat fields and terms. The watermark
 * updates and the last-activity update each come in a pair, where one variant also takes a suspend
 * transactionBlock.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow

internal interface ConversationDomainDao : PersistenceProvider<UUID, Conversation> {
    override suspend fun save(result: Conversation): UUID

    override suspend fun read(id: UUID): Conversation?

    fun readAsFlow(
        limit: Int,
        sortedByActivityDescending: Boolean,
    ): Flow<List<Conversation>>

    suspend fun readList(limit: Int): List<Conversation>

    fun readAsFlow(id: UUID): Flow<Conversation?>

    /**
     * Differs from the overload above by taking a nullable endTimestamp instead of a sort flag.
     */
    fun readAsFlow(
        limit: Int,
        endTimestamp: Long?,
    ): Flow<List<Conversation>>

    /**
     * These flows can emit more than once, while the readOutboundHighWatermark and
     * readInboundHighWatermark functions below return a single Long? value.
     */
    fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?>

    fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?>

    suspend fun readOutboundHighWatermark(id: UUID): Long?

    suspend fun readInboundHighWatermark(id: UUID): Long?

    suspend fun updateOutboundWatermark(
        id: UUID,
        entryId: String,
    ): Int

    suspend fun updateOutboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: suspend () -> Unit,
    ): Int

    suspend fun updateInboundWatermark(
        id: UUID,
        entryId: String,
    ): Int

    suspend fun updateInboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: suspend () -> Unit,
    ): Int

    suspend fun updatePreChatSubmissionTimestamp(
        id: UUID,
        timestamp: Long,
    ): Int

    suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry,
    ): Int

    suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry,
        transactionBlock: suspend () -> Unit,
    ): Int

    suspend fun saveWithParticipants(
        id: UUID,
        participants: List<CoreParticipant>,
    ): Conversation

    /**
     * Kotlin evaluates Date().time on every call that omits timestamp, so it defaults to the
     * current epoch milliseconds at that moment. Both nullable parameters default to null.
     */
    suspend fun saveWith(
        id: UUID,
        preChatFields: List<PreChatField>? = null,
        termsAndConditions: TermsAndConditions? = null,
        timestamp: Long = Date().time,
    ): UUID

    suspend fun updateTermsAndConditions(
        id: UUID,
        termsAndConditions: TermsAndConditions,
    ): UUID

    /**
     * Default values declared in this interface apply to calls made through it, and overriding
     * implementations may not declare defaults of their own.
     */
    suspend fun updatePreChatFields(
        id: UUID,
        preChatFields: List<PreChatField>,
        timestamp: Long = Date().time,
    ): UUID

    /**
     * Unlike save(result: Conversation), which returns a UUID, this overload takes only the id and
     * returns a Conversation.
     */
    suspend fun save(id: UUID): Conversation

    suspend fun delete(id: UUID): Int
}
