package com.salesforce.android.smi.core.internal.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao_Impl
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao_Impl

/**
 * The database class Room looks up by name for [CoreDatabase]: the schema of the tables the
 * shipped DAO implementations read and write, and those DAOs.
 */
internal class CoreDatabase_Impl : CoreDatabase() {
    private val notificationTokenDao by lazy { NotificationTokenDao_Impl(this) }
    private val preChatFieldDao by lazy { PreChatFieldDao_Impl(this) }

    override fun notificationTokenDao(): NotificationTokenDao = notificationTokenDao
    override fun preChatFieldDao(): PreChatFieldDao = preChatFieldDao

    override fun createOpenDelegate(): RoomOpenDelegateMarker = object : RoomOpenDelegate(VERSION, IDENTITY, IDENTITY) {
        override fun createAllTables(connection: SQLiteConnection) {
            TABLES.values.forEach { connection.execSQL(it) }
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            TABLES.keys.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        }

        override fun onCreate(connection: SQLiteConnection) {}
        override fun onOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
        override fun onPreMigrate(connection: SQLiteConnection) {}
        override fun onPostMigrate(connection: SQLiteConnection) {}
        override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), *TABLES.keys.toTypedArray())

    override fun clearAllTables() = performClear(false, *TABLES.keys.toTypedArray())

    private companion object {
        const val VERSION = 1
        const val IDENTITY = "smi-core-1"

        val TABLES = linkedMapOf(
            "DatabaseNotificationToken" to "CREATE TABLE IF NOT EXISTS `DatabaseNotificationToken` (`deviceId` TEXT, `deviceToken` TEXT, `appVersion` TEXT, `status` TEXT, `capabilitiesVersion` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "DatabasePreChatField" to "CREATE TABLE IF NOT EXISTS `DatabasePreChatField` (`name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `required` INTEGER NOT NULL, `maxLength` INTEGER NOT NULL, `userInput` TEXT, `errorType` TEXT NOT NULL, `isHidden` INTEGER NOT NULL, `conversationId` BLOB NOT NULL, `display` TEXT, PRIMARY KEY(`name`, `conversationId`))",
        )
    }
}
