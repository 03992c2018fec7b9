package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a FailResult to the sync callback for the VERIFY step with a
 * "verification failed" message.
 */
internal suspend fun syncAppVerifyFailedSecond(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate
) {
    // Same step and message as syncAppVerifyFailed, so callers cannot tell the two failures apart.
    callback?.onAppComplete(
        FailResult(
            liveUpdate,
            FailStep.VERIFY,
            "Secure Live Update Verification failed."
        )
    )
}
