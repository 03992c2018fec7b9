package com.salesforce.android.smi.database.room.dao.content.component.citation

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim

import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class CitedInlineMetadataDao_Impl(
  __db: RoomDatabase,
) : CitedInlineMetadataDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseCitedInlineMetadata: EntityInsertAdapter<DatabaseCitedInlineMetadata>

  private val __deleteAdapterOfDatabaseCitedInlineMetadata: EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata>

  private val __updateAdapterOfDatabaseCitedInlineMetadata: EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseCitedInlineMetadata = object : EntityInsertAdapter<DatabaseCitedInlineMetadata>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseCitedInlineMetadata` (`parentId`,`citedLocationOffset`,`id`,`claimStartOffset`,`claimEndOffset`) VALUES (?,?,nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedInlineMetadata) {
        statement.bindLong(1, entity.parentId)
        statement.bindLong(2, entity.citedLocationOffset)
        statement.bindLong(3, entity.id)
        val _tmpclaim: CitationClaim? = entity.claim
        if (_tmpclaim != null) {
          statement.bindLong(4, _tmpclaim.claimStartOffset)
          statement.bindLong(5, _tmpclaim.claimEndOffset)
        } else {
          statement.bindNull(4)
          statement.bindNull(5)
        }
      }
    }
    this.__deleteAdapterOfDatabaseCitedInlineMetadata = object : EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseCitedInlineMetadata` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedInlineMetadata) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfDatabaseCitedInlineMetadata = object : EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseCitedInlineMetadata` SET `parentId` = ?,`citedLocationOffset` = ?,`id` = ?,`claimStartOffset` = ?,`claimEndOffset` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedInlineMetadata) {
        statement.bindLong(1, entity.parentId)
        statement.bindLong(2, entity.citedLocationOffset)
        statement.bindLong(3, entity.id)
        val _tmpclaim: CitationClaim? = entity.claim
        if (_tmpclaim != null) {
          statement.bindLong(4, _tmpclaim.claimStartOffset)
          statement.bindLong(5, _tmpclaim.claimEndOffset)
        } else {
          statement.bindNull(4)
          statement.bindNull(5)
        }
        statement.bindLong(6, entity.id)
      }
    }
  }

  public override suspend fun insert(obj: DatabaseCitedInlineMetadata): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseCitedInlineMetadata.insertAndReturnId(_connection, obj)
    _result
  }

  public override suspend fun insert(obj: List<DatabaseCitedInlineMetadata>): List<Long> =
      performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseCitedInlineMetadata.insertAndReturnIdsList(_connection, obj)
    _result
  }

  public override suspend fun delete(obj: DatabaseCitedInlineMetadata): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseCitedInlineMetadata.handle(_connection, obj)
    _result
  }

  public override suspend fun update(obj: DatabaseCitedInlineMetadata): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseCitedInlineMetadata.handle(_connection, obj)
    _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
