/*
 * Opens the Room database stored as "FLODB", accessed through a StatusDao, only when its file
 * already exists and returns null otherwise. Each call that finds the file builds a new, uncached
 * instance.
 */
package com.drarorio.repository.legacy

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import com.drarorio.trip.StatusDao

abstract class LegacyRoomDb : RoomDatabase() {
    abstract fun getLegacyDao(): StatusDao

    companion object {
        fun openIfExists(context: Context): LegacyRoomDb? {
            val dbPath = context.getDatabasePath("FLODB")
            return if (dbPath.exists()) {
                Room.databaseBuilder(
                    context, LegacyRoomDb::class.java, "FLODB"
                ).build()
            } else {
                null
            }
        }
    }
}
