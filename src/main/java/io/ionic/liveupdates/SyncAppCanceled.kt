package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a FailResult to the sync callback for the CANCEL step with a "canceled" message.
 */
internal suspend fun syncAppCanceled(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate
) {
    // Cancellation is reported through onAppComplete as a failure, so listeners handle it like any
    // failed step.
    callback?.onAppComplete(
        FailResult(
            liveUpdate,
            FailStep.CANCEL,
            "Sync canceled."
        )
    )
}
