/*
 * Clears the manager's updating flag, then reports the successful update to the listener.
 */
package com.drarorio.sdk.internal

import com.drarorio.callbacks.JourneyListener

internal fun handleUpdateJourneyListSuccess(
    manager: DataManager,
    listener: JourneyListener,
) {
    manager.updatingFlag.set(false)
    listener.onSuccess()
}
