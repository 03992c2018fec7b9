package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.Snapshot
import io.ionic.liveupdates.data.model.Source
import io.ionic.liveupdates.data.model.SyncResult
import io.ionic.liveupdates.network.SyncCallback
import kotlin.jvm.internal.Ref

/**
 * Emits a SyncResult to the sync callback for an app update from the given [updateSource].
 */
internal suspend fun syncAppComplete(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate,
    currentSnapshot: Snapshot,
    updateSource: Ref.ObjectRef<Source>
) {
    // Reads the ref's element at call time; the final flag is true here, unlike the cache result.
    callback?.onAppComplete(SyncResult(liveUpdate, currentSnapshot, updateSource.element, true))
}
