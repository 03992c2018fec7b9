/*
 * Registers the running coroutine's job under the app id, releases the sync semaphore, and then
 * syncs that app.
 */
package io.ionic.liveupdates

import android.content.Context
import io.ionic.liveupdates.network.SyncCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

internal suspend fun CoroutineScope.startSyncApp(
    appId: String,
    context: Context,
    callback: SyncCallback?
) {
    val currentJob = coroutineContext.job

    // Stored before the release, because the semaphore holder checks this map for an active job.
    LiveUpdateManager.syncJobs[appId] = currentJob

    // Release job lock
    LiveUpdateManager.syncSemaphore.release()

    LiveUpdateManager.syncApp(context, appId, callback)
}
