/*
 * Converts location points to FloLocations, keeping only latitude and longitude, and delivers them
 * in one onSuccess call.
 */
package com.drarorio.sdk.internal

import com.drarorio.listener.ResultListener
import com.drarorio.sdk.callbacks.FloDataListener
import com.drarorio.sdk.wrappers.FloLocation
import com.drarorio.model.LocationPoint

/**
 * Maps journey map points into [FloLocation]s and passes them to the listener.
 */
private class JourneyMapPointsSuccessHandler(
    private val listener: ResultListener<List<FloLocation>>,
) {
    /**
     * Listener must be a FloDataListener because of the cast; empty input gives an empty list.
     */
    fun invokeForList(list: List<LocationPoint>) {
        (listener as FloDataListener<List<FloLocation>>).onSuccess(
            list.map {
                FloLocation(
                    it.latitude,
                    it.longitude,
                )
            },
        )
    }
}
