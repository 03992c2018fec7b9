package com.salesforce.android.smi.core.internal.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationDao_Impl
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationEntryDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationEntryDao_Impl
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationParticipantCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationParticipantCrossRefDao_Impl
import com.salesforce.android.smi.core.internal.data.local.dao.DeploymentDao
import com.salesforce.android.smi.core.internal.data.local.dao.DeploymentDao_Impl
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao_Impl
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao
import com.salesforce.android.smi.core.internal.data.local.dao.ParticipantDao
import com.salesforce.android.smi.core.internal.data.local.dao.ParticipantDao_Impl
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao_Impl

/**
 * The database class Room looks up by name for [CoreDatabase]: the schema of the tables the
 * shipped DAO implementations read and write, and those DAOs.
 */
internal class CoreDatabase_Impl : CoreDatabase() {
    private val notificationTokenDao by lazy { NotificationTokenDao_Impl(this) }
    private val preChatFieldDao by lazy { PreChatFieldDao_Impl(this) }
    private val conversationDao by lazy { ConversationDao_Impl(this) }
    private val conversationEntryDao by lazy { ConversationEntryDao_Impl(this) }
    private val deploymentDao by lazy { DeploymentDao_Impl(this) }
    private val participantDao by lazy { ParticipantDao_Impl(this) }
    private val conversationParticipantCrossRefDao by lazy { ConversationParticipantCrossRefDao_Impl(this) }

    override fun notificationTokenDao(): NotificationTokenDao = notificationTokenDao
    override fun preChatFieldDao(): PreChatFieldDao = preChatFieldDao
    override fun conversationDao(): ConversationDao = conversationDao
    override fun conversationEntryDao(): ConversationEntryDao = conversationEntryDao
    override fun deploymentDao(): DeploymentDao = deploymentDao
    override fun participantDao(): ParticipantDao = participantDao
    override fun conversationParticipantCrossRefDao(): ConversationParticipantCrossRefDao = conversationParticipantCrossRefDao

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
            "DatabaseDeployment" to DeploymentDao_Impl.CREATE_TABLE,
            "DatabaseParticipant" to ParticipantDao_Impl.CREATE_TABLE,
            "DatabaseConversation" to ConversationDao_Impl.CREATE_TABLE,
            "DatabaseConversationParticipantCrossRef" to ConversationParticipantCrossRefDao_Impl.CREATE_TABLE,
            "DatabaseConversationEntry" to ConversationEntryDao_Impl.CREATE_TABLE,
        )
    }
}
