package com.salesforce.android.smi.database.room.dao.crossReference

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationParticipantCrossRef
import java.util.UUID
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:max-line-length", "ktlint:standard:function-name-max-length", "ktlint:standard:property-naming")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class ConversationParticipantCrossRefDao_Impl(
  private val __db: RoomDatabase,
) : ConversationParticipantCrossRefDao() {
  private val __insertAdapterOfDatabaseConversationParticipantCrossRef:
      EntityInsertAdapter<DatabaseConversationParticipantCrossRef> =
      object : EntityInsertAdapter<DatabaseConversationParticipantCrossRef>() {
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseConversationParticipantCrossRef` (`identifier`,`subject`) VALUES (?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) {
          statement.bindBlob(1, convertUUIDToByte(entity.identifier))
          statement.bindText(2, entity.subject)
        }
      }

  private val __deleteAdapterOfDatabaseConversationParticipantCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef> =
      object : EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>() {
        protected override fun createQuery(): String =
            "DELETE FROM `DatabaseConversationParticipantCrossRef` WHERE `identifier` = ? AND `subject` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseConversationParticipantCrossRef) {
          statement.bindBlob(1, convertUUIDToByte(entity.identifier))
          statement.bindText(2, entity.subject)
        }
      }

  private val __updateAdapterOfDatabaseConversationParticipantCrossRef:
      EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef> =
      object : EntityDeleteOrUpdateAdapter<DatabaseConversationParticipantCrossRef>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseConversationParticipantCrossRef` SET `identifier` = ?,`subject` = ? WHERE `identifier` = ? AND `subject` = ?"

        protected override fun bind(statement: SQLiteStatement,
            entity: DatabaseConversationParticipantCrossRef) {
          statement.bindBlob(1, convertUUIDToByte(entity.identifier))
          statement.bindText(2, entity.subject)
          statement.bindBlob(3, convertUUIDToByte(entity.identifier))
          statement.bindText(4, entity.subject)
        }
      }

  public override suspend fun insert(obj: DatabaseConversationParticipantCrossRef): Long {
    return performSuspending(__db, false, true) { __connection ->
                __insertAdapterOfDatabaseConversationParticipantCrossRef.insertAndReturnId(__connection,
                    obj)
            }
  }

  public override suspend fun insert(obj: List<DatabaseConversationParticipantCrossRef>): List<Long> {
    return performSuspending(__db, false, true) { __connection ->
                __insertAdapterOfDatabaseConversationParticipantCrossRef.insertAndReturnIdsList(__connection,
                    obj)
            }
  }

  public override suspend fun delete(obj: DatabaseConversationParticipantCrossRef): Int {
    return performSuspending(__db, false, true) { __connection ->
                var _result = 0
                _result += __deleteAdapterOfDatabaseConversationParticipantCrossRef.handle(__connection,
                    obj)
                _result
            }
  }

  public override suspend fun update(obj: DatabaseConversationParticipantCrossRef): Int {
    return performSuspending(__db, false, true) { __connection ->
                var _result = 0
                _result += __updateAdapterOfDatabaseConversationParticipantCrossRef.handle(__connection,
                    obj)
                _result
            }
  }

  public override suspend fun read(conversationId: UUID): DatabaseConversationParticipantCrossRef {
    val _sql: String = "SELECT * FROM DatabaseConversationParticipantCrossRef WHERE identifier = ?"
    return performSuspending(__db, true, false, { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindBlob(_argIndex, convertUUIDToByte(conversationId))
                    val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
                    val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                    val _result: DatabaseConversationParticipantCrossRef
                    if (_stmt.step()) {
                        val _tmpIdentifier: UUID
                        _tmpIdentifier = convertByteToUUID(_stmt.getBlob(_columnIndexOfIdentifier))
                        val _tmpSubject: String
                        _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                        _result = DatabaseConversationParticipantCrossRef(_tmpIdentifier,_tmpSubject)
                    } else {
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.crossReference.DatabaseConversationParticipantCrossRef'.")
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            })
  }

  public override suspend fun read(): List<DatabaseConversationParticipantCrossRef> {
    val _sql: String = "SELECT * FROM DatabaseConversationParticipantCrossRef"
    return performSuspending(__db, true, false, { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "identifier")
                    val _columnIndexOfSubject: Int = getColumnIndexOrThrow(_stmt, "subject")
                    val _result: MutableList<DatabaseConversationParticipantCrossRef> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: DatabaseConversationParticipantCrossRef
                        val _tmpIdentifier: UUID
                        _tmpIdentifier = convertByteToUUID(_stmt.getBlob(_columnIndexOfIdentifier))
                        val _tmpSubject: String
                        _tmpSubject = _stmt.getText(_columnIndexOfSubject)
                        _item = DatabaseConversationParticipantCrossRef(_tmpIdentifier,_tmpSubject)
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
