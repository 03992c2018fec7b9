package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a FailResult to the sync callback for the VERIFY step with a
 * "verification failed" message.
 */
internal suspend fun syncAppVerifyFailed(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate
) {
    // Emits the same step and message as syncAppVerifyFailedSecond, so the callback cannot
    // distinguish them.
    callback?.onAppComplete(
        FailResult(
            liveUpdate,
            FailStep.VERIFY,
            "Secure Live Update Verification failed."
        )
    )
}
