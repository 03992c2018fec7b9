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
import com.salesforce.android.smi.core.internal.`data`.local.converters.PreChatErrorTypeConverter
import com.salesforce.android.smi.core.internal.`data`.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.`data`.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.`data`.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.`data`.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.`data`.local.dto.partialEntities.ConversationPreChatSubmissionUpdate
import com.salesforce.android.smi.core.internal.`data`.local.dto.partialEntities.ConversationStaticValuesUpdate
import com.salesforce.android.smi.core.internal.`data`.local.dto.partialEntities.ConversationTermsAndConditionsUpdate
import java.util.UUID
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow

/**
 * The implementation Room's processor would write for [ConversationDao] (written by hand: none
 * ships). A partial update writes only its own columns of the row with its id.
 */
@Suppress("ktlint")
@Generated("androidx.room.RoomProcessor")
internal class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfDatabaseConversation = object : EntityInsertAdapter<DatabaseConversation>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseConversation` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversation) = bindConversation(statement, entity)
  }

  private val __deleteAdapterOfDatabaseConversation = object : EntityDeleteOrUpdateAdapter<DatabaseConversation>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseConversation` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversation) {
      statement.bindBlob(1, convertUUIDToByte(entity.identifier))
    }
  }

  private val __updateAdapterOfDatabaseConversation = object : EntityDeleteOrUpdateAdapter<DatabaseConversation>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseConversation` SET ${COLUMNS.split(",").joinToString(",") { "$it = ?" }} WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversation) {
      bindConversation(statement, entity)
      statement.bindBlob(13, convertUUIDToByte(entity.identifier))
    }
  }

  private val __updateAdapterOfConversationStaticValuesUpdate = partialAdapter<ConversationStaticValuesUpdate>("`developerName` = ?,`createdAt` = ?", 3, { it.identifier }) { statement, entity ->
    val _tmpDeveloperName: String? = entity.developerName
    if (_tmpDeveloperName == null) statement.bindNull(2) else statement.bindText(2, _tmpDeveloperName)
    val _tmpCreatedAt: Long? = entity.createdAt
    if (_tmpCreatedAt == null) statement.bindNull(3) else statement.bindLong(3, _tmpCreatedAt)
  }

  private val __updateAdapterOfConversationPreChatSubmissionUpdate = partialAdapter<ConversationPreChatSubmissionUpdate>("`preChatSubmissionTimestamp` = ?", 2, { it.identifier }) { statement, entity ->
    statement.bindLong(2, entity.preChatSubmissionTimestamp)
  }

  private val __updateAdapterOfConversationTermsAndConditionsUpdate = partialAdapter<ConversationTermsAndConditionsUpdate>(
    "`isTermsAndConditionsEnabled` = ?,`isTermsAndConditionsRequired` = ?,`termsAndConditionsLabel` = ?,`termsAndConditionsSubmission` = ?,`termsAndConditionsErrorType` = ?", 6, { it.identifier },
  ) { statement, entity ->
    statement.bindLong(2, if (entity.isTermsAndConditionsEnabled) 1L else 0L)
    statement.bindLong(3, if (entity.isTermsAndConditionsRequired) 1L else 0L)
    val _tmpLabel: String? = entity.termsAndConditionsLabel
    if (_tmpLabel == null) statement.bindNull(4) else statement.bindText(4, _tmpLabel)
    statement.bindLong(5, if (entity.termsAndConditionsSubmission) 1L else 0L)
    statement.bindText(6, PreChatErrorTypeConverter.statusToString(entity.termsAndConditionsErrorType))
  }

  private val __updateAdapterOfConversationInboundHighWatermarkUpdate = partialAdapter<ConversationInboundHighWatermarkUpdate>("`inboundHighWatermarkEntryId` = ?", 2, { it.identifier }) { statement, entity ->
    statement.bindText(2, entity.entryId)
  }

  private val __updateAdapterOfConversationOutboundHighWatermarkUpdate = partialAdapter<ConversationOutboundHighWatermarkUpdate>("`outboundHighWatermarkEntryId` = ?", 2, { it.identifier }) { statement, entity ->
    statement.bindText(2, entity.entryId)
  }

  /** UPDATE OR REPLACE of [columns] (bound from 2 on by [bind]) in the row whose id is bound first and again after them. */
  private fun <T> partialAdapter(columns: String, last: Int, id: (T) -> UUID, bind: (SQLiteStatement, T) -> Unit) =
    object : EntityDeleteOrUpdateAdapter<T>() {
      protected override fun createQuery(): String = "UPDATE OR REPLACE `DatabaseConversation` SET `id` = ?,$columns WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: T) {
        statement.bindBlob(1, convertUUIDToByte(id(entity)))
        bind(statement, entity)
        statement.bindBlob(last + 1, convertUUIDToByte(id(entity)))
      }
    }

  public override suspend fun insert(obj: DatabaseConversation): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseConversation.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(list: List<DatabaseConversation>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseConversation.insertAndReturnIdsList(_connection, list)
  }

  public override suspend fun update(obj: DatabaseConversation): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDatabaseConversation.handle(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseConversation): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDatabaseConversation.handle(_connection, obj)
  }

  public override suspend fun read(conversationId: UUID): DatabaseConversationWithRelated = performSuspending(__db, true, true) { _connection ->
    readById(_connection, conversationId)
      ?: error("The query result was empty, but expected a single row to return a NON-NULL object of type <DatabaseConversationWithRelated>.")
  }

  public override fun readAsFlow(conversationId: UUID): Flow<DatabaseConversationWithRelated?> =
    createFlow(__db, true, TABLES) { _connection -> readById(_connection, conversationId) }

  public override fun readPagedList(): PagingSource<Int, DatabaseConversationWithRelated> = pagedList("DESC")

  public override fun readList(limit: Int): List<DatabaseConversationWithRelated> = performBlocking(__db, true, true) { _connection ->
    query(_connection, "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC LIMIT ?") { it.bindLong(1, limit.toLong()) }
  }

  public override fun readByLastActivityDescAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>> =
    createFlow(__db, true, TABLES) { _connection ->
      query(_connection, "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC LIMIT ?") { it.bindLong(1, limit.toLong()) }
    }

  public override fun readAsFlow(limit: Int, olderThanTimestamp: Long?): Flow<List<DatabaseConversationWithRelated>> =
    createFlow(__db, true, TABLES) { _connection ->
      query(_connection, "SELECT * FROM DatabaseConversation WHERE (?1 IS NULL OR lastActivityTimestamp < ?1) ORDER BY lastActivityTimestamp DESC LIMIT ?2") {
        if (olderThanTimestamp == null) it.bindNull(1) else it.bindLong(1, olderThanTimestamp)
        it.bindLong(2, limit.toLong())
      }
    }

  public override fun readByLastActivityAscAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>> =
    createFlow(__db, true, TABLES) { _connection ->
      query(_connection, "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC LIMIT ?") { it.bindLong(1, limit.toLong()) }
    }

  public override fun readByLastActivityAscPagedList(): PagingSource<Int, DatabaseConversationWithRelated> = pagedList("ASC")

  public override fun readByLastActivityDescPagedList(): PagingSource<Int, DatabaseConversationWithRelated> = pagedList("DESC")

  public override suspend fun delete(conversationId: UUID): Int = execute("DELETE FROM DatabaseConversation WHERE id = ?") {
    it.bindBlob(1, convertUUIDToByte(conversationId))
  }

  public override suspend fun delete(developerName: String): Int = execute("DELETE FROM DatabaseConversation WHERE developerName = ?") {
    it.bindText(1, developerName)
  }

  public override suspend fun updatePartial(conversationStaticValuesUpdate: ConversationStaticValuesUpdate): Int =
    performSuspending(__db, false, true) { _connection -> __updateAdapterOfConversationStaticValuesUpdate.handle(_connection, conversationStaticValuesUpdate) }

  public override suspend fun updatePartial(conversationPreChatSubmissionUpdate: ConversationPreChatSubmissionUpdate): Int =
    performSuspending(__db, false, true) { _connection -> __updateAdapterOfConversationPreChatSubmissionUpdate.handle(_connection, conversationPreChatSubmissionUpdate) }

  public override suspend fun updatePartial(conversationTermsAndConditionsUpdate: ConversationTermsAndConditionsUpdate): Int =
    performSuspending(__db, false, true) { _connection -> __updateAdapterOfConversationTermsAndConditionsUpdate.handle(_connection, conversationTermsAndConditionsUpdate) }

  public override suspend fun updatePartial(conversationInboundHighWatermarkUpdate: ConversationInboundHighWatermarkUpdate): Int =
    performSuspending(__db, false, true) { _connection -> __updateAdapterOfConversationInboundHighWatermarkUpdate.handle(_connection, conversationInboundHighWatermarkUpdate) }

  public override suspend fun updatePartial(conversationOutboundHighWatermarkUpdate: ConversationOutboundHighWatermarkUpdate): Int =
    performSuspending(__db, false, true) { _connection -> __updateAdapterOfConversationOutboundHighWatermarkUpdate.handle(_connection, conversationOutboundHighWatermarkUpdate) }

  public override suspend fun updateLastActivityTimestamp(conversationId: UUID, lastActivityTimestamp: Long): Int =
    execute("UPDATE DatabaseConversation SET lastActivityTimestamp = ? WHERE id = ?") {
      it.bindLong(1, lastActivityTimestamp)
      it.bindBlob(2, convertUUIDToByte(conversationId))
    }

  private suspend fun execute(sql: String, bind: (SQLiteStatement) -> Unit): Int = performSuspending(__db, false, true) { _connection ->
    _connection.prepare(sql).use {
      bind(it)
      it.step()
    }
    ConversationEntryDao_Impl.getTotalChangedRows(_connection)
  }

  private fun pagedList(order: String) = LimitOffsetPagingSource(__db, TABLES) { limit, offset ->
    performSuspending(__db, true, true) { _connection ->
      query(_connection, "SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp $order LIMIT ? OFFSET ?") {
        it.bindLong(1, limit.toLong())
        it.bindLong(2, offset.toLong())
      }
    }
  }

  internal companion object {
    private const val COLUMNS = "`id`,`developerName`,`createdAt`,`lastActivityTimestamp`,`inboundHighWatermarkEntryId`,`outboundHighWatermarkEntryId`,`preChatSubmissionTimestamp`,`isTermsAndConditionsEnabled`,`isTermsAndConditionsRequired`,`termsAndConditionsLabel`,`termsAndConditionsSubmission`,`termsAndConditionsErrorType`"
    private val TABLES = arrayOf("DatabaseConversationParticipantCrossRef", "DatabaseParticipant", "DatabaseConversationEntry", "DatabaseConversation")

    const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `DatabaseConversation` (`id` BLOB NOT NULL, `developerName` TEXT, `createdAt` INTEGER, `lastActivityTimestamp` INTEGER NOT NULL, `inboundHighWatermarkEntryId` TEXT, `outboundHighWatermarkEntryId` TEXT, `preChatSubmissionTimestamp` INTEGER, `isTermsAndConditionsEnabled` INTEGER NOT NULL, `isTermsAndConditionsRequired` INTEGER NOT NULL, `termsAndConditionsLabel` TEXT, `termsAndConditionsSubmission` INTEGER NOT NULL, `termsAndConditionsErrorType` TEXT NOT NULL, PRIMARY KEY(`id`))"

    private fun bindConversation(statement: SQLiteStatement, entity: DatabaseConversation) {
      statement.bindBlob(1, convertUUIDToByte(entity.identifier))
      val _tmpDeveloperName: String? = entity.developerName
      if (_tmpDeveloperName == null) statement.bindNull(2) else statement.bindText(2, _tmpDeveloperName)
      val _tmpCreatedAt: Long? = entity.createdAt
      if (_tmpCreatedAt == null) statement.bindNull(3) else statement.bindLong(3, _tmpCreatedAt)
      statement.bindLong(4, entity.lastActivityTimestamp)
      val _tmpInbound: String? = entity.inboundHighWatermarkEntryId
      if (_tmpInbound == null) statement.bindNull(5) else statement.bindText(5, _tmpInbound)
      val _tmpOutbound: String? = entity.outboundHighWatermarkEntryId
      if (_tmpOutbound == null) statement.bindNull(6) else statement.bindText(6, _tmpOutbound)
      val _tmpPreChat: Long? = entity.preChatSubmissionTimestamp
      if (_tmpPreChat == null) statement.bindNull(7) else statement.bindLong(7, _tmpPreChat)
      statement.bindLong(8, if (entity.isTermsAndConditionsEnabled) 1L else 0L)
      statement.bindLong(9, if (entity.isTermsAndConditionsRequired) 1L else 0L)
      val _tmpLabel: String? = entity.termsAndConditionsLabel
      if (_tmpLabel == null) statement.bindNull(10) else statement.bindText(10, _tmpLabel)
      statement.bindLong(11, if (entity.termsAndConditionsSubmission) 1L else 0L)
      statement.bindText(12, PreChatErrorTypeConverter.statusToString(entity.termsAndConditionsErrorType))
    }

    private fun readById(_connection: SQLiteConnection, conversationId: UUID): DatabaseConversationWithRelated? =
      query(_connection, "SELECT * FROM DatabaseConversation WHERE id = ?") { it.bindBlob(1, convertUUIDToByte(conversationId)) }.firstOrNull()

    /** Runs [sql] with the values [bind] gives it, and reads each conversation with its participants and watermark entries. */
    private fun query(_connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit): List<DatabaseConversationWithRelated> {
      val _conversations = _connection.prepare(sql).use { _stmt ->
        bind(_stmt)
        val _c = COLUMNS.split(",").map { getColumnIndexOrThrow(_stmt, it.trim('`')) }
        val _result = mutableListOf<DatabaseConversation>()
        while (_stmt.step()) {
          fun text(i: Int): String? = if (_stmt.isNull(_c[i])) null else _stmt.getText(_c[i])
          fun long(i: Int): Long? = if (_stmt.isNull(_c[i])) null else _stmt.getLong(_c[i])
          _result.add(
            DatabaseConversation(
              convertByteToUUID(_stmt.getBlob(_c[0])),
              text(1),
              long(2),
              _stmt.getLong(_c[3]),
              text(4),
              text(5),
              long(6),
              _stmt.getLong(_c[7]) != 0L,
              _stmt.getLong(_c[8]) != 0L,
              text(9),
              _stmt.getLong(_c[10]) != 0L,
              PreChatErrorTypeConverter.stringToStatus(_stmt.getText(_c[11])),
            )
          )
        }
        _result
      }
      return _conversations.map {
        DatabaseConversationWithRelated(
          it,
          ParticipantDao_Impl.readForConversation(_connection, it.identifier),
          it.inboundHighWatermarkEntryId?.let { id -> ConversationEntryDao_Impl.readById(_connection, id) },
          it.outboundHighWatermarkEntryId?.let { id -> ConversationEntryDao_Impl.readById(_connection, id) },
        )
      }
    }
  }
}
