package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.Snapshot
import io.ionic.liveupdates.data.model.Source
import io.ionic.liveupdates.data.model.SyncResult
import io.ionic.liveupdates.network.SyncCallback

/**
 * Emits a SyncResult to the sync callback for an app update originated from CACHE.
 */
internal suspend fun syncAppCacheComplete(
    callback: SyncCallback?,
    liveUpdate: LiveUpdate,
    snapshot: Snapshot
) {
    // Source is always CACHE and the final flag false, unlike syncAppComplete which passes true.
    callback?.onAppComplete(SyncResult(liveUpdate, snapshot, Source.CACHE, false))
}
