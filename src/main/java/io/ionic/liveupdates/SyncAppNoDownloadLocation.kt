package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a FailResult to the sync callback for the CHECK step when download location is missing.
 */
internal suspend fun syncAppNoDownloadLocation(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate
) {
    // Same CHECK step as a missing snapshot or build ID, so callers must read the message to
    // distinguish.
    callback?.onAppComplete(
        FailResult(
            liveUpdate,
            FailStep.CHECK,
            "No download location in API response. Download can't continue."
        )
    )
}
