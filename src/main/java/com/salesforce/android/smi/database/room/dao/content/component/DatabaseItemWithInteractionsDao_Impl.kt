/*
 * Maps `DatabaseItemWithInteractions` rows to and from SQLite through Room's connection API. Three
 * statement adapters built in `init` hold the insert, delete and update SQL and their bind order.
 * Every public method runs inside `performSuspending` on the shared `__db`. Writes pass read-only
 * false and transaction true, and reads pass read-only true without a transaction. Each read
 * prepares its SELECT, resolves column indexes by name, steps through the rows, builds entities,
 * and closes the statement in `finally`.
 */
package com.salesforce.android.smi.database.room.dao.content.component

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseItemWithInteractions

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class DatabaseItemWithInteractionsDao_Impl(
  __db: RoomDatabase,
) : DatabaseItemWithInteractionsDao() {
  /**
   * Single database handle shared by every adapter call and query below; each method borrows a
   * connection from it for one block.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseItemWithInteractions:
      EntityInsertAdapter<DatabaseItemWithInteractions>

  private val __deleteAdapterOfDatabaseItemWithInteractions:
      EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>

  private val __updateAdapterOfDatabaseItemWithInteractions:
      EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>
  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseItemWithInteractions = object :
        EntityInsertAdapter<DatabaseItemWithInteractions>() {
      // `INSERT OR IGNORE` skips a row that breaks a constraint instead of failing. `nullif(?, 0)`
      // turns an `itemId` of 0 into NULL. For example, 0 binds as NULL while 42 stays 42.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseItemWithInteractions` (`parentEntryId`,`title`,`subTitle`,`imageId`,`itemId`) VALUES (?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseItemWithInteractions) {
        // Bind positions 1 to 5 must follow the column list in the INSERT text; reordering either
        // side silently swaps values.
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.title)
        val _tmpSubTitle: String? = entity.subTitle
        // `subTitle` is the only nullable field, so it needs an explicit `bindNull` rather than
        // `bindText`.
        if (_tmpSubTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSubTitle)
        }
        statement.bindText(4, entity.imageId)
        statement.bindLong(5, entity.itemId)
      }
    }
    this.__deleteAdapterOfDatabaseItemWithInteractions = object :
        EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>() {
      // Deletion matches on `itemId` alone; the other fields of the passed entity are ignored.
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseItemWithInteractions` WHERE `itemId` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseItemWithInteractions) {
        statement.bindLong(1, entity.itemId)
      }
    }
    this.__updateAdapterOfDatabaseItemWithInteractions = object :
        EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractions>() {
      // `OR ABORT` stops this statement on a constraint violation. The key appears twice: once in
      // SET and once in WHERE.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseItemWithInteractions` SET `parentEntryId` = ?,`title` = ?,`subTitle` = ?,`imageId` = ?,`itemId` = ? WHERE `itemId` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseItemWithInteractions) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.title)
        val _tmpSubTitle: String? = entity.subTitle
        if (_tmpSubTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpSubTitle)
        }
        statement.bindText(4, entity.imageId)
        statement.bindLong(5, entity.itemId)
        // The sixth placeholder feeds the WHERE clause. It gets the same `itemId` as SET, so an
        // update never moves a row to another key.
        statement.bindLong(6, entity.itemId)
      }
    }
  }

  /**
   * Returns the new row id. `insertAndReturnId` yields -1 when IGNORE skipped the row, so callers
   * must not treat the result as always valid.
   */
  public override suspend fun insert(obj: DatabaseItemWithInteractions): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseItemWithInteractions.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Inserts all entities in one transaction and returns one id per input in input order. Any
   * skipped entity gets -1; an empty list gives an empty result.
   */
  public override suspend fun insert(obj: List<DatabaseItemWithInteractions>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> =
        __insertAdapterOfDatabaseItemWithInteractions.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseItemWithInteractions): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // `handle` returns the number of rows deleted, so 0 means no row had this `itemId`.
    _result += __deleteAdapterOfDatabaseItemWithInteractions.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseItemWithInteractions): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    // Returns rows changed: 1 for an existing `itemId`, 0 when none matched. A missing row does
    // not insert anything.
    _result += __updateAdapterOfDatabaseItemWithInteractions.handle(_connection, obj)
    _result
  }

  /**
   * Expects exactly one result; a missing `itemId` throws instead of returning null.
   */
  public override suspend fun read(itemId: Long): DatabaseItemWithInteractions = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseItemWithInteractions WHERE itemId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, itemId)
      // Indexes are looked up once before stepping. `getColumnIndexOrThrow` fails if the table
      // lacks a column the entity expects.
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageId")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
      val _result: DatabaseItemWithInteractions
      // Only the first row is read; any further matching rows are left unstepped.
      if (_stmt.step()) {
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpSubTitle: String?
        if (_stmt.isNull(_columnIndexOfSubTitle)) {
          _tmpSubTitle = null
        } else {
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
        }
        val _tmpImageId: String
        _tmpImageId = _stmt.getText(_columnIndexOfImageId)
        val _tmpItemId: Long
        _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
        _result =
            DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_tmpItemId)
      } else {
        // `error` throws `IllegalStateException`, which propagates out of `performSuspending` to
        // the caller.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseItemWithInteractions'.")
      }
      _result
    } finally {
      // Closing here runs on success and on the thrown error alike, so the prepared statement
      // never leaks.
      _stmt.close()
    }
  }

  /**
   * Returns every row for the parent entry. If none match, the list is empty rather than an
   * exception, unlike the single-row read.
   */
  public override suspend fun read(parentEntryId: String): List<DatabaseItemWithInteractions> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseItemWithInteractions WHERE parentEntryId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, parentEntryId)
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageId")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
      val _result: MutableList<DatabaseItemWithInteractions> = mutableListOf()
      // `step` returns true once per row, so the loop adds one entity per matching row in SQLite's
      // result order.
      while (_stmt.step()) {
        val _item: DatabaseItemWithInteractions
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpSubTitle: String?
        if (_stmt.isNull(_columnIndexOfSubTitle)) {
          _tmpSubTitle = null
        } else {
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
        }
        val _tmpImageId: String
        _tmpImageId = _stmt.getText(_columnIndexOfImageId)
        val _tmpItemId: Long
        _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
        _item =
            DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_tmpItemId)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the whole table into memory with no filter or limit.
   */
  public override suspend fun readAll(): List<DatabaseItemWithInteractions> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseItemWithInteractions"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfSubTitle: Int = getColumnIndexOrThrow(_stmt, "subTitle")
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageId")
      val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
      val _result: MutableList<DatabaseItemWithInteractions> = mutableListOf()
      // Same row mapping as the other reads; a change to the entity's columns must be repeated in
      // all three loops.
      while (_stmt.step()) {
        val _item: DatabaseItemWithInteractions
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpSubTitle: String?
        if (_stmt.isNull(_columnIndexOfSubTitle)) {
          _tmpSubTitle = null
        } else {
          _tmpSubTitle = _stmt.getText(_columnIndexOfSubTitle)
        }
        val _tmpImageId: String
        _tmpImageId = _stmt.getText(_columnIndexOfImageId)
        val _tmpItemId: Long
        _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
        _item =
            DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_tmpItemId)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Every column is text or integer, so no type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
