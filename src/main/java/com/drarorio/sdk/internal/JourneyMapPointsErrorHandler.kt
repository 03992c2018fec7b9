package com.drarorio.sdk.internal

import com.drarorio.listener.ResultListener
import com.drarorio.sdk.exceptions.FloUnknownException
import com.drarorio.sdk.wrappers.FloLocation
import com.drarorio.logging.Logger2

/**
 * Logs a failure to load journey map points and reports it to the listener.
 */
private class JourneyMapPointsErrorHandler(
    private val listener: ResultListener<List<FloLocation>>,
) {
    fun invokeForError(e: Throwable) {
        Logger2.error("DataManager", "Failed to get journey map points: $e")
        // Every failure becomes FloUnknownException, with the original throwable kept as its
        // cause.
        listener.onError(FloUnknownException("Unknown Error", e))
    }
}
