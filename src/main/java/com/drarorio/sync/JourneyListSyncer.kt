package com.drarorio.sync

import com.drarorio.data.DataResult
import com.drarorio.data.OwnerType

/** The id of a journey. */
data class JourneyId(val value: String)

/** Brings the device's journey list up to date with the server; returns the journeys that changed. */
interface JourneyListSyncer {
    suspend fun syncJourneys(owner: OwnerType, ownerId: String, serverTime: Long): DataResult<List<JourneyId>>
}
