/*
 * Stores pre-chat form fields in a SQLite table through Room, with each row identified by field
 * name together with a conversation id. The constructor builds three statement adapters once, for
 * insert, delete and update by entity. The query methods prepare their own SQL, turn each column
 * back into a DatabasePreChatField and close the statement in a finally block. Enum columns hold
 * constant names through four private mapping functions, booleans hold 1 or 0, and conversation
 * UUIDs hold blobs. The relation query steps through its result twice, running one batched
 * choice-list lookup in between.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.ByteArrayWrapper
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.prechat.DatabasePreChatField
import com.salesforce.android.smi.database.room.model.prechat.choicelist.DatabaseChoiceListValue
import com.salesforce.android.smi.database.room.model.prechat.choicelist.DatabasePreChatFieldWithChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

import java.util.UUID

import kotlin.reflect.KClass

/**
 * Implements the abstract PreChatFieldDao on top of a single RoomDatabase, and every method
 * borrows a connection from it only for the length of one lambda.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "ReplaceGetOrSet", "RedundantUnitReturnType", "USELESS_CAST", "RemoveRedundantQualifierName")
public class PreChatFieldDao_Impl(
  __db: RoomDatabase,
) : PreChatFieldDao() {
  /**
   * Every method reaches storage only through this database, by way of performSuspending or
   * performBlocking.
   */
  private val __db: RoomDatabase

  private val __insertAdapter: EntityInsertAdapter<DatabasePreChatField>

  private val __deleteAdapter: EntityDeleteOrUpdateAdapter<DatabasePreChatField>

  private val __updateAdapter: EntityDeleteOrUpdateAdapter<DatabasePreChatField>
  init {
    this.__db = __db
    this.__insertAdapter = object : EntityInsertAdapter<DatabasePreChatField>() {
      // OR IGNORE makes a row that breaks a uniqueness constraint be skipped without raising an
      // error, and Room then reports -1 for it instead of a rowid.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabasePreChatField` (`name`,`order`,`type`,`required`,`maxLength`,`userInput`,`errorType`,`isHidden`,`conversationId`,`choiceListId`,`display`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter positions follow the column list above one for one, so adding or reordering a
      // column means renumbering every bind call after it.
      protected override fun bind(statement: SQLiteStatement, entity: DatabasePreChatField) {
        statement.bindText(1, entity.name)
        // order and maxLength are widened from Int to Long here, and reads narrow them back with
        // toInt.
        statement.bindLong(2, entity.order.toLong())
        statement.bindText(3, __preChatFieldType_PreChatFieldType_enumToString(entity.type))
        // Booleans are stored as 1 or 0, and reads treat any nonzero value as true.
        val _tmp: Int = if (entity.required) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.maxLength.toLong())
        statement.bindText(6, entity.userInput)
        statement.bindText(7, __preChatErrorType_PreChatErrorType_enumToString(entity.errorType))
        val _tmp_1: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        // The UUID is stored as a blob, so every WHERE clause on conversationId must bind it
        // through the same convertUUIDToByte, or no row will compare equal.
        statement.bindBlob(9, convertUUIDToByte(entity.conversationId))
        // A null choiceListId is written as SQL NULL, and the read path detects it with isNull
        // before calling getText.
        val _tmpChoiceListId: String? = entity.choiceListId
        if (_tmpChoiceListId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpChoiceListId)
        }
        // Only the display text of labels is persisted, and reads rebuild PreChatLabels from this
        // single column.
        statement.bindText(11, entity.labels.display)
      }
    }
    this.__deleteAdapter = object : EntityDeleteOrUpdateAdapter<DatabasePreChatField>() {
      // A row is matched on name and conversationId together, so a field with the same name in
      // another conversation is left alone.
      protected override fun createQuery(): String = "DELETE FROM `DatabasePreChatField` WHERE `name` = ? AND `conversationId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabasePreChatField) {
        statement.bindText(1, entity.name)
        statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
      }
    }
    this.__updateAdapter = object : EntityDeleteOrUpdateAdapter<DatabasePreChatField>() {
      // OR ABORT makes a constraint violation stop this statement, undo its own changes and raise
      // an exception.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabasePreChatField` SET `name` = ?,`order` = ?,`type` = ?,`required` = ?,`maxLength` = ?,`userInput` = ?,`errorType` = ?,`isHidden` = ?,`conversationId` = ?,`choiceListId` = ?,`display` = ? WHERE `name` = ? AND `conversationId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabasePreChatField) {
        statement.bindText(1, entity.name)
        statement.bindLong(2, entity.order.toLong())
        statement.bindText(3, __preChatFieldType_PreChatFieldType_enumToString(entity.type))
        val _tmp: Int = if (entity.required) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.maxLength.toLong())
        statement.bindText(6, entity.userInput)
        statement.bindText(7, __preChatErrorType_PreChatErrorType_enumToString(entity.errorType))
        val _tmp_1: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        statement.bindBlob(9, convertUUIDToByte(entity.conversationId))
        val _tmpChoiceListId: String? = entity.choiceListId
        if (_tmpChoiceListId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpChoiceListId)
        }
        statement.bindText(11, entity.labels.display)
        // Parameters 12 and 13 take the key from the same entity as the new values. An entity
        // whose name was changed therefore targets a row under the new name, so renaming needs a
        // delete followed by an insert.
        statement.bindText(12, entity.name)
        statement.bindBlob(13, convertUUIDToByte(entity.conversationId))
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, and the result is the new rowid
   * or -1 when the insert was ignored.
   */
  public override suspend fun insert(obj: DatabasePreChatField): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapter.insertAndReturnId(_connection, obj)
  }

  /**
   * All elements are inserted in one transaction, and the returned ids follow the input order,
   * with -1 for each element that was ignored.
   */
  public override suspend fun insert(obj: List<DatabasePreChatField>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapter.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this name and conversationId.
   */
  public override suspend fun delete(obj: DatabasePreChatField): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapter.handle(_connection, obj)
  }

  /**
   * Returns the number of rows changed, which is 0 when no row matches the entity's name and
   * conversationId.
   */
  public override suspend fun update(obj: DatabasePreChatField): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapter.handle(_connection, obj)
  }

  /**
   * Runs on a read-only connection with no transaction, and throws instead of returning null when
   * nothing matches.
   */
  public override suspend fun read(conversationId: UUID, name: String): DatabasePreChatField = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabasePreChatField WHERE conversationId = ? AND name = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, convertUUIDToByte(conversationId))
      _argIndex = 2
      _stmt.bindText(_argIndex, name)
      // Column indices are looked up by name once, before stepping, and a column missing from the
      // table makes this throw right away.
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfRequired: Int = getColumnIndexOrThrow(_stmt, "required")
      val _columnIndexOfMaxLength: Int = getColumnIndexOrThrow(_stmt, "maxLength")
      val _columnIndexOfUserInput: Int = getColumnIndexOrThrow(_stmt, "userInput")
      val _columnIndexOfErrorType: Int = getColumnIndexOrThrow(_stmt, "errorType")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfDisplay: Int = getColumnIndexOrThrow(_stmt, "display")
      val _result: DatabasePreChatField
      // Only the first row is read, and any further matching rows are ignored.
      if (_stmt.step()) {
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpOrder: Int
        // toInt keeps only the low 32 bits, so a stored value outside the Int range comes back
        // changed.
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpType: PreChatFieldType
        _tmpType = __preChatFieldType_stringToPreChatFieldType(_stmt.getText(_columnIndexOfType))
        val _tmpRequired: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfRequired).toInt()
        _tmpRequired = _tmp != 0
        val _tmpMaxLength: Int
        _tmpMaxLength = _stmt.getLong(_columnIndexOfMaxLength).toInt()
        val _tmpUserInput: String
        _tmpUserInput = _stmt.getText(_columnIndexOfUserInput)
        val _tmpErrorType: PreChatErrorType
        _tmpErrorType = __preChatErrorType_stringToPreChatErrorType(_stmt.getText(_columnIndexOfErrorType))
        val _tmpIsHidden: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
        _tmpIsHidden = _tmp_1 != 0
        val _tmpConversationId: UUID
        // convertByteToUUID reverses the convertUUIDToByte used when the row was written.
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        val _tmpChoiceListId: String?
        if (_stmt.isNull(_columnIndexOfChoiceListId)) {
          _tmpChoiceListId = null
        } else {
          _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        }
        val _tmpDisplay: String
        _tmpDisplay = _stmt.getText(_columnIndexOfDisplay)
        val _tmpPreChatLabels: PreChatLabels
        _tmpPreChatLabels = PreChatLabels(_tmpDisplay)
        // The constructor takes labels third, which differs from the table's column order, so
        // arguments are passed by position with that in mind.
        _result = DatabasePreChatField(_tmpName,_tmpOrder,_tmpPreChatLabels,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
      } else {
        // error throws IllegalStateException, so a caller that expects the field may be absent has
        // to catch it or use the list overload.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.prechat.DatabasePreChatField'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns an empty list when the conversation has no fields, and the rows come in whatever order
   * SQLite yields, because the query has no ORDER BY.
   */
  public override suspend fun read(conversationId: UUID): List<DatabasePreChatField> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabasePreChatField WHERE conversationId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, convertUUIDToByte(conversationId))
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfRequired: Int = getColumnIndexOrThrow(_stmt, "required")
      val _columnIndexOfMaxLength: Int = getColumnIndexOrThrow(_stmt, "maxLength")
      val _columnIndexOfUserInput: Int = getColumnIndexOrThrow(_stmt, "userInput")
      val _columnIndexOfErrorType: Int = getColumnIndexOrThrow(_stmt, "errorType")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfDisplay: Int = getColumnIndexOrThrow(_stmt, "display")
      val _result: MutableList<DatabasePreChatField> = mutableListOf()
      while (_stmt.step()) {
        val _item: DatabasePreChatField
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpOrder: Int
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpType: PreChatFieldType
        _tmpType = __preChatFieldType_stringToPreChatFieldType(_stmt.getText(_columnIndexOfType))
        val _tmpRequired: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfRequired).toInt()
        _tmpRequired = _tmp != 0
        val _tmpMaxLength: Int
        _tmpMaxLength = _stmt.getLong(_columnIndexOfMaxLength).toInt()
        val _tmpUserInput: String
        _tmpUserInput = _stmt.getText(_columnIndexOfUserInput)
        val _tmpErrorType: PreChatErrorType
        _tmpErrorType = __preChatErrorType_stringToPreChatErrorType(_stmt.getText(_columnIndexOfErrorType))
        val _tmpIsHidden: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
        _tmpIsHidden = _tmp_1 != 0
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        val _tmpChoiceListId: String?
        if (_stmt.isNull(_columnIndexOfChoiceListId)) {
          _tmpChoiceListId = null
        } else {
          _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        }
        val _tmpDisplay: String
        _tmpDisplay = _stmt.getText(_columnIndexOfDisplay)
        val _tmpPreChatLabels: PreChatLabels
        _tmpPreChatLabels = PreChatLabels(_tmpDisplay)
        _item = DatabasePreChatField(_tmpName,_tmpOrder,_tmpPreChatLabels,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs read-only inside a transaction so that both passes and the choice-list query see the same
   * data. Being blocking, it holds the calling thread until all of that finishes.
   */
  public override fun getDatabasePreChatFieldWithChoiceList(): List<DatabasePreChatFieldWithChoiceList> = performBlocking(__db, true, true) { _connection ->
    val _sql: String = "SELECT * FROM DatabasePreChatField"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfRequired: Int = getColumnIndexOrThrow(_stmt, "required")
      val _columnIndexOfMaxLength: Int = getColumnIndexOrThrow(_stmt, "maxLength")
      val _columnIndexOfUserInput: Int = getColumnIndexOrThrow(_stmt, "userInput")
      val _columnIndexOfErrorType: Int = getColumnIndexOrThrow(_stmt, "errorType")
      val _columnIndexOfIsHidden: Int = getColumnIndexOrThrow(_stmt, "isHidden")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfDisplay: Int = getColumnIndexOrThrow(_stmt, "display")
      // ByteArrayWrapper compares blobs by content, while a raw ByteArray compares by identity, so
      // two rows with the same UUID would otherwise produce two keys. For example, three fields
      // from two conversations give two keys here.
      val _collectionConversationId: ArrayMap<ByteArrayWrapper, MutableList<DatabaseChoiceListValue>> = ArrayMap()
      while (_stmt.step()) {
        val _tmpKey: ByteArrayWrapper
        _tmpKey = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfConversationId))
        // A key is added only once, so each conversation gets exactly one empty list, and later
        // rows with the same id reuse it.
        if (!_collectionConversationId.containsKey(_tmpKey)) {
          _collectionConversationId.put(_tmpKey, mutableListOf())
        }
      }
      // reset rewinds the statement to its first row so the second loop can read the same result
      // again, and without it that loop would see no rows.
      _stmt.reset()
      // Fills each list in the map in place, and the second pass reads those lists.
      fetchChoiceListValues(_connection, _collectionConversationId)
      val _result: MutableList<DatabasePreChatFieldWithChoiceList>
      _result = mutableListOf()
      while (_stmt.step()) {
        val _item: DatabasePreChatFieldWithChoiceList
        val _tmpPreChatField: DatabasePreChatField
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpOrder: Int
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpType: PreChatFieldType
        _tmpType = __preChatFieldType_stringToPreChatFieldType(_stmt.getText(_columnIndexOfType))
        val _tmpRequired: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfRequired).toInt()
        _tmpRequired = _tmp != 0
        val _tmpMaxLength: Int
        _tmpMaxLength = _stmt.getLong(_columnIndexOfMaxLength).toInt()
        val _tmpUserInput: String
        _tmpUserInput = _stmt.getText(_columnIndexOfUserInput)
        val _tmpErrorType: PreChatErrorType
        _tmpErrorType = __preChatErrorType_stringToPreChatErrorType(_stmt.getText(_columnIndexOfErrorType))
        val _tmpIsHidden: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsHidden).toInt()
        _tmpIsHidden = _tmp_1 != 0
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        val _tmpChoiceListId: String?
        if (_stmt.isNull(_columnIndexOfChoiceListId)) {
          _tmpChoiceListId = null
        } else {
          _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        }
        val _tmpDisplay: String
        _tmpDisplay = _stmt.getText(_columnIndexOfDisplay)
        val _tmpPreChatLabels: PreChatLabels
        _tmpPreChatLabels = PreChatLabels(_tmpDisplay)
        _tmpPreChatField = DatabasePreChatField(_tmpName,_tmpOrder,_tmpPreChatLabels,_tmpType,_tmpRequired,_tmpMaxLength,_tmpUserInput,_tmpErrorType,_tmpIsHidden,_tmpConversationId,_tmpChoiceListId)
        val _tmpInternalList: MutableList<DatabaseChoiceListValue>
        val _key: ByteArrayWrapper
        // A fresh wrapper equals the stored key by content, so the lookup finds the list created
        // in the first pass.
        _key = ByteArrayWrapper(_stmt.getBlob(_columnIndexOfConversationId))
        // getValue would throw on a missing key, but the first pass stored every conversationId
        // this loop can meet. Fields in one conversation share this same list object, which holds
        // every value joined for that conversation whatever the field's own choiceListId is.
        _tmpInternalList = _collectionConversationId.getValue(_key)
        _item = DatabasePreChatFieldWithChoiceList(_tmpPreChatField,_tmpInternalList)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Executes the DELETE with a single step, because it returns no rows.
   */
  public override suspend fun delete(conversationId: UUID): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM DatabasePreChatField WHERE conversationId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, convertUUIDToByte(conversationId))
      _stmt.step()
      // Reads SQLite's change count for the last statement on this connection, which gives the
      // number of rows deleted, or 0 when the conversation had none.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * The when is exhaustive over the enum, so a new constant will not compile until it is mapped
   * here. These strings are what rows hold, so changing one makes existing rows unreadable.
   */
  private fun __preChatFieldType_PreChatFieldType_enumToString(_value: PreChatFieldType): String {
    val _result: String = when (_value) {
      PreChatFieldType.Email -> "Email"
      PreChatFieldType.Text -> "Text"
      PreChatFieldType.Number -> "Number"
      PreChatFieldType.Phone -> "Phone"
      PreChatFieldType.Checkbox -> "Checkbox"
      PreChatFieldType.ChoiceList -> "ChoiceList"
    }
    return _result
  }

  /**
   * Written strings must stay identical to those accepted by the reverse mapping below, or stored
   * rows fail to read back.
   */
  private fun __preChatErrorType_PreChatErrorType_enumToString(_value: PreChatErrorType): String {
    val _result: String = when (_value) {
      PreChatErrorType.EmailFormat -> "EmailFormat"
      PreChatErrorType.NumberFormat -> "NumberFormat"
      PreChatErrorType.PhoneFormat -> "PhoneFormat"
      PreChatErrorType.RequiredField -> "RequiredField"
      PreChatErrorType.MaxLength -> "MaxLength"
      PreChatErrorType.RequiresTermsAccepted -> "RequiresTermsAccepted"
      PreChatErrorType.None -> "None"
    }
    return _result
  }

  /**
   * An unknown string throws IllegalArgumentException, so one row holding a name no longer listed
   * makes the whole query fail.
   */
  private fun __preChatFieldType_stringToPreChatFieldType(_value: String): PreChatFieldType {
    val _result: PreChatFieldType = when (_value) {
      "Email" -> PreChatFieldType.Email
      "Text" -> PreChatFieldType.Text
      "Number" -> PreChatFieldType.Number
      "Phone" -> PreChatFieldType.Phone
      "Checkbox" -> PreChatFieldType.Checkbox
      "ChoiceList" -> PreChatFieldType.ChoiceList
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  /**
   * Like the field-type mapping, any text outside these seven names aborts the read with
   * IllegalArgumentException.
   */
  private fun __preChatErrorType_stringToPreChatErrorType(_value: String): PreChatErrorType {
    val _result: PreChatErrorType = when (_value) {
      "EmailFormat" -> PreChatErrorType.EmailFormat
      "NumberFormat" -> PreChatErrorType.NumberFormat
      "PhoneFormat" -> PreChatErrorType.PhoneFormat
      "RequiredField" -> PreChatErrorType.RequiredField
      "MaxLength" -> PreChatErrorType.MaxLength
      "RequiresTermsAccepted" -> PreChatErrorType.RequiresTermsAccepted
      "None" -> PreChatErrorType.None
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
    return _result
  }

  /**
   * Adds choice-list values to the lists already present in the map, keyed by conversation id, and
   * returns nothing. Keys it finds no rows for keep their empty lists.
   */
  private fun fetchChoiceListValues(_connection: SQLiteConnection, `map`: ArrayMap<ByteArrayWrapper, MutableList<DatabaseChoiceListValue>>): Unit {
    val _collectionConversationId: MutableSet<ByteArrayWrapper> = `map`.keys
    // With no keys there is nothing to fetch, and returning here avoids building an empty IN ()
    // clause.
    if (_collectionConversationId.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (`map`.size > 999) {
      // 999 is SQLite's long-standing default limit on bound parameters per statement.
      // recursiveFetchArrayMap splits the map into smaller maps and calls this method on each, and
      // those calls then take the path below.
      recursiveFetchArrayMap(`map`, true) { _tmpMap ->
        fetchChoiceListValues(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Value columns are aliased into fixed positions 0 to 6, with the junction's conversationId at
    // 7, and the getters below read by position. Values reach a conversation by joining on
    // choiceListId through the cross-reference table.
    _stringBuilder.append("SELECT `DatabaseChoiceListValue`.`order` AS `order`,`DatabaseChoiceListValue`.`choiceListValueName` AS `choiceListValueName`,`DatabaseChoiceListValue`.`choiceListValueId` AS `choiceListValueId`,`DatabaseChoiceListValue`.`isDefaultValue` AS `isDefaultValue`,`DatabaseChoiceListValue`.`label` AS `label`,`DatabaseChoiceListValue`.`choiceListId` AS `choiceListId`,`DatabaseChoiceListValue`.`conversationId` AS `conversationId`,_junction.`conversationId` FROM `DatabaseChoiceListCrossRef` AS _junction INNER JOIN `DatabaseChoiceListValue` ON (_junction.`choiceListId` = `DatabaseChoiceListValue`.`choiceListId`) WHERE _junction.`conversationId` IN (")
    val _inputSize: Int = _collectionConversationId.size
    // Appends one comma-separated placeholder per key, so three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binds blobs in the map's key order to positions 1 through n, and that order does not matter
    // because result rows are matched back by key.
    for (_item: ByteArrayWrapper in _collectionConversationId) {
      _stmt.bindBlob(_argIndex, _item.array)
      _argIndex++
    }
    try {
      while (_stmt.step()) {
        // Column 7 is the junction conversationId used as the map key
        val _tmpKey: ByteArrayWrapper
        _tmpKey = ByteArrayWrapper(_stmt.getBlob(7))
        // A row whose junction conversationId is not a key in this map yields null and is skipped.
        val _tmpRelation: MutableList<DatabaseChoiceListValue>? = `map`[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: DatabaseChoiceListValue
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(0).toInt()
          val _tmpChoiceListValueName: String
          _tmpChoiceListValueName = _stmt.getText(1)
          val _tmpChoiceListValueId: String
          _tmpChoiceListValueId = _stmt.getText(2)
          val _tmpIsDefaultValue: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(3).toInt()
          _tmpIsDefaultValue = _tmp != 0
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(4)
          val _tmpChoiceListId: String
          _tmpChoiceListId = _stmt.getText(5)
          val _tmpConversationId: UUID
          // Column 6 is the value's own conversationId, which is separate from the junction's id
          // in column 7 that chose the list.
          _tmpConversationId = convertByteToUUID(_stmt.getBlob(6))
          _item_1 = DatabaseChoiceListValue(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type-converter classes are needed, because every conversion in this class is done by its
     * own private functions or by Room's UUID helpers.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
