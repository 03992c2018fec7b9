/*
 * Stores rows of the DatabaseErrorMessage table, keyed by parentEntryId, through Room, and reads
 * them back either alone or joined with their DatabaseErrorDetail rows. Insert, delete and update
 * each run in a suspending write transaction, using one of three statement adapters built once in
 * init. The related reads work in two passes over one prepared statement. The first pass collects
 * each distinct parentEntryId into a map of empty lists, and one batched IN query fills those
 * lists. The statement is then reset and stepped again to pair each message with its list, so the
 * fetch must finish before the second pass reads the map.
 */
@file:Suppress("ObjectPropertyName", "ClassName", "RemoveRedundantBackticks")

package com.salesforce.android.smi.database.room.dao.content.component.errorMessage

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

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.errorMessage.DatabaseErrorDetail
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.errorMessage.DatabaseErrorMessage
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.errorMessage.DatabaseErrorMessageWithRelated

import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ErrorMessageDao_Impl(
  __db: RoomDatabase,
) : ErrorMessageDao() {
  /**
   * The database that every operation runs against; it is passed to performSuspending and
   * performBlocking, which supply the connection and the transaction.
   */
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR IGNORE, so a row that breaks a constraint, such as a duplicate key, is skipped
   * without an exception and the existing row is kept.
   */
  private val __insertAdapterOfDatabaseErrorMessage: EntityInsertAdapter<DatabaseErrorMessage>

  /**
   * Matches only on parentEntryId, so the title and errorCode of the object passed in play no part
   * in which row is deleted.
   */
  private val __deleteAdapterOfDatabaseErrorMessage: EntityDeleteOrUpdateAdapter<DatabaseErrorMessage>

  /**
   * Uses UPDATE OR ABORT, so a constraint violation throws and undoes that statement instead of
   * being ignored as the insert does.
   */
  private val __updateAdapterOfDatabaseErrorMessage: EntityDeleteOrUpdateAdapter<DatabaseErrorMessage>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseErrorMessage = object : EntityInsertAdapter<DatabaseErrorMessage>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseErrorMessage` (`parentEntryId`,`title`,`errorCode`) VALUES (?,?,?)"

      // The bind positions 1 to 3 follow the column order of the INSERT list, and every field is
      // bound as text.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseErrorMessage) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.errorCode)
      }
    }
    this.__deleteAdapterOfDatabaseErrorMessage = object : EntityDeleteOrUpdateAdapter<DatabaseErrorMessage>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseErrorMessage` WHERE `parentEntryId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseErrorMessage) {
        statement.bindText(1, entity.parentEntryId)
      }
    }
    this.__updateAdapterOfDatabaseErrorMessage = object :
        EntityDeleteOrUpdateAdapter<DatabaseErrorMessage>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseErrorMessage` SET `parentEntryId` = ?,`title` = ?,`errorCode` = ? WHERE `parentEntryId` = ?"

      // Position 4 binds parentEntryId again as the WHERE key, so this adapter overwrites the row
      // with the same key and cannot move a row to a new key.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseErrorMessage) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.errorCode)
        statement.bindText(4, entity.parentEntryId)
      }
    }
  }

  /**
   * The arguments are read-only false and in-transaction true; the result is the row id that the
   * insert adapter returns.
   */
  public override suspend fun insert(obj: DatabaseErrorMessage): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDatabaseErrorMessage.insertAndReturnId(_connection, obj)
  }

  /**
   * All rows are inserted in one transaction, and the returned ids follow the order of the input
   * list.
   */
  public override suspend fun insert(obj: List<DatabaseErrorMessage>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseErrorMessage.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has that parentEntryId.
   */
  public override suspend fun delete(obj: DatabaseErrorMessage): Int = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfDatabaseErrorMessage.handle(_connection, obj)
  }

  /**
   * Returns the number of rows changed, which is 0 when no stored row has the object's
   * parentEntryId.
   */
  public override suspend fun update(obj: DatabaseErrorMessage): Int = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfDatabaseErrorMessage.handle(_connection, obj)
  }

  public override fun readAll(): List<DatabaseErrorMessage> {
    val _sql: String = "SELECT * FROM DatabaseErrorMessage"
    // A blocking read on the calling thread with no transaction, because only a single query runs.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looks up each column by name and throws if SELECT * no longer returns that column.
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _result: MutableList<DatabaseErrorMessage> = mutableListOf()
        // An empty table gives an empty list, never null.
        while (_stmt.step()) {
          val _item: DatabaseErrorMessage
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpErrorCode: String
          _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          _item = DatabaseErrorMessage(_tmpParentEntryId,_tmpTitle,_tmpErrorCode)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun readWithRelatedByParentEntryId(parentEntryId: String):
      DatabaseErrorMessageWithRelated? {
    val _sql: String = "SELECT * FROM DatabaseErrorMessage WHERE parentEntryId = ?"
    // Runs in a transaction so that the message query and the detail query see the same data.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, parentEntryId)
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _collectionDetails: ArrayMap<String, MutableList<DatabaseErrorDetail>> =
            ArrayMap<String, MutableList<DatabaseErrorDetail>>()
        // The first pass only gathers keys; because every row here matches the one parentEntryId,
        // the map ends up with at most one key.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfParentEntryId)
          if (!_collectionDetails.containsKey(_tmpKey)) {
            _collectionDetails.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinds the statement to its first row for the second pass; the bound parentEntryId
        // remains in place.
        _stmt.reset()
        __fetchRelationshipDatabaseErrorDetailAscomSalesforceAndroidSmiDatabaseRoomModelEntryPayloadMessageComponentErrorMessageDatabaseErrorDetail(_connection,
            _collectionDetails)
        val _result: DatabaseErrorMessageWithRelated?
        if (_stmt.step()) {
          val _item: DatabaseErrorMessage
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpErrorCode: String
          _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          _item = DatabaseErrorMessage(_tmpParentEntryId,_tmpTitle,_tmpErrorCode)
          val _collectionErrorDetails: MutableList<DatabaseErrorDetail>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfParentEntryId)
          // getValue would throw on a missing key, but the first pass has already put every key
          // that this statement returns into the map.
          _collectionErrorDetails = _collectionDetails.getValue(_tmpKey_1)
          _result = DatabaseErrorMessageWithRelated(_item,_collectionErrorDetails)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun readAllWithRelated(): List<DatabaseErrorMessageWithRelated> {
    val _sql: String = "SELECT * FROM DatabaseErrorMessage"
    // Runs in a transaction for the same reason as the single-row read: the two queries must
    // agree.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfErrorCode: Int = getColumnIndexOrThrow(_stmt, "errorCode")
        val _collectionDetails: ArrayMap<String, MutableList<DatabaseErrorDetail>> =
            ArrayMap<String, MutableList<DatabaseErrorDetail>>()
        // Duplicate keys collapse into one entry; for example, rows with keys a, b, a give the map
        // {a=[], b=[]}.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfParentEntryId)
          if (!_collectionDetails.containsKey(_tmpKey)) {
            _collectionDetails.put(_tmpKey, mutableListOf())
          }
        }
        _stmt.reset()
        __fetchRelationshipDatabaseErrorDetailAscomSalesforceAndroidSmiDatabaseRoomModelEntryPayloadMessageComponentErrorMessageDatabaseErrorDetail(_connection,
            _collectionDetails)
        val _result: MutableList<DatabaseErrorMessageWithRelated> = mutableListOf()
        while (_stmt.step()) {
          val _item: DatabaseErrorMessageWithRelated
          val _tmpParent: DatabaseErrorMessage
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpErrorCode: String
          _tmpErrorCode = _stmt.getText(_columnIndexOfErrorCode)
          _tmpParent = DatabaseErrorMessage(_tmpParentEntryId,_tmpTitle,_tmpErrorCode)
          val _collectionErrorDetails: MutableList<DatabaseErrorDetail>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfParentEntryId)
          // Rows that share a parentEntryId receive the same list instance, not a copy.
          _collectionErrorDetails = _collectionDetails.getValue(_tmpKey_1)
          _item = DatabaseErrorMessageWithRelated(_tmpParent,_collectionErrorDetails)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  private
      /**
       * Fills the lists already in the map in place and returns nothing, so callers read the
       * details back through the map they passed in.
       */
      fun __fetchRelationshipDatabaseErrorDetailAscomSalesforceAndroidSmiDatabaseRoomModelEntryPayloadMessageComponentErrorMessageDatabaseErrorDetail(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<DatabaseErrorDetail>>) {
    // With no keys there is nothing to fetch, and this avoids building an empty IN () clause.
    if (_map.isEmpty()) {
      return
    }
    // Split large key sets so the IN clause stays within SQLite's bind-argument limit
    if (_map.size > 999) {
      // recursiveFetchArrayMap splits the map into smaller maps of at most 999 keys and calls back
      // once per chunk; for example, 2500 keys run three queries.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipDatabaseErrorDetailAscomSalesforceAndroidSmiDatabaseRoomModelEntryPayloadMessageComponentErrorMessageDatabaseErrorDetail(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `parentErrorMessageId`,`errorMessage`,`id` FROM `DatabaseErrorDetail` WHERE `parentErrorMessageId` IN (")
    val _inputSize: Int = _map.size
    // Appends one ? per key, separated by commas; 3 keys give ?,?,?.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound from position 1 in the map's iteration order, which matches the placeholders
    // one to one.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "parentErrorMessageId")
      // If the result has no parentErrorMessageId column, the method returns early and every list
      // stays empty.
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indices are safe here because the SELECT names its three columns explicitly in this
      // order.
      val _columnIndexOfParentErrorMessageId: Int = 0
      val _columnIndexOfErrorMessage: Int = 1
      val _columnIndexOfId: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // A detail row is added only when its key is in the map; rows for any other key are
        // skipped.
        val _collection: MutableList<DatabaseErrorDetail>? = _map[_tmpKey]
        if (_collection != null) {
          val _item_1: DatabaseErrorDetail
          val _tmpParentErrorMessageId: String
          _tmpParentErrorMessageId = _stmt.getText(_columnIndexOfParentErrorMessageId)
          val _tmpErrorMessage: String
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          _item_1 =
              DatabaseErrorDetail(_tmpParentErrorMessageId,_tmpErrorMessage,_tmpId)
          _collection.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion
      object {
    /**
     * Returns an empty list because every column in this file is read and written as plain text or
     * a long, without any type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
