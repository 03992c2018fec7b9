/*
 * Stores and loads DatabaseExperienceTypeResponse rows through Room; id is the column that deletes
 * and updates match on, while parentEntryId links a response to an entry. One insert, one delete
 * and one update adapter are built in init. The suspending write methods run them in a
 * transaction, and the read methods run blocking read-only queries. Two fields are turned into
 * text on the way in and back on the way out: responseType through the private name mapping at the
 * bottom, and selectedValues through ExperienceTypeConverter. Both directions of each mapping must
 * stay in step, or stored rows can't be read back.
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
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.experienceType.DatabaseExperienceTypeResponse
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse.ExperienceTypeResponseType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse.ExperienceTypeResponseType.ExperienceTypeChoicesResponseSelection

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public class ExperienceTypeResponseDao_Impl(
  __db: RoomDatabase,
) : ExperienceTypeResponseDao() {
  /**
   * Every statement runs against this database; writes go through performSuspending and reads
   * through performBlocking.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseExperienceTypeResponse:
      EntityInsertAdapter<DatabaseExperienceTypeResponse>

  private val __deleteAdapterOfDatabaseExperienceTypeResponse:
      EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeResponse>

  private val __updateAdapterOfDatabaseExperienceTypeResponse:
      EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeResponse>
init {
    this.__db = __db
    // With OR IGNORE, a response that breaks a uniqueness constraint is skipped without an error,
    // and the insert reports -1.
    this.__insertAdapterOfDatabaseExperienceTypeResponse = object :
        EntityInsertAdapter<DatabaseExperienceTypeResponse>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseExperienceTypeResponse` (`id`,`parentEntryId`,`responseType`,`selectedValues`) VALUES (?,?,?,?)"

      // Slots follow the column list: id, parentEntryId, then the response type name, then the
      // serialized selections.
      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseExperienceTypeResponse) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
        val _tmp: String = responseTypeToString(entity.responseType)
        statement.bindText(3, _tmp)
        val _tmp_1: String = ExperienceTypeConverter.mapsToString(entity.selectedValues)
        statement.bindText(4, _tmp_1)
      }
    }
    // Matches on id alone, so the other fields of the passed entity don't affect which row is
    // removed.
    this.__deleteAdapterOfDatabaseExperienceTypeResponse = object :
        EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeResponse>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseExperienceTypeResponse` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseExperienceTypeResponse) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfDatabaseExperienceTypeResponse = object :
        EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeResponse>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseExperienceTypeResponse` SET `id` = ?,`parentEntryId` = ?,`responseType` = ?,`selectedValues` = ? WHERE `id` = ?"

      // Slots 1 to 4 get the new values and slot 5 gets the same id for the WHERE clause, so an
      // update can't change a row's id. OR ABORT makes a constraint clash throw.
      protected override fun bind(statement: SQLiteStatement,
          entity: DatabaseExperienceTypeResponse) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
        val _tmp: String = responseTypeToString(entity.responseType)
        statement.bindText(3, _tmp)
        val _tmp_1: String = ExperienceTypeConverter.mapsToString(entity.selectedValues)
        statement.bindText(4, _tmp_1)
        statement.bindText(5, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction and returns the new row id, or -1 when OR IGNORE skipped the row.
   */
  public override suspend fun insert(obj: DatabaseExperienceTypeResponse): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long =
        __insertAdapterOfDatabaseExperienceTypeResponse.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Inserts the whole list in one transaction and returns one id per element, in input order, with
   * -1 for each skipped element.
   */
  public override suspend fun insert(obj: List<DatabaseExperienceTypeResponse>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> =
        __insertAdapterOfDatabaseExperienceTypeResponse.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this id.
   */
  public override suspend fun delete(obj: DatabaseExperienceTypeResponse): Int {
    val _total: Int = performSuspending(__db, false, true) { _connection ->
      var _result: Int = 0
      _result += __deleteAdapterOfDatabaseExperienceTypeResponse.handle(_connection, obj)
      _result
    }
    return _total
  }

  /**
   * Returns the number of rows changed; 0 means no row has this id, because update never inserts
   * one.
   */
  public override suspend fun update(obj: DatabaseExperienceTypeResponse): Int {
    val _total: Int = performSuspending(__db, false, true) { _connection ->
      var _result: Int = 0
      _result += __updateAdapterOfDatabaseExperienceTypeResponse.handle(_connection, obj)
      _result
    }
    return _total
  }

  public override fun readAll(): List<DatabaseExperienceTypeResponse> {
    val _sql: String = "SELECT * FROM DatabaseExperienceTypeResponse"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name because SELECT * fixes no order; a missing column throws
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        val _columnIndexOfResponseType: Int = getColumnIndexOrThrow(_stmt, "responseType")
        val _columnIndexOfSelectedValues: Int = getColumnIndexOrThrow(_stmt, "selectedValues")
        val _result: MutableList<DatabaseExperienceTypeResponse> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpResponseType: ExperienceTypeResponseType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfResponseType)
          // A stored name with no matching branch in responseTypeFromString throws, and that ends
          // the whole read rather than skipping the row.
          _tmpResponseType = responseTypeFromString(_tmp)
          val _tmpSelectedValues: List<Map<String, Any>>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSelectedValues)
          // Rebuilds the selected values from the text written by mapsToString in the insert and
          // update adapters.
          _tmpSelectedValues = ExperienceTypeConverter.stringToMaps(_tmp_1)
          _result.add(DatabaseExperienceTypeResponse(
              id = _tmpId,
              parentEntryId = _tmpParentEntryId,
              responseType = _tmpResponseType,
              selectedValues = _tmpSelectedValues,
          ))
        }
        _result
      } finally {
        // The finally block releases the statement even when a lookup or conversion throws.
        _stmt.close()
      }
    }
  }

  /**
   * parentEntryId is not the column that deletes and updates match on here, so several responses
   * may share it. Stepping once returns only the first row SQLite yields, with no ORDER BY to fix
   * which one, or null when none matches.
   */
  public override fun readByParentEntryId(parentEntryId: String): DatabaseExperienceTypeResponse? {
    val _sql: String = "SELECT * FROM DatabaseExperienceTypeResponse WHERE parentEntryId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The parentEntryId argument fills the single placeholder at index 1.
        _stmt.bindText(_argIndex, parentEntryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        val _columnIndexOfResponseType: Int = getColumnIndexOrThrow(_stmt, "responseType")
        val _columnIndexOfSelectedValues: Int = getColumnIndexOrThrow(_stmt, "selectedValues")
        val _result: DatabaseExperienceTypeResponse?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpResponseType: ExperienceTypeResponseType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfResponseType)
          // Turns the stored name back into the enum value, for example
          // "ExperienceTypeChoicesResponseSelection" becomes
          // ExperienceTypeChoicesResponseSelection.
          _tmpResponseType = responseTypeFromString(_tmp)
          val _tmpSelectedValues: List<Map<String, Any>>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSelectedValues)
          _tmpSelectedValues = ExperienceTypeConverter.stringToMaps(_tmp_1)
          _result = DatabaseExperienceTypeResponse(
              id = _tmpId,
              parentEntryId = _tmpParentEntryId,
              responseType = _tmpResponseType,
              selectedValues = _tmpSelectedValues,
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

  // The response type is stored by its enum constant name.
  private fun responseTypeToString(_value: ExperienceTypeResponseType): String = when
      (_value) {
    // This when has no else branch, so a new ExperienceTypeResponseType value fails to compile
    // until it gets a branch here. responseTypeFromString needs the matching string too, or rows
    // written with that value can't be read.
    ExperienceTypeChoicesResponseSelection -> "ExperienceTypeChoicesResponseSelection"
  }

  /**
   * Any string other than the known name, including a wrong case or an empty string, throws
   * IllegalArgumentException with the bad value in the message.
   */
  private fun responseTypeFromString(_value: String): ExperienceTypeResponseType = when (_value)
      {
    "ExperienceTypeChoicesResponseSelection" -> ExperienceTypeChoicesResponseSelection
    else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " +
        _value))
  }

  public companion object {
    /**
     * The converter is called directly above, so no converter classes have to be supplied and the
     * list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
