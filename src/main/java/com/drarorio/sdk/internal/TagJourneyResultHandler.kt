/*
 * Finishes a journey-tagging request by marking the journey tagged whatever the outcome. A
 * non-null result error is then logged and reported to the listener as an unknown failure.
 * Otherwise the tagged journey id is logged and success is reported.
 */
package com.drarorio.sdk.internal

import com.drarorio.callbacks.JourneyListener
import com.drarorio.data.TagJourneyResult
import com.drarorio.logging.SdkLogger
import com.drarorio.sdk.enums.FloErrorCode
import com.drarorio.sdk.exceptions.FloUnknownException

internal fun handleTagJourneyResult(
    manager: DataManager,
    journeyId: String,
    listener: JourneyListener,
    result: TagJourneyResult,
) {
    manager.journeyRepo.markTagged(journeyId)
    if (result.error != null) {
        SdkLogger.error("DataManager", "Failed to tag journey: ${result.error}")
        listener.onFailure(FloUnknownException(result.error.toString(), FloErrorCode.UNKNOWN))
    } else {
        SdkLogger.info("DataManager", "Tagged journey: ${result.journey.id}")
        listener.onSuccess()
    }
}
