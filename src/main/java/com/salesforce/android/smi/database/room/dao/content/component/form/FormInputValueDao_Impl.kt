/*
 * Persists form input values to the DatabaseInputValue table through Room. Each suspending DAO
 * method opens a writable transaction on the shared database and hands that connection to one of
 * three adapters, all built once in init. The insert and update adapters bind the same six data
 * columns in the same order, turning the two enum fields into their constant names. Deletion is
 * delegated to FormInputValueDeleteAdapter, and both update and delete find rows by id.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.InputValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value.ValueType

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class FormInputValueDao_Impl(
  __db: RoomDatabase,
) : FormInputValueDao() {
  /**
   * Shared by all four DAO methods, each of which takes its connection from it through
   * performSuspending.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseInputValue: EntityInsertAdapter<DatabaseInputValue>

  private val __deleteAdapterOfDatabaseInputValue: EntityDeleteOrUpdateAdapter<DatabaseInputValue>

  private val __updateAdapterOfDatabaseInputValue: EntityDeleteOrUpdateAdapter<DatabaseInputValue>

  init {
    this.__db = __db
    // Built once and reused for every insert: createQuery supplies the statement text, and bind
    // fills it for each entity.
    __insertAdapterOfDatabaseInputValue = object : EntityInsertAdapter<DatabaseInputValue>() {
      // OR IGNORE skips a row that hits a uniqueness conflict instead of throwing. nullif turns an
      // id of 0 into NULL so SQLite can assign the key, so id 0 inserts with a fresh key while id
      // 7 inserts as 7.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseInputValue` (`parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseInputValue) {
        statement.bindText(1, entity.parentEntryId)
        // inputValueType is non-null, so it is bound directly as the constant name returned by
        // __InputValueType_enumToString.
        statement.bindText(2, __InputValueType_enumToString(entity.inputValueType))
        statement.bindText(3, entity.inputValueId)
        val _tmpInputValueLabel: String? = entity.inputValueLabel
        if (_tmpInputValueLabel == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpInputValueLabel)
        }
        // Absent optional fields are bound as SQL NULL rather than text, so a missing valueType
        // leaves column 5 NULL.
        val _tmpValueType: ValueType? = entity.valueType
        if (_tmpValueType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, __ValueType_enumToString(_tmpValueType))
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpValue)
        }
        // This is the seventh placeholder, the one wrapped in nullif above.
        statement.bindLong(7, entity.id)
      }
    }
    __deleteAdapterOfDatabaseInputValue = FormInputValueDeleteAdapter()
    __updateAdapterOfDatabaseInputValue = object :
        EntityDeleteOrUpdateAdapter<DatabaseInputValue>() {
      // OR ABORT makes a constraint violation throw instead of skipping the row, and the
      // surrounding transaction then rolls back.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseInputValue` SET `parentEntryId` = ?,`inputValueType` = ?,`inputValueId` = ?,`inputValueLabel` = ?,`valueType` = ?,`value` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseInputValue) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, __InputValueType_enumToString(entity.inputValueType))
        statement.bindText(3, entity.inputValueId)
        val _tmpInputValueLabel: String? = entity.inputValueLabel
        if (_tmpInputValueLabel == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpInputValueLabel)
        }
        val _tmpValueType: ValueType? = entity.valueType
        if (_tmpValueType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, __ValueType_enumToString(_tmpValueType))
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpValue)
        }
        statement.bindLong(7, entity.id)
        // The id fills both the SET id and the WHERE id placeholders, so the matched row keeps its
        // key. handle returns 0 when no row has this id.
        statement.bindLong(8, entity.id)
      }
    }
  }

  /**
   * The false and true arguments request a writable connection inside a transaction. Room returns
   * the new row id, or -1 when IGNORE skipped the row.
   */
  public override suspend fun insert(obj: DatabaseInputValue): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfDatabaseInputValue.insertAndReturnId(_connection, obj)
  }

  /**
   * The whole list shares one transaction, so an exception on any row rolls back the earlier ones.
   * Ids come back in list order, with -1 for each skipped row.
   */
  public override suspend fun insert(obj: List<DatabaseInputValue>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseInputValue.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this id.
   */
  public override suspend fun delete(obj: DatabaseInputValue): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = __deleteAdapterOfDatabaseInputValue.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseInputValue): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = __updateAdapterOfDatabaseInputValue.handle(_connection, obj)
    _result
  }

  /**
   * The when is exhaustive, so a new InputValueType constant will not compile until it gets a
   * branch here. The stored text is the constant's name.
   */
  private fun __InputValueType_enumToString(_value: InputValueType): String = when (_value) {
    InputValueType.SingleInputValue -> "SingleInputValue"
    InputValueType.SelectedOptionsInputValue -> "SelectedOptionsInputValue"
  }

  /**
   * Uses the same naming rule, so ValueType.DateTimeValue is stored as "DateTimeValue".
   */
  private fun __ValueType_enumToString(_value: ValueType): String = when (_value) {
    ValueType.TextValue -> "TextValue"
    ValueType.IntegerValue -> "IntegerValue"
    ValueType.DoubleValue -> "DoubleValue"
    ValueType.UrlValue -> "UrlValue"
    ValueType.DateValue -> "DateValue"
    ValueType.DateTimeValue -> "DateTimeValue"
    ValueType.StructuredValue -> "StructuredValue"
  }

  public companion object {
    /**
     * Empty, so no type converter instances have to be supplied for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
