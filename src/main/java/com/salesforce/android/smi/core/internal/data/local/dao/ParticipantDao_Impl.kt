package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.core.internal.`data`.local.converters.MapConverter
import com.salesforce.android.smi.core.internal.`data`.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.`data`.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.`data`.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import java.util.UUID
import javax.`annotation`.processing.Generated

/**
 * The implementations Room's processor would write for [ParticipantDao], [DeploymentDao] and
 * [ConversationParticipantCrossRefDao] (written by hand: none ships).
 */
@Suppress("ktlint")
@Generated("androidx.room.RoomProcessor")
internal class ParticipantDao_Impl(
  __db: RoomDatabase,
) : ParticipantDao() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfDatabaseParticipant = object : EntityInsertAdapter<DatabaseParticipant>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`role`,`displayName`,`isLocal`,`clientMenu`) VALUES (?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipant) = bindParticipant(statement, entity)
  }

  private val __deleteAdapterOfDatabaseParticipant = object : EntityDeleteOrUpdateAdapter<DatabaseParticipant>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipant) {
      statement.bindText(1, entity.subject)
    }
  }

  private val __updateAdapterOfDatabaseParticipant = object : EntityDeleteOrUpdateAdapter<DatabaseParticipant>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`role` = ?,`displayName` = ?,`isLocal` = ?,`clientMenu` = ? WHERE `subject` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipant) {
      bindParticipant(statement, entity)
      statement.bindText(6, entity.subject)
    }
  }

  public override suspend fun insert(obj: DatabaseParticipant): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseParticipant.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(list: List<DatabaseParticipant>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseParticipant.insertAndReturnIdsList(_connection, list)
  }

  public override suspend fun update(obj: DatabaseParticipant): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDatabaseParticipant.handle(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseParticipant): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDatabaseParticipant.handle(_connection, obj)
  }

  internal companion object {
    const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `DatabaseParticipant` (`subject` TEXT NOT NULL, `role` TEXT NOT NULL, `displayName` TEXT, `isLocal` INTEGER NOT NULL, `clientMenu` TEXT NOT NULL, PRIMARY KEY(`subject`))"

    private fun bindParticipant(statement: SQLiteStatement, entity: DatabaseParticipant) {
      statement.bindText(1, entity.subject)
      statement.bindText(2, entity.role)
      val _tmpDisplayName: String? = entity.displayName
      if (_tmpDisplayName == null) statement.bindNull(3) else statement.bindText(3, _tmpDisplayName)
      statement.bindLong(4, if (entity.isLocal) 1L else 0L)
      statement.bindText(5, MapConverter.mapToString(entity.clientMenu))
    }

    fun readBySubject(_connection: SQLiteConnection, subject: String): DatabaseParticipant? =
      read(_connection, "SELECT * FROM DatabaseParticipant WHERE subject = ?") { it.bindText(1, subject) }.firstOrNull()

    /** The participants linked to this conversation. */
    fun readForConversation(_connection: SQLiteConnection, conversationId: UUID): List<DatabaseParticipant> =
      read(_connection, "SELECT DatabaseParticipant.* FROM DatabaseParticipant INNER JOIN DatabaseConversationParticipantCrossRef AS _junction ON DatabaseParticipant.subject = _junction.subject WHERE _junction.conversationId = ?") {
        it.bindBlob(1, convertUUIDToByte(conversationId))
      }

    private fun read(_connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit): List<DatabaseParticipant> =
      _connection.prepare(sql).use { _stmt ->
        bind(_stmt)
        val _cSubject = getColumnIndexOrThrow(_stmt, "subject")
        val _cRole = getColumnIndexOrThrow(_stmt, "role")
        val _cDisplayName = getColumnIndexOrThrow(_stmt, "displayName")
        val _cIsLocal = getColumnIndexOrThrow(_stmt, "isLocal")
        val _cClientMenu = getColumnIndexOrThrow(_stmt, "clientMenu")
        val _result = mutableListOf<DatabaseParticipant>()
        while (_stmt.step()) {
          _result.add(
            DatabaseParticipant(
              _stmt.getText(_cSubject),
              _stmt.getText(_cRole),
              if (_stmt.isNull(_cDisplayName)) null else _stmt.getText(_cDisplayName),
              _stmt.getLong(_cIsLocal) != 0L,
              MapConverter.stringToMap(_stmt.getText(_cClientMenu)),
            )
          )
        }
        _result
      }
  }
}

@Suppress("ktlint")
@Generated("androidx.room.RoomProcessor")
internal class DeploymentDao_Impl(
  __db: RoomDatabase,
) : DeploymentDao() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfDatabaseDeployment = object : EntityInsertAdapter<DatabaseDeployment>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseDeployment` (`developerName`,`organizationId`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseDeployment) {
      statement.bindText(1, entity.developerName)
      statement.bindText(2, entity.organizationId)
    }
  }

  private val __deleteAdapterOfDatabaseDeployment = object : EntityDeleteOrUpdateAdapter<DatabaseDeployment>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseDeployment` WHERE `developerName` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseDeployment) {
      statement.bindText(1, entity.developerName)
    }
  }

  private val __updateAdapterOfDatabaseDeployment = object : EntityDeleteOrUpdateAdapter<DatabaseDeployment>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseDeployment` SET `developerName` = ?,`organizationId` = ? WHERE `developerName` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseDeployment) {
      statement.bindText(1, entity.developerName)
      statement.bindText(2, entity.organizationId)
      statement.bindText(3, entity.developerName)
    }
  }

  public override suspend fun insert(obj: DatabaseDeployment): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseDeployment.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(list: List<DatabaseDeployment>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseDeployment.insertAndReturnIdsList(_connection, list)
  }

  public override suspend fun update(obj: DatabaseDeployment): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDatabaseDeployment.handle(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseDeployment): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDatabaseDeployment.handle(_connection, obj)
  }

  internal companion object {
    const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `DatabaseDeployment` (`developerName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`developerName`))"
  }
}

@Suppress("ktlint")
@Generated("androidx.room.RoomProcessor")
internal class ConversationParticipantCrossRefDao_Impl(
  __db: RoomDatabase,
) : ConversationParticipantCrossRefDao() {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfCrossRef = object : EntityInsertAdapter<DatabaseConversationParticipantCrossRef>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseConversationParticipantCrossRef` (`conversationId`,`subject`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) = bindKey(statement, entity, 1)
  }

  private val __deleteAdapterOfCrossRef = object : EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseConversationParticipantCrossRef` WHERE `conversationId` = ? AND `subject` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) = bindKey(statement, entity, 1)
  }

  private val __updateAdapterOfCrossRef = object : EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseConversationParticipantCrossRef` SET `conversationId` = ?,`subject` = ? WHERE `conversationId` = ? AND `subject` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) {
      bindKey(statement, entity, 1)
      bindKey(statement, entity, 3)
    }
  }

  public override suspend fun insert(obj: DatabaseConversationParticipantCrossRef): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCrossRef.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(list: List<DatabaseConversationParticipantCrossRef>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCrossRef.insertAndReturnIdsList(_connection, list)
  }

  public override suspend fun update(obj: DatabaseConversationParticipantCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCrossRef.handle(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseConversationParticipantCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCrossRef.handle(_connection, obj)
  }

  internal companion object {
    const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `DatabaseConversationParticipantCrossRef` (`conversationId` BLOB NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`conversationId`, `subject`))"

    private fun bindKey(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef, first: Int) {
      statement.bindBlob(first, convertUUIDToByte(entity.conversationId))
      statement.bindText(first + 1, entity.subject)
    }
  }
}
