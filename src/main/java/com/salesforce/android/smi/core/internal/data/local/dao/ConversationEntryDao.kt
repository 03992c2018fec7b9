/*
 * Reads entries one conversation at a time, newest timestamp first, through shared query
 * constants. They come as a limited list, a Flow that re-emits on changes, or a PagingSource.
 * @Transaction loads each entry together with its related rows. Saves replace whole rows, and the
 * error and client status columns are patched by conversationEntryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus

import java.util.UUID

import kotlinx.coroutines.flow.Flow

/**
 * Room data access object for the locally stored conversation entries.
 */
@Dao
internal abstract class ConversationEntryDao : BaseDao<DatabaseConversationEntry> {
    /**
     * With limit 50 and 120 stored entries, returns the 50 with the largest timestamps, newest
     * first.
     */
    @Transaction
    @Query(CONVERSATION_ENTRY_LIST_LIMIT_QUERY)
    abstract suspend fun readList(conversationId: UUID, limit: Int): List<DatabaseConversationEntryWithRelated>

    /**
     * Same query as readList, re-emitted each time the entry table changes.
     */
    @Transaction
    @Query(CONVERSATION_ENTRY_LIST_LIMIT_QUERY)
    abstract fun readListFlow(conversationId: UUID, limit: Int): Flow<List<DatabaseConversationEntryWithRelated>>

    /**
     * Same order as the limited reads but with no cap, so paging walks backwards through the whole
     * conversation.
     */
    @Transaction
    @Query(CONVERSATION_ENTRY_LIST_QUERY)
    abstract fun readPagedList(conversationId: UUID): PagingSource<Int, DatabaseConversationEntryWithRelated>

    /**
     * Returns null when no entry has this id.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry WHERE conversationEntryId = :entryId")
    abstract suspend fun readConversationEntry(entryId: String): DatabaseConversationEntryWithRelated?

    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry WHERE conversationEntryId = :id")
    abstract suspend fun readConversationEntryWithId(id: String): DatabaseConversationEntry?

    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry")
    abstract suspend fun readAllConversationEntries(): List<DatabaseConversationEntryWithRelated>

    /**
     * REPLACE removes any conflicting row and then inserts, so unlike UpsertBaseDao.save this
     * returns the new row id rather than 0. It is not a suspend function, so it runs on the
     * caller's thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(entry: DatabaseConversationEntry): Long

    /**
     * Returns one row id per entry, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(entries: List<DatabaseConversationEntry>): List<Long>

    /**
     * errorCode may be null; returns the rows changed, 0 if the id is unknown.
     */
    @Query("UPDATE DatabaseConversationEntry SET errorMessage = :errorMessage, errorCode = :errorCode WHERE conversationEntryId = :entryId")
    abstract suspend fun updateError(entryId: String, errorMessage: String, errorCode: Int?): Int

    /**
     * Changes only clientStatus and returns the rows changed.
     */
    @Query("UPDATE DatabaseConversationEntry SET clientStatus = :status WHERE conversationEntryId = :entryId")
    abstract suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int

    companion object {
        /**
         * The limited and unlimited queries share the same filter and descending timestamp order,
         * so list, Flow and paged reads agree on which entries come first.
         */
        const val CONVERSATION_ENTRY_LIST_LIMIT_QUERY = "SELECT * FROM DatabaseConversationEntry WHERE conversationId = :conversationId ORDER BY timestamp DESC LIMIT :limit"
        const val CONVERSATION_ENTRY_LIST_QUERY = "SELECT * FROM DatabaseConversationEntry WHERE conversationId = :conversationId ORDER BY timestamp DESC"
    }
}
