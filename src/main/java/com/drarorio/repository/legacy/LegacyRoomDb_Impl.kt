package com.drarorio.repository.legacy

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import com.drarorio.repository.internal.masterTableDelegate
import com.drarorio.trip.StatusDao

/**
 * The database class Room looks up by name for [LegacyRoomDb] ("FLODB", opened only when the file
 * exists). Like the repository database, its schema names no entity.
 */
internal class LegacyRoomDb_Impl : LegacyRoomDb() {
    private val legacyDao = object : StatusDao {}

    override fun getLegacyDao(): StatusDao = legacyDao

    override fun createOpenDelegate(): RoomOpenDelegateMarker = 
        masterTableDelegate("drarorio-flodb-1") { internalInitInvalidationTracker(it) }

    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, emptyMap(), emptyMap())

    override fun clearAllTables() = performClear(false)
}
