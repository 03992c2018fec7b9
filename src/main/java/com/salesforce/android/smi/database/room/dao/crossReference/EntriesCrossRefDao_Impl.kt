package com.salesforce.android.smi.database.room.dao.crossReference

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated

import com.salesforce.android.smi.database.room.model.crossReference.DatabaseEntriesParticipantCrossRef

import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
public class EntriesCrossRefDao_Impl(
  __db: RoomDatabase,
) : EntriesCrossRefDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseEntriesParticipantCrossRef:
      EntityInsertAdapter<DatabaseEntriesParticipantCrossRef>

  private val __deleteAdapterOfDatabaseEntriesParticipantCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>

  private val __updateAdapterOfDatabaseEntriesParticipantCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseEntriesParticipantCrossRef = object :
        EntityInsertAdapter<DatabaseEntriesParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseEntriesParticipantCrossRef` (`unitId`,`subject`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseEntriesParticipantCrossRef) {
        statement.bindLong(1, entity.unitId)
        statement.bindText(2, entity.subject)
      }
    }
    this.__deleteAdapterOfDatabaseEntriesParticipantCrossRef = object : EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseEntriesParticipantCrossRef` WHERE `unitId` = ? AND `subject` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseEntriesParticipantCrossRef) {
        statement.bindLong(1, entity.unitId)
        statement.bindText(2, entity.subject)
      }
    }
    this.__updateAdapterOfDatabaseEntriesParticipantCrossRef = object : EntityDeleteOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseEntriesParticipantCrossRef` SET `unitId` = ?,`subject` = ? WHERE `unitId` = ? AND `subject` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseEntriesParticipantCrossRef) {
        statement.bindLong(1, entity.unitId)
        statement.bindText(2, entity.subject)
        statement.bindLong(3, entity.unitId)
        statement.bindText(4, entity.subject)
      }
    }
  }

  public override suspend fun insert(obj: DatabaseEntriesParticipantCrossRef): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseEntriesParticipantCrossRef.insertAndReturnId(_connection, obj)
    _result
  }

  public override suspend fun insert(obj: List<DatabaseEntriesParticipantCrossRef>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseEntriesParticipantCrossRef.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseEntriesParticipantCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = __deleteAdapterOfDatabaseEntriesParticipantCrossRef.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseEntriesParticipantCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = __updateAdapterOfDatabaseEntriesParticipantCrossRef.handle(_connection, obj)
    _result
  }

  public override suspend fun read(unitId: Int): DatabaseEntriesParticipantCrossRef {
    val _sql: String = "SELECT * FROM DatabaseEntriesParticipantCrossRef WHERE unitId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, unitId.toLong())
        val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _result: DatabaseEntriesParticipantCrossRef
        if (_stmt.step()) {
          val _tmpUnitId: Long
          _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          _result = DatabaseEntriesParticipantCrossRef(_tmpUnitId,_tmpSubject)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.crossReference.DatabaseEntriesParticipantCrossRef'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun read(): List<DatabaseEntriesParticipantCrossRef> {
    val _sql: String = "SELECT * FROM DatabaseEntriesParticipantCrossRef"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUnitId: Int = getColumnIndexOrThrow(_stmt, "unitId")
        val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
        val _result: MutableList<DatabaseEntriesParticipantCrossRef> = mutableListOf()
        while (_stmt.step()) {
          val _item: DatabaseEntriesParticipantCrossRef
          val _tmpUnitId: Long
          _tmpUnitId = _stmt.getLong(_columnIndexOfUnitId)
          val _tmpSubject: String
          _tmpSubject = _stmt.getText(_columnIndexOfSubject)
          _item = DatabaseEntriesParticipantCrossRef(_tmpUnitId,_tmpSubject)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
