/*
 * Persists form record results through three statement adapters, one each for insert, delete and
 * update, built once in the constructor and reused for every call. Each suspend method passes its
 * adapter to performSuspending with a writable connection inside a transaction, so each write
 * commits or rolls back as one unit. Insert returns row ids, while delete and update return the
 * count of rows changed.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.response.DatabaseRecordResult

import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class FormRecordResultDao_Impl(
  private val __db: RoomDatabase,
) : FormRecordResultDao() {
  private val __updateAdapterOfDatabaseRecordResult: EntityDeleteOrUpdateAdapter<DatabaseRecordResult>

  private val __insertAdapterOfDatabaseRecordResult: EntityInsertAdapter<DatabaseRecordResult>

  private val __deleteAdapterOfDatabaseRecordResult: EntityDeleteOrUpdateAdapter<DatabaseRecordResult>

  init {
    this.__insertAdapterOfDatabaseRecordResult = FormRecordResultInsertAdapter()
    this.__deleteAdapterOfDatabaseRecordResult = FormRecordResultDeleteAdapter()
    this.__updateAdapterOfDatabaseRecordResult = FormRecordResultUpdateAdapter()
  }

  /**
   * Returns the new row id; because the insert statement uses OR IGNORE, a conflicting row is
   * skipped instead of throwing, and the id then comes back as -1.
   */
  public override suspend fun insert(obj: DatabaseRecordResult): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseRecordResult.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * One id per element in list order, all written in the same transaction.
   */
  public override suspend fun insert(obj: List<DatabaseRecordResult>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseRecordResult.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseRecordResult): Int = performSuspending(__db, false, true) { _connection ->
    var _total: Int = 0
    // The count comes from handle, so 0 means no row carried this parentEntryId.
    _total += __deleteAdapterOfDatabaseRecordResult.handle(_connection, obj)
    _total
  }

  public override suspend fun update(obj: DatabaseRecordResult): Int = performSuspending(__db, false, true) { _connection ->
    var _total: Int = 0
    _total += __updateAdapterOfDatabaseRecordResult.handle(_connection, obj)
    _total
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
