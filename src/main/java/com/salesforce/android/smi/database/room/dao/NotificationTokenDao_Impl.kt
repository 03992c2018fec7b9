package com.salesforce.android.smi.database.room.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.salesforce.android.smi.database.room.model.DatabaseNotificationToken
import com.salesforce.android.smi.network.`data`.model.DeviceRegistrationStatus

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint")
@Generated("androidx.room.RoomProcessor")
public class NotificationTokenDao_Impl(
  __db: RoomDatabase,
) : NotificationTokenDao() {
  private val __db: RoomDatabase

  private val __insertAdapterOfDatabaseNotificationToken: androidx.room.EntityInsertAdapter<DatabaseNotificationToken>

  private val __deleteAdapterOfDatabaseNotificationToken: androidx.room.EntityDeleteOrUpdateAdapter<DatabaseNotificationToken>

  private val __updateAdapterOfDatabaseNotificationToken: androidx.room.EntityDeleteOrUpdateAdapter<DatabaseNotificationToken>

  init {
    this.__db = __db
    this.__insertAdapterOfDatabaseNotificationToken = object : androidx.room.EntityInsertAdapter<DatabaseNotificationToken>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`capabilitiesVersion`,`id`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseNotificationToken) {
        statement.bindText(1, entity.deviceId)
        statement.bindText(2, entity.deviceToken)
        val _tmpAppVersion: String? = entity.appVersion
        if (_tmpAppVersion == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAppVersion)
        }
        statement.bindText(4, __DeviceRegistrationStatus_enumToString(entity.status))
        statement.bindText(5, entity.capabilitiesVersion)
        statement.bindLong(6, entity.id)
      }
    }
    this.__deleteAdapterOfDatabaseNotificationToken = object : androidx.room.EntityDeleteOrUpdateAdapter<DatabaseNotificationToken>() {
      protected override fun createQuery(): String = "DELETE FROM `DatabaseNotificationToken` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseNotificationToken) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfDatabaseNotificationToken = object : androidx.room.EntityDeleteOrUpdateAdapter<DatabaseNotificationToken>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`capabilitiesVersion` = ?,`id` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DatabaseNotificationToken) {
        statement.bindText(1, entity.deviceId)
        statement.bindText(2, entity.deviceToken)
        val _tmpAppVersion: String? = entity.appVersion
        if (_tmpAppVersion == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAppVersion)
        }
        statement.bindText(4, __DeviceRegistrationStatus_enumToString(entity.status))
        statement.bindText(5, entity.capabilitiesVersion)
        statement.bindLong(6, entity.id)
        statement.bindLong(7, entity.id)
      }
    }
  }

  public override suspend fun insert(obj: DatabaseNotificationToken): Long = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __insertAdapterOfDatabaseNotificationToken.insertAndReturnId(_connection, obj)
  }

  public override suspend fun insert(obj: List<DatabaseNotificationToken>): List<Long> = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __insertAdapterOfDatabaseNotificationToken.insertAndReturnIdsList(_connection, obj)
  }

  public override suspend fun delete(obj: DatabaseNotificationToken): Int = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __deleteAdapterOfDatabaseNotificationToken.handle(_connection, obj)
  }

  public override suspend fun update(obj: DatabaseNotificationToken): Int = performSuspending(__db, false, true) { _connection ->
    return@performSuspending __updateAdapterOfDatabaseNotificationToken.handle(_connection, obj)
  }

  public override suspend fun read(): DatabaseNotificationToken? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
      val _columnIndexOfDeviceToken: Int = getColumnIndexOrThrow(_stmt, "deviceToken")
      val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmt, "appVersion")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfCapabilitiesVersion: Int = getColumnIndexOrThrow(_stmt, "capabilitiesVersion")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _result: DatabaseNotificationToken?
      if (_stmt.step()) {
        val _tmpDeviceId: String
        _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId)
        val _tmpDeviceToken: String
        _tmpDeviceToken = _stmt.getText(_columnIndexOfDeviceToken)
        val _tmpAppVersion: String?
        if (_stmt.isNull(_columnIndexOfAppVersion)) {
          _tmpAppVersion = null
        } else {
          _tmpAppVersion = _stmt.getText(_columnIndexOfAppVersion)
        }
        val _tmpStatus: DeviceRegistrationStatus
        _tmpStatus = __DeviceRegistrationStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
        val _tmpCapabilitiesVersion: String
        _tmpCapabilitiesVersion = _stmt.getText(_columnIndexOfCapabilitiesVersion)
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        _result = DatabaseNotificationToken(_tmpDeviceId, _tmpDeviceToken, _tmpAppVersion, _tmpStatus, _tmpCapabilitiesVersion, _tmpId)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun delete(): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM DatabaseNotificationToken WHERE id=1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateStatus(status: DeviceRegistrationStatus): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE DatabaseNotificationToken SET status=? WHERE id=1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, __DeviceRegistrationStatus_enumToString(status))
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateCapabilityVersion(capabilitiesVersion: String): Int =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE DatabaseNotificationToken SET capabilitiesVersion=? WHERE id=1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, capabilitiesVersion)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  private fun __DeviceRegistrationStatus_enumToString(_value: DeviceRegistrationStatus): String = when (_value) {
    DeviceRegistrationStatus.Unregistered -> "Unregistered"
    DeviceRegistrationStatus.Registered -> "Registered"
  }

  private fun __DeviceRegistrationStatus_stringToEnum(_value: String): DeviceRegistrationStatus = when (_value) {
    "Unregistered" -> DeviceRegistrationStatus.Unregistered
    "Registered" -> DeviceRegistrationStatus.Registered
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
