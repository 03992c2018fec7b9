/*
 * Stores DatabaseSelectInput rows in the `DatabaseSelectInput` table through three
 * prepared-statement adapters. The insert adapter skips rows whose key already exists. The delete
 * and update adapters both find rows by the pair of `id` and `parentSectionId`. Each public
 * suspend method hands its adapter to performSuspending on the shared RoomDatabase with a writable
 * connection inside a transaction. Nullable fields are bound as NULL, booleans as 1 or 0, and
 * inputType as its constant name.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType

import kotlin.reflect.KClass

class SelectInputDao_Impl(
  private val __db: RoomDatabase,
) : SelectInputDao() {
  private val __insertAdapterOfDatabaseSelectInput: EntityInsertAdapter<DatabaseSelectInput> =
      object : EntityInsertAdapter<DatabaseSelectInput>() {
    // OR IGNORE means a row whose key collides with an existing one is silently not written
    // instead of raising an error.
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseSelectInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseSelectInput) {
      // Bind positions 1 to 8 must follow the column order in the query above.
      statement.bindLong(1, entity.parentSectionId.toLong())
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.label)
      val _tmpHintText: String? = entity.hintText
      if (_tmpHintText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpHintText)
      }
      val _tmpRequired: Boolean? = entity.required
      // This column has three states: true binds 1, false binds 0 and null binds NULL, so an unset
      // value stays distinct from false.
      val _tmp: Int? = _tmpRequired?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp.toLong())
      }
      // multipleSelection is non-null, so this column only ever receives 0 or 1.
      val _tmp_1: Int = if (entity.multipleSelection) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      val _tmpSelectedOptionIndex: Int? = entity.selectedOptionIndex
      if (_tmpSelectedOptionIndex == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpSelectedOptionIndex.toLong())
      }
      // The enum is stored by name, for example InputType.TextInput is written as the text
      // "TextInput".
      statement.bindText(8, __InputType_enumToString(entity.inputType))
    }
  }

  private val __deleteAdapterOfDatabaseSelectInput: EntityDeleteOrUpdateAdapter<DatabaseSelectInput> =
      object : EntityDeleteOrUpdateAdapter<DatabaseSelectInput>() {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseSelectInput` WHERE `id` = ? AND `parentSectionId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseSelectInput) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.parentSectionId.toLong())
    }
  }

  private val __updateAdapterOfDatabaseSelectInput: EntityDeleteOrUpdateAdapter<DatabaseSelectInput> =
      object : EntityDeleteOrUpdateAdapter<DatabaseSelectInput>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseSelectInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`multipleSelection` = ?,`selectedOptionIndex` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseSelectInput) {
      statement.bindLong(1, entity.parentSectionId.toLong())
      statement.bindText(2, entity.id)
      statement.bindText(3, entity.label)
      val _tmpHintText: String? = entity.hintText
      if (_tmpHintText == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpHintText)
      }
      val _tmpRequired: Boolean? = entity.required
      val _tmp: Int? = _tmpRequired?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp.toLong())
      }
      val _tmp_1: Int = if (entity.multipleSelection) 1 else 0
      statement.bindLong(6, _tmp_1.toLong())
      val _tmpSelectedOptionIndex: Int? = entity.selectedOptionIndex
      if (_tmpSelectedOptionIndex == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpSelectedOptionIndex.toLong())
      }
      statement.bindText(8, __InputType_enumToString(entity.inputType))
      // Positions 9 and 10 fill the WHERE clause with the same values as positions 2 and 1, so an
      // update rewrites the key columns unchanged and cannot move a row to a new key.
      statement.bindText(9, entity.id)
      statement.bindLong(10, entity.parentSectionId.toLong())
    }
  }

  /**
   * Returns the row id that the insert statement reports for the single entity.
   */
  public override suspend fun insert(obj: DatabaseSelectInput): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseSelectInput.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Inserts every entity in one transaction and returns their ids in the order of the input list.
   */
  public override suspend fun insert(obj: List<DatabaseSelectInput>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> =
        __insertAdapterOfDatabaseSelectInput.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has that key pair.
   */
  public override suspend fun delete(obj: DatabaseSelectInput): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = __deleteAdapterOfDatabaseSelectInput.handle(_connection, obj)
    _result
  }

  /**
   * Returns the number of rows changed, which is 0 when no row matches the entity's key pair.
   */
  public override suspend fun update(obj: DatabaseSelectInput): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = __updateAdapterOfDatabaseSelectInput.handle(_connection, obj)
    _result
  }

  /**
   * Because this when is exhaustive, adding an InputType constant stops compilation until it is
   * mapped here.
   */
  private fun __InputType_enumToString(_value: InputType): String = when (_value) {
    InputType.SelectInput -> "SelectInput"
    InputType.OptionPickerInput -> "OptionPickerInput"
    InputType.DatePickerInput -> "DatePickerInput"
    InputType.TextInput -> "TextInput"
  }

  public companion object {
    /**
     * No type converters are needed because the enum column is handled by the private mapping.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
