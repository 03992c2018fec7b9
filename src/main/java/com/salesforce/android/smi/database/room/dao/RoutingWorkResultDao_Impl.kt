package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.network.`data`.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RoutingWorkResultDao_Impl(
  __db: RoomDatabase,
) : RoutingWorkResultDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseRoutingWorkResult:
      EntityInsertAdapter<DatabaseRoutingWorkResult>

  private val __deleteAdapterOfDatabaseRoutingWorkResult:
      EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>

  private val __updateAdapterOfDatabaseRoutingWorkResult:
      EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>
  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseRoutingWorkResult = object :
        EntityInsertAdapter<DatabaseRoutingWorkResult>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseRoutingWorkResult` (`id`,`workType`,`parentEntryId`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingWorkResult) {
        statement.bindText(1, entity.id)
        statement.bindText(2, __converterjavaLangEnumVariantkotlinRoutingWorkType(entity.workType))
        statement.bindText(3, entity.parentEntryId)
      }
    }
    this.__deleteAdapterOfDatabaseRoutingWorkResult = object :
        EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseRoutingWorkResult` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingWorkResult) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfDatabaseRoutingWorkResult = object :
        EntityDeleteOrUpdateAdapter<DatabaseRoutingWorkResult>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseRoutingWorkResult` SET `id` = ?,`workType` = ?,`parentEntryId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseRoutingWorkResult) {
        statement.bindText(1, entity.id)
        statement.bindText(2, __converterjavaLangEnumVariantkotlinRoutingWorkType(entity.workType))
        statement.bindText(3, entity.parentEntryId)
        statement.bindText(4, entity.id)
      }
    }
  }

  public override suspend fun insert(obj: DatabaseRoutingWorkResult): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDatabaseRoutingWorkResult.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(obj: List<DatabaseRoutingWorkResult>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseRoutingWorkResult.insertAndReturnIdsList(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseRoutingWorkResult): Int = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfDatabaseRoutingWorkResult.handle(_connection, obj)
  }

  public override suspend fun update(obj: DatabaseRoutingWorkResult): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDatabaseRoutingWorkResult.handle(_connection, obj)
  }

  public override fun read(id: String): DatabaseRoutingWorkResult? = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseRoutingWorkResult WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfWorkType: Int = getColumnIndexOrThrow(_stmt, "workType")
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _result: DatabaseRoutingWorkResult?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpWorkType: RoutingWorkType
        _tmpWorkType = __converterjavaLangEnumVariantkotlinRoutingWorkType(_stmt.getText(_columnIndexOfWorkType))
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        _result = DatabaseRoutingWorkResult(_tmpId,_tmpWorkType,_tmpParentEntryId)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  private fun __converterjavaLangEnumVariantkotlinRoutingWorkType(_value: RoutingWorkType): String {
    val _result: String = when (_value) {
      RoutingWorkType.Cancelled -> "Cancelled"
      RoutingWorkType.Assigned -> "Assigned"
      RoutingWorkType.TransferError -> "TransferError"
      RoutingWorkType.Transferred -> "Transferred"
      RoutingWorkType.Accepted -> "Accepted"
      RoutingWorkType.Declined -> "Declined"
      RoutingWorkType.Unknown -> "Unknown"
      RoutingWorkType.Closed -> "Closed"
    }
    return _result
  }

  private fun __converterjavaLangEnumVariantkotlinRoutingWorkType(_value: String): RoutingWorkType {
    val _result: RoutingWorkType = when (_value) {
      "Cancelled" -> RoutingWorkType.Cancelled
      "Assigned" -> RoutingWorkType.Assigned
      "TransferError" -> RoutingWorkType.TransferError
      "Transferred" -> RoutingWorkType.Transferred
      "Accepted" -> RoutingWorkType.Accepted
      "Declined" -> RoutingWorkType.Declined
      "Unknown" -> RoutingWorkType.Unknown
      "Closed" -> RoutingWorkType.Closed
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
