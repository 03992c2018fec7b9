/*
 * Stores and loads rows that link a name and a choice list id to a conversation UUID in the
 * DatabaseChoiceListCrossRef table. The constructor builds three statement adapters once (insert,
 * delete, update), and the suspend methods either run those adapters or prepare their own SELECT,
 * all through performSuspending on the one database held in __db. Delete and update find a row by
 * choiceListId plus conversationId. UUIDs are written as blobs with convertUUIDToByte and turned
 * back with convertByteToUUID. The single-row reads throw when nothing matches, while the list
 * read returns an empty list.
 */
package com.salesforce.android.smi.database.room.model.crossReference

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.util.UUID
import kotlin.reflect.KClass

@Suppress("ClassName", "PrivatePropertyName", "LocalVariableName")
public class ChoiceListCrossRefDao_Impl(
  __db: RoomDatabase,
) : ChoiceListCrossRefDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseChoiceListCrossRef:
      EntityInsertAdapter<DatabaseChoiceListCrossRef>

  private val __deleteAdapterOfDatabaseChoiceListCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef>

  private val __updateAdapterOfDatabaseChoiceListCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef>
  init {
    this.__db = __db
    // INSERT OR IGNORE makes a row that breaks a table constraint get skipped quietly instead of
    // failing the call.
    this.__insertAdapterOfDatabaseChoiceListCrossRef = object :
        EntityInsertAdapter<DatabaseChoiceListCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseChoiceListCrossRef` (`name`,`choiceListId`,`conversationId`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListCrossRef) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.choiceListId)
        // Bind positions follow the column list in the query: name is 1, choiceListId is 2 and
        // conversationId is 3, with the UUID stored as a byte blob.
        statement.bindBlob(3, convertUUIDToByte(entity.conversationId))
      }
    }
    this.__deleteAdapterOfDatabaseChoiceListCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseChoiceListCrossRef` WHERE `choiceListId` = ? AND `conversationId` = ?"

      // Only the two key columns are bound, so name plays no part in which row gets deleted.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListCrossRef) {
        statement.bindText(1, entity.choiceListId)
        statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
      }
    }
    this.__updateAdapterOfDatabaseChoiceListCrossRef = object :
        EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseChoiceListCrossRef` SET `name` = ?,`choiceListId` = ?,`conversationId` = ? WHERE `choiceListId` = ? AND `conversationId` = ?"

      // Positions 1 to 3 fill SET and positions 4 and 5 fill WHERE from the same entity. The row
      // is therefore found by its own key and the key columns are rewritten to equal values, so
      // only name really changes. OR ABORT stops the statement if a constraint fails.
      protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListCrossRef) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.choiceListId)
        statement.bindBlob(3, convertUUIDToByte(entity.conversationId))
        statement.bindText(4, entity.choiceListId)
        statement.bindBlob(5, convertUUIDToByte(entity.conversationId))
      }
    }
  }

  /**
   * The flags run the write as not read-only and inside a transaction.
   */
  public override suspend fun insert(obj: DatabaseChoiceListCrossRef): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfDatabaseChoiceListCrossRef.insertAndReturnId(_connection, obj)
  }

  /**
   * All elements go through one connection in one transaction, and the result holds one id per
   * element in list order.
   */
  public override suspend fun insert(obj: List<DatabaseChoiceListCrossRef>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseChoiceListCrossRef.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * The result is the count of rows the adapter removed, which is 0 when no row has that
   * choiceListId and conversationId.
   */
  public override suspend fun delete(obj: DatabaseChoiceListCrossRef): Int = performSuspending(__db,
      false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseChoiceListCrossRef.handle(_connection, obj)
    _result
  }

  /**
   * Returns the number of rows changed, which is 0 when no stored row has the entity's key.
   */
  public override suspend fun update(obj: DatabaseChoiceListCrossRef): Int = performSuspending(__db,
      false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseChoiceListCrossRef.handle(_connection, obj)
    _result
  }

  /**
   * Reads use the flags read-only and no transaction. If several rows share the conversation, only
   * the first row stepped is returned, and with no ORDER BY that row is not fixed.
   */
  public override suspend fun read(conversationId: UUID): DatabaseChoiceListCrossRef =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseChoiceListCrossRef WHERE conversationId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, convertUUIDToByte(conversationId))
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws before any row is read.
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _result: DatabaseChoiceListCrossRef
      if (_stmt.step()) {
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpChoiceListId: String
        _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        _result = DatabaseChoiceListCrossRef(_tmpName,_tmpChoiceListId,_tmpConversationId)
      } else {
        // error throws IllegalStateException, so callers must be sure a row exists or catch it.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.crossReference.DatabaseChoiceListCrossRef'.")
      }
      _result
    } finally {
      // Closing in finally frees the statement whether a row was mapped or the empty-result error
      // was thrown.
      _stmt.close()
    }
  }

  /**
   * The same lookup as the conversation read, but the id is bound as text. It also returns just
   * the first match when more than one row has this choiceListId.
   */
  public override suspend fun read(choiceListId: String): DatabaseChoiceListCrossRef =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseChoiceListCrossRef WHERE choiceListId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, choiceListId)
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _result: DatabaseChoiceListCrossRef
      if (_stmt.step()) {
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpChoiceListId: String
        _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        _result = DatabaseChoiceListCrossRef(_tmpName,_tmpChoiceListId,_tmpConversationId)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.crossReference.DatabaseChoiceListCrossRef'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Every row is mapped in the order SQLite steps them, and an empty table gives an empty list
   * rather than an error.
   */
  public override suspend fun read(): List<DatabaseChoiceListCrossRef> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseChoiceListCrossRef"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _result: MutableList<DatabaseChoiceListCrossRef> = mutableListOf()
      while (_stmt.step()) {
        val _item: DatabaseChoiceListCrossRef
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpChoiceListId: String
        _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        _item = DatabaseChoiceListCrossRef(_tmpName,_tmpChoiceListId,_tmpConversationId)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No custom type converters are needed, since UUIDs go through Room's own byte conversion
     * helpers.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
