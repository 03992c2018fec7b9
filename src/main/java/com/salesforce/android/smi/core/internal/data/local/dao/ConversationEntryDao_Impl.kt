package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.core.internal.`data`.local.converters.ConversationEntryStatusConverter
import com.salesforce.android.smi.core.internal.`data`.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.`data`.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.`data`.local.dto.DatabaseParticipant
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.entryPayload.ConversationEntryType
import java.util.UUID
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow

/**
 * The implementation Room's processor would write for [ConversationEntryDao] (written by hand:
 * none ships). Entry types are stored by name, statuses by value, UUIDs as blobs.
 */
@Suppress("ktlint")
@Generated("androidx.room.RoomProcessor")
internal class ConversationEntryDao_Impl(
  __db: RoomDatabase,
) : ConversationEntryDao() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfDatabaseConversationEntry: EntityInsertAdapter<DatabaseConversationEntry> = adapter("INSERT OR IGNORE")

  private val __replaceAdapterOfDatabaseConversationEntry: EntityInsertAdapter<DatabaseConversationEntry> = adapter("INSERT OR REPLACE")

  private val __deleteAdapterOfDatabaseConversationEntry = object : EntityDeleteOrUpdateAdapter<DatabaseConversationEntry>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseConversationEntry` WHERE `conversationEntryId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntry) {
      statement.bindText(1, entity.conversationEntryId)
    }
  }

  private val __updateAdapterOfDatabaseConversationEntry = object : EntityDeleteOrUpdateAdapter<DatabaseConversationEntry>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseConversationEntry` SET $COLUMNS_SET WHERE `conversationEntryId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntry) {
      bindEntry(statement, entity)
      statement.bindText(14, entity.conversationEntryId)
    }
  }

  private fun adapter(verb: String) = object : EntityInsertAdapter<DatabaseConversationEntry>() {
    protected override fun createQuery(): String = "$verb INTO `DatabaseConversationEntry` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntry) = bindEntry(statement, entity)
  }

  public override suspend fun insert(obj: DatabaseConversationEntry): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseConversationEntry.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(list: List<DatabaseConversationEntry>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseConversationEntry.insertAndReturnIdsList(_connection, list)
  }

  public override suspend fun update(obj: DatabaseConversationEntry): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDatabaseConversationEntry.handle(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseConversationEntry): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDatabaseConversationEntry.handle(_connection, obj)
  }

  public override fun save(entry: DatabaseConversationEntry): Long = performBlocking(__db, false, true) { _connection ->
    __replaceAdapterOfDatabaseConversationEntry.insertAndReturnId(_connection, entry)
  }

  public override fun save(entries: List<DatabaseConversationEntry>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __replaceAdapterOfDatabaseConversationEntry.insertAndReturnIdsList(_connection, entries)
  }

  public override suspend fun readList(conversationId: UUID, limit: Int): List<DatabaseConversationEntryWithRelated> =
    performSuspending(__db, true, true) { _connection -> readListOf(_connection, conversationId, limit) }

  public override fun readListFlow(conversationId: UUID, limit: Int): Flow<List<DatabaseConversationEntryWithRelated>> =
    createFlow(__db, true, TABLES) { _connection -> readListOf(_connection, conversationId, limit) }

  public override fun readPagedList(conversationId: UUID): PagingSource<Int, DatabaseConversationEntryWithRelated> =
    LimitOffsetPagingSource(__db, TABLES) { limit, offset ->
      performSuspending(__db, true, true) { _connection ->
        query(_connection, "SELECT * FROM DatabaseConversationEntry WHERE conversationId = ? ORDER BY timestamp DESC LIMIT ? OFFSET ?") {
          it.bindBlob(1, convertUUIDToByte(conversationId))
          it.bindLong(2, limit.toLong())
          it.bindLong(3, offset.toLong())
        }
      }
    }

  public override suspend fun readConversationEntry(entryId: String): DatabaseConversationEntryWithRelated? =
    performSuspending(__db, true, true) { _connection -> readById(_connection, entryId) }

  public override suspend fun readConversationEntryWithId(id: String): DatabaseConversationEntry? =
    performSuspending(__db, true, true) { _connection -> readById(_connection, id)?.conversationEntry }

  public override suspend fun readAllConversationEntries(): List<DatabaseConversationEntryWithRelated> =
    performSuspending(__db, true, true) { _connection -> query(_connection, "SELECT * FROM DatabaseConversationEntry") {} }

  public override suspend fun updateError(entryId: String, errorMessage: String, errorCode: Int?): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE DatabaseConversationEntry SET errorMessage = ?, errorCode = ? WHERE conversationEntryId = ?")
    try {
      _stmt.bindText(1, errorMessage)
      if (errorCode == null) _stmt.bindNull(2) else _stmt.bindLong(2, errorCode.toLong())
      _stmt.bindText(3, entryId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("UPDATE DatabaseConversationEntry SET clientStatus = ? WHERE conversationEntryId = ?")
    try {
      _stmt.bindLong(1, ConversationEntryStatusConverter.statusToInt(status).toLong())
      _stmt.bindText(2, entryId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  private fun readListOf(_connection: SQLiteConnection, conversationId: UUID, limit: Int) =
    query(_connection, CONVERSATION_ENTRY_LIST_LIMIT_QUERY.replace(":conversationId", "?").replace(":limit", "?")) {
      it.bindBlob(1, convertUUIDToByte(conversationId))
      it.bindLong(2, limit.toLong())
    }

  internal companion object {
    private const val COLUMNS = "`conversationEntryId`,`conversationId`,`senderSubject`,`senderRole`,`senderDisplayName`,`entryType`,`payload`,`clientTimestamp`,`transcriptedTimestamp`,`timestamp`,`clientStatus`,`errorMessage`,`errorCode`"
    private val COLUMNS_SET = COLUMNS.split(",").joinToString(",") { "$it = ?" }
    private val TABLES = arrayOf("DatabaseParticipant", "DatabaseConversationEntry")

    const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `DatabaseConversationEntry` (`conversationEntryId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `senderSubject` TEXT NOT NULL, `senderRole` TEXT NOT NULL, `senderDisplayName` TEXT NOT NULL, `entryType` TEXT NOT NULL, `payload` TEXT NOT NULL, `clientTimestamp` INTEGER NOT NULL, `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT NULL, `clientStatus` INTEGER NOT NULL, `errorMessage` TEXT, `errorCode` INTEGER, PRIMARY KEY(`conversationEntryId`))"

    fun getTotalChangedRows(_connection: SQLiteConnection): Int = _connection.prepare("SELECT changes()").use {
      it.step()
      it.getLong(0).toInt()
    }

    /** The entry with this id and its sender, or null. */
    fun readById(_connection: SQLiteConnection, entryId: String): DatabaseConversationEntryWithRelated? =
      query(_connection, "SELECT * FROM DatabaseConversationEntry WHERE conversationEntryId = ?") { it.bindText(1, entryId) }.firstOrNull()

    private fun bindEntry(statement: SQLiteStatement, entity: DatabaseConversationEntry) {
      statement.bindText(1, entity.conversationEntryId)
      statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
      statement.bindText(3, entity.senderSubject)
      statement.bindText(4, entity.senderRole)
      statement.bindText(5, entity.senderDisplayName)
      statement.bindText(6, entity.entryType.name)
      statement.bindText(7, entity.payload)
      statement.bindLong(8, entity.clientTimestamp)
      val _tmpTranscripted: Long? = entity.transcriptedTimestamp
      if (_tmpTranscripted == null) statement.bindNull(9) else statement.bindLong(9, _tmpTranscripted)
      statement.bindLong(10, entity.timestamp)
      statement.bindLong(11, ConversationEntryStatusConverter.statusToInt(entity.clientStatus).toLong())
      val _tmpErrorMessage: String? = entity.errorMessage
      if (_tmpErrorMessage == null) statement.bindNull(12) else statement.bindText(12, _tmpErrorMessage)
      val _tmpErrorCode: Int? = entity.errorCode
      if (_tmpErrorCode == null) statement.bindNull(13) else statement.bindLong(13, _tmpErrorCode.toLong())
    }

    /** Runs [sql] with the values [bind] gives it, and reads each row's entry with its sender. */
    private fun query(_connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit): List<DatabaseConversationEntryWithRelated> {
      val _entries = _connection.prepare(sql).use { _stmt ->
        bind(_stmt)
        val _cId = getColumnIndexOrThrow(_stmt, "conversationEntryId")
        val _cConversationId = getColumnIndexOrThrow(_stmt, "conversationId")
        val _cSubject = getColumnIndexOrThrow(_stmt, "senderSubject")
        val _cRole = getColumnIndexOrThrow(_stmt, "senderRole")
        val _cDisplayName = getColumnIndexOrThrow(_stmt, "senderDisplayName")
        val _cEntryType = getColumnIndexOrThrow(_stmt, "entryType")
        val _cPayload = getColumnIndexOrThrow(_stmt, "payload")
        val _cClientTimestamp = getColumnIndexOrThrow(_stmt, "clientTimestamp")
        val _cTranscripted = getColumnIndexOrThrow(_stmt, "transcriptedTimestamp")
        val _cTimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
        val _cStatus = getColumnIndexOrThrow(_stmt, "clientStatus")
        val _cErrorMessage = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _cErrorCode = getColumnIndexOrThrow(_stmt, "errorCode")
        val _result = mutableListOf<DatabaseConversationEntry>()
        while (_stmt.step()) {
          _result.add(
            DatabaseConversationEntry(
              _stmt.getText(_cId),
              convertByteToUUID(_stmt.getBlob(_cConversationId)),
              _stmt.getText(_cSubject),
              _stmt.getText(_cRole),
              _stmt.getText(_cDisplayName),
              ConversationEntryType.valueOf(_stmt.getText(_cEntryType)),
              _stmt.getText(_cPayload),
              _stmt.getLong(_cClientTimestamp),
              if (_stmt.isNull(_cTranscripted)) null else _stmt.getLong(_cTranscripted),
              _stmt.getLong(_cTimestamp),
              ConversationEntryStatusConverter.intToStatus(_stmt.getLong(_cStatus).toInt()),
              if (_stmt.isNull(_cErrorMessage)) null else _stmt.getText(_cErrorMessage),
              if (_stmt.isNull(_cErrorCode)) null else _stmt.getLong(_cErrorCode).toInt(),
            )
          )
        }
        _result
      }
      return _entries.map { DatabaseConversationEntryWithRelated(it, ParticipantDao_Impl.readBySubject(_connection, it.senderSubject)) }
    }
  }
}
