/*
 * Keeps the link rows that pair a text entryId with a text optionId in the
 * DatabaseOptionItemCrossRef table of a Room database. Insert, delete and update use three
 * statement adapters that are created once in init and reused on every call. Writes go through
 * performSuspending as non-read-only work inside a transaction. The two reads run read-only
 * outside a transaction, prepare their own SELECT and map columns by name.
 */
package com.salesforce.android.smi.database.room.dao.crossReference

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.crossReference.DatabaseOptionItemCrossRef

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class OptionItemCrossRefDao_Impl(
  private val __db: RoomDatabase,
) : OptionItemCrossRefDao() {
  private val insertAdapter: EntityInsertAdapter<DatabaseOptionItemCrossRef>

  private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef>

  private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef>
  init {
    this.insertAdapter = object : EntityInsertAdapter<DatabaseOptionItemCrossRef>() {
      // On a constraint conflict, OR IGNORE drops this row and lets the statement succeed instead
      // of throwing.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseOptionItemCrossRef` (`entryId`,`optionId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItemCrossRef) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, entity.optionId)
      }
    }
    this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef>() {
      // The WHERE needs both ids, so only the exact entryId and optionId pair goes; other options
      // of the same entry remain.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseOptionItemCrossRef` WHERE `entryId` = ? AND `optionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItemCrossRef) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, entity.optionId)
      }
    }
    this.updateAdapter = object : EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseOptionItemCrossRef` SET `entryId` = ?,`optionId` = ? WHERE `entryId` = ? AND `optionId` = ?"

      // SET and WHERE take the same two ids, so a match is written back unchanged and the count
      // only reports whether the pair is stored.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItemCrossRef) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, entity.optionId)
        statement.bindText(3, entity.entryId)
        statement.bindText(4, entity.optionId)
      }
    }
  }

  /**
   * Gives the new row id, or -1 when no row was inserted, as after an ignored conflict.
   */
  public override suspend fun insert(obj: DatabaseOptionItemCrossRef): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = insertAdapter.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Ids come back one per entity in list order; one transaction covers the batch, so a thrown
   * error writes none of it.
   */
  public override suspend fun insert(obj: List<DatabaseOptionItemCrossRef>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = insertAdapter.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseOptionItemCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = deleteAdapter.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseOptionItemCrossRef): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = updateAdapter.handle(_connection, obj)
    _result
  }

  public override suspend fun read(entryId: String): DatabaseOptionItemCrossRef {
    val _sql: String = "SELECT * FROM DatabaseOptionItemCrossRef WHERE entryId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, entryId)
        // Looking up columns by name keeps the mapping right whatever order SELECT * yields; an
        // absent column throws before stepping.
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfOptionId: Int = getColumnIndexOrThrow(_stmt, "optionId")
        val _result: DatabaseOptionItemCrossRef
        // Only the first row is mapped, so when one entry links to several options, the one
        // returned depends on SQLite's row order.
        if (_stmt.step()) {
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
          val _tmpOptionId: String
          _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
          _result = DatabaseOptionItemCrossRef(_tmpEntryId,_tmpOptionId)
        } else {
          // If no row exists for this entryId, error() throws IllegalStateException instead of
          // returning null.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.crossReference.DatabaseOptionItemCrossRef'.")
        }
        _result
      } finally {
        // The finally releases the prepared statement on both the return path and the throw path.
        _stmt.close()
      }
    }
  }

  public override suspend fun read(): List<DatabaseOptionItemCrossRef> {
    val _sql: String = "SELECT * FROM DatabaseOptionItemCrossRef"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        val _columnIndexOfOptionId: Int = getColumnIndexOrThrow(_stmt, "optionId")
        val _result: MutableList<DatabaseOptionItemCrossRef> = mutableListOf()
        // Each step adds one entity until the rows run out; an empty table returns an empty list.
        while (_stmt.step()) {
          val _item: DatabaseOptionItemCrossRef
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
          val _tmpOptionId: String
          _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
          _item = DatabaseOptionItemCrossRef(_tmpEntryId,_tmpOptionId)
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
     * Both columns are plain text, so the list of converter classes is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
