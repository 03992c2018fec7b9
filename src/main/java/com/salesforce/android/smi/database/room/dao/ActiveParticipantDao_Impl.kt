/*
 * Loads every row of the DatabaseActiveParticipant view as DatabaseActiveParticipant objects. The
 * work runs through performBlocking as a read-only call outside a transaction. Each row is mapped
 * from fixed column positions, so the SELECT list and the index constants must stay in the same
 * order.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.RoomDatabase
import androidx.room.util.convertByteToUUID
import androidx.room.util.performBlocking
import com.salesforce.android.smi.database.room.model.views.DatabaseActiveParticipant
import java.util.UUID
import kotlin.reflect.KClass

@Suppress("Unused", "UNCHECKED_CAST")
public class ActiveParticipantDao_Impl(private val db: RoomDatabase) : ActiveParticipantDao() {
    override fun read(): List<DatabaseActiveParticipant> = performBlocking(db, true, false) { _connection ->
        val _sql: String = "SELECT `conversationId`, `subject`, `entryId` FROM (SELECT * FROM DatabaseActiveParticipant)"
        _connection.prepare(_sql).use { _stmt ->
            val _cursorIndexOfConversationId: Int = 0
            val _cursorIndexOfSubject: Int = 1
            val _cursorIndexOfEntryId: Int = 2
            val _result: MutableList<DatabaseActiveParticipant> = mutableListOf()
            // Each step() moves to the next row; when the view is empty the loop never runs and an
            // empty list is returned.
            while (_stmt.step()) {
                val _item: DatabaseActiveParticipant
                val _tmpConversationId: UUID
                // The conversation id is stored as a blob and converted back into a UUID.
                _tmpConversationId = convertByteToUUID(_stmt.getBlob(_cursorIndexOfConversationId))
                val _tmpSubject: String
                _tmpSubject = _stmt.getText(_cursorIndexOfSubject)
                val _tmpEntryId: String
                val _tmp_1: String
                _tmp_1 = _stmt.getText(_cursorIndexOfEntryId)
                _tmpEntryId = _tmp_1
                _item = DatabaseActiveParticipant(
                    conversationId = _tmpConversationId,
                    subject = _tmpSubject,
                    entryId = _tmpEntryId,
                )
                _result.add(_item)
            }
            _result
        }
    }

    public companion object {
        /**
         * No type converters are needed because the UUID conversion is done inline.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
