/*
 * Maps DatabaseEntries objects to and from the DatabaseEntries table through Room. The constructor
 * builds one insert adapter, one delete adapter and one update adapter, each pairing a fixed SQL
 * statement with a bind step. The suspend writes hand these adapters a connection inside a write
 * transaction. read runs a blocking read-only query and rebuilds each object column by column. The
 * operation enum is stored as its constant name, using a pair of private converters on both the
 * write and read paths.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation

import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class EntriesDao_Impl(
  __db: RoomDatabase
) : EntriesDao() {
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by both insert overloads.
     */
    private val __insertAdapterOfDatabaseEntries: EntityInsertAdapter<DatabaseEntries>

    private val __deleteAdapterOfDatabaseEntries: EntityDeleteOrUpdateAdapter<DatabaseEntries>

    private val __updateAdapterOfDatabaseEntries: EntityDeleteOrUpdateAdapter<DatabaseEntries>
    init {
        this.__db = __db
        this.__insertAdapterOfDatabaseEntries = object : EntityInsertAdapter<DatabaseEntries>() {
            // OR IGNORE skips a row that breaks a constraint instead of raising an error. nullif
            // turns a unitId of 0 into NULL, while unitId 7 binds as 7. If unitId is an INTEGER
            // PRIMARY KEY, SQLite then assigns a fresh value to an entity built with 0.
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseEntries` (`entryId`,`operation`,`displayName`,`unitId`) VALUES (?,?,?,nullif(?, 0))"

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntries) {
                statement.bindText(1, entity.entryId)
                // Stored as the constant's name: Remove becomes the text Remove, and read converts
                // it back.
                statement.bindText(2, __ParticipantChangedOperation_enumToString(entity.operation))
                statement.bindText(3, entity.displayName)
                statement.bindLong(4, entity.unitId)
            }
        }
        // Delete matches on unitId only, so the entity's other fields need not match the stored
        // row.
        this.__deleteAdapterOfDatabaseEntries = DatabaseEntriesDeleteAdapter()
        this.__updateAdapterOfDatabaseEntries = object : EntityDeleteOrUpdateAdapter<DatabaseEntries>() {
            // Rows are matched by unitId, and SET writes unitId back to the same value, so an
            // update never moves a row to another key. OR ABORT makes a constraint violation fail
            // the statement with an error.
            protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseEntries` SET `entryId` = ?,`operation` = ?,`displayName` = ?,`unitId` = ? WHERE `unitId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseEntries) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, __ParticipantChangedOperation_enumToString(entity.operation))
                statement.bindText(3, entity.displayName)
                statement.bindLong(4, entity.unitId)
                // The fifth placeholder is the WHERE key, so it repeats the unitId bound at the
                // fourth.
                statement.bindLong(5, entity.unitId)
            }
        }
    }

    /**
     * Runs in a write transaction and returns the new row id, or -1 when OR IGNORE skipped the
     * row.
     */
    override suspend fun insert(obj: DatabaseEntries): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfDatabaseEntries.insertAndReturnId(_connection, obj)
        _result
    }

    /**
     * Inserts the whole list in one transaction and returns one id per element, in list order,
     * with -1 for each skipped element. An empty list gives an empty result.
     */
    override suspend fun insert(obj: List<DatabaseEntries>): List<Long> = performSuspending(__db, false, true) { _connection ->
        val _result: List<Long> = __insertAdapterOfDatabaseEntries.insertAndReturnIdsList(_connection, obj)
        _result
    }

    /**
     * Returns how many rows were deleted, which is 0 when no row has this unitId.
     */
    override suspend fun delete(obj: DatabaseEntries): Int = performSuspending(__db, false, true) { _connection ->
        var _result: Int = __deleteAdapterOfDatabaseEntries.handle(_connection, obj)
        _result
    }

    /**
     * Returns the number of rows changed. A result of 0 means no row had the entity's unitId, and
     * nothing is inserted in that case.
     */
    override suspend fun update(obj: DatabaseEntries): Int = performSuspending(__db, false, true) { _connection ->
        var _result: Int = __updateAdapterOfDatabaseEntries.handle(_connection, obj)
        _result
    }

    /**
     * Not suspend: it blocks the calling thread on a read-only connection outside a transaction.
     * It returns every row with this entryId, or an empty list when none match.
     */
    override fun read(entryId: String): List<DatabaseEntries> {
        val _sql: String = "SELECT * FROM DatabaseEntries WHERE entryId = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, entryId)
                // Column positions are looked up by name once, before stepping, because SELECT *
                // fixes no column order. A missing column throws before any row is read.
                val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
                val _columnIndexOfOperation: Int = getColumnIndexOrThrow(_stmt, "operation")
                val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
                val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
                val _result: MutableList<DatabaseEntries> = mutableListOf()
                while (_stmt.step()) {
                    val _item: DatabaseEntries
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
                    val _tmpOperation: ParticipantChangedOperation
                    // Stored text that names no constant, such as a renamed one, throws
                    // IllegalArgumentException and ends the whole read.
                    _tmpOperation = __ParticipantChangedOperation_stringToEnum(_stmt.getText(_columnIndexOfOperation))
                    val _tmpDisplayName: String
                    _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
                    val _tmpUnitId: Long
                    _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
                    _item = DatabaseEntries(_tmpEntryId, _tmpOperation, _tmpDisplayName, _tmpUnitId)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closed in finally, so the statement is released even when a conversion throws.
                _stmt.close()
            }
        }
    }

    /**
     * Exhaustive when: adding an enum constant stops compilation here until it is mapped, and the
     * mapped text becomes the stored value.
     */
    private fun __ParticipantChangedOperation_enumToString(_value: ParticipantChangedOperation): String = when (_value) {
        ParticipantChangedOperation.Add -> "Add"
        ParticipantChangedOperation.Remove -> "Remove"
        ParticipantChangedOperation.Unknown -> "Unknown"
    }

    /**
     * Inverse of the mapping above. Matching is exact and case-sensitive, so the text add would
     * throw while Add succeeds.
     */
    private fun __ParticipantChangedOperation_stringToEnum(_value: String): ParticipantChangedOperation = when (_value) {
        "Unknown" -> ParticipantChangedOperation.Unknown
        "Add" -> ParticipantChangedOperation.Add
        "Remove" -> ParticipantChangedOperation.Remove
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    public companion object {
        /**
         * Returns an empty list, reporting no converter classes for this DAO.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
