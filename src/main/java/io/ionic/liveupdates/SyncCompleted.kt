/*
 * Reports the end of the whole sync; a null callback does nothing.
 */
package io.ionic.liveupdates

import io.ionic.liveupdates.network.SyncCallback

internal suspend fun syncCompleted(callback: SyncCallback?) {
    callback?.onSyncComplete()
}
