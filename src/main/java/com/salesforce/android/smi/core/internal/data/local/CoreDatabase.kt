package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationEntryDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationParticipantCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.DeploymentDao
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.ParticipantDao
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao

/**
 * The SDK's local store. One database per application, built by [getInstance].
 */
internal abstract class CoreDatabase : RoomDatabase() {
    abstract fun notificationTokenDao(): NotificationTokenDao
    abstract fun preChatFieldDao(): PreChatFieldDao
    abstract fun conversationDao(): ConversationDao
    abstract fun conversationEntryDao(): ConversationEntryDao
    abstract fun deploymentDao(): DeploymentDao
    abstract fun participantDao(): ParticipantDao
    abstract fun conversationParticipantCrossRefDao(): ConversationParticipantCrossRefDao

    companion object {
        const val NAME = "smi_core.db"

        @Volatile
        private var instance: Pair<Context, CoreDatabase>? = null

        fun getInstance(context: Context): CoreDatabase = synchronized(this) {
            val app = context.applicationContext
            instance?.takeIf { it.first === app }?.second
                ?: Room.databaseBuilder(app, CoreDatabase::class.java, NAME).build().also { instance = app to it }
        }
    }
}
