/*
 * Stores, removes, updates and looks up session-status-change rows in the
 * DatabaseSessionStatusChanged table through the shared RoomDatabase. The three adapters are built
 * once in init, and every write method hands one of them the connection that performSuspending
 * opens for writing inside a transaction. The adapters bind entity fields to positional `?`
 * parameters: the conversation UUID goes in as a blob, the two status enums as text names, and
 * nullable fields as SQL NULL. read runs a blocking read-only query and turns the columns back
 * into an entity with the reverse conversions.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.event.DatabaseSessionStatusChanged
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.SessionStatus

import java.util.UUID

import kotlin.reflect.KClass

/**
 * Holds the database handle and the three adapters; the adapters are stateless between calls, so
 * one instance can serve every write.
 */
@Suppress("UNCHECKED_CAST")
public class SessionStatusChangedDao_Impl(
  __db: RoomDatabase,
) : SessionStatusChangedDao() {
  /**
   * Every query and write goes through this database; performSuspending and performBlocking get
   * their connections from it.
   */
  private val __db: RoomDatabase

  /**
   * Built in init and used by both insert overloads.
   */
  private val __insertAdapterOfDatabaseSessionStatusChanged: EntityInsertAdapter<DatabaseSessionStatusChanged>

  /**
   * Matches rows only by id, so fields other than id on the passed entity do not affect which row
   * is deleted.
   */
  private val __deleteAdapterOfDatabaseSessionStatusChanged: EntityDeleteOrUpdateAdapter<DatabaseSessionStatusChanged>

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private val __updateAdapterOfDatabaseSessionStatusChanged: EntityDeleteOrUpdateAdapter<DatabaseSessionStatusChanged>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseSessionStatusChanged = object :
        EntityInsertAdapter<DatabaseSessionStatusChanged>() {
      // The column list order fixes the parameter indices 1 to 10 used in bind below, so the two
      // must change together. OR IGNORE makes a conflicting row be skipped instead of failing, and
      // Room then reports -1 as its row id.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseSessionStatusChanged` (`id`,`sessionId`,`channelAddressIdentifier`,`conversationId`,`sessionStatus`,`sessionStartTime`,`sessionStatusPrev`,`sessionEndTime`,`sessionEndedByRole`,`parentEntryId`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseSessionStatusChanged) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.sessionId)
        statement.bindText(3, entity.channelAddressIdentifier)
        // The UUID is stored as bytes, and read reverses this with convertByteToUUID.
        statement.bindBlob(4, convertUUIDToByte(entity.conversationId))
        // The enum is stored by its name text, for example SessionStatus.Ended becomes "Ended".
        val _tmp: String = __SessionStatus_enumToString(entity.sessionStatus)
        statement.bindText(5, _tmp)
        statement.bindLong(6, entity.sessionStartTime)
        val _tmpSessionStatusPrev: SessionStatus? = entity.sessionStatusPrev
        // A null previous status is written as SQL NULL, not as text, and read maps NULL back to
        // null.
        if (_tmpSessionStatusPrev == null) {
          statement.bindNull(7)
        } else {
          val _tmp_1: String = __SessionStatus_enumToString(_tmpSessionStatusPrev)
          statement.bindText(7, _tmp_1)
        }
        val _tmpSessionEndTime: Long? = entity.sessionEndTime
        if (_tmpSessionEndTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpSessionEndTime)
        }
        val _tmpSessionEndedByRole: String? = entity.sessionEndedByRole
        if (_tmpSessionEndedByRole == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSessionEndedByRole)
        }
        // parentEntryId is non-null here and is read back with getText, with no NULL check.
        statement.bindText(10, entity.parentEntryId)
      }
    }
    this.__deleteAdapterOfDatabaseSessionStatusChanged = object :
        EntityDeleteOrUpdateAdapter<DatabaseSessionStatusChanged>() {
      // handle returns the number of rows deleted, which is 0 when no row has this id.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseSessionStatusChanged` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseSessionStatusChanged) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfDatabaseSessionStatusChanged = object :
        EntityDeleteOrUpdateAdapter<DatabaseSessionStatusChanged>() {
      // Parameter 11 is the WHERE key. OR ABORT stops this statement on a constraint violation
      // instead of replacing or skipping rows.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseSessionStatusChanged` SET `id` = ?,`sessionId` = ?,`channelAddressIdentifier` = ?,`conversationId` = ?,`sessionStatus` = ?,`sessionStartTime` = ?,`sessionStatusPrev` = ?,`sessionEndTime` = ?,`sessionEndedByRole` = ?,`parentEntryId` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseSessionStatusChanged) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.sessionId)
        statement.bindText(3, entity.channelAddressIdentifier)
        statement.bindBlob(4, convertUUIDToByte(entity.conversationId))
        val _tmp: String = __SessionStatus_enumToString(entity.sessionStatus)
        statement.bindText(5, _tmp)
        statement.bindLong(6, entity.sessionStartTime)
        val _tmpSessionStatusPrev: SessionStatus? = entity.sessionStatusPrev
        if (_tmpSessionStatusPrev == null) {
          statement.bindNull(7)
        } else {
          val _tmp_1: String = __SessionStatus_enumToString(_tmpSessionStatusPrev)
          statement.bindText(7, _tmp_1)
        }
        val _tmpSessionEndTime: Long? = entity.sessionEndTime
        if (_tmpSessionEndTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpSessionEndTime)
        }
        val _tmpSessionEndedByRole: String? = entity.sessionEndedByRole
        if (_tmpSessionEndedByRole == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSessionEndedByRole)
        }
        statement.bindText(10, entity.parentEntryId)
        // The WHERE key comes from the same entity.id as parameter 1, so an update can never move
        // a row to a new id. An entity whose id is not stored changes 0 rows.
        statement.bindText(11, entity.id)
      }
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
   */
  public override suspend fun insert(obj: DatabaseSessionStatusChanged): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseSessionStatusChanged.insertAndReturnId(_connection, obj)
  }

  /**
   * Returns one id per list element in input order, with -1 for each element that was ignored.
   */
  public override suspend fun insert(obj: List<DatabaseSessionStatusChanged>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDatabaseSessionStatusChanged.insertAndReturnIdsList(_connection, obj)
  }

  /**
   * Returns the count of deleted rows, 0 or 1 when id is unique.
   */
  public override suspend fun delete(obj: DatabaseSessionStatusChanged): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDatabaseSessionStatusChanged.handle(_connection, obj)
  }

  /**
   * Returns the count of updated rows, so 0 means no stored row had the entity's id.
   */
  public override suspend fun update(obj: DatabaseSessionStatusChanged): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDatabaseSessionStatusChanged.handle(_connection, obj)
  }

  /**
   * Blocks the calling thread, unlike the suspending writes, and runs read-only without a
   * transaction.
   */
  public override fun read(id: String): DatabaseSessionStatusChanged? {
    val _sql: String = "SELECT * FROM DatabaseSessionStatusChanged WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // The indices are looked up by column name, so the column order of SELECT * does not
        // matter. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "sessionId")
        val _columnIndexOfChannelAddressIdentifier: Int = getColumnIndexOrThrow(_stmt,
            "channelAddressIdentifier")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversationId")
        val _columnIndexOfSessionStatus: Int = getColumnIndexOrThrow(_stmt, "sessionStatus")
        val _columnIndexOfSessionStartTime: Int = getColumnIndexOrThrow(_stmt, "sessionStartTime")
        val _columnIndexOfSessionStatusPrev: Int = getColumnIndexOrThrow(_stmt,
            "sessionStatusPrev")
        val _columnIndexOfSessionEndTime: Int = getColumnIndexOrThrow(_stmt, "sessionEndTime")
        val _columnIndexOfSessionEndedByRole: Int = getColumnIndexOrThrow(_stmt,
            "sessionEndedByRole")
        val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
        // Only the first row is used: step() returning false yields null, and any further matching
        // rows are never stepped over.
        val _result: DatabaseSessionStatusChanged?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpChannelAddressIdentifier: String
          _tmpChannelAddressIdentifier = _stmt.getText(_columnIndexOfChannelAddressIdentifier)
          val _tmpConversationId: UUID
          // Reverses the UUID-to-bytes conversion done when the row was bound.
          _tmpConversationId = convertByteToUUID(_stmt.getBlob(_columnIndexOfConversationId))
          val _tmpSessionStatus: SessionStatus
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfSessionStatus)
          // Text that is not one of the eight known names makes __SessionStatus_stringToEnum
          // throw, so the whole read fails instead of returning a partial entity.
          _tmpSessionStatus = __SessionStatus_stringToEnum(_tmp)
          val _tmpSessionStartTime: Long
          _tmpSessionStartTime = _stmt.getLong(_columnIndexOfSessionStartTime)
          // NULL is checked before getText so that a missing previous status becomes null and not
          // a conversion error.
          val _tmpSessionStatusPrev: SessionStatus?
          if (_stmt.isNull(_columnIndexOfSessionStatusPrev)) {
            _tmpSessionStatusPrev = null
          } else {
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfSessionStatusPrev)
            _tmpSessionStatusPrev = __SessionStatus_stringToEnum(_tmp_1)
          }
          val _tmpSessionEndTime: Long?
          if (_stmt.isNull(_columnIndexOfSessionEndTime)) {
            _tmpSessionEndTime = null
          } else {
            _tmpSessionEndTime = _stmt.getLong(_columnIndexOfSessionEndTime)
          }
          val _tmpSessionEndedByRole: String?
          if (_stmt.isNull(_columnIndexOfSessionEndedByRole)) {
            _tmpSessionEndedByRole = null
          } else {
            _tmpSessionEndedByRole = _stmt.getText(_columnIndexOfSessionEndedByRole)
          }
          val _tmpParentEntryId: String
          _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
          // The arguments are passed by position and must follow the constructor's parameter
          // order, which mirrors the column order of the insert.
          _result = DatabaseSessionStatusChanged(
            _tmpId,
            _tmpSessionId,
            _tmpChannelAddressIdentifier,
            _tmpConversationId,
            _tmpSessionStatus,
            _tmpSessionStartTime,
            _tmpSessionStatusPrev,
            _tmpSessionEndTime,
            _tmpSessionEndedByRole,
            _tmpParentEntryId,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed in finally, so it is released even when a column lookup or enum
        // conversion throws.
        _stmt.close()
      }
    }
  }

  /**
   * Maps each of the eight constants to the exact text used in the table. The when is exhaustive,
   * so adding a constant to SessionStatus without a branch here fails to compile.
   */
  private fun __SessionStatus_enumToString(_value: SessionStatus): String {
    val _result: String
    when (_value) {
      SessionStatus.Active -> {
        _result = "Active"
      }

      SessionStatus.Ended -> {
        _result = "Ended"
      }

      SessionStatus.Waiting -> {
        _result = "Waiting"
      }

      SessionStatus.New -> {
        _result = "New"
      }

      SessionStatus.Consent -> {
        _result = "Consent"
      }

      SessionStatus.Inactive -> {
        _result = "Inactive"
      }

      SessionStatus.Error -> {
        _result = "Error"
      }

      SessionStatus.Paused -> {
        _result = "Paused"
      }
    }
    return _result
  }

  /**
   * Matching is exact and case-sensitive, so "Paused" maps to SessionStatus.Paused while "paused"
   * or an empty string reaches else and throws.
   */
  private fun __SessionStatus_stringToEnum(_value: String): SessionStatus {
    val _result: SessionStatus
    when (_value) {
      "Active" -> {
        _result = SessionStatus.Active
      }

      "Ended" -> {
        _result = SessionStatus.Ended
      }

      "Waiting" -> {
        _result = SessionStatus.Waiting
      }

      "New" -> {
        _result = SessionStatus.New
      }

      "Consent" -> {
        _result = SessionStatus.Consent
      }

      "Inactive" -> {
        _result = SessionStatus.Inactive
      }

      "Error" -> {
        _result = SessionStatus.Error
      }

      "Paused" -> {
        _result = SessionStatus.Paused
      }

      else -> {
        throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
      }
    }
    return _result
  }

  public companion object {
    /**
     * Empty because the UUID and enum columns are converted by the helpers in this class, not by
     * registered type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
