/*
 * Clears the manager's updating flag before reporting the failure as unknown, so the flag resets
 * even if the listener throws.
 */
package com.drarorio.sdk.internal

import com.drarorio.callbacks.JourneyListener
import com.drarorio.sdk.enums.FloErrorCode
import com.drarorio.sdk.exceptions.FloUnknownException

internal fun handleUpdateJourneyListError(
    manager: DataManager,
    listener: JourneyListener,
    exception: Throwable,
) {
    manager.updatingFlag.set(false)
    listener.onFailure(FloUnknownException(FloErrorCode.UNKNOWN, exception))
}
