/*
 * Persists form errors to the DatabaseFormError table through Room. Insert, delete and update
 * adapters built in init each pair one SQL statement with a bind routine. The suspend methods pass
 * an entity to the matching adapter inside performSuspending, which runs it on a writable
 * connection within a transaction. Rows are matched by parentEntryId alone, errorType is stored as
 * its constant name, and a missing errorCode is written as SQL NULL.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseFormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError.ErrorType

import kotlin.reflect.KClass

@Suppress(
    "NAME_SHADOWING",
    "LocalVariableName",
    "unused",
    "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName",
    "USELESS_CAST",
    "UNCHECKED_CAST",
    "REDUNDANT_PROJECTION",
    "DEPRECATION"
)
public class FormErrorDao_Impl(
  __db: RoomDatabase,
) : FormErrorDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseFormError: EntityInsertAdapter<DatabaseFormError>

  private val __deleteAdapterOfDatabaseFormError: EntityDeleteOrUpdateAdapter<DatabaseFormError>

  private val __updateAdapterOfDatabaseFormError: EntityDeleteOrUpdateAdapter<DatabaseFormError>
  init {
    this.__db = __db
    // INSERT OR IGNORE skips, without error, a row that breaks a uniqueness constraint instead of
    // replacing the stored one, so changing an existing error has to go through update.
    this.__insertAdapterOfDatabaseFormError = object : EntityInsertAdapter<DatabaseFormError>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseFormError` (`parentEntryId`,`errorType`,`errorMessage`,`errorCode`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormError) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, __ErrorType_enumToString(entity.errorType))
        // errorType and errorMessage are bound without a null check, unlike errorCode, so these
        // two columns always receive text.
        statement.bindText(3, entity.errorMessage)
        val _tmpErrorCode: String? = entity.errorCode
        if (_tmpErrorCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpErrorCode)
        }
      }
    }
    this.__deleteAdapterOfDatabaseFormError = object : EntityDeleteOrUpdateAdapter<DatabaseFormError>() {
      // Matching on parentEntryId alone removes every row stored for that entry id, without
      // comparing type, message or code.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseFormError` WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormError) {
        statement.bindText(1, entity.parentEntryId)
      }
    }
    this.__updateAdapterOfDatabaseFormError = object : EntityDeleteOrUpdateAdapter<DatabaseFormError>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseFormError` SET `parentEntryId` = ?,`errorType` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseFormError) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, __ErrorType_enumToString(entity.errorType))
        statement.bindText(3, entity.errorMessage)
        val _tmpErrorCode: String? = entity.errorCode
        if (_tmpErrorCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpErrorCode)
        }
        // The fifth parameter repeats parentEntryId for the WHERE clause, so the entity finds its
        // own row and its entry id never changes through update.
        statement.bindText(5, entity.parentEntryId)
      }
    }
  }

  /**
   * Returns the id that the adapter reports for this single row.
   */
  public override suspend fun insert(obj: DatabaseFormError): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseFormError.insertAndReturnId(_connection, obj)
  }

  /**
   * All elements are inserted in one transaction, giving one id per element in list order.
   */
  public override suspend fun insert(obj: List<DatabaseFormError>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseFormError.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * The result is the count of rows removed, which is 0 when no row has this parentEntryId.
   */
  public override suspend fun delete(obj: DatabaseFormError): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseFormError.handle(_connection, obj)
    _result
  }

  /**
   * The result is the count of rows changed; 0 means no error is stored for this entry, and none
   * is created.
   */
  public override suspend fun update(obj: DatabaseFormError): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseFormError.handle(_connection, obj)
    _result
  }

  /**
   * This when over ErrorType is exhaustive, so ErrorType.FormRequestExpired is written as the text
   * FormRequestExpired, and any new constant needs a branch here before the code compiles.
   */
  private fun __ErrorType_enumToString(_value: ErrorType): String = when (_value) {
    ErrorType.InvalidFormResponse -> "InvalidFormResponse"
    ErrorType.FormRequestExpired -> "FormRequestExpired"
    ErrorType.ApiResultErrorCode -> "ApiResultErrorCode"
    ErrorType.InternalServerError -> "InternalServerError"
  }

  public companion object {
    /**
     * The list is empty because the only conversion, enum to text, is done inline in the adapters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
