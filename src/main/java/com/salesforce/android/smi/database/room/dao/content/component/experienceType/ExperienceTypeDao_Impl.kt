/*
 * Stores and loads DatabaseExperienceType rows through Room, where parentEntryId is the column
 * that deletes, updates and lookups match on. The init block builds one insert, one delete and one
 * update statement adapter. The suspending insert, delete and update methods run these adapters
 * inside a write transaction, while readAll and readByParentEntryId run blocking read-only
 * queries. The values list is kept in a single text column: ExperienceTypeConverter.mapsToString
 * writes it and stringToMaps reads it back, so both must use the same format.
 */
package com.salesforce.android.smi.database.room.dao.content.component.experienceType

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.converters.ExperienceTypeConverter
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.experienceType.DatabaseExperienceType

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class ExperienceTypeDao_Impl(
  __db: RoomDatabase,
) : ExperienceTypeDao() {
  /**
   * Every statement runs against this database; writes go through performSuspending and reads
   * through performBlocking.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseExperienceType:
      EntityInsertAdapter<DatabaseExperienceType>

  private val __deleteAdapterOfDatabaseExperienceType:
      EntityDeleteOrUpdateAdapter<DatabaseExperienceType>

  private val __updateAdapterOfDatabaseExperienceType:
      EntityDeleteOrUpdateAdapter<DatabaseExperienceType>
init {
    this.__db = __db
    // With OR IGNORE, a row that breaks a uniqueness constraint is skipped without an error, and
    // Room then reports -1 instead of a row id.
    this.__insertAdapterOfDatabaseExperienceType = object :
        EntityInsertAdapter<DatabaseExperienceType>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseExperienceType` (`parentEntryId`,`message`,`values`) VALUES (?,?,?)"

      // Placeholders are 1-based and follow the column list: parentEntryId, then message, then the
      // serialized values.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseExperienceType) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.message)
        // The whole list of maps becomes one string, so the table never holds the maps as separate
        // rows or columns.
        val _tmp: String = ExperienceTypeConverter.mapsToString(entity.values)
        statement.bindText(3, _tmp)
      }
    }
    // Matches on parentEntryId alone; the message and values of the passed entity play no part in
    // the delete.
    this.__deleteAdapterOfDatabaseExperienceType = object :
        EntityDeleteOrUpdateAdapter<DatabaseExperienceType>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseExperienceType` WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseExperienceType) {
        statement.bindText(1, entity.parentEntryId)
      }
    }
    this.__updateAdapterOfDatabaseExperienceType = object :
        EntityDeleteOrUpdateAdapter<DatabaseExperienceType>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseExperienceType` SET `parentEntryId` = ?,`message` = ?,`values` = ? WHERE `parentEntryId` = ?"

      // Slots 1 to 3 get the new values and slot 4 gets the same parentEntryId for the WHERE
      // clause, so an update can't move a row to another parentEntryId. OR ABORT makes a
      // constraint clash throw.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseExperienceType) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.message)
        val _tmp: String = ExperienceTypeConverter.mapsToString(entity.values)
        statement.bindText(3, _tmp)
        statement.bindText(4, entity.parentEntryId)
      }
    }
  }

  /**
   * Runs with isReadOnly false and inTransaction true, and returns the new row id, or -1 when OR
   * IGNORE skipped the row.
   */
  public override suspend fun insert(obj: DatabaseExperienceType): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseExperienceType.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Inserts the whole list in one transaction and returns one id per input element, in input
   * order, with -1 for each skipped element.
   */
  public override suspend fun insert(obj: List<DatabaseExperienceType>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> =
        __insertAdapterOfDatabaseExperienceType.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this parentEntryId.
   */
  public override suspend fun delete(obj: DatabaseExperienceType): Int {
    val _total: Int = performSuspending(__db, false, true) { _connection ->
      var _result: Int = 0
      _result += __deleteAdapterOfDatabaseExperienceType.handle(_connection, obj)
      _result
    }
    return _total
  }

  /**
   * Returns the number of rows changed; 0 means no stored row matched, because update never
   * creates a row.
   */
  public override suspend fun update(obj: DatabaseExperienceType): Int {
    val _total: Int = performSuspending(__db, false, true) { _connection ->
      var _result: Int = 0
      _result += __updateAdapterOfDatabaseExperienceType.handle(_connection, obj)
      _result
    }
    return _total
  }

  public override fun readAll(): List<DatabaseExperienceType> {
    val _sql: String = "SELECT * FROM DatabaseExperienceType"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name because SELECT * fixes no order; a missing column throws
        // before any row is read.
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfValues: Int = getColumnIndexOrThrow(_stmt, "values")
        val _result: MutableList<DatabaseExperienceType> = mutableListOf()
        // Each step reads one row; an empty table leaves the loop at once and returns an empty
        // list.
        while (_stmt.step()) {
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpValues: List<Map<String, Any>>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfValues)
          // Rebuilds the list of maps from the stored text, the reverse of the mapsToString call
          // in the insert and update adapters.
          _tmpValues = ExperienceTypeConverter.stringToMaps(_tmp)
          _result.add(DatabaseExperienceType(
              parentEntryId = _tmpParentEntryId,
              message = _tmpMessage,
              values = _tmpValues,
          ))
        }
        _result
      } finally {
        // The finally block releases the statement even when a column lookup or a conversion
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Steps only once, so it returns the first matching row, or null when no row has this
   * parentEntryId.
   */
  public override fun readByParentEntryId(parentEntryId: String): DatabaseExperienceType? {
    val _sql: String = "SELECT * FROM DatabaseExperienceType WHERE parentEntryId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentEntryId)
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfValues: Int = getColumnIndexOrThrow(_stmt, "values")
        val _result: DatabaseExperienceType?
        if (_stmt.step()) {
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpValues: List<Map<String, Any>>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfValues)
          _tmpValues = ExperienceTypeConverter.stringToMaps(_tmp)
          _result = DatabaseExperienceType(
              parentEntryId = _tmpParentEntryId,
              message = _tmpMessage,
              values = _tmpValues,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The converter is called directly in the code above, so no converter classes have to be
     * supplied and the list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
