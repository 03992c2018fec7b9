/*
 * Stores form responses through insert, update and delete adapters created in the constructor,
 * each run by a suspend method inside a writable transaction via performSuspending. Insert and
 * update bind the same four columns the same way: result type as its constant name, title as text,
 * input values flattened to one string by ExperienceTypeConverter, and any null as SQL NULL. Both
 * binders are written inline, so a column change must go into both SQL strings and both bind
 * methods with placeholder order kept.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.converters.ExperienceTypeConverter
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormResponse
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class FormResponseDao_Impl(
  private val __db: RoomDatabase,
) : FormResponseDao() {
  private val __updateAdapterOfDatabaseFormResponse: EntityDeleteOrUpdateAdapter<DatabaseFormResponse>

  private val __insertAdapterOfDatabaseFormResponse: EntityInsertAdapter<DatabaseFormResponse>

  private val __deleteAdapterOfDatabaseFormResponse: EntityDeleteOrUpdateAdapter<DatabaseFormResponse>

  init {
    this.__insertAdapterOfDatabaseFormResponse = object : EntityInsertAdapter<DatabaseFormResponse>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseFormResponse` (`parentEntryId`,`resultType`,`formTitle`,`inputValues`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormResponse) {
        statement.bindText(1, entity.parentEntryId)
        val _tmpResultType: FormResult.FormResultType? = entity.resultType
        if (_tmpResultType == null) {
          statement.bindNull(2)
        } else {
          // Stored by constant name through the mapper below, not by ordinal, so reordering the
          // enum leaves stored values unchanged.
          statement.bindText(2, __FormResultType_enumToString(_tmpResultType))
        }
        val _tmpFormTitle: String? = entity.formTitle
        if (_tmpFormTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFormTitle)
        }
        // The converter's result is nullable, and a null is bound as NULL just like a missing
        // result type or title.
        val _tmp: String? = ExperienceTypeConverter.mapsToString(entity.inputValues)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
      }
    }
    this.__deleteAdapterOfDatabaseFormResponse = FormResponseDeleteAdapter()
    this.__updateAdapterOfDatabaseFormResponse = object : EntityDeleteOrUpdateAdapter<DatabaseFormResponse>() {
      // Every column is overwritten; OR ABORT fails the statement on a constraint violation, and
      // an unknown parentEntryId updates nothing.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseFormResponse` SET `parentEntryId` = ?,`resultType` = ?,`formTitle` = ?,`inputValues` = ? WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormResponse) {
        statement.bindText(1, entity.parentEntryId)
        val _tmpResultType: FormResult.FormResultType? = entity.resultType
        if (_tmpResultType == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, __FormResultType_enumToString(_tmpResultType))
        }
        val _tmpFormTitle: String? = entity.formTitle
        if (_tmpFormTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFormTitle)
        }
        val _tmp: String? = ExperienceTypeConverter.mapsToString(entity.inputValues)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        // The WHERE placeholder repeats parentEntryId from index 1, so the row keeps its key.
        statement.bindText(5, entity.parentEntryId)
      }
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skips the row.
   */
  public override suspend fun insert(obj: DatabaseFormResponse): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseFormResponse.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * One id per element in list order, -1 for any skipped element.
   */
  public override suspend fun insert(obj: List<DatabaseFormResponse>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseFormResponse.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseFormResponse): Int = performSuspending(__db, false, true) { _connection ->
    var _total: Int = 0
    _total += __deleteAdapterOfDatabaseFormResponse.handle(_connection, obj)
    _total
  }

  public override suspend fun update(obj: DatabaseFormResponse): Int = performSuspending(__db, false, true) { _connection ->
    var _total: Int = 0
    _total += __updateAdapterOfDatabaseFormResponse.handle(_connection, obj)
    _total
  }

  /**
   * The when is exhaustive over the enum, so a new constant stops compilation until it gets a
   * string here; existing rows keep these exact names, so renaming one leaves old rows holding the
   * previous text.
   */
  private fun __FormResultType_enumToString(_value: FormResult.FormResultType): String  {
    val _result: String = when (_value) {
      FormResult.FormResultType.FormRecordsResult -> "FormRecordsResult"
      FormResult.FormResultType.FormErrorResult -> "FormErrorResult"
      FormResult.FormResultType.FormInputsResponse -> "FormInputsResponse"
    }
    return _result
  }

  public companion object {
    /**
     * Empty: ExperienceTypeConverter is called directly by name, not through an instance held
     * here.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
