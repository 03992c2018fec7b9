/*
 * Writes DatabaseUnknownEntry rows, which hold only an id and a parentEntryId, through three
 * prepared statements built once in init. Every public method runs on a writable connection inside
 * a transaction. There is no query method, so rows here are only inserted, rewritten or removed by
 * id.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseUnknownEntry
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class UnknownEntryDao_Impl(
    db: RoomDatabase
) : UnknownEntryDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseUnknownEntry: EntityInsertAdapter<DatabaseUnknownEntry>

  private val __deleteAdapterOfDatabaseUnknownEntry: EntityDeleteOrUpdateAdapter<DatabaseUnknownEntry>

  private val __updateAdapterOfDatabaseUnknownEntry: EntityDeleteOrUpdateAdapter<DatabaseUnknownEntry>
  init {
    this.__db = db
    this.__insertAdapterOfDatabaseUnknownEntry = object : EntityInsertAdapter<DatabaseUnknownEntry>() {
      // OR IGNORE skips an insert that would break a constraint, so a colliding row leaves the
      // existing one unchanged instead of raising an error.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseUnknownEntry` (`id`,`parentEntryId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseUnknownEntry) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
      }
    }
    this.__deleteAdapterOfDatabaseUnknownEntry = object : EntityDeleteOrUpdateAdapter<DatabaseUnknownEntry>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseUnknownEntry` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseUnknownEntry) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfDatabaseUnknownEntry = object : EntityDeleteOrUpdateAdapter<DatabaseUnknownEntry>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseUnknownEntry` SET `id` = ?,`parentEntryId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseUnknownEntry) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
        // The same id fills SET and WHERE, so an update only rewrites parentEntryId for the row
        // that already has that id, and it changes 0 rows if none does.
        statement.bindText(3, entity.id)
      }
    }
  }

  public override suspend fun insert(obj: DatabaseUnknownEntry): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseUnknownEntry.insertAndReturnId(_connection, obj)
  }

  /**
   * One transaction covers the whole list, with one id returned per element.
   */
  public override suspend fun insert(obj: List<DatabaseUnknownEntry>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseUnknownEntry.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Deletes by id alone, ignoring the argument's parentEntryId; the count is 0 when no row has
   * that id.
   */
  public override suspend fun delete(obj: DatabaseUnknownEntry): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseUnknownEntry.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseUnknownEntry): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseUnknownEntry.handle(_connection, obj)
    _result
  }

  public companion object {
    /**
     * Empty because both columns are plain text and need no converter class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
