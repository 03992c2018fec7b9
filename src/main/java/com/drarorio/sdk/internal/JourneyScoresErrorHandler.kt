package com.drarorio.sdk.internal

import com.drarorio.listener.ResultListener
import com.drarorio.sdk.enums.FloErrorCode
import com.drarorio.sdk.exceptions.FloUnknownException
import com.drarorio.sdk.wrappers.FloScoreSummary
import com.drarorio.logging.Logger2

/**
 * Logs a failure to load the journey score bands and reports that they are not available.
 */
private class JourneyScoresErrorHandler(
    private val listener: ResultListener<FloScoreSummary>,
) {
    fun invokeForError(e: Throwable) {
        Logger2.error("DataManager", "Failed to get journey score bandings events: $e")
        // The original throwable is not passed on. The listener sees only SCORE_GENERAL_FAILURE,
        // and the cause survives only in the log.
        listener.onError(
            FloUnknownException(
                "Bandings not available",
                FloErrorCode.SCORE_GENERAL_FAILURE,
            ),
        )
    }
}
