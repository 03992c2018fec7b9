/*
 * Persists and looks up cancel-action records in the DatabaseCancelAction table through Room,
 * keyed by messageId. Three adapters each hold one SQL statement plus the code that binds an
 * entity's fields to its placeholders, and the suspend insert, delete and update methods run those
 * adapters on a writable connection inside a transaction. Reads go through read, which blocks on a
 * read-only connection without a transaction and maps at most one row back into a
 * DatabaseCancelAction.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseCancelAction
import kotlin.reflect.KClass

internal class CancelActionDao_Impl(private val __db: RoomDatabase) : CancelActionDao() {
    private val __insertAdapterOfDatabaseCancelAction: EntityInsertAdapter<DatabaseCancelAction> = object : EntityInsertAdapter<DatabaseCancelAction>() {
        // OR IGNORE makes a conflicting insert skip the row instead of failing or overwriting the
        // stored record.
        override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseCancelAction` (`messageId`,`inReplyToMessageId`,`sequenceId`,`timestamp`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: DatabaseCancelAction) {
            statement.bindText(1, entity.messageId)
            statement.bindText(2, entity.inReplyToMessageId)
            // sequenceId is an Int widened to Long because SQLite integers bind as 64-bit values;
            // read narrows it back with toInt.
            statement.bindLong(3, entity.sequenceId.toLong())
            statement.bindLong(4, entity.timestamp)
        }
    }

    /**
     * Only messageId is bound, so deletion matches on that column alone, whatever the other fields
     * hold.
     */
    private val __deleteAdapterOfDatabaseCancelAction: EntityDeleteOrUpdateAdapter<DatabaseCancelAction> = object : EntityDeleteOrUpdateAdapter<DatabaseCancelAction>() {
        override fun createQuery(): String = "DELETE FROM `DatabaseCancelAction` WHERE `messageId` = ?"

        override fun bind(statement: SQLiteStatement, entity: DatabaseCancelAction) {
            statement.bindText(1, entity.messageId)
        }
    }

    /**
     * OR ABORT makes a constraint violation fail the statement and roll back its changes.
     */
    private val __updateAdapterOfDatabaseCancelAction: EntityDeleteOrUpdateAdapter<DatabaseCancelAction> = object : EntityDeleteOrUpdateAdapter<DatabaseCancelAction>() {
        override fun createQuery(): String = "UPDATE OR ABORT `DatabaseCancelAction` SET `messageId` = ?,`inReplyToMessageId` = ?,`sequenceId` = ?,`timestamp` = ? WHERE `messageId` = ?"

        override fun bind(statement: SQLiteStatement, entity: DatabaseCancelAction) {
            statement.bindText(1, entity.messageId)
            statement.bindText(2, entity.inReplyToMessageId)
            statement.bindLong(3, entity.sequenceId.toLong())
            statement.bindLong(4, entity.timestamp)
            // messageId fills both the SET list and the WHERE key, so an update rewrites the other
            // three columns but never moves a record to a new key.
            statement.bindText(5, entity.messageId)
        }
    }

    /**
     * The flags ask Room for a writable connection (isReadOnly false) wrapped in a transaction
     * (inTransaction true).
     */
    public override suspend fun insert(obj: DatabaseCancelAction): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfDatabaseCancelAction.insertAndReturnId(_connection, obj)
    }

    /**
     * The list is inserted inside a single transaction, and the returned ids follow the order of
     * the input list.
     */
    public override suspend fun insert(obj: List<DatabaseCancelAction>): List<Long> = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfDatabaseCancelAction.insertAndReturnIdsList(_connection, obj)
    }

    /**
     * The result is the count of rows deleted, so 0 means no row had that messageId.
     */
    public override suspend fun delete(obj: DatabaseCancelAction): Int = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfDatabaseCancelAction.handle(_connection, obj)
    }

    public override suspend fun update(obj: DatabaseCancelAction): Int = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfDatabaseCancelAction.handle(_connection, obj)
    }

    /**
     * Blocks the calling thread, so it must not run where blocking is disallowed; it returns null
     * when no row matches.
     */
    public override fun read(messageId: String): DatabaseCancelAction? {
        val _sql: String = "SELECT * FROM DatabaseCancelAction WHERE messageId = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, messageId)
                // Columns are found by name because SELECT * fixes no order; a missing column
                // throws instead of yielding a wrong value.
                val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
                val _columnIndexOfInReplyToMessageId: Int = getColumnIndexOrThrow(_stmt, "inReplyToMessageId")
                val _columnIndexOfSequenceId: Int = getColumnIndexOrThrow(_stmt, "sequenceId")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: DatabaseCancelAction?
                if (_stmt.step()) {
                    val _tmpMessageId: String
                    _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
                    val _tmpInReplyToMessageId: String
                    _tmpInReplyToMessageId = _stmt.getText(_columnIndexOfInReplyToMessageId)
                    val _tmpSequenceId: Int
                    _tmpSequenceId = _stmt.getLong(_columnIndexOfSequenceId).toInt()
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _result = DatabaseCancelAction(
                        messageId = _tmpMessageId,
                        inReplyToMessageId = _tmpInReplyToMessageId,
                        sequenceId = _tmpSequenceId,
                        timestamp = _tmpTimestamp,
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally frees the prepared statement even when binding or reading
                // throws.
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because every column is stored as plain text or integer, which needs no type
         * converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
