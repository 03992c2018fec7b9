package com.salesforce.android.smi.database.room.dao.content.component

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.converters.ExperienceTypeConverter
import com.salesforce.android.smi.database.room.converters.FormatTypeConverter
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat.FormatType
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint")
@Generated(value = ["androidx.room.RoomProcessor"])
@SuppressWarnings(value = ["unchecked", "deprecation", "all"])
class OptionItemDao_Impl(
  __db: RoomDatabase,
) : OptionItemDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseOptionItem: EntityInsertAdapter<DatabaseOptionItem>

  private val __deleteAdapterOfDatabaseOptionItem: EntityDeleteOrUpdateAdapter<DatabaseOptionItem>

  private val __updateAdapterOfDatabaseOptionItem: EntityDeleteOrUpdateAdapter<DatabaseOptionItem>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseOptionItem = object : EntityInsertAdapter<DatabaseOptionItem>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `DatabaseOptionItem` (`optionId`,`title`,`type`,`sortId`,`optionValue`,`experienceTypeValue`,`parentId`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItem) {
        statement.bindText(1, entity.optionId)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTitle)
        }
        statement.bindText(3, FormatTypeConverter.typeToString(entity.type))
        statement.bindLong(4, entity.sortId.toLong())
        val _tmpOptionValue: String? = entity.optionValue
        if (_tmpOptionValue == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpOptionValue)
        }
        val _tmp: String? = ExperienceTypeConverter.mapsToString(entity.experienceTypeValue)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        statement.bindText(7, entity.parentId)
      }
    }
    this.__deleteAdapterOfDatabaseOptionItem = object :
        EntityDeleteOrUpdateAdapter<DatabaseOptionItem>() {
      protected override fun createQuery(): String =
          "DELETE FROM `DatabaseOptionItem` WHERE `optionId` = ? AND `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItem) {
        statement.bindText(1, entity.optionId)
        statement.bindText(2, entity.parentId)
      }
    }
    this.__updateAdapterOfDatabaseOptionItem = object :
        EntityDeleteOrUpdateAdapter<DatabaseOptionItem>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `DatabaseOptionItem` SET `optionId` = ?,`title` = ?,`type` = ?,`sortId` = ?,`optionValue` = ?,`experienceTypeValue` = ?,`parentId` = ? WHERE `optionId` = ? AND `parentId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItem) {
        statement.bindText(1, entity.optionId)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpTitle)
        }
        statement.bindText(3, FormatTypeConverter.typeToString(entity.type))
        statement.bindLong(4, entity.sortId.toLong())
        val _tmpOptionValue: String? = entity.optionValue
        if (_tmpOptionValue == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpOptionValue)
        }
        val _tmp: String? = ExperienceTypeConverter.mapsToString(entity.experienceTypeValue)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        statement.bindText(7, entity.parentId)
        statement.bindText(8, entity.optionId)
        statement.bindText(9, entity.parentId)
      }
    }
  }

  public override suspend fun insert(obj: DatabaseOptionItem): Long {
    return performSuspending(__db, false, true) { _connection ->
      val _result: Long = __insertAdapterOfDatabaseOptionItem.insertAndReturnId(_connection, obj)
      _result
    }
  }

  public override suspend fun insert(obj: List<DatabaseOptionItem>): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      val _result: List<Long> =
          __insertAdapterOfDatabaseOptionItem.insertAndReturnIdsList(_connection, obj)
      _result
    }
  }

  public override suspend fun delete(obj: DatabaseOptionItem): Int {
    return performSuspending(__db, false, true) { _connection ->
      var _result: Int = __deleteAdapterOfDatabaseOptionItem.handle(_connection, obj)
      _result
    }
  }

  public override suspend fun update(obj: DatabaseOptionItem): Int {
    return performSuspending(__db, false, true) { _connection ->
      var _result: Int = __updateAdapterOfDatabaseOptionItem.handle(_connection, obj)
      _result
    }
  }

  public override suspend fun read(optionId: String): DatabaseOptionItem {
    val _sql: String = "SELECT * FROM DatabaseOptionItem WHERE optionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, optionId)
        val _columnIndexOfOptionId: Int = getColumnIndexOrThrow(_stmt, "optionId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSortId: Int = getColumnIndexOrThrow(_stmt, "sortId")
        val _columnIndexOfOptionValue: Int = getColumnIndexOrThrow(_stmt, "optionValue")
        val _columnIndexOfExperienceTypeValue: Int = getColumnIndexOrThrow(_stmt,
            "experienceTypeValue")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _result: DatabaseOptionItem
        if (_stmt.step()) {
          val _tmpOptionId: String
          _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: FormatType
          _tmpType = FormatTypeConverter.stringToType(_stmt.getText(_columnIndexOfType))
          val _tmpSortId: Int
          _tmpSortId = _stmt.getLong(_columnIndexOfSortId).toInt()
          val _tmpOptionValue: String?
          if (_stmt.isNull(_columnIndexOfOptionValue)) {
            _tmpOptionValue = null
          } else {
            _tmpOptionValue = _stmt.getText(_columnIndexOfOptionValue)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfExperienceTypeValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfExperienceTypeValue)
          }
          val _tmpExperienceTypeValue = ExperienceTypeConverter.stringToMaps(_tmp)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          _result =
              DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpExperienceTypeValue,_tmpParentId)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.salesforce.android.smi.database.room.model.entryPayload.message.component.DatabaseOptionItem'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun readAll(): List<DatabaseOptionItem> {
    val _sql: String = "SELECT * FROM DatabaseOptionItem"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfOptionId: Int = getColumnIndexOrThrow(_stmt, "optionId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfSortId: Int = getColumnIndexOrThrow(_stmt, "sortId")
        val _columnIndexOfOptionValue: Int = getColumnIndexOrThrow(_stmt, "optionValue")
        val _columnIndexOfExperienceTypeValue: Int = getColumnIndexOrThrow(_stmt,
            "experienceTypeValue")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _result: MutableList<DatabaseOptionItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: DatabaseOptionItem
          val _tmpOptionId: String
          _tmpOptionId = _stmt.getText(_columnIndexOfOptionId)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpType: FormatType
          _tmpType = FormatTypeConverter.stringToType(_stmt.getText(_columnIndexOfType))
          val _tmpSortId: Int
          _tmpSortId = _stmt.getLong(_columnIndexOfSortId).toInt()
          val _tmpOptionValue: String?
          if (_stmt.isNull(_columnIndexOfOptionValue)) {
            _tmpOptionValue = null
          } else {
            _tmpOptionValue = _stmt.getText(_columnIndexOfOptionValue)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfExperienceTypeValue)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfExperienceTypeValue)
          }
          val _tmpExperienceTypeValue = ExperienceTypeConverter.stringToMaps(_tmp)
          val _tmpParentId: String
          _tmpParentId = _stmt.getText(_columnIndexOfParentId)
          _item =
              DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpExperienceTypeValue,_tmpParentId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
