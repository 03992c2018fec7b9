package com.drarorio.repository.internal

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.drarorio.event.EventDao
import com.drarorio.location.LocationDao
import com.drarorio.session.SessionDao
import com.drarorio.settings.SettingsDao
import com.drarorio.trip.StatusDao
import com.drarorio.trip.TripDao

/**
 * The database class Room looks up by name for [RepositoryDb] (Room's processor does not run in
 * this build). The code names no entity of this database and calls no DAO query, so its schema is
 * Room's own master table alone, at version 1.
 */
internal class RepositoryDb_Impl : RepositoryDb() {
    private val sessionDao = object : SessionDao {}
    private val eventDao = object : EventDao {}
    private val settingsDao = object : SettingsDao {}
    private val locationDao = object : LocationDao {}
    private val tripDao = object : TripDao {}
    private val statusDao = object : StatusDao {}

    override fun getSessionDao(): SessionDao = sessionDao
    override fun getEventDao(): EventDao = eventDao
    override fun getSettingsDao(): SettingsDao = settingsDao
    override fun getLocationDao(): LocationDao = locationDao
    override fun getTripDao(): TripDao = tripDao
    override fun getStatusDao(): StatusDao = statusDao

    override fun createOpenDelegate(): RoomOpenDelegateMarker =
        masterTableDelegate(IDENTITY) { internalInitInvalidationTracker(it) }

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, emptyMap(), emptyMap())

    override fun clearAllTables() = performClear(false)

    private companion object {
        const val IDENTITY = "drarorio-repodb-1"
    }
}

/** Room's open delegate for a version-1 schema of no tables but Room's master table. */
internal fun masterTableDelegate(identity: String, open: (SQLiteConnection) -> Unit): RoomOpenDelegateMarker = object : RoomOpenDelegate(1, identity, identity) {
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$identity')")
    }

    override fun dropAllTables(connection: SQLiteConnection) {}
    override fun onCreate(connection: SQLiteConnection) {}
    override fun onOpen(connection: SQLiteConnection) = open(connection)
    override fun onPreMigrate(connection: SQLiteConnection) {}
    override fun onPostMigrate(connection: SQLiteConnection) {}
    override fun onValidateSchema(connection: SQLiteConnection) = ValidationResult(true, null)
}
