package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField
import java.util.UUID

/** The pre-chat fields submitted with each conversation. */
@Dao
internal abstract class PreChatFieldDao : BaseDao<DatabasePreChatField> {
    @Query("DELETE FROM DatabasePreChatField WHERE conversationId = :conversationId")
    abstract suspend fun delete(conversationId: UUID): Int

    @Query("SELECT * FROM DatabasePreChatField WHERE conversationId = :conversationId AND name = :name")
    abstract suspend fun read(conversationId: UUID, name: String): DatabasePreChatField?

    @Query("SELECT * FROM DatabasePreChatField WHERE conversationId = :conversationId")
    abstract suspend fun read(conversationId: UUID): List<DatabasePreChatField>

    /** Inserts new fields and updates those already stored. */
    suspend fun save(fields: List<DatabasePreChatField>) {
        insert(fields).forEachIndexed { index, rowId -> if (rowId == -1L) update(fields[index]) }
    }
}
