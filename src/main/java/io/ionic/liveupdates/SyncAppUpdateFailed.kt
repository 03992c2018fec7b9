package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a FailResult to the sync callback for the UPDATE step.
 */
internal suspend fun syncAppUpdateFailed(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate
) {
    // The message is fixed, so the callback gets no detail of why the update failed.
    callback?.onAppComplete(
        FailResult(
            liveUpdate,
            FailStep.UPDATE,
            "Update failed."
        )
    )
}
