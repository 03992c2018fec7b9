/*
 * Maps the DatabaseRichLink table to and from DatabaseRichLink objects through prepared SQL,
 * implementing RichLinkDao for Room. The init block builds three statement adapters once, and the
 * insert, delete and update methods pass rows to them inside write transactions. The two read
 * methods prepare their own SELECT and rebuild objects column by column. All eight columns are
 * text, and description is the only nullable one. Statement placeholders are bound by 1-based
 * index in the same order as the column lists in each SQL string.
 */
package com.salesforce.android.smi.database.room.dao.content.component

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseRichLink

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class RichLinkDao_Impl(
  __db: RoomDatabase,
) : RichLinkDao() {
  /**
   * Every method runs its work through this database. Write methods run inside a transaction and
   * read methods run as read-only.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by both insert overloads.
   */
  private val __insertAdapterOfDatabaseRichLink: EntityInsertAdapter<DatabaseRichLink>

  /**
   * Matches rows by imageId only, so the other fields of the passed object play no part in which
   * row is removed.
   */
  private val __deleteAdapterOfDatabaseRichLink: EntityDeleteOrUpdateAdapter<DatabaseRichLink>

  /**
   * Rewrites every column of the row whose imageId equals the object's imageId.
   */
  private val __updateAdapterOfDatabaseRichLink: EntityDeleteOrUpdateAdapter<DatabaseRichLink>
  init {
    this.__db = __db
    // OR IGNORE means a row that breaks a table constraint is skipped without an error, and any
    // existing row is left as it was.
    this.__insertAdapterOfDatabaseRichLink = object : EntityInsertAdapter<DatabaseRichLink>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseRichLink` (`imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseRichLink) {
        statement.bindText(1, entity.imageId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.assetUrl)
        statement.bindText(5, entity.mimeType)
        // Description is copied to a local so the null check and the bind read the same value. A
        // null is stored as SQL NULL at position 6.
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDescription)
        }
        statement.bindText(7, entity.name)
        statement.bindText(8, entity.parentEntryId)
      }
    }
    this.__deleteAdapterOfDatabaseRichLink = object : EntityDeleteOrUpdateAdapter<DatabaseRichLink>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseRichLink` WHERE `imageId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseRichLink) {
        statement.bindText(1, entity.imageId)
      }
    }
    this.__updateAdapterOfDatabaseRichLink = object : EntityDeleteOrUpdateAdapter<DatabaseRichLink>() {
      // OR ABORT makes a constraint violation fail the statement instead of skipping it, unlike
      // the insert.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseRichLink` SET `imageId` = ?,`title` = ?,`url` = ?,`assetUrl` = ?,`mimeType` = ?,`description` = ?,`name` = ?,`parentEntryId` = ? WHERE `imageId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseRichLink) {
        statement.bindText(1, entity.imageId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.url)
        statement.bindText(4, entity.assetUrl)
        statement.bindText(5, entity.mimeType)
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDescription)
        }
        statement.bindText(7, entity.name)
        statement.bindText(8, entity.parentEntryId)
        // Position 9 is the WHERE key. It is the same imageId bound at position 1, so this update
        // cannot move a row to a new imageId.
        statement.bindText(9, entity.imageId)
      }
    }
  }

  /**
   * Returns the row id that the adapter reports for the inserted row.
   */
  public override suspend fun insert(obj: DatabaseRichLink): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDatabaseRichLink.insertAndReturnId(_connection, obj)
    _result
  }

  /**
   * Inserts the list in one transaction and returns one id per input element, in input order. An
   * empty list gives an empty result.
   */
  public override suspend fun insert(obj: List<DatabaseRichLink>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfDatabaseRichLink.insertAndReturnIdsList(_connection, obj)
    _result
  }

  /**
   * The result is the number of rows removed. It is 0 when no row has this imageId.
   */
  public override suspend fun delete(obj: DatabaseRichLink): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfDatabaseRichLink.handle(_connection, obj)
    _result
  }

  /**
   * The result is the number of rows changed. It is 0 when no stored row has the object's imageId.
   */
  public override suspend fun update(obj: DatabaseRichLink): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfDatabaseRichLink.handle(_connection, obj)
    _result
  }

  /**
   * Looks up one link by imageId and reads only the first matching row. It throws instead of
   * returning null when nothing matches.
   */
  public override suspend fun read(imageId: String): DatabaseRichLink = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseRichLink WHERE imageId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, imageId)
      // Column positions are looked up by name once, before any row is read, so the mapping does
      // not depend on the column order of SELECT *. A missing column throws here.
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfAssetUrl: Int = getColumnIndexOrThrow(_stmt, "assetUrl")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _result: DatabaseRichLink
      // step() is false when no row matched, and that case leads to the error branch.
      if (_stmt.step()) {
        val _tmpImageId: String
        _tmpImageId = _stmt.getText(_columnIndexOfImageId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpAssetUrl: String
        _tmpAssetUrl = _stmt.getText(_columnIndexOfAssetUrl)
        val _tmpMimeType: String
        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
        // Description is the only column checked with isNull. The other columns are read as
        // non-null strings.
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        _result = DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId)
      } else {
        // error() throws IllegalStateException. The finally block below still closes the
        // statement.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseRichLink'.")
      }
      _result
    } finally {
      // The statement is closed on both success and failure, so each prepared statement is
      // released once per call.
      _stmt.close()
    }
  }

  /**
   * Collects every link whose parentEntryId matches, in the order SQLite returns them. It returns
   * an empty list, not an error, when none match.
   */
  public override suspend fun readAll(parentEntryId: String): List<DatabaseRichLink> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseRichLink WHERE parentEntryId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, parentEntryId)
      val _columnIndexOfImageId: Int = getColumnIndexOrThrow(_stmt, "imageId")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfAssetUrl: Int = getColumnIndexOrThrow(_stmt, "assetUrl")
      val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfParentEntryId: Int = getColumnIndexOrThrow(_stmt, "parentEntryId")
      val _result: MutableList<DatabaseRichLink> = mutableListOf()
      // Each step() moves to the next row. The loop ends when the rows run out.
      while (_stmt.step()) {
        val _item: DatabaseRichLink
        val _tmpImageId: String
        _tmpImageId = _stmt.getText(_columnIndexOfImageId)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpAssetUrl: String
        _tmpAssetUrl = _stmt.getText(_columnIndexOfAssetUrl)
        val _tmpMimeType: String
        _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
        val _tmpDescription: String?
        if (_stmt.isNull(_columnIndexOfDescription)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        }
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpParentEntryId: String
        _tmpParentEntryId = _stmt.getText(_columnIndexOfParentEntryId)
        _item = DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to String or String?, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
