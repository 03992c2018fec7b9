/*
 * Room DAO for conversation rows, with insert-or-update save inherited from UpsertBaseDao. Reads
 * run under @Transaction, so each DatabaseConversationWithRelated is loaded together with its
 * related rows in one consistent snapshot. Lists are ordered by lastActivityTimestamp, newest
 * first except in the Asc methods. They come as one-shot lists, as Flows that re-emit when the
 * table changes, or as PagingSource for paging. Writes delete by id or developerName, apply
 * partial updates that change only the columns of a smaller update class, or set
 * lastActivityTimestamp directly.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification
import androidx.room.Transaction
import androidx.room.Update

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationPreChatSubmissionUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationStaticValuesUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationTermsAndConditionsUpdate

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ConversationDao : UpsertBaseDao<DatabaseConversation>() {

    /**
     * The return type is non-null, so this is meant for ids known to exist; readAsFlow emits null
     * when no row matches.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation WHERE id = :conversationId")
    abstract suspend fun read(conversationId: UUID): DatabaseConversationWithRelated

    @Transaction
    @Query("SELECT * FROM DatabaseConversation WHERE id = :conversationId")
    abstract fun readAsFlow(conversationId: UUID): Flow<DatabaseConversationWithRelated?>

    /**
     * Pages conversations newest activity first; Room invalidates the source when the table
     * changes, so the pager reloads.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC")
    abstract fun readPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    /**
     * Not a suspend function, so it runs on the caller's thread, and Room rejects main-thread
     * queries unless the database allows them.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC LIMIT :limit")
    abstract fun readList(limit: Int): List<DatabaseConversationWithRelated>

    /**
     * Same query as readList but observed: it emits again whenever the conversation table changes.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC LIMIT :limit")
    abstract fun readByLastActivityDescAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>>

    /**
     * SkipQueryVerification turns off Room's compile-time check of this SQL, so errors here show
     * up only at runtime. A null olderThanTimestamp turns off the filter and gives the newest
     * limit rows. A value pages backwards: olderThanTimestamp 1000 with limit 20 returns up to 20
     * conversations with last activity before 1000, newest first. The strict comparison skips rows
     * whose timestamp equals the cutoff.
     */
    @Transaction
    @SkipQueryVerification
    @Query("SELECT * FROM DatabaseConversation WHERE (:olderThanTimestamp IS NULL OR lastActivityTimestamp < :olderThanTimestamp) ORDER BY lastActivityTimestamp DESC LIMIT :limit")
    abstract fun readAsFlow(limit: Int, olderThanTimestamp: Long?): Flow<List<DatabaseConversationWithRelated>>

    /**
     * Oldest activity first, capped at limit rows.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC LIMIT :limit")
    abstract fun readByLastActivityAscAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC")
    abstract fun readByLastActivityAscPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC")
    abstract fun readByLastActivityDescPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    /**
     * Returns the number of rows deleted, 0 when no conversation has this id.
     */
    @Query("DELETE FROM DatabaseConversation WHERE id = :conversationId")
    abstract suspend fun delete(conversationId: UUID): Int

    /**
     * Deletes every conversation with this developerName and returns how many were removed.
     */
    @Query("DELETE FROM DatabaseConversation WHERE developerName = :developerName")
    abstract suspend fun delete(developerName: String): Int

    /**
     * Writes only the columns in the partial class to the row whose primary key it carries. It
     * returns the rows changed, 0 when no conversation has that key. The REPLACE strategy applies
     * if the update breaks a constraint. The overloads below work the same way for their own
     * column sets.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE, entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(conversationStaticValuesUpdate: ConversationStaticValuesUpdate): Int

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(conversationPreChatSubmissionUpdate: ConversationPreChatSubmissionUpdate): Int

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(conversationTermsAndConditionsUpdate: ConversationTermsAndConditionsUpdate): Int

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(conversationInboundHighWatermarkUpdate: ConversationInboundHighWatermarkUpdate): Int

    @Update(onConflict = OnConflictStrategy.REPLACE, entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(conversationOutboundHighWatermarkUpdate: ConversationOutboundHighWatermarkUpdate): Int

    /**
     * Sets the column that every ordered query above sorts by, so a call can move this
     * conversation within observed lists and paged results; returns the rows changed.
     */
    @Query("UPDATE DatabaseConversation SET lastActivityTimestamp = :lastActivityTimestamp WHERE id = :conversationId")
    abstract suspend fun updateLastActivityTimestamp(conversationId: UUID, lastActivityTimestamp: Long): Int
}
