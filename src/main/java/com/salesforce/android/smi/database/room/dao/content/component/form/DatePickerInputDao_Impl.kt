/*
 * Persists date-picker form inputs to the DatabaseDatePickerInput table through Room. Three
 * adapters are built once in init, and each pairs one SQL statement with a bind routine that fills
 * its ? placeholders by position. The suspend insert, delete and update methods pass an entity to
 * the matching adapter inside performSuspending, which runs it on a writable connection within a
 * transaction. Rows are keyed by the pair of id and parentSectionId. Absent optional text is
 * written as SQL NULL, required is stored as 1, 0 or NULL, and inputType is written as its
 * constant name through a private mapper.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseDatePickerInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType

import kotlin.reflect.KClass

@Suppress(
    "NAME_SHADOWING",
    "LocalVariableName",
    "MoveVariableDeclarationIntoWhen",
    "unused",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveRedundantQualifierName",
    "USELESS_CAST",
    "UNCHECKED_CAST",
    "REDUNDANT_PROJECTION",
    "DEPRECATION"
)
public class DatePickerInputDao_Impl(
  __db: RoomDatabase,
) : DatePickerInputDao() {
  /**
   * Every public method takes its connections from this database and passes them to the adapters.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseDatePickerInput: EntityInsertAdapter<DatabaseDatePickerInput>

  private val __deleteAdapterOfDatabaseDatePickerInput: EntityDeleteOrUpdateAdapter<DatabaseDatePickerInput>

  private val __updateAdapterOfDatabaseDatePickerInput: EntityDeleteOrUpdateAdapter<DatabaseDatePickerInput>
  init {
    this.__db = __db
    // INSERT OR IGNORE skips, without error, a row that conflicts with an existing key, so insert
    // cannot refresh stored values; changes to an existing input go through update.
    this.__insertAdapterOfDatabaseDatePickerInput = object : EntityInsertAdapter<DatabaseDatePickerInput>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseDatePickerInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // The parameter indexes must follow the column order in the INSERT text, so adding a column
      // means adding it in both places and shifting every later index.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseDatePickerInput) {
        statement.bindLong(1, entity.parentSectionId.toLong())
        statement.bindText(2, entity.id)
        statement.bindText(3, entity.label)
        val _tmpHintText: String? = entity.hintText
        if (_tmpHintText == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpHintText)
        }
        // The nullable Boolean becomes an integer flag: true binds 1, false binds 0, and null
        // leaves the column NULL rather than turning it into false.
        val _tmp: Int? = entity.required?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp.toLong())
        }
        val _tmpDateFormat: String? = entity.dateFormat
        if (_tmpDateFormat == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDateFormat)
        }
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpStartDate)
        }
        val _tmpMinimumDate: String? = entity.minimumDate
        if (_tmpMinimumDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMinimumDate)
        }
        val _tmpMaximumDate: String? = entity.maximumDate
        if (_tmpMaximumDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMaximumDate)
        }
        // inputType is non-null and stored as text, so InputType.DatePickerInput binds the string
        // DatePickerInput.
        statement.bindText(10, __InputType_enumToString(entity.inputType))
      }
    }
    this.__deleteAdapterOfDatabaseDatePickerInput = object : EntityDeleteOrUpdateAdapter<DatabaseDatePickerInput>() {
      // Both key columns must match, so a row with the same id under another parentSectionId is
      // left untouched.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseDatePickerInput` WHERE `id` = ? AND `parentSectionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseDatePickerInput) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.parentSectionId.toLong())
      }
    }
    this.__updateAdapterOfDatabaseDatePickerInput = object : EntityDeleteOrUpdateAdapter<DatabaseDatePickerInput>() {
      // UPDATE OR ABORT makes a constraint violation fail the statement and throw rather than skip
      // silently.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseDatePickerInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`dateFormat` = ?,`startDate` = ?,`minimumDate` = ?,`maximumDate` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseDatePickerInput) {
        statement.bindLong(1, entity.parentSectionId.toLong())
        statement.bindText(2, entity.id)
        statement.bindText(3, entity.label)
        val _tmpHintText: String? = entity.hintText
        if (_tmpHintText == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpHintText)
        }
        val _tmp: Int? = entity.required?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp.toLong())
        }
        val _tmpDateFormat: String? = entity.dateFormat
        if (_tmpDateFormat == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDateFormat)
        }
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpStartDate)
        }
        val _tmpMinimumDate: String? = entity.minimumDate
        if (_tmpMinimumDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpMinimumDate)
        }
        val _tmpMaximumDate: String? = entity.maximumDate
        if (_tmpMaximumDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMaximumDate)
        }
        statement.bindText(10, __InputType_enumToString(entity.inputType))
        // The WHERE key is bound from the same entity that fills SET, so update rewrites the other
        // columns in place but never moves a row to a new id or section; that takes a delete
        // followed by an insert.
        statement.bindText(11, entity.id)
        statement.bindLong(12, entity.parentSectionId.toLong())
      }
    }
  }

  /**
   * Returns the id that the insert adapter reports for this single row.
   */
  public override suspend fun insert(obj: DatabaseDatePickerInput): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseDatePickerInput.insertAndReturnId(_connection, obj)
  }

  /**
   * Inserts each list element with the same statement inside one transaction and returns one id
   * per element in list order.
   */
  public override suspend fun insert(obj: List<DatabaseDatePickerInput>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseDatePickerInput.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * The result is the number of rows removed, which is 0 when no row has this id and
   * parentSectionId.
   */
  public override suspend fun delete(obj: DatabaseDatePickerInput): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseDatePickerInput.handle(_connection, obj)
    _result
  }

  /**
   * The result is the number of rows changed; 0 means no stored row matched the entity's key, and
   * no row is created in that case.
   */
  public override suspend fun update(obj: DatabaseDatePickerInput): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseDatePickerInput.handle(_connection, obj)
    _result
  }

  /**
   * This when over the enum is exhaustive, so a new InputType constant fails to compile until it
   * gets a branch here; the strings are what land in the inputType column, so changing one leaves
   * earlier rows holding the old text.
   */
  private fun __InputType_enumToString(_value: InputType): String = when (_value) {
    InputType.SelectInput -> "SelectInput"
    InputType.OptionPickerInput -> "OptionPickerInput"
    InputType.DatePickerInput -> "DatePickerInput"
    InputType.TextInput -> "TextInput"
  }

  public companion object {
    /**
     * The list is empty because the only conversions, Boolean to integer and enum to text, are
     * done inline in the adapters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
