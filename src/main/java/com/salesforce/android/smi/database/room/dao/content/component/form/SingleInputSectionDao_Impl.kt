/*
 * Stores DatabaseSingleInputSection rows, each keyed by a single numeric `id`. Inserts pass the id
 * through nullif, so an id of 0 becomes NULL while any other id is written as given. Delete and
 * update find rows by `id` alone. Each suspend method runs its adapter through performSuspending
 * on a writable connection inside a transaction. sectionType is stored as its constant name.
 */
package com.salesforce.android.smi.database.room.dao.content.component.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.form.input.DatabaseSingleInputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection.SectionType

import kotlin.reflect.KClass

class SingleInputSectionDao_Impl(
  private val __db: RoomDatabase,
) : SingleInputSectionDao() {
  private val __insertAdapterOfDatabaseSingleInputSection:
      EntityInsertAdapter<DatabaseSingleInputSection> = object :
      EntityInsertAdapter<DatabaseSingleInputSection>() {
    // An id of 0 becomes NULL so SQLite assigns a new row id
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseSingleInputSection` (`parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

    // The id is bound last, at position 5, to fill the nullif(?, 0) slot. An entity with id 5 is
    // inserted with id 5, while id 0 is sent as NULL.
    protected override fun bind(statement: SQLiteStatement,
        entity: DatabaseSingleInputSection) {
      statement.bindText(1, entity.parentEntryId)
      val _tmpNextSectionInputId: String? = entity.nextSectionInputId
      if (_tmpNextSectionInputId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpNextSectionInputId)
      }
      val _tmpSubmitForm: Boolean? = entity.submitForm
      // submitForm has three states: true binds 1, false binds 0 and null binds NULL.
      val _tmp: Int? = _tmpSubmitForm?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmp.toLong())
      }
      statement.bindText(4, __SectionType_enumToString(entity.sectionType))
      statement.bindLong(5, entity.id.toLong())
    }
  }

  private val __deleteAdapterOfDatabaseSingleInputSection: EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection>
      = object : EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection>() {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseSingleInputSection` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement,
        entity: DatabaseSingleInputSection) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  private val __updateAdapterOfDatabaseSingleInputSection: EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection>
      = object : EntityDeleteOrUpdateAdapter<DatabaseSingleInputSection>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseSingleInputSection` SET `parentEntryId` = ?,`nextSectionInputId` = ?,`submitForm` = ?,`sectionType` = ?,`id` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement,
        entity: DatabaseSingleInputSection) {
      statement.bindText(1, entity.parentEntryId)
      val _tmpNextSectionInputId: String? = entity.nextSectionInputId
      if (_tmpNextSectionInputId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpNextSectionInputId)
      }
      val _tmpSubmitForm: Boolean? = entity.submitForm
      val _tmp: Int? = _tmpSubmitForm?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, _tmp.toLong())
      }
      statement.bindText(4, __SectionType_enumToString(entity.sectionType))
      statement.bindLong(5, entity.id.toLong())
      // Position 6 fills the WHERE clause with the same id as position 5, so the row keeps its
      // key.
      statement.bindLong(6, entity.id.toLong())
    }
  }

  /**
   * Returns the row id reported by the insert. When nullif turned an id of 0 into NULL, this is
   * the id assigned to the new row rather than the entity's field.
   */
  public override suspend fun insert(obj: DatabaseSingleInputSection): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long =
        __insertAdapterOfDatabaseSingleInputSection.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Inserts all sections in one transaction and returns their ids in the order of the input list.
   */
  public override suspend fun insert(obj: List<DatabaseSingleInputSection>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> =
        __insertAdapterOfDatabaseSingleInputSection.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * Returns how many rows were removed, which is 0 if no row has this id.
   */
  public override suspend fun delete(obj: DatabaseSingleInputSection): Int =
      performSuspending(__db, false, true) { _connection ->
    val _result: Int = __deleteAdapterOfDatabaseSingleInputSection.handle(_connection, obj)
    _result
  }

  /**
   * Returns how many rows matched the id and were rewritten.
   */
  public override suspend fun update(obj: DatabaseSingleInputSection): Int =
      performSuspending(__db, false, true) { _connection ->
    val _result: Int = __updateAdapterOfDatabaseSingleInputSection.handle(_connection, obj)
    _result
  }

  /**
   * SectionType has only one constant here, and this exhaustive when must gain a branch for each
   * constant added.
   */
  private fun __SectionType_enumToString(_value: SectionType): String = when (_value) {
    SectionType.SingleInputSection -> "SingleInputSection"
  }

  public companion object {
    /**
     * No type converters are listed because sectionType is mapped to text by the private function
     * above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
