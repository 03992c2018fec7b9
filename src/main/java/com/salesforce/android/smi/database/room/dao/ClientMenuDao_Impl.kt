/*
 * Stores and reads participant menus in the DatabaseParticipantMenu table through one
 * RoomDatabase. Four statement adapters are built once in the constructor and reused by every
 * write. Insert ignores key clashes, save replaces the clashing row, and delete and update match
 * on entryId. Each write runs in performSuspending on a writable connection. read finds a menu by
 * entryId and first collects the matching keys in one pass. It then loads their DatabaseOptionItem
 * rows with a single IN query and rewinds the statement to build the result, so the option list is
 * ready before the menu object is made.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.converters.ExperienceTypeConverter
import com.salesforce.android.smi.database.room.converters.FormatTypeConverter
import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseParticipantMenu
import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseParticipantMenuWithRelated
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

import kotlin.reflect.KClass

public class ClientMenuDao_Impl(
  __db: RoomDatabase,
) : ClientMenuDao() {
  private val __db: RoomDatabase

  /**
   * Used by both insert overloads; when a row with the same entryId exists, SQLite skips the new
   * row instead of failing.
   */
  private val __insertIgnoreAdapterOfDatabaseParticipantMenu: EntityInsertAdapter<DatabaseParticipantMenu>

  /**
   * Used by both save overloads; when a row with the same entryId exists, SQLite deletes it and
   * writes the new one.
   */
  private val __insertReplaceAdapterOfDatabaseParticipantMenu: EntityInsertAdapter<DatabaseParticipantMenu>

  private val __deleteAdapterOfDatabaseParticipantMenu: EntityDeleteOrUpdateAdapter<DatabaseParticipantMenu>

  private val __updateAdapterOfDatabaseParticipantMenu: EntityDeleteOrUpdateAdapter<DatabaseParticipantMenu>
  init {
    this.__db = __db
    this.__insertIgnoreAdapterOfDatabaseParticipantMenu = object : EntityInsertAdapter<DatabaseParticipantMenu>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipantMenu) {
        statement.bindText(1, entity.entryId)
      }
    }
    this.__insertReplaceAdapterOfDatabaseParticipantMenu = object : EntityInsertAdapter<DatabaseParticipantMenu>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipantMenu) {
        statement.bindText(1, entity.entryId)
      }
    }
    this.__deleteAdapterOfDatabaseParticipantMenu = object : EntityDeleteOrUpdateAdapter<DatabaseParticipantMenu>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseParticipantMenu` WHERE `entryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipantMenu) {
        statement.bindText(1, entity.entryId)
      }
    }
    this.__updateAdapterOfDatabaseParticipantMenu = object : EntityDeleteOrUpdateAdapter<DatabaseParticipantMenu>() {
      // Both placeholders get the same entryId, so a matching row keeps its key and the returned
      // count only shows whether that key exists.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseParticipantMenu` SET `entryId` = ? WHERE `entryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseParticipantMenu) {
        statement.bindText(1, entity.entryId)
        statement.bindText(2, entity.entryId)
      }
    }
  }

  /**
   * Returns the new rowid, or -1 when the row was skipped because the entryId was already stored.
   */
  public override suspend fun insert(obj: DatabaseParticipantMenu): Long = performSuspending(__db, false, true) { _connection ->
    __insertIgnoreAdapterOfDatabaseParticipantMenu.insertAndReturnId(_connection, obj)
  }

  /**
   * Ids come back in the same order as the input list, with -1 at each position whose row was
   * skipped.
   */
  public override suspend fun insert(obj: List<DatabaseParticipantMenu>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertIgnoreAdapterOfDatabaseParticipantMenu.insertAndReturnIdsList(_connection, obj)
  }

  public override suspend fun save(obj: DatabaseParticipantMenu): Long = performSuspending(__db, false, true) { _connection ->
    __insertReplaceAdapterOfDatabaseParticipantMenu.insertAndReturnId(_connection, obj)
  }

  public override suspend fun save(obj: List<DatabaseParticipantMenu>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertReplaceAdapterOfDatabaseParticipantMenu.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this entryId.
   */
  public override suspend fun delete(obj: DatabaseParticipantMenu): Int = performSuspending(__db, false, true) { _connection ->
    var _result = 0
    _result += __deleteAdapterOfDatabaseParticipantMenu.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseParticipantMenu): Int = performSuspending(__db, false, true) { _connection ->
    var _result = 0
    _result += __updateAdapterOfDatabaseParticipantMenu.handle(_connection, obj)
    _result
  }

  /**
   * Runs read-only (first flag) inside a transaction (second flag) and blocks the calling thread
   * until the result is built.
   */
  public override fun read(entryId: String): DatabaseParticipantMenuWithRelated? {
    val _sql: String = "SELECT * FROM DatabaseParticipantMenu WHERE entryId = ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, entryId)
        val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
        // Each key starts with an empty list, so a menu with no option rows still gets an empty
        // list and the later getValue finds its key.
        val _collectionListInternal: ArrayMap<String, MutableList<DatabaseOptionItem>> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfEntryId)
          if (!_collectionListInternal.containsKey(_tmpKey)) {
            _collectionListInternal.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinds the statement so the same rows can be stepped again after the option rows are
        // loaded; without it the next step would report no row.
        _stmt.reset()
        fetchRelationshipDatabaseOptionItem(_connection, _collectionListInternal)
        val _result: DatabaseParticipantMenuWithRelated?
        if (_stmt.step()) {
          val _tmpEntity: DatabaseParticipantMenu
          val _tmpEntryId: String
          _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
          _tmpEntity = DatabaseParticipantMenu(_tmpEntryId)
          val _tmpMenuOptionsCollection: MutableList<DatabaseOptionItem>
          // getValue cannot miss, because the first pass added every entryId the statement
          // returns.
          _tmpMenuOptionsCollection = _collectionListInternal.getValue(_stmt.getText(_columnIndexOfEntryId))
          _result = DatabaseParticipantMenuWithRelated(_tmpEntity,_tmpMenuOptionsCollection)
        } else {
          // No row has this entryId, so the caller gets null rather than an empty menu.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Appends to each list in _map the option rows whose parentId equals that list's key; keys with
   * no rows keep their empty list.
   */
  private fun fetchRelationshipDatabaseOptionItem(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<DatabaseOptionItem>>) {
    val _keySet: Set<String> = _map.keys
    if (_keySet.isEmpty()) {
      return
    }
    // Too many keys for one statement: fetch in smaller batches
    if (_map.size > 999) {
      // Splits the keys into chunks of at most 999 and calls this method again for each chunk; for
      // example, 2,500 keys run as 999, 999 and 502.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchRelationshipDatabaseOptionItem(_connection, _tmpMap)
      }
      return
    }
    val _sql: String = buildString {
      append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`experienceTypeValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (")
      val _inputSize: Int = _keySet.size
      // Writes one placeholder per key; for example, three keys give IN (?,?,?).
      appendPlaceholders(_inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Binds the keys in the key set's iteration order, matching the placeholders one to one.
    var _argIndex: Int = 1
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentId")
      // If the statement has no parentId column, no rows can be matched to parents, so the lists
      // stay as they are.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the column order in the SELECT above, so reordering that list
      // means changing these numbers too.
      val _columnIndexOfOptionId: Int = 0
      val _columnIndexOfTitle: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfSortId: Int = 3
      val _columnIndexOfOptionValue: Int = 4
      val _columnIndexOfExperienceTypeValue: Int = 5
      val _columnIndexOfParentId: Int = 6
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _collectionList: MutableList<DatabaseOptionItem>? = _map.get(_tmpKey)
        if (_collectionList != null) {
          val _item_1: DatabaseOptionItem
          val _tmpOptionId: String
          _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: MessageFormat.FormatType
          // The stored text is turned back into a FormatType by FormatTypeConverter.
          _tmpType = FormatTypeConverter.stringToType(_stmt.getText(_columnIndexOfType))
          val _tmpSortId: Int
          // sortId is read as a Long and narrowed to Int.
          _tmpSortId = (_stmt.getLong(_columnIndexOfSortId)).toInt()
          val _tmpOptionValue: String?
          if (_stmt.isNull(_columnIndexOfOptionValue)) {
            _tmpOptionValue = null
          } else {
            _tmpOptionValue = _stmt.getText(_columnIndexOfOptionValue)
          }
          val _tmpXpTypes: List<Map<String, Any>>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfExperienceTypeValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfExperienceTypeValue)
          }
          // A NULL column is passed on as null, and ExperienceTypeConverter decides what list that
          // gives.
          _tmpXpTypes = ExperienceTypeConverter.stringToMaps(_tmp)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          _item_1 = DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpXpTypes,_tmpParentId)
          // Rows are appended in the order SQLite returns them; the query has no ORDER BY, so
          // callers must not rely on sortId order here.
          _collectionList.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty, because the converters used here are called directly instead of being registered with
     * the database.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
