package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.network.SyncCallback

/**
 * Sets the [LiveUpdate] state to FAILED and emits a FailResult to the sync callback.
 */
internal suspend fun syncAppSetFailed(
    liveUpdate: LiveUpdate,
    callback: SyncCallback?,
    downloadResult: FailResult
) {
    // State is set before the callback runs, so listeners already see FAILED.
    liveUpdate.appState = AppState.FAILED
    callback?.onAppComplete(downloadResult)
}
