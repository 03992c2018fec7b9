package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.data.model.network.response.CheckResponse
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a FailResult to the sync callback for the CHECK step using the provided [checkResponse].
 */
internal suspend fun syncAppCheckFailed(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate,
    checkResponse: CheckResponse
) {
    // Unlike the other CHECK failures, the message comes from the response's nested error rather
    // than fixed text.
    callback?.onAppComplete(
        FailResult(
            liveUpdate,
            FailStep.CHECK,
            checkResponse.error.error.message
        )
    )
}
