package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a FailResult to the sync callback for the CHECK step when the snapshot or build ID is missing
 * from the API response.
 */
internal suspend fun syncAppSnapshotMissing(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate
) {
    // Shares the CHECK step with a missing download location; only the message tells the two
    // apart.
    callback?.onAppComplete(
        FailResult(
            liveUpdate,
            FailStep.CHECK,
            "App snapshotId or buildId was null. Download can't continue."
        )
    )
}
