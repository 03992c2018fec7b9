/*
 * Starts one sync coroutine per app unless that app already has an active job. Skipped and
 * canceled syncs are reported on the main scope. A shared semaphore covers each check and register
 * step on syncJobs. It is taken before the lookup and released right away if the app is skipped,
 * or only after the new job has stored itself. Each returned job is either that app's sync or the
 * coroutine that delivers its skip notice.
 */
package io.ionic.liveupdates

import android.content.Context
import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.network.SyncCallback

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.syncApps(
    syncApps: Map<String, Any>,
    context: Context,
    callback: SyncCallback?
): List<Job> {
    return syncApps.map { entry ->
        val appId = entry.key
        // Held until the launched task has registered its job
        LiveUpdateManager.syncSemaphore.acquire()
        val existingJob = LiveUpdateManager.syncJobs[appId]
        // A finished or canceled job is not active, so an old entry left in the map does not block
        // a new sync.
        if (existingJob?.isActive == true) {
            Logger.debug("Skipped adding sync task for $appId, one in progress!")
            LiveUpdateManager.syncSemaphore.release()

            LiveUpdateManager.mainScope.launch {
                callback?.onAppComplete(
                    FailResult(
                        entry.value as LiveUpdate,
                        FailStep.CHECK,
                        "Sync already in progress."
                    )
                )
            }
        } else {
            // Launched in the IO scope, not the caller's scope, so the sync is not a child of the
            // calling coroutine.
            LiveUpdateManager.liveUpdateIOScope.launch {
                val currentJob = coroutineContext.job

                LiveUpdateManager.syncJobs[appId] = currentJob

                // Release job lock
                LiveUpdateManager.syncSemaphore.release()

                // If this job is canceled, the CancellationException is caught here. The app is
                // marked CANCELED and the callback is told, and the exception is not rethrown.
                try {
                    LiveUpdateManager.syncApp(context, appId, callback)
                } catch (e: CancellationException) {
                    Logger.debug("Update task canceled for $appId")
                    val app = LiveUpdateManager.instances[appId]
                    app?.appState = AppState.CANCELED

                    LiveUpdateManager.mainScope.launch {
                        callback?.onAppComplete(
                            FailResult(
                                entry.value as LiveUpdate,
                                FailStep.CANCEL,
                                "Sync canceled."
                            )
                        )
                    }
                }
                // Runs after a sync that succeeded or was canceled. It holds the semaphore so it
                // cannot mix with another caller's check and register for this app.
                LiveUpdateManager.syncSemaphore.acquire()
                LiveUpdateManager.syncJobs.remove(appId)
                LiveUpdateManager.syncSemaphore.release()
            }
        }
    }
}
