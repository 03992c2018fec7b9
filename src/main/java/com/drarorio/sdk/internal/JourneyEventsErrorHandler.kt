package com.drarorio.sdk.internal

import com.drarorio.listener.ResultListener
import com.drarorio.sdk.exceptions.FloUnknownException
import com.drarorio.sdk.wrappers.FloJourneyEvent
import com.drarorio.logging.Logger2

/**
 * Logs a failure to load journey events and reports it to the listener.
 */
private class JourneyEventsErrorHandler(
    private val listener: ResultListener<List<FloJourneyEvent>>,
) {
    fun invokeForError(e: Throwable) {
        Logger2.error("DataManager", "Failed to get journey map events: $e")
        // Every failure is reported as FloUnknownException, keeping the original throwable as its
        // cause.
        listener.onError(FloUnknownException("Unknown Error", e))
    }
}
