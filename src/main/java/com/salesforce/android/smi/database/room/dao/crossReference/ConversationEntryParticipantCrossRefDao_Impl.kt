package com.salesforce.android.smi.database.room.dao.crossReference

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationEntryParticipantCrossRef
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:max-line-length", "ktlint:standard:function-name-max-length", "ktlint:standard:property-naming")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class ConversationEntryParticipantCrossRefDao_Impl(
  private val __db: RoomDatabase,
) : ConversationEntryParticipantCrossRefDao() {
  private val __insertAdapterOfDatabaseConversationEntryParticipantCrossRef:
      EntityInsertAdapter<DatabaseConversationEntryParticipantCrossRef> =
      object : EntityInsertAdapter<DatabaseConversationEntryParticipantCrossRef>() {
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseConversationEntryParticipantCrossRef` (`entryId`,`subject`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntryParticipantCrossRef) {
          statement.bindText(1, entity.entryId)
          statement.bindText(2, entity.subject)
        }
      }

  private val __deleteAdapterOfDatabaseConversationEntryParticipantCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> =
      object : EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>() {
        protected override fun createQuery(): String =
            "DELETE FROM `DatabaseConversationEntryParticipantCrossRef` WHERE `entryId` = ? AND `subject` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntryParticipantCrossRef) {
          statement.bindText(1, entity.entryId)
          statement.bindText(2, entity.subject)
        }
      }

  private val __updateAdapterOfDatabaseConversationEntryParticipantCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> =
      object : EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseConversationEntryParticipantCrossRef` SET `entryId` = ?,`subject` = ? WHERE `entryId` = ? AND `subject` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntryParticipantCrossRef) {
          statement.bindText(1, entity.entryId)
          statement.bindText(2, entity.subject)
          statement.bindText(3, entity.entryId)
          statement.bindText(4, entity.subject)
        }
      }

  public override suspend fun insert(obj: DatabaseConversationEntryParticipantCrossRef): Long {
    return performSuspending(__db, false, true) { __connection ->
                __insertAdapterOfDatabaseConversationEntryParticipantCrossRef.insertAndReturnId(__connection, obj)
            }
  }

  public override suspend fun insert(obj: List<DatabaseConversationEntryParticipantCrossRef>): List<Long> {
    return performSuspending(__db, false, true) { __connection ->
                __insertAdapterOfDatabaseConversationEntryParticipantCrossRef.insertAndReturnIdsList(__connection,
                    obj)
            }
  }

  public override suspend fun delete(obj: DatabaseConversationEntryParticipantCrossRef): Int {
    return performSuspending(__db, false, true) { __connection ->
                var _result = 0
                _result += __deleteAdapterOfDatabaseConversationEntryParticipantCrossRef.handle(__connection, obj)
                _result
            }
  }

  public override suspend fun update(obj: DatabaseConversationEntryParticipantCrossRef): Int {
    return performSuspending(__db, false, true) { __connection ->
                var _result = 0
                _result += __updateAdapterOfDatabaseConversationEntryParticipantCrossRef.handle(__connection, obj)
                _result
            }
  }

  public override suspend fun read(entryId: String): DatabaseConversationEntryParticipantCrossRef {
    val _sql: String = "SELECT * FROM DatabaseConversationEntryParticipantCrossRef WHERE entryId = ?"
    return performSuspending(__db, true, false, { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, entryId)
                    val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
                    val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                    val _result: DatabaseConversationEntryParticipantCrossRef
                    if (_stmt.step()) {
                        val _tmpEntryId: String
                        _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
                        val _tmpSubject: String
                        _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                        _result = DatabaseConversationEntryParticipantCrossRef(_tmpEntryId,_tmpSubject)
                    } else {
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationEntryParticipantCrossRef'.")
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            })
  }

  public override suspend fun read(): List<DatabaseConversationEntryParticipantCrossRef> {
    val _sql: String = "SELECT * FROM DatabaseConversationEntryParticipantCrossRef"
    return performSuspending(__db, true, false, { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    val _columnIndexOfEntryId: Int = getColumnIndexOrThrow(_stmt, "entryId")
                    val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                    val _result: MutableList<DatabaseConversationEntryParticipantCrossRef> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: DatabaseConversationEntryParticipantCrossRef
                        val _tmpEntryId: String
                        _tmpEntryId = _stmt.getText(_columnIndexOfEntryId)
                        val _tmpSubject: String
                        _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                        _item = DatabaseConversationEntryParticipantCrossRef(_tmpEntryId,_tmpSubject)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            })
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
