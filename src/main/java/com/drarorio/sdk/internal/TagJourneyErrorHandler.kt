/*
 * Logs a failed journey tag and sends it to the listener as an unknown failure. It wraps the
 * exception's cause if present, otherwise the exception itself.
 */
package com.drarorio.sdk.internal

import com.drarorio.callbacks.JourneyListener
import com.drarorio.logging.SdkLogger
import com.drarorio.sdk.exceptions.FloUnknownException

internal fun handleTagJourneyError(
    listener: JourneyListener,
    exception: Throwable,
) {
    SdkLogger.error("DataManager", "Failed to tag journey: $exception")
    listener.onFailure(FloUnknownException(exception.cause ?: exception))
}
