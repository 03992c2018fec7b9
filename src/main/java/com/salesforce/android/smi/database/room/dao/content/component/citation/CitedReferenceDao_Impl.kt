/*
 * Persists citation references to SQLite through Room by turning each DatabaseCitedReference into
 * bound parameters for prepared insert, delete and update statements. The three adapters are built
 * once in init and shared by the four suspend methods. Each method runs its adapter inside a
 * writable transaction on the database passed to the constructor. Delete and update identify rows
 * by parentId, and the enum column is stored as text by a private converter.
 */
package com.salesforce.android.smi.database.room.dao.content.component.citation

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedReference
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType

import kotlin.reflect.KClass

@Suppress("ktlint", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class CitedReferenceDao_Impl(
  __db: RoomDatabase,
) : CitedReferenceDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseCitedReference: EntityInsertAdapter<DatabaseCitedReference>

  private val __deleteAdapterOfDatabaseCitedReference: EntityDeleteOrUpdateAdapter<DatabaseCitedReference>

  private val __updateAdapterOfDatabaseCitedReference: EntityDeleteOrUpdateAdapter<DatabaseCitedReference>
  init {
    this.__db = __db
    // With INSERT OR IGNORE, a row that conflicts with a table constraint is skipped rather than
    // making the call fail.
    this.__insertAdapterOfDatabaseCitedReference = object : EntityInsertAdapter<DatabaseCitedReference>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseCitedReference` (`parentId`,`citedReferenceType`,`url`,`recordId`,`label`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedReference) {
        statement.bindLong(1, entity.parentId)
        statement.bindText(2, __CitedReferenceType_enumToString(entity.citedReferenceType))
        statement.bindText(3, entity.url)
        // Nullable columns need an explicit bindNull, so recordId and label are optional, while
        // the type and url are always bound as text.
        val _tmpRecordId: String? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRecordId)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLabel)
        }
      }
    }
    // Deletion matches on parentId alone, so every row sharing obj.parentId is removed and obj's
    // other fields are ignored.
    this.__deleteAdapterOfDatabaseCitedReference = object : EntityDeleteOrUpdateAdapter<DatabaseCitedReference>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseCitedReference` WHERE `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedReference) {
        statement.bindLong(1, entity.parentId)
      }
    }
    // Slots 1 and 6 both take the same parentId, so an update rewrites the other columns but never
    // moves a row to a new parentId. OR ABORT makes a constraint violation fail the call instead
    // of skipping the row.
    this.__updateAdapterOfDatabaseCitedReference = object : EntityDeleteOrUpdateAdapter<DatabaseCitedReference>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseCitedReference` SET `parentId` = ?,`citedReferenceType` = ?,`url` = ?,`recordId` = ?,`label` = ? WHERE `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedReference) {
        statement.bindLong(1, entity.parentId)
        statement.bindText(2, __CitedReferenceType_enumToString(entity.citedReferenceType))
        statement.bindText(3, entity.url)
        val _tmpRecordId: String? = entity.recordId
        if (_tmpRecordId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpRecordId)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLabel)
        }
        statement.bindLong(6, entity.parentId)
      }
    }
  }

  /**
   * The flags mean not read-only and inside a transaction. The returned Long is whatever id the
   * insert adapter reports for this row.
   */
  public override suspend fun insert(obj: DatabaseCitedReference): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseCitedReference.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * The whole list goes in one transaction, and the ids come back in the order of obj.
   */
  public override suspend fun insert(obj: List<DatabaseCitedReference>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseCitedReference.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseCitedReference): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = __deleteAdapterOfDatabaseCitedReference.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseCitedReference): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = __updateAdapterOfDatabaseCitedReference.handle(_connection, obj)
    _result
  }

  /**
   * Stores the constant's name, so Link becomes the text Link. Because the when has no else
   * branch, adding a constant to CitedReferenceType breaks compilation until a branch is added
   * here.
   */
  private fun __CitedReferenceType_enumToString(_value: CitedReferenceType): String = when (_value) {
      CitedReferenceType.Link -> "Link"
    }

  public companion object {
    /**
     * The list is empty because the enum is handled by the private function above, not by a
     * registered converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
