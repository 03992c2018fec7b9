package com.salesforce.android.smi.database.room.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.DatabaseParticipant

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint")
@Generated("androidx.room.RoomProcessor")
public class ParticipantDao_Impl(
  __db: RoomDatabase,
) : ParticipantDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseParticipant: androidx.room.EntityInsertAdapter<DatabaseParticipant>

  private val __deleteAdapterOfDatabaseParticipant: androidx.room.EntityDeleteOrUpdateAdapter<DatabaseParticipant>

  private val __updateAdapterOfDatabaseParticipant: androidx.room.EntityDeleteOrUpdateAdapter<DatabaseParticipant>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseParticipant = object : androidx.room.EntityInsertAdapter<DatabaseParticipant>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipant) {
        statement.bindText(1, entity.subject)
        val _tmp: Int = if (entity.isLocal) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpApp: String? = entity.app
        if (_tmpApp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpApp)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRole)
        }
        val _tmpContext: String? = entity.context
        if (_tmpContext == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpContext)
        }
        statement.bindText(6, entity.displayName)
      }
    }
    this.__deleteAdapterOfDatabaseParticipant = object : androidx.room.EntityDeleteOrUpdateAdapter<DatabaseParticipant>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipant) {
        statement.bindText(1, entity.subject)
      }
    }
    this.__updateAdapterOfDatabaseParticipant = object : androidx.room.EntityDeleteOrUpdateAdapter<DatabaseParticipant>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`isLocal` = ?,`app` = ?,`role` = ?,`context` = ?,`displayName` = ? WHERE `subject` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipant) {
        statement.bindText(1, entity.subject)
        val _tmp: Int = if (entity.isLocal) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpApp: String? = entity.app
        if (_tmpApp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpApp)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRole)
        }
        val _tmpContext: String? = entity.context
        if (_tmpContext == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpContext)
        }
        statement.bindText(6, entity.displayName)
        statement.bindText(7, entity.subject)
      }
    }
  }

  public override suspend fun insert(obj: DatabaseParticipant): Long = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __insertAdapterOfDatabaseParticipant.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(obj: List<DatabaseParticipant>): List<Long> = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __insertAdapterOfDatabaseParticipant.insertAndReturnIdsList(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseParticipant): Int = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __deleteAdapterOfDatabaseParticipant.handle(_connection, obj)
  }

  public override suspend fun update(obj: DatabaseParticipant): Int = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __updateAdapterOfDatabaseParticipant.handle(_connection, obj)
  }

  public override suspend fun read(subject: String): DatabaseParticipant? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseParticipant WHERE subject = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, subject)
      val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
      val _columnIndexOfIsLocal: Int = getColumnIndexOrThrow(_stmt, "isLocal")
      val _columnIndexOfApp: Int = getColumnIndexOrThrow(_stmt, "app")
      val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
      val _columnIndexOfContext: Int = getColumnIndexOrThrow(_stmt, "context")
      val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "displayName")
      val _result: DatabaseParticipant?
      if (_stmt.step()) {
        val _tmpSubject: String
        _tmpSubject = _stmt.getText(_columnIndexOfSubject)
        val _tmpIsLocal: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsLocal).toInt()
        _tmpIsLocal = _tmp != 0
        val _tmpApp: String?
        if (_stmt.isNull(_columnIndexOfApp)) {
          _tmpApp = null
        } else {
          _tmpApp = _stmt.getText(_columnIndexOfApp)
        }
        val _tmpRole: String?
        if (_stmt.isNull(_columnIndexOfRole)) {
          _tmpRole = null
        } else {
          _tmpRole = _stmt.getText(_columnIndexOfRole)
        }
        val _tmpContext: String?
        if (_stmt.isNull(_columnIndexOfContext)) {
          _tmpContext = null
        } else {
          _tmpContext = _stmt.getText(_columnIndexOfContext)
        }
        val _tmpDisplayName: String
        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
        _result = DatabaseParticipant(_tmpSubject, _tmpIsLocal, _tmpApp, _tmpRole, _tmpContext, _tmpDisplayName)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
