/*
 * Persists streaming-token rows for a message. Each write method runs one prepared statement on a
 * writable connection inside a transaction, while read runs a blocking read-only query and
 * rebuilds entities row by row. Rows are keyed by targetMessageIdentifier together with
 * sequenceNumber, which the delete and update statements both match on. The token type is stored
 * as its name text through two private mapping functions. The optional validation result is spread
 * over the valid and reason columns, so the bind code and read must agree on that NULL convention.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.streamingToken.DatabaseStreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class StreamingTokenDao_Impl(
    db: RoomDatabase
) : StreamingTokenDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseStreamingToken: EntityInsertAdapter<DatabaseStreamingToken>

  private val __deleteAdapterOfDatabaseStreamingToken: EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>

  private val __updateAdapterOfDatabaseStreamingToken: EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>
  init {
    this.__db = db
    this.__insertAdapterOfDatabaseStreamingToken = object : EntityInsertAdapter<DatabaseStreamingToken>() {
      // Built once and reused by both insert overloads; OR IGNORE means a row that would break a
      // constraint is skipped instead of raising an error.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseStreamingToken` (`tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`batchNumber`,`turnId`,`text`,`valid`,`reason`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseStreamingToken) {
        // The enum is written as its name text; read must map the same text back or it throws.
        statement.bindText(1, this@StreamingTokenDao_Impl.streamingTokenTypeToString(entity.tokenType))
        statement.bindLong(2, entity.sequenceNumber.toLong())
        statement.bindLong(3, entity.timestamp)
        statement.bindText(4, entity.targetMessageIdentifier)
        statement.bindLong(5, entity.batchNumber.toLong())
        statement.bindText(6, entity.turnId)
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpText)
        }
        // A null validation result writes NULL to both valid and reason. A present one writes
        // valid as 1 or 0 and reason as text or NULL, so a stored result always has a non-NULL
        // valid column.
        val _tmpStreamingTokenValidationResult: StreamingTokenValidationResult? = entity.streamingTokenValidationResult
        if (_tmpStreamingTokenValidationResult != null) {
          val _tmp: Int = if (_tmpStreamingTokenValidationResult.valid) 1 else 0
          statement.bindLong(8, _tmp.toLong())
          val _tmpReason: String? = _tmpStreamingTokenValidationResult.reason
          if (_tmpReason == null) {
            statement.bindNull(9)
          } else {
            statement.bindText(9, _tmpReason)
          }
        } else {
          statement.bindNull(8)
          statement.bindNull(9)
        }
      }
    }
    this.__deleteAdapterOfDatabaseStreamingToken = object : EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>() {
      // Rows are matched only on the pair targetMessageIdentifier and sequenceNumber; the entity's
      // other fields play no part in which row is removed.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseStreamingToken) {
        statement.bindText(1, entity.targetMessageIdentifier)
        statement.bindLong(2, entity.sequenceNumber.toLong())
      }
    }
    this.__updateAdapterOfDatabaseStreamingToken = object : EntityDeleteOrUpdateAdapter<DatabaseStreamingToken>() {
      // UPDATE OR ABORT cancels the statement on a constraint violation, unlike the insert, which
      // ignores it.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseStreamingToken` SET `tokenType` = ?,`sequenceNumber` = ?,`timestamp` = ?,`targetMessageIdentifier` = ?,`batchNumber` = ?,`turnId` = ?,`text` = ?,`valid` = ?,`reason` = ? WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseStreamingToken) {
        statement.bindText(1, this@StreamingTokenDao_Impl.streamingTokenTypeToString(entity.tokenType))
        statement.bindLong(2, entity.sequenceNumber.toLong())
        statement.bindLong(3, entity.timestamp)
        statement.bindText(4, entity.targetMessageIdentifier)
        statement.bindLong(5, entity.batchNumber.toLong())
        statement.bindText(6, entity.turnId)
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpText)
        }
        val _tmpStreamingTokenValidationResult: StreamingTokenValidationResult? = entity.streamingTokenValidationResult
        if (_tmpStreamingTokenValidationResult != null) {
          val _tmp: Int = if (_tmpStreamingTokenValidationResult.valid) 1 else 0
          statement.bindLong(8, _tmp.toLong())
          val _tmpReason: String? = _tmpStreamingTokenValidationResult.reason
          if (_tmpReason == null) {
            statement.bindNull(9)
          } else {
            statement.bindText(9, _tmpReason)
          }
        } else {
          statement.bindNull(8)
          statement.bindNull(9)
        }
        // The WHERE key comes from the same entity as the SET values, so the key columns are
        // rewritten with their current values. An update can never move a token to another message
        // or sequence number, and a key that matches no row updates nothing.
        statement.bindText(10, entity.targetMessageIdentifier)
        statement.bindLong(11, entity.sequenceNumber.toLong())
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction and returns the row id reported by the
   * insert adapter.
   */
  public override suspend fun insert(obj: DatabaseStreamingToken): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseStreamingToken.insertAndReturnId(_connection, obj)
  }

  /**
   * The whole list is inserted within one transaction, with one id returned per element.
   */
  public override suspend fun insert(obj: List<DatabaseStreamingToken>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseStreamingToken.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Returns the number of rows the DELETE changed, 0 when no token has this key.
   */
  public override suspend fun delete(obj: DatabaseStreamingToken): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseStreamingToken.handle(_connection, obj)
    _result
  }

  /**
   * Returns the number of rows changed, 0 when no row has the entity's key.
   */
  public override suspend fun update(obj: DatabaseStreamingToken): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseStreamingToken.handle(_connection, obj)
    _result
  }

  /**
   * Blocking rather than suspending, so the calling thread waits. There is no ORDER BY, so tokens
   * come back in whatever order SQLite yields; an identifier with no rows gives an empty list.
   */
  public override fun read(identifier: String): List<DatabaseStreamingToken> {
    val _sql: String = "SELECT * FROM DatabaseStreamingToken WHERE targetMessageIdentifier = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _argIndex: Int = 1
        _stmt.bindText(_argIndex, identifier)
        // Column positions are looked up by name once before the loop, and a missing column throws
        // before any row is read.
        val _columnIndexOfTokenType: Int = getColumnIndexOrThrow(_stmt, "tokenType")
        val _columnIndexOfSequenceNumber: Int = getColumnIndexOrThrow(_stmt, "sequenceNumber")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfTargetMessageIdentifier: Int = getColumnIndexOrThrow(_stmt, "targetMessageIdentifier")
        val _columnIndexOfBatchNumber: Int = getColumnIndexOrThrow(_stmt, "batchNumber")
        val _columnIndexOfTurnId: Int = getColumnIndexOrThrow(_stmt, "turnId")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfValid: Int = getColumnIndexOrThrow(_stmt, "valid")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _result: MutableList<DatabaseStreamingToken> = mutableListOf()
        while (_stmt.step()) {
          val _item: DatabaseStreamingToken
          val _tmpTokenType: StreamingTokenType
          // An unrecognised tokenType text throws and aborts the whole read, not just this row.
          _tmpTokenType = this@StreamingTokenDao_Impl.stringToStreamingTokenType(_stmt.getText(_columnIndexOfTokenType))
          val _tmpSequenceNumber: Int
          // sequenceNumber is read as a 64-bit integer but kept as Int, so toInt keeps only the
          // low 32 bits.
          _tmpSequenceNumber = _stmt.getLong(_columnIndexOfSequenceNumber).toInt()
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpTargetMessageIdentifier: String
          _tmpTargetMessageIdentifier = _stmt.getText(_columnIndexOfTargetMessageIdentifier)
          val _tmpBatchNumber: Int
          _tmpBatchNumber = _stmt.getLong(_columnIndexOfBatchNumber).toInt()
          val _tmpTurnId: String
          _tmpTurnId = _stmt.getText(_columnIndexOfTurnId)
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpStreamingTokenValidationResult: StreamingTokenValidationResult?
          if (_stmt.isNull(_columnIndexOfValid) && _stmt.isNull(_columnIndexOfReason)) {
            _tmpStreamingTokenValidationResult = null
          } else {
            val _tmpValid: Boolean
            _tmpValid = _stmt.getLong(_columnIndexOfValid).toInt() != 0
            val _tmpReason: String?
            if (_stmt.isNull(_columnIndexOfReason)) {
              _tmpReason = null
            } else {
              _tmpReason = _stmt.getText(_columnIndexOfReason)
            }
            _tmpStreamingTokenValidationResult = StreamingTokenValidationResult(_tmpValid, _tmpReason)
          }
          _item = DatabaseStreamingToken(_tmpTokenType, _tmpSequenceNumber, _tmpTimestamp,
              _tmpTargetMessageIdentifier, _tmpBatchNumber, _tmpTurnId, _tmpText,
              _tmpStreamingTokenValidationResult)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or type conversion
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * The when covers both enum constants without an else, so adding a constant fails to compile
   * here until it gets a text form.
   */
  private fun streamingTokenTypeToString(_value: StreamingTokenType): String = when (_value) {
      StreamingTokenType.StreamingTokenValidation -> "StreamingTokenValidation"
      StreamingTokenType.MessageStreamingToken -> "MessageStreamingToken"
  }

  /**
   * The inverse of streamingTokenTypeToString; the text must match a constant name exactly,
   * including case.
   */
  private fun stringToStreamingTokenType(_value: String): StreamingTokenType = when (_value) {
      "StreamingTokenValidation" -> StreamingTokenType.StreamingTokenValidation
      "MessageStreamingToken" -> StreamingTokenType.MessageStreamingToken
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $_value")
  }

  public companion object {
    /**
     * Empty because the only non-primitive column, the token type, is converted by the private
     * functions above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
