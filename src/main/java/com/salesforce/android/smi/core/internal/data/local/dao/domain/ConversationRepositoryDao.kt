/*
 * Stores and reads conversations in the local Room database, so that a conversation row, its
 * deployment, its participants, the conversation participant links and its pre-chat fields stay in
 * step. Full writes go through save(Conversation): it inserts the deployment from the
 * configuration, then the conversation row, then the participants and their links, all in one
 * transaction. Partial updates change only some columns of an existing row: the watermarks, the
 * pre-chat submission time, the terms fields and the last activity time. Reads map database rows
 * back to domain conversations, either once or as Flows. The overloads that take a
 * transactionBlock run the caller's block in the same transaction, after the update, so both
 * commit or roll back together.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import androidx.room.withTransaction
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationPreChatSubmissionUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationStaticValuesUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationTermsAndConditionsUpdate
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversation
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversationList
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseConversation
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseParticipantList
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabasePreChatFieldList
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.api.rest.ConversationDomainDao
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The concrete [ConversationDomainDao] implementation backed by the local database. It reads and writes conversations
 * together with their related deployment, participants, conversation participant cross references and pre-chat fields.
 *
 * @see [CoreConversation]
 */
internal class ConversationRepositoryDao private constructor(
    private val coreConfig: Configuration,
    private val dbInstance: CoreDatabase,
) : ConversationDomainDao {

    /**
     * Creates a conversation with no participants and then, when given, replaces its pre-chat
     * fields and updates its terms, all in one transaction. A failure in a later step therefore
     * also rolls back the newly created row. A null list or null terms skips that step, and the
     * given id is returned.
     */
    override suspend fun saveWith(
        id: UUID,
        preChatFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?,
        timestamp: Long
    ): UUID = dbInstance.withTransaction {
        // Must run first, because the later partial updates target the row this creates; an update
        // of a missing row changes nothing.
        save(id)

        preChatFields?.let {
            updatePreChatFields(id, it, timestamp)
        }
        termsAndConditions?.let { updateTermsAndConditions(id, it) }

        id
    }

    /**
     * Replaces the fields rather than merging them: the old fields are deleted, the new list is
     * saved and the submission time is stamped, all in one transaction. An empty list clears every
     * field but still sets the timestamp.
     */
    override suspend fun updatePreChatFields(id: UUID, preChatFields: List<PreChatField>, timestamp: Long): UUID =
        dbInstance.withTransaction {
            // Clear existing PreChatFields associated to this conversation
            dbInstance.preChatFieldDao().delete(id)
            // The id is passed so that each mapped field is tied to this conversation.
            preChatFields.mapToDatabasePreChatFieldList(id).let {
                dbInstance.preChatFieldDao().save(it)
                updatePreChatSubmissionTimestamp(id, timestamp)
            }
            id
        }

    /**
     * Writes only the terms columns, through a partial entity, and opens no transaction of its
     * own.
     */
    override suspend fun updateTermsAndConditions(id: UUID, termsAndConditions: TermsAndConditions): UUID {
        // The submission is true only when userInput is exactly the string "true"; for example
        // "TRUE" or null gives false.
        ConversationTermsAndConditionsUpdate(
            identifier = id,
            isTermsAndConditionsEnabled = termsAndConditions.isTermsAndConditionsEnabled,
            isTermsAndConditionsRequired = termsAndConditions.isTermsAndConditionsRequired,
            termsAndConditionsLabel = termsAndConditions.label,
            termsAndConditionsSubmission = termsAndConditions.userInput == "true",
            termsAndConditionsErrorType = termsAndConditions.errorType,
        ).let {
            // The returned row count is ignored, and the id is returned even if no row matched.
            dbInstance.conversationDao().updatePartial(it)
        }
        return id
    }

    override suspend fun save(result: Conversation): UUID = dbInstance.withTransaction {
        // The cast assumes every Conversation given here is a CoreConversation; any other type
        // throws and aborts the transaction.
        val conversation = (result as CoreConversation)
        // The deployment key comes from the configuration, not from the conversation itself.
        val databaseDeployment = DatabaseDeployment(coreConfig.developerName, coreConfig.organizationId)
        // Stores the deployment this conversation belongs to.
        dbInstance.deploymentDao().insert(databaseDeployment)

        conversation.mapToDatabaseConversation().let { databaseConversation ->
            dbInstance.conversationDao().insert(databaseConversation)
            // Static values are only updated when a creation time is set.
            if (databaseConversation.createdAt != null) {
                // A row without a creation time leaves its static columns as they are.
                dbInstance.conversationDao().updatePartial(ConversationStaticValuesUpdate(databaseConversation))
            }
        }

        // Participants are saved before the cross references that point at their subjects.
        conversation.participants.mapToDatabaseParticipantList().let { databaseParticipants ->
            dbInstance.participantDao().save(databaseParticipants)

            // Link each participant to this conversation.
            databaseParticipants.map {
                // Each link pairs the conversation identifier with the participant's subject; an
                // empty participant list saves no links.
                DatabaseConversationParticipantCrossRef(conversation.identifier, it.subject)
            }.let {
                dbInstance.conversationParticipantCrossRefDao().save(it)
            }
        }
        conversation.identifier
    }

    /**
     * A bare id is saved as a conversation with no participants.
     */
    override suspend fun save(id: UUID): Conversation = saveWithParticipants(id, emptyList())

    /**
     * Builds the conversation from the configuration's developer name. It returns the object it
     * built, not a copy read back from the database.
     */
    override suspend fun saveWithParticipants(id: UUID, participants: List<CoreParticipant>): Conversation =
        CoreConversation(id, coreConfig.developerName, participants).also {
            save(it)
        }

    /**
     * Returns null when no row has this id.
     */
    override suspend fun read(id: UUID): Conversation? = dbInstance.conversationDao().read(id)?.mapToConversation()

    override fun readAsFlow(id: UUID): Flow<Conversation?> = dbInstance.conversationDao().readAsFlow(id).map { it?.mapToConversation() }

    /**
     * filterNotNull drops null emissions, so subscribers only ever receive lists.
     */
    override fun readAsFlow(limit: Int, endTimestamp: Long?): Flow<List<Conversation>> =
        dbInstance.conversationDao().readAsFlow(limit, endTimestamp).filterNotNull().map { it.mapToConversationList() }

    override suspend fun readList(limit: Int): List<Conversation> =
        dbInstance.conversationDao().readList(limit).mapToConversationList()

    /**
     * The flag only chooses which query to run, newest activity first or oldest first; the mapping
     * is the same for both.
     */
    override fun readAsFlow(limit: Int, sortedByActivityDescending: Boolean): Flow<List<Conversation>> {
        val databaseConversation = dbInstance.conversationDao()
        return when (sortedByActivityDescending) {
            true -> databaseConversation.readByLastActivityDescAsFlow(limit).filterNotNull().map { it.mapToConversationList() }
            false -> databaseConversation.readByLastActivityAscAsFlow(limit).filterNotNull().map { it.mapToConversationList() }
        }
    }

    /**
     * Null when the conversation is missing, has no inbound watermark entry, or that entry has no
     * transcripted timestamp.
     */
    override suspend fun readInboundHighWatermark(id: UUID): Long? = dbInstance.conversationDao().read(id)?.inboundHighWatermarkEntry
        ?.conversationEntry?.transcriptedTimestamp

    override fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?> =
        dbInstance.conversationDao().readAsFlow(id).map { conversation -> conversation?.inboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp }

    override suspend fun readOutboundHighWatermark(id: UUID): Long? = dbInstance.conversationDao().read(id)?.outboundHighWatermarkEntry
        ?.conversationEntry?.transcriptedTimestamp

    /**
     * Emits a new value each time the underlying conversation flow emits, mapping a missing row to
     * null.
     */
    override fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?> =
        dbInstance.conversationDao().readAsFlow(id).map { conversation -> conversation?.outboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp }

    /**
     * The update runs before the caller's block; if the block throws, the watermark change is
     * rolled back too.
     */
    override suspend fun updateInboundWatermark(id: UUID, entryId: String, transactionBlock: suspend () -> Unit): Int =
        dbInstance.withTransaction {
            updateInboundWatermark(id, entryId).also {
                transactionBlock()
            }
        }

    /**
     * Returns the number of rows updated, which is 0 when no conversation has this id.
     */
    override suspend fun updateInboundWatermark(id: UUID, entryId: String): Int {
        val update = ConversationInboundHighWatermarkUpdate(
            identifier = id,
            entryId = entryId,
        )
        return dbInstance.conversationDao().updatePartial(update)
    }

    override suspend fun updatePreChatSubmissionTimestamp(id: UUID, timestamp: Long): Int {
        val update = ConversationPreChatSubmissionUpdate(
            identifier = id,
            preChatSubmissionTimestamp = timestamp,
        )
        return dbInstance.conversationDao().updatePartial(update)
    }

    /**
     * Same ordering as the inbound overload: the update first, then the block, both in one
     * transaction.
     */
    override suspend fun updateOutboundWatermark(id: UUID, entryId: String, transactionBlock: suspend () -> Unit): Int =
        dbInstance.withTransaction {
            updateOutboundWatermark(id, entryId).also {
                transactionBlock()
            }
        }

    override suspend fun updateOutboundWatermark(id: UUID, entryId: String): Int {
        val update = ConversationOutboundHighWatermarkUpdate(
            identifier = id,
            entryId = entryId,
        )
        return dbInstance.conversationDao().updatePartial(update)
    }

    /**
     * Runs the caller's block in the same transaction, after the timestamp update.
     */
    override suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry,
        transactionBlock: suspend () -> Unit
    ): Int = dbInstance.withTransaction {
        updateLastActivityTimestamp(id, conversationEntry).also {
            transactionBlock()
        }
    }

    /**
     * Only message and participant-changed entries move the activity time. For example, a message
     * with transcriptedTimestamp 1000 writes 1000 and returns the updated row count, while any
     * other payload returns 0 without a write.
     */
    override suspend fun updateLastActivityTimestamp(id: UUID, conversationEntry: CoreConversationEntry): Int {
        // Only worry about Message entries and ParticipantChanged entries
        when (conversationEntry.payload) {
            is EntryPayload.MessagePayload,
            is EntryPayload.ParticipantChangedPayload,
            -> {
                if (conversationEntry.transcriptedTimestamp != null) {
                    return dbInstance.conversationDao().updateLastActivityTimestamp(
                        id,
                        conversationEntry.transcriptedTimestamp!!,
                    )
                }
            }
            else -> return 0
        }
        // Reached when a matching payload has no transcripted timestamp.
        return 0
    }

    /**
     * Returns the number of conversation rows deleted.
     */
    override suspend fun delete(id: UUID): Int = dbInstance.conversationDao().delete(id)

    /**
     * Paged sources are exposed outside the ConversationDomainDao interface, and the flag picks
     * descending or ascending order by activity.
     */
    fun readPagedList(sortedByActivityDescending: Boolean) = when (sortedByActivityDescending) {
        true -> dbInstance.conversationDao().readByLastActivityDescPagedList()
        false -> dbInstance.conversationDao().readByLastActivityAscPagedList()
    }

    fun readPagedList() = dbInstance.conversationDao().readPagedList()

    companion object {
        // The constructor is private, so this factory is the only way to build an instance.
        fun create(coreConfig: Configuration, dbInstance: CoreDatabase): ConversationRepositoryDao = ConversationRepositoryDao(coreConfig, dbInstance)
    }
}
