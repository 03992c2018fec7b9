/*
 * Stores and reads DatabaseErrorDetail rows in SQLite through Room. Three adapters built in init
 * bind an entity's fields for insert, delete and update. The suspend write methods run these
 * adapters inside a transaction on the constructor's database. The two read methods are not
 * suspend: they block the calling thread, prepare a SELECT, map each row by column name into a
 * DatabaseErrorDetail and close the statement in every case. Delete and update key on id, while
 * reads can filter by parentErrorMessageId.
 */
package com.salesforce.android.smi.database.room.dao.content.component.errorMessage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.errorMessage.DatabaseErrorDetail

import kotlin.reflect.KClass

@Suppress("ktlint", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class ErrorDetailDao_Impl(
  __db: RoomDatabase,
) : ErrorDetailDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseErrorDetail: EntityInsertAdapter<DatabaseErrorDetail>

  private val __deleteAdapterOfDatabaseErrorDetail: EntityDeleteOrUpdateAdapter<DatabaseErrorDetail>

  private val __updateAdapterOfDatabaseErrorDetail: EntityDeleteOrUpdateAdapter<DatabaseErrorDetail>
  init {
    this.__db = __db
    // OR IGNORE drops a row that violates a constraint instead of failing the whole insert.
    this.__insertAdapterOfDatabaseErrorDetail = object : EntityInsertAdapter<DatabaseErrorDetail>() {
      // nullif turns a zero id into NULL so SQLite assigns a new one
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseErrorDetail` (`parentErrorMessageId`,`errorMessage`,`id`) VALUES (?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseErrorDetail) {
        statement.bindText(1, entity.parentErrorMessageId)
        statement.bindText(2, entity.errorMessage)
        statement.bindLong(3, entity.id)
      }
    }
    this.__deleteAdapterOfDatabaseErrorDetail = object : EntityDeleteOrUpdateAdapter<DatabaseErrorDetail>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseErrorDetail` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseErrorDetail) {
        statement.bindLong(1, entity.id)
      }
    }
    // id is bound twice, once as the new value and once as the WHERE key, so an update never
    // changes a row's id. OR ABORT turns a constraint violation into a failed call.
    this.__updateAdapterOfDatabaseErrorDetail = object : EntityDeleteOrUpdateAdapter<DatabaseErrorDetail>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseErrorDetail` SET `parentErrorMessageId` = ?,`errorMessage` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseErrorDetail) {
        statement.bindText(1, entity.parentErrorMessageId)
        statement.bindText(2, entity.errorMessage)
        statement.bindLong(3, entity.id)
        statement.bindLong(4, entity.id)
      }
    }
  }

  /**
   * The write runs in a transaction. For an entity with id 0, the id returned is the one SQLite
   * generated, not 0.
   */
  public override suspend fun insert(obj: DatabaseErrorDetail): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseErrorDetail.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * All entities are inserted in one transaction, and their ids come back in list order.
   */
  public override suspend fun insert(obj: List<DatabaseErrorDetail>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseErrorDetail.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Matches on id only and returns the count of removed rows, which is 0 when no row has that id.
   */
  public override suspend fun delete(obj: DatabaseErrorDetail): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = __deleteAdapterOfDatabaseErrorDetail.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseErrorDetail): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = __updateAdapterOfDatabaseErrorDetail.handle(_connection, obj)
    _result
  }

  /**
   * Runs on the caller's thread through performBlocking as a read-only call (true) outside a
   * transaction (false).
   */
  public override fun readAll(): List<DatabaseErrorDetail> {
    val _sql: String = "SELECT * FROM DatabaseErrorDetail"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before stepping, so the order of SELECT *
        // does not matter. A missing column throws.
        val _columnIndexOfParentErrorMessageId: Int = getColumnIndexOrThrow(_stmt, "parentErrorMessageId")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<DatabaseErrorDetail> = mutableListOf()
        // step() returns false after the last row, so an empty table gives an empty list. Both
        // text columns are read with no null check.
        while (_stmt.step()) {
          val _item: DatabaseErrorDetail
          val _tmpParentErrorMessageId: String
          _tmpParentErrorMessageId = _stmt.getText(_columnIndexOfParentErrorMessageId)
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = DatabaseErrorDetail(_tmpParentErrorMessageId,_tmpErrorMessage,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as readAll but keeps only rows with the given parent id. No match
   * gives an empty list.
   */
  public override fun readByParentErrorMessageId(parentErrorMessageId: String): List<DatabaseErrorDetail> {
    val _sql: String = "SELECT * FROM DatabaseErrorDetail WHERE parentErrorMessageId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentErrorMessageId)
        val _columnIndexOfParentErrorMessageId: Int = getColumnIndexOrThrow(_stmt, "parentErrorMessageId")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<DatabaseErrorDetail> = mutableListOf()
        while (_stmt.step()) {
          val _item: DatabaseErrorDetail
          val _tmpParentErrorMessageId: String
          _tmpParentErrorMessageId = _stmt.getText(_columnIndexOfParentErrorMessageId)
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item = DatabaseErrorDetail(_tmpParentErrorMessageId,_tmpErrorMessage,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converters are needed because every column binds directly as text or as a long integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
