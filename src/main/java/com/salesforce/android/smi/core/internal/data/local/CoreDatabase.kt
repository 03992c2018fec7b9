package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao

/**
 * The SDK's local store. One database per application, built by [getInstance].
 */
internal abstract class CoreDatabase : RoomDatabase() {
    abstract fun notificationTokenDao(): NotificationTokenDao
    abstract fun preChatFieldDao(): PreChatFieldDao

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
