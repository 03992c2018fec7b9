/*
 * Stores and loads DatabaseExperienceTypeChoices records through Room, in a table whose rows are
 * matched by `id`. The init block builds three statement adapters (insert, delete, update) that
 * hold the SQL and copy entity fields into its positional parameters. The suspend write methods
 * run those adapters through performSuspending on a writable connection inside a transaction.
 * readAll and readByParentEntryId run blocking, read-only queries with no transaction and rebuild
 * entities column by column. Every method goes through the single RoomDatabase given to the
 * constructor.
 */
package com.salesforce.android.smi.database.room.dao.content.component.experienceType

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.experienceType.DatabaseExperienceTypeChoices

import kotlin.reflect.KClass

/**
 * Implements ExperienceTypeChoicesDao against the given RoomDatabase; the adapters below are
 * created once per instance and reused by every write call.
 */
@Suppress(names = ["CANNOT_OVERRIDE_INVISIBLE_MEMBER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName"])
public class ExperienceTypeChoicesDao_Impl(
  __db: RoomDatabase
) : ExperienceTypeChoicesDao() {
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR IGNORE, so a row that conflicts with an existing one is skipped rather than
   * replacing it or raising an error.
   */
  private val __insertAdapterOfDatabaseExperienceTypeChoices: EntityInsertAdapter<DatabaseExperienceTypeChoices>

  /**
   * Deletes by `id` alone, so only the entity's id matters; its other fields are never read.
   */
  private val __deleteAdapterOfDatabaseExperienceTypeChoices: EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeChoices>

  /**
   * Rewrites all seven columns of the row whose current `id` equals the entity's id, with OR ABORT
   * as the conflict policy.
   */
  private val __updateAdapterOfDatabaseExperienceTypeChoices:
      EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeChoices>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseExperienceTypeChoices = object :
        EntityInsertAdapter<DatabaseExperienceTypeChoices>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseExperienceTypeChoices` (`id`,`parentEntryId`,`message`,`targetType`,`targetProperty`,`sourceType`,`optionType`) VALUES (?,?,?,?,?,?,?)"

      // The parameter indexes 1 to 7 follow the column list in the INSERT text, so reordering
      // either side silently shifts values into the wrong columns. message, targetProperty and
      // sourceType are nullable and get an explicit NULL; the other four are bound as non-null
      // text.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseExperienceTypeChoices) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMessage)
        }
        statement.bindText(4, entity.targetType)
        val _tmpTargetProperty: String? = entity.targetProperty
        if (_tmpTargetProperty == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTargetProperty)
        }
        val _tmpSourceType: String? = entity.sourceType
        if (_tmpSourceType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSourceType)
        }
        statement.bindText(7, entity.optionType)
      }
    }
    this.__deleteAdapterOfDatabaseExperienceTypeChoices = object :
        EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeChoices>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseExperienceTypeChoices` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseExperienceTypeChoices) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfDatabaseExperienceTypeChoices = object :
        EntityDeleteOrUpdateAdapter<DatabaseExperienceTypeChoices>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseExperienceTypeChoices` SET `id` = ?,`parentEntryId` = ?,`message` = ?,`targetType` = ?,`targetProperty` = ?,`sourceType` = ?,`optionType` = ? WHERE `id` = ?"

      // The binding is the same as in the insert adapter for slots 1 to 7, plus the WHERE key in
      // slot 8.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseExperienceTypeChoices) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMessage)
        }
        statement.bindText(4, entity.targetType)
        val _tmpTargetProperty: String? = entity.targetProperty
        if (_tmpTargetProperty == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTargetProperty)
        }
        val _tmpSourceType: String? = entity.sourceType
        if (_tmpSourceType == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSourceType)
        }
        statement.bindText(7, entity.optionType)
        // Slot 8 is the WHERE key and repeats the id bound in slot 1, so an update never moves a
        // row to a new id. An entity whose id has no row changes nothing.
        statement.bindText(8, entity.id)
      }
    }
  }

  /**
   * Returns the new row's rowid. Room's insert adapter reports -1 when the IGNORE clause skipped
   * the row, so callers can detect an existing id by a result of -1.
   */
  public override suspend fun insert(obj: DatabaseExperienceTypeChoices): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseExperienceTypeChoices.insertAndReturnId(_connection,
        obj)
    _result
  }

  /**
   * All elements are inserted in one transaction, and one id is returned per element in list
   * order. Skipped duplicates appear as -1, so for example inserting [a, b] where b's id exists
   * yields [rowidA, -1].
   */
  public override suspend fun insert(obj: List<DatabaseExperienceTypeChoices>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseExperienceTypeChoices.insertAndReturnIdsList(_connection,
        obj)
    _result
  }

  /**
   * handle returns the number of rows the DELETE touched: 1 when the id existed, 0 when it did
   * not.
   */
  public override suspend fun delete(obj: DatabaseExperienceTypeChoices): Int = performSuspending(__db,
      false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseExperienceTypeChoices.handle(_connection, obj)
    _result
  }

  /**
   * Returns 1 when a row with the entity's id was rewritten, 0 when none matched.
   */
  public override suspend fun update(obj: DatabaseExperienceTypeChoices): Int = performSuspending(__db,
      false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseExperienceTypeChoices.handle(_connection, obj)
    _result
  }

  /**
   * Runs on a read-only connection outside a transaction and returns an empty list when the table
   * has no rows.
   */
  public override fun readAll(): List<DatabaseExperienceTypeChoices> = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseExperienceTypeChoices"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Column positions are looked up by name once, before any row is read, so the result does
      // not depend on the column order that SELECT * produces. A missing column throws here
      // instead of returning bad data.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfTargetType: Int = getColumnIndexOrThrow(_stmt, "targetType")
      val _columnIndexOfTargetProperty: Int = getColumnIndexOrThrow(_stmt, "targetProperty")
      val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
      val _columnIndexOfOptionType: Int = getColumnIndexOrThrow(_stmt, "optionType")
      val _result: MutableList<DatabaseExperienceTypeChoices> = mutableListOf()
      // step advances to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        val _item: DatabaseExperienceTypeChoices
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        // Nullable columns are tested with isNull before reading, so a NULL becomes a Kotlin null
        // rather than text.
        val _tmpMessage: String?
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
        }
        val _tmpTargetType: String
        _tmpTargetType = _stmt.getText(_columnIndexOfTargetType)
        val _tmpTargetProperty: String?
        if (_stmt.isNull(_columnIndexOfTargetProperty)) {
          _tmpTargetProperty = null
        } else {
          _tmpTargetProperty = _stmt.getText(_columnIndexOfTargetProperty)
        }
        val _tmpSourceType: String?
        if (_stmt.isNull(_columnIndexOfSourceType)) {
          _tmpSourceType = null
        } else {
          _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
        }
        val _tmpOptionType: String
        _tmpOptionType = _stmt.getText(_columnIndexOfOptionType)
        // The argument order must match the DatabaseExperienceTypeChoices constructor: id,
        // parentEntryId, message, targetType, targetProperty, sourceType, optionType.
        _item = DatabaseExperienceTypeChoices(_tmpId, _tmpParentEntryId, _tmpMessage, _tmpTargetType,
            _tmpTargetProperty, _tmpSourceType, _tmpOptionType)
        _result.add(_item)
      }
      _result
    } finally {
      // The statement is closed in finally, so it is released even when a column lookup or a read
      // throws.
      _stmt.close()
    }
  }

  /**
   * Returns null when no row has this parentEntryId.
   */
  public override fun readByParentEntryId(parentEntryId: String): DatabaseExperienceTypeChoices? =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseExperienceTypeChoices WHERE parentEntryId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The query has one placeholder, so the parent id is bound at index 1 before stepping.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, parentEntryId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfTargetType: Int = getColumnIndexOrThrow(_stmt, "targetType")
      val _columnIndexOfTargetProperty: Int = getColumnIndexOrThrow(_stmt, "targetProperty")
      val _columnIndexOfSourceType: Int = getColumnIndexOrThrow(_stmt, "sourceType")
      val _columnIndexOfOptionType: Int = getColumnIndexOrThrow(_stmt, "optionType")
      val _result: DatabaseExperienceTypeChoices?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        val _tmpMessage: String?
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
        }
        val _tmpTargetType: String
        _tmpTargetType = _stmt.getText(_columnIndexOfTargetType)
        val _tmpTargetProperty: String?
        if (_stmt.isNull(_columnIndexOfTargetProperty)) {
          _tmpTargetProperty = null
        } else {
          _tmpTargetProperty = _stmt.getText(_columnIndexOfTargetProperty)
        }
        val _tmpSourceType: String?
        if (_stmt.isNull(_columnIndexOfSourceType)) {
          _tmpSourceType = null
        } else {
          _tmpSourceType = _stmt.getText(_columnIndexOfSourceType)
        }
        val _tmpOptionType: String
        _tmpOptionType = _stmt.getText(_columnIndexOfOptionType)
        _result = DatabaseExperienceTypeChoices(_tmpId, _tmpParentEntryId, _tmpMessage, _tmpTargetType,
            _tmpTargetProperty, _tmpSourceType, _tmpOptionType)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Every column is mapped as plain text, so this DAO declares no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
