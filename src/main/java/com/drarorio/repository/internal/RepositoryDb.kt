/*
 * Holds one process-wide Room database stored as "RepoDB" that exposes six DAOs. getDatabase
 * builds it lazily with ContextMigration registered and reuses it afterwards. closeInstance closes
 * it and clears the slot, so the next getDatabase call builds a fresh instance.
 */
package com.drarorio.repository.internal

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec

import com.drarorio.migration.ContextMigration
import com.drarorio.session.SessionDao
import com.drarorio.event.EventDao
import com.drarorio.settings.SettingsDao
import com.drarorio.location.LocationDao
import com.drarorio.trip.StatusDao
import com.drarorio.trip.TripDao
import com.drarorio.logging.Logger2

abstract class RepositoryDb: RoomDatabase() {
    abstract fun getSessionDao(): SessionDao
    abstract fun getEventDao(): EventDao
    abstract fun getSettingsDao(): SettingsDao
    abstract fun getLocationDao(): LocationDao
    abstract fun getTripDao(): TripDao
    abstract fun getStatusDao(): StatusDao

    class NoOpAutoMigration: AutoMigrationSpec

    companion object {
        /**
         * Volatile, so a thread reading INSTANCE outside the lock sees an instance that another
         * thread published.
         */
        @Volatile
        private var INSTANCE: RepositoryDb? = null

        private fun buildDatabase(context: Context): RepositoryDb =
            Room.databaseBuilder(
                context, RepositoryDb::class.java, "RepoDB"
            ).addMigrations(ContextMigration(context)).build()


        fun getDatabase(context: Context): RepositoryDb =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock because another thread may have built the database
                // while this one waited, and two instances would otherwise be created.
                INSTANCE ?: buildDatabase(context).also {
                    Logger2.log("RepoDB", "Providing new instance of RepositoryDB")
                    INSTANCE = it
                }
            }

        fun closeInstance() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
