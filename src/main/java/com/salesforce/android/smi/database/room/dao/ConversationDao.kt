/*
 * Declares Room queries over the DatabaseConversation table, with whole-row upserts inherited from
 * UpsertBaseDao. Conversation lists come in three forms built on one shared SQL string: a one-time
 * suspend read, a Flow, and a PagingSource. That SQL filters by createdAt against a timestamp, can
 * narrow to one conversation, and sorts newest first, optionally by last activity. The limited
 * forms add a LIMIT in which 0 means no limit. Lookup, column updates, partial updates and deletes
 * each return a row or a changed-row count.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import androidx.room.Update

import com.salesforce.android.smi.database.room.model.DatabaseConversation
import com.salesforce.android.smi.database.room.model.DatabaseConversationWithRelated
import com.salesforce.android.smi.database.room.model.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.database.room.model.partialEntities.ConversationOutboundHighWatermarkUpdate

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
abstract class ConversationDao : UpsertBaseDao<DatabaseConversation>() {

    @Suppress("UNUSED_PARAMETER")
    @Transaction
    @Query(READ_LIST_LIMIT_WITH_RELATIONS_QUERY)
    @RewriteQueriesToDropUnusedColumns
    abstract suspend fun readList(
        limit: Int,
        conversationId: UUID? = null,
        timestamp: Long = Long.MAX_VALUE,
        orderByActivityDescending: Boolean = false,
        isOlderThanTimestamp: Boolean = true,
    ) : List<DatabaseConversationWithRelated>

    /**
     * Emits a new list whenever the tables the query reads change; with the defaults every row
     * passes, since IFNULL(createdAt, 0) is always below Long.MAX_VALUE.
     */
    @Suppress("UNUSED_PARAMETER")
    @Transaction
    @Query(READ_LIST_LIMIT_WITH_RELATIONS_QUERY)
    @RewriteQueriesToDropUnusedColumns
    abstract fun readListAsFlow(
        limit: Int,
        conversationId: UUID? = null,
        timestamp: Long = Long.MAX_VALUE,
        orderByActivityDescending: Boolean = false,
        isOlderThanTimestamp: Boolean = true,
    ) : Flow<List<DatabaseConversationWithRelated>>

    /**
     * Uses the query without LIMIT; the returned PagingSource loads the rows in pages.
     */
    @Transaction
    @Query(READ_LIST_WITH_RELATIONS_QUERY)
    @RewriteQueriesToDropUnusedColumns
    abstract fun readPagedList(
        conversationId: UUID? = null,
        timestamp: Long = Long.MAX_VALUE,
        orderByActivityDescending: Boolean = false,
        isOlderThanTimestamp: Boolean = true,
    ) : PagingSource<Int, DatabaseConversationWithRelated>

    /**
     * Returns null when no conversation has this identifier.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation WHERE identifier = :conversationId")
    abstract suspend fun read(conversationId: UUID): DatabaseConversationWithRelated?

    @Query("UPDATE DatabaseConversation SET endedAt = :endedAt WHERE identifier = :conversationId")
    abstract suspend fun updateEndedAtTimestamp(conversationId: UUID, endedAt: Long) : Int

    /**
     * Only moves the timestamp forward: if 100 is stored, 90 changes nothing and returns 0, while
     * 120 stores 120 and returns 1. A NULL stored value is never updated, because NULL < x is not
     * true.
     */
    @Query("UPDATE DatabaseConversation SET lastActivityTimestamp = :lastActivityTimestamp WHERE identifier = :conversationId AND lastActivityTimestamp < :lastActivityTimestamp")
    abstract suspend fun updateLastActivityTimestamp(conversationId: UUID, lastActivityTimestamp: Long) : Int

    /**
     * Writes only the columns held by the partial class, matched on DatabaseConversation's primary
     * key, and returns the number of rows changed.
     */
    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(conversationInboundHighWatermarkUpdate: ConversationInboundHighWatermarkUpdate) : Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(conversationOutboundHighWatermarkUpdate: ConversationOutboundHighWatermarkUpdate) : Int

    @Query("DELETE FROM DatabaseConversation WHERE identifier = :conversationId")
    abstract suspend fun delete(conversationId: UUID): Int

    /**
     * Removes every conversation with this developerName and returns how many rows went.
     */
    @Query("DELETE FROM DatabaseConversation WHERE developerName = :developerName")
    abstract suspend fun delete(developerName: String): Int

    @Suppress("Unused")
    companion object {
        /**
         * A NULL createdAt counts as 0, so such rows pass the older-than test for any positive
         * timestamp. When no conversationId is given, identifier = identifier keeps every row with
         * a non-null identifier. With activity ordering off, the first sort key is NULL for all
         * rows, so createdAt DESC alone decides the order.
         */
        private const val READ_LIST_WITH_RELATIONS_QUERY = """
            SELECT * FROM DatabaseConversation
            WHERE
                CASE WHEN :isOlderThanTimestamp THEN IFNULL(createdAt, 0) < :timestamp
                    ELSE IFNULL(createdAt, 0) > :timestamp END
                AND CASE WHEN :conversationId IS NOT NULL THEN identifier = :conversationId
                    ELSE identifier = identifier END
            ORDER BY
                CASE WHEN :orderByActivityDescending THEN lastActivityTimestamp END DESC,
                createdAt DESC
        """

        /**
         * SQLite reads a negative LIMIT as no limit, so limit 0 returns all rows and limit 20
         * returns at most 20.
         */
        private const val READ_LIST_LIMIT_WITH_RELATIONS_QUERY = """
            $READ_LIST_WITH_RELATIONS_QUERY
            LIMIT CASE WHEN :limit = 0 THEN -1
                ELSE :limit END
        """
    }
}
