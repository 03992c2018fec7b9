/*
 * Keeps the link rows that pair a numeric itemId with a text parentId in the
 * DatabaseItemWithInteractionsCrossRef table of a Room database. Three statement adapters are
 * built once in init and bind an entity's two values into fixed SQL for every write. Writes run
 * through performSuspending as non-read-only work inside a transaction. Both reads run read-only
 * without a transaction, prepare their own SELECT and map columns by name.
 */
package com.salesforce.android.smi.database.room.dao.crossReference

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.crossReference.DatabaseItemWithInteractionsCrossRef

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class InteractionOptionItemCrossRefDao_Impl(
  private val __db: RoomDatabase,
) : InteractionOptionItemCrossRefDao() {
  private val insertAdapter: EntityInsertAdapter<DatabaseItemWithInteractionsCrossRef>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>
  init {
    this.insertAdapter = object : EntityInsertAdapter<DatabaseItemWithInteractionsCrossRef>() {
      // OR IGNORE makes a constraint conflict skip this row instead of aborting the statement.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseItemWithInteractionsCrossRef` (`itemId`,`parentId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseItemWithInteractionsCrossRef) {
        statement.bindLong(1, entity.itemId.toLong())
        statement.bindText(2, entity.parentId)
      }
    }
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>() {
      // Both columns are matched, so only the exact pair is removed and other links of the same
      // item stay.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseItemWithInteractionsCrossRef` WHERE `itemId` = ? AND `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseItemWithInteractionsCrossRef) {
        statement.bindLong(1, entity.itemId.toLong())
        statement.bindText(2, entity.parentId)
      }
    }
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>() {
      // Placeholders 1–2 feed SET and 3–4 feed WHERE with the same values, so a matched row is
      // rewritten unchanged and the count only shows whether the pair exists.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseItemWithInteractionsCrossRef` SET `itemId` = ?,`parentId` = ? WHERE `itemId` = ? AND `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseItemWithInteractionsCrossRef) {
        statement.bindLong(1, entity.itemId.toLong())
        statement.bindText(2, entity.parentId)
        statement.bindLong(3, entity.itemId.toLong())
        statement.bindText(4, entity.parentId)
      }
    }
  }

  /**
   * Returns the inserted row id, or -1 when no row was inserted, as after an ignored conflict.
   */
  public override suspend fun insert(obj: DatabaseItemWithInteractionsCrossRef): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = insertAdapter.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Returns one id per entity in input order; a single transaction covers the batch, so an
   * exception rolls all of it back.
   */
  public override suspend fun insert(obj: List<DatabaseItemWithInteractionsCrossRef>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = insertAdapter.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Returns how many rows were removed, or 0 when the pair is absent.
   */
  public override suspend fun delete(obj: DatabaseItemWithInteractionsCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = deleteAdapter.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseItemWithInteractionsCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = updateAdapter.handle(_connection, obj)
    _result
  }

  public override suspend fun read(itemId: Long): DatabaseItemWithInteractionsCrossRef {
    val _sql: String = "SELECT * FROM DatabaseItemWithInteractionsCrossRef WHERE itemId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, itemId.toLong())
        // Columns are found by name, so the SELECT * order does not matter; a missing column
        // throws before any row is read.
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _result: DatabaseItemWithInteractionsCrossRef
        // Only the first matching row becomes the result; further rows with the same itemId are
        // not read.
        if (_stmt.step()) {
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          _result = DatabaseItemWithInteractionsCrossRef(_tmpItemId,_tmpParentId)
        } else {
          // An empty result throws IllegalStateException through error(), so callers get an
          // exception rather than null.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.crossReference.DatabaseItemWithInteractionsCrossRef'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun read(): List<DatabaseItemWithInteractionsCrossRef> {
    val _sql: String = "SELECT * FROM DatabaseItemWithInteractionsCrossRef"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _result: MutableList<DatabaseItemWithInteractionsCrossRef> = mutableListOf()
        // Rows come in whatever order SQLite returns them, since the query has no ORDER BY; an
        // empty table gives an empty list.
        while (_stmt.step()) {
          val _item: DatabaseItemWithInteractionsCrossRef
          val _tmpItemId: Long
          _tmpItemId = _stmt.getLong(_columnIndexOfItemId)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          _item = DatabaseItemWithInteractionsCrossRef(_tmpItemId,_tmpParentId)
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
     * No type converters are listed because both columns map straight to Long and String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
