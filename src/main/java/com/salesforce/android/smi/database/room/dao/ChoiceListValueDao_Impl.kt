/*
 * Stores and fetches DatabaseChoiceListValue rows in one SQLite table through Room, with a
 * conversation UUID kept as a blob alongside text ids. Writes go through three adapter objects
 * that bind entity fields to positional parameters, while the queries prepare raw SELECT or DELETE
 * statements and map columns back by name. Every method runs its work inside performSuspending on
 * the shared __db. Queries pass true, false, so they run read-only outside a transaction. Writes
 * pass false, true, so each call, including a whole list insert, runs in one write transaction.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.prechat.choicelist.DatabaseChoiceListValue

import java.util.UUID

import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:class-signature")
public class ChoiceListValueDao_Impl(
  __db: RoomDatabase,
) : ChoiceListValueDao() {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Because of OR IGNORE, a row that breaks a uniqueness constraint is skipped instead of raising
   * an error, and Room then reports -1 as its id rather than a real row id.
   */
  private val __insertAdapterOfDatabaseChoiceListValue: EntityInsertAdapter<DatabaseChoiceListValue> = object : EntityInsertAdapter<DatabaseChoiceListValue>() {
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseChoiceListValue` (`order`,`choiceListValueName`,`choiceListValueId`,`isDefaultValue`,`label`,`choiceListId`,`conversationId`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListValue) {
      statement.bindLong(1, entity.order.toLong())
      statement.bindText(2, entity.choiceListValueName)
      statement.bindText(3, entity.choiceListValueId)
      // SQLite has no boolean type, so the flag is stored as 1 or 0, and the read paths turn any
      // nonzero value back into true.
      val _tmp: Int = if (entity.isDefaultValue) 1 else 0
      statement.bindLong(4, _tmp.toLong())
      statement.bindText(5, entity.label)
      statement.bindText(6, entity.choiceListId)
      // The UUID is stored as bytes, so every WHERE clause on conversationId must bind the same
      // byte form, as the delete and update adapters do, or the equality never matches.
      statement.bindBlob(7, convertUUIDToByte(entity.conversationId))
    }
  }

  /**
   * Rows are matched on conversationId plus choiceListValueId, not on choiceListId, so only those
   * two fields of the passed entity matter here.
   */
  private val __deleteAdapterOfDatabaseChoiceListValue: EntityDeleteOrUpdateAdapter<DatabaseChoiceListValue> = object : EntityDeleteOrUpdateAdapter<DatabaseChoiceListValue>() {
    protected override fun createQuery(): String = "DELETE FROM `DatabaseChoiceListValue` WHERE `conversationId` = ? AND `choiceListValueId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListValue) {
      statement.bindBlob(1, convertUUIDToByte(entity.conversationId))
      statement.bindText(2, entity.choiceListValueId)
    }
  }

  /**
   * OR ABORT makes a constraint failure cancel the statement and throw. Parameters 8 and 9 take
   * the key from the same entity as the new values, so the key columns are rewritten to themselves
   * and only the other fields can really change.
   */
  private val __updateAdapterOfDatabaseChoiceListValue: EntityDeleteOrUpdateAdapter<DatabaseChoiceListValue> = object : EntityDeleteOrUpdateAdapter<DatabaseChoiceListValue>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseChoiceListValue` SET `order` = ?,`choiceListValueName` = ?,`choiceListValueId` = ?,`isDefaultValue` = ?,`label` = ?,`choiceListId` = ?,`conversationId` = ? WHERE `conversationId` = ? AND `choiceListValueId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListValue) {
      statement.bindLong(1, entity.order.toLong())
      statement.bindText(2, entity.choiceListValueName)
      statement.bindText(3, entity.choiceListValueId)
      val _tmp: Int = if (entity.isDefaultValue) 1 else 0
      statement.bindLong(4, _tmp.toLong())
      statement.bindText(5, entity.label)
      statement.bindText(6, entity.choiceListId)
      statement.bindBlob(7, convertUUIDToByte(entity.conversationId))
      statement.bindBlob(8, convertUUIDToByte(entity.conversationId))
      statement.bindText(9, entity.choiceListValueId)
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row.
   */
  public override suspend fun insert(obj: DatabaseChoiceListValue): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseChoiceListValue.insertAndReturnId(_connection, obj)
  }

  /**
   * Returns one id per input element in input order, with -1 for each skipped element. An empty
   * list inserts nothing.
   */
  public override suspend fun insert(obj: List<DatabaseChoiceListValue>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseChoiceListValue.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * handle returns the number of rows deleted, which is 0 when no row has that conversationId and
   * choiceListValueId.
   */
  public override suspend fun delete(obj: DatabaseChoiceListValue): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDatabaseChoiceListValue.handle(_connection, obj)
  }

  /**
   * Returns the count of rows updated, 0 when no stored row has the entity's key.
   */
  public override suspend fun update(obj: DatabaseChoiceListValue): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDatabaseChoiceListValue.handle(_connection, obj)
  }

  /**
   * Expects at least one match and throws when there is none. If several rows match, only the
   * first row stepped is returned.
   */
  public override suspend fun read(choiceListId: String, choiceListValueId: String): DatabaseChoiceListValue = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseChoiceListValue WHERE choiceListId = ? AND choiceListValueId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, choiceListId)
      _argIndex = 2
      _stmt.bindText(_argIndex, choiceListValueId)
      // Column positions are looked up by name once, before stepping, so SELECT * column order
      // does not matter, but a missing column throws here.
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfChoiceListValueName: Int = getColumnIndexOrThrow(_stmt, "choiceListValueName")
      val _columnIndexOfChoiceListValueId: Int = getColumnIndexOrThrow(_stmt, "choiceListValueId")
      val _columnIndexOfIsDefaultValue: Int = getColumnIndexOrThrow(_stmt, "isDefaultValue")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _result: DatabaseChoiceListValue
      if (_stmt.step()) {
        val _tmpOrder: Int
        // The integer column is read as a Long and narrowed with toInt, which would wrap silently
        // for values outside the Int range.
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpChoiceListValueName: String
        _tmpChoiceListValueName = _stmt.getText(_columnIndexOfChoiceListValueName)
        val _tmpChoiceListValueId: String
        _tmpChoiceListValueId = _stmt.getText(_columnIndexOfChoiceListValueId)
        val _tmpIsDefaultValue: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDefaultValue).toInt()
        _tmpIsDefaultValue = _tmp != 0
        val _tmpLabel: String
        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
        val _tmpChoiceListId: String
        _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        _result = DatabaseChoiceListValue(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId)
      } else {
        // error throws IllegalStateException inside the suspend call, so callers that may look up
        // an absent value must catch it.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.prechat.choicelist.DatabaseChoiceListValue'.")
      }
      _result
    }
  }

  /**
   * Gives an empty list when nothing matches. There is no ORDER BY, so the list comes back in
   * whatever order SQLite returns, not sorted by the order column.
   */
  public override suspend fun read(choiceListId: String): List<DatabaseChoiceListValue> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseChoiceListValue WHERE choiceListId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, choiceListId)
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfChoiceListValueName: Int = getColumnIndexOrThrow(_stmt, "choiceListValueName")
      val _columnIndexOfChoiceListValueId: Int = getColumnIndexOrThrow(_stmt, "choiceListValueId")
      val _columnIndexOfIsDefaultValue: Int = getColumnIndexOrThrow(_stmt, "isDefaultValue")
      val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
      val _columnIndexOfChoiceListId: Int = getColumnIndexOrThrow(_stmt, "choiceListId")
      val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
      val _result: MutableList<DatabaseChoiceListValue> = mutableListOf()
      while (_stmt.step()) {
        val _item: DatabaseChoiceListValue
        val _tmpOrder: Int
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpChoiceListValueName: String
        _tmpChoiceListValueName = _stmt.getText(_columnIndexOfChoiceListValueName)
        val _tmpChoiceListValueId: String
        _tmpChoiceListValueId = _stmt.getText(_columnIndexOfChoiceListValueId)
        val _tmpIsDefaultValue: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsDefaultValue).toInt()
        _tmpIsDefaultValue = _tmp != 0
        val _tmpLabel: String
        _tmpLabel = _stmt.getText(_columnIndexOfLabel)
        val _tmpChoiceListId: String
        _tmpChoiceListId = _stmt.getText(_columnIndexOfChoiceListId)
        val _tmpConversationId: UUID
        _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
        _item = DatabaseChoiceListValue(_tmpOrder,_tmpChoiceListValueName,_tmpChoiceListValueId,_tmpIsDefaultValue,_tmpLabel,_tmpChoiceListId,_tmpConversationId)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Unlike the entity delete, this matches on choiceListId, so it removes every row with both ids
   * whatever its conversationId.
   */
  public override suspend fun delete(choiceListId: String, choiceListValueId: String): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM DatabaseChoiceListValue WHERE choiceListId = ? AND choiceListValueId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, choiceListId)
      _argIndex = 2
      _stmt.bindText(_argIndex, choiceListValueId)
      // step runs the DELETE, and getTotalChangedRows then reads the connection's change count
      // from that statement, giving the number of rows removed, for example 0 when nothing
      // matched.
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  public companion object {
    /**
     * No custom type converters are needed because the UUID column uses Room's built-in byte
     * conversion.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
