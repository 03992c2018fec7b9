/*
 * Maps DatabaseMessage objects to and from the DatabaseMessage table through Room, using entryId
 * as the key for updates, deletes and lookups. The constructor builds insert and update adapters
 * that bind the same eight columns, plus the shared delete adapter. The suspend writes run these
 * adapters inside a write transaction, while read runs a blocking read-only query. Nullable fields
 * become SQL NULL on write and come back as null. Enums are stored by constant name through
 * private converters, the format type passes through FormatTypeConverter, and wasRevised is stored
 * as 1, 0 or NULL.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.converters.FormatTypeConverter
import com.salesforce.android.smi.database.room.model.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message.ConversationEntryMessageType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
internal class MessageDao_Impl(
  __db: RoomDatabase
) : MessageDao() {
    private val __db: RoomDatabase

    /**
     * Built once in init and shared by both insert overloads.
     */
    private val __insertAdapterOfDatabaseMessage: EntityInsertAdapter<DatabaseMessage>

    private val __deleteAdapterOfDatabaseMessage: EntityDeleteOrUpdateAdapter<DatabaseMessage>

    private val __updateAdapterOfDatabaseMessage: EntityDeleteOrUpdateAdapter<DatabaseMessage>
    init {
        this.__db = __db
        this.__insertAdapterOfDatabaseMessage = object : EntityInsertAdapter<DatabaseMessage>() {
            // OR IGNORE skips a message that breaks a constraint instead of raising an error.
            // Unlike the entries insert, every value is bound exactly as given, with no nullif on
            // any column.
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised`) VALUES (?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, __ConversationEntryMessageType_enumToString(entity.messageType))
                // The format type is stored as whatever text FormatTypeConverter.typeToString
                // yields, and read reverses it with stringToType.
                statement.bindText(3, FormatTypeConverter.typeToString(entity.formatType))
                // Nullable fields need an explicit bindNull, because bindText only accepts a
                // non-null String.
                val _tmpText: String? = entity.text
                if (_tmpText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpText)
                }
                val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
                if (_tmpInReplyToMessageId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpInReplyToMessageId)
                }
                // A null reason is stored as NULL rather than as a name, so read can tell "no
                // reason" apart from a set reason.
                val _tmpMessageReason: MessageReason? = entity.messageReason
                if (_tmpMessageReason == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, __MessageReason_enumToString(_tmpMessageReason))
                }
                statement.bindText(7, entity.identifier)
                // The nullable Boolean becomes a three-state integer: true binds 1, false binds 0
                // and null binds NULL.
                val _tmpWasRevised: Boolean? = entity.wasRevised
                val _tmp: Int? = if (_tmpWasRevised == null) {
                    null
                } else if (_tmpWasRevised) {
                    1
                } else {
                    0
                }
                if (_tmp == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmp.toLong())
                }
            }
        }
        // Delete matches on entryId only, so the entity's other fields are ignored.
        this.__deleteAdapterOfDatabaseMessage = DatabaseMessageDeleteAdapter()
        this.__updateAdapterOfDatabaseMessage = object : EntityDeleteOrUpdateAdapter<DatabaseMessage>() {
            // Uses the same column list as the insert and matches rows by entryId. entryId is
            // written back unchanged, and OR ABORT turns a constraint violation into an error
            // rather than skipping the row.
            protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ?,`wasRevised` = ? WHERE `entryId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, __ConversationEntryMessageType_enumToString(entity.messageType))
                statement.bindText(3, FormatTypeConverter.typeToString(entity.formatType))
                val _tmpText: String? = entity.text
                if (_tmpText == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpText)
                }
                val _tmpInReplyToMessageId: String? = entity.inReplyToMessageId
                if (_tmpInReplyToMessageId == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpInReplyToMessageId)
                }
                val _tmpMessageReason: MessageReason? = entity.messageReason
                if (_tmpMessageReason == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, __MessageReason_enumToString(_tmpMessageReason))
                }
                statement.bindText(7, entity.identifier)
                // Uses the same 1/0/NULL encoding as the insert, so rows written by either path
                // read back alike.
                val _tmpWasRevised: Boolean? = entity.wasRevised
                val _tmp: Int? = if (_tmpWasRevised == null) {
                    null
                } else if (_tmpWasRevised) {
                    1
                } else {
                    0
                }
                if (_tmp == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmp.toLong())
                }
                // The ninth placeholder fills the WHERE clause with the key, repeating the entryId
                // bound first.
                statement.bindText(9, entity.entryId)
            }
        }
    }

    /**
     * Runs in a write transaction and returns the new row id, or -1 when OR IGNORE skipped the
     * message.
     */
    override suspend fun insert(obj: DatabaseMessage): Long = performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfDatabaseMessage.insertAndReturnId(_connection, obj)
        _result
    }

    /**
     * Uses one transaction for the whole list. Ids come back in list order, with -1 for each
     * skipped element and an empty result for an empty list.
     */
    override suspend fun insert(obj: List<DatabaseMessage>): List<Long> = performSuspending(__db, false, true) { _connection ->
        val _result: List<Long> = __insertAdapterOfDatabaseMessage.insertAndReturnIdsList(_connection, obj)
        _result
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has this entryId.
     */
    override suspend fun delete(obj: DatabaseMessage): Int = performSuspending(__db, false, true) { _connection ->
        var _result: Int = __deleteAdapterOfDatabaseMessage.handle(_connection, obj)
        _result
    }

    /**
     * Returns the number of rows changed. A result of 0 means no row had this entryId and nothing
     * was written.
     */
    override suspend fun update(obj: DatabaseMessage): Int = performSuspending(__db, false, true) { _connection ->
        var _result: Int = __updateAdapterOfDatabaseMessage.handle(_connection, obj)
        _result
    }

    /**
     * Blocking, read-only lookup outside a transaction. It returns the first row the query yields,
     * or null when none matches, so any further rows with the same entryId are never read.
     */
    override fun read(entryId: String): DatabaseMessage? {
        val _sql: String = "SELECT * FROM DatabaseMessage WHERE entryId = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, entryId)
                // Positions are resolved by name because SELECT * fixes no column order. A missing
                // column throws before any row is stepped.
                val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
                val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
                val _columnIndexOfFormatType: Int = getColumnIndexOrThrow(_stmt, "formatType")
                val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
                val _columnIndexOfInReplyToMessageId: Int = getColumnIndexOrThrow(_stmt, "inReplyToMessageId")
                val _columnIndexOfMessageReason: Int = getColumnIndexOrThrow(_stmt, "messageReason")
                val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
                val _columnIndexOfWasRevised: Int = getColumnIndexOrThrow(_stmt, "wasRevised")
                val _result: DatabaseMessage?
                if (_stmt.step()) {
                    val _tmpEntryId: String
                    _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
                    val _tmpMessageType: ConversationEntryMessageType
                    // Stored text that names no message type throws IllegalArgumentException and
                    // fails the whole read.
                    _tmpMessageType = __ConversationEntryMessageType_stringToEnum(_stmt.getText(_columnIndexOfMessageType))
                    val _tmpFormatType: MessageFormat.FormatType
                    _tmpFormatType = FormatTypeConverter.stringToType(_stmt.getText(_columnIndexOfFormatType))
                    val _tmpText: String?
                    if (_stmt.isNull(_columnIndexOfText)) {
                        _tmpText = null
                    } else {
                        _tmpText = _stmt.getText(_columnIndexOfText)
                    }
                    val _tmpInReplyToMessageId: String?
                    if (_stmt.isNull(_columnIndexOfInReplyToMessageId)) {
                        _tmpInReplyToMessageId = null
                    } else {
                        _tmpInReplyToMessageId = _stmt.getText(_columnIndexOfInReplyToMessageId)
                    }
                    val _tmpMessageReason: MessageReason?
                    if (_stmt.isNull(_columnIndexOfMessageReason)) {
                        _tmpMessageReason = null
                    } else {
                        // The reason converter runs only on a non-NULL column, so a missing reason
                        // never reaches its throwing branch.
                        _tmpMessageReason = __MessageReason_stringToEnum(_stmt.getText(_columnIndexOfMessageReason))
                    }
                    val _tmpIdentifier: String
                    _tmpIdentifier = _stmt.getText(_columnIndexOfIdentifier)
                    val _tmpWasRevised: Boolean?
                    val _tmp: Int?
                    if (_stmt.isNull(_columnIndexOfWasRevised)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getLong(_columnIndexOfWasRevised).toInt()
                    }
                    // Any nonzero value reads as true: 1 gives true, 0 gives false, a NULL column
                    // gives null, and a stored 2 would also give true.
                    _tmpWasRevised = _tmp?.let { it != 0 }
                    // Arguments are passed by position, so reordering DatabaseMessage's
                    // constructor parameters would pair columns with the wrong fields. This would
                    // go unflagged wherever the fields share a type, such as text,
                    // inReplyToMessageId and identifier.
                    _result = DatabaseMessage(_tmpEntryId, _tmpMessageType, _tmpFormatType, _tmpText, _tmpInReplyToMessageId, _tmpMessageReason, _tmpIdentifier, _tmpWasRevised)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closed in finally, so the statement is released even when a conversion throws.
                _stmt.close()
            }
        }
    }

    /**
     * Exhaustive when: a new message type must be mapped here, and its name becomes the text
     * stored in messageType.
     */
    private fun __ConversationEntryMessageType_enumToString(_value: ConversationEntryMessageType): String = when (_value) {
        ConversationEntryMessageType.StaticContentMessage -> "StaticContentMessage"
        ConversationEntryMessageType.ChoicesMessage -> "ChoicesMessage"
        ConversationEntryMessageType.ChoicesResponseMessage -> "ChoicesResponseMessage"
        ConversationEntryMessageType.FormMessage -> "FormMessage"
        ConversationEntryMessageType.FormResponseMessage -> "FormResponseMessage"
        ConversationEntryMessageType.StreamingToken -> "StreamingToken"
    }

    /**
     * Only reached for a non-null reason, because both binders check for null before calling it.
     */
    private fun __MessageReason_enumToString(_value: MessageReason): String = when (_value) {
        MessageReason.AutomatedResponse -> "AutomatedResponse"
        MessageReason.Consent -> "Consent"
    }

    /**
     * Exact, case-sensitive match on the names written by the converter above. Renaming a constant
     * leaves rows stored under the old name unreadable.
     */
    private fun __ConversationEntryMessageType_stringToEnum(_value: String): ConversationEntryMessageType = when (_value) {
        "FormResponseMessage" -> ConversationEntryMessageType.FormResponseMessage
        "ChoicesMessage" -> ConversationEntryMessageType.ChoicesMessage
        "StaticContentMessage" -> ConversationEntryMessageType.StaticContentMessage
        "StreamingToken" -> ConversationEntryMessageType.StreamingToken
        "ChoicesResponseMessage" -> ConversationEntryMessageType.ChoicesResponseMessage
        "FormMessage" -> ConversationEntryMessageType.FormMessage
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Inverse of the reason mapping. Any text other than the two names throws
     * IllegalArgumentException.
     */
    private fun __MessageReason_stringToEnum(_value: String): MessageReason = when (_value) {
        "AutomatedResponse" -> MessageReason.AutomatedResponse
        "Consent" -> MessageReason.Consent
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    public companion object {
        /**
         * Returns an empty list. FormatTypeConverter is called directly by the binders and read,
         * not passed in as a required converter class.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
