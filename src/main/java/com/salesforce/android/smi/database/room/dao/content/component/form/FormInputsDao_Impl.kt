/*
 * Persists form input groups to the DatabaseFormInputs table through Room, with each suspending
 * method running one adapter inside a writable transaction on the shared database. Rows are
 * identified by parentEntryId, which both the update and FormInputsDeleteAdapter match on. The
 * inputs map is flattened into a single text column through ExperienceTypeConverter, and the form
 * type is stored as its enum constant name.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.converters.ExperienceTypeConverter
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseFormInputs
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class FormInputsDao_Impl(
  __db: RoomDatabase,
) : FormInputsDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseFormInputs: EntityInsertAdapter<DatabaseFormInputs>

  private val __deleteAdapterOfDatabaseFormInputs: EntityDeleteOrUpdateAdapter<DatabaseFormInputs>

  private val __updateAdapterOfDatabaseFormInputs: EntityDeleteOrUpdateAdapter<DatabaseFormInputs>

  init {
    this.__db = __db
    __insertAdapterOfDatabaseFormInputs = object : EntityInsertAdapter<DatabaseFormInputs>() {
      // No id column is listed, so the row is keyed only by the fields given. OR IGNORE skips a
      // row that conflicts with an existing one, and Room then reports -1.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseFormInputs` (`parentEntryId`,`formTitle`,`message`,`inputs`,`confirmMessage`,`type`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormInputs) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.formTitle)
        statement.bindText(3, entity.message)
        // The converter may return null, which is stored as SQL NULL in column 4. The bind order
        // must follow the column list in the query.
        val _tmp: String? = ExperienceTypeConverter.mapsToString(entity.inputs)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmpConfirmMessage: String? = entity.confirmMessage
        if (_tmpConfirmMessage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpConfirmMessage)
        }
        // A null type leaves column 6 NULL. Otherwise the constant name is stored, so
        // FormFormatType.Inputs becomes "Inputs".
        val _tmpType: FormFormatType? = entity.type
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, __FormFormatType_enumToString(_tmpType))
        }
      }
    }
    __deleteAdapterOfDatabaseFormInputs = FormInputsDeleteAdapter()
    __updateAdapterOfDatabaseFormInputs = object :
        EntityDeleteOrUpdateAdapter<DatabaseFormInputs>() {
      // OR ABORT makes a constraint violation throw rather than silently skipping the row.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseFormInputs` SET `parentEntryId` = ?,`formTitle` = ?,`message` = ?,`inputs` = ?,`confirmMessage` = ?,`type` = ? WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormInputs) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.formTitle)
        statement.bindText(3, entity.message)
        val _tmp: String? = ExperienceTypeConverter.mapsToString(entity.inputs)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmpConfirmMessage: String? = entity.confirmMessage
        if (_tmpConfirmMessage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpConfirmMessage)
        }
        val _tmpType: FormFormatType? = entity.type
        if (_tmpType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, __FormFormatType_enumToString(_tmpType))
        }
        // parentEntryId fills both SET and WHERE, so the row is found by this key and the key is
        // written back unchanged. handle returns 0 if no row has it.
        statement.bindText(7, entity.parentEntryId)
      }
    }
  }

  /**
   * Runs on a writable connection in a transaction and returns the new rowid, or -1 when IGNORE
   * skipped the insert.
   */
  public override suspend fun insert(obj: DatabaseFormInputs): Long = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfDatabaseFormInputs.insertAndReturnId(_connection, obj)
  }

  /**
   * The whole list shares one transaction, so a thrown error rolls back every row in it. Ids come
   * back in list order.
   */
  public override suspend fun insert(obj: List<DatabaseFormInputs>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseFormInputs.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Returns the count of rows with this parentEntryId that were removed.
   */
  public override suspend fun delete(obj: DatabaseFormInputs): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = __deleteAdapterOfDatabaseFormInputs.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseFormInputs): Int = performSuspending(__db, false,
      true) { _connection ->
    val _result: Int = __updateAdapterOfDatabaseFormInputs.handle(_connection, obj)
    _result
  }

  /**
   * The when is exhaustive, so a new FormFormatType constant needs a branch here before the class
   * compiles.
   */
  private fun __FormFormatType_enumToString(_value: FormFormatType): String = when (_value) {
    FormFormatType.Inputs -> "Inputs"
    FormFormatType.ExperienceType -> "ExperienceType"
  }

  public companion object {
    /**
     * Empty because ExperienceTypeConverter is called directly by name rather than through a
     * supplied converter instance.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
