/*
 * Downloads each file in the diff set at the same time on the IO dispatcher and returns only the
 * responses that failed. Every download gets the same shared counter and the full file set.
 */
package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.PayloadFile
import io.ionic.liveupdates.data.model.network.response.DownloadResponse
import io.ionic.liveupdates.data.model.network.response.ManifestResponse

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.downloadDiffFiles(
    diffDownloadFiles: Set<PayloadFile>,
    appDir: File,
    tempDirPath: String,
    downloadedManifest: ManifestResponse,
    update: LiveUpdate,
    snapshotId: String
): List<DownloadResponse?> {
    // One counter for all the downloads, so updates from different IO threads are not lost.
    val completedFilesCount = AtomicInteger(0)

    val deferredResponses = diffDownloadFiles
        .map { file ->
            async(Dispatchers.IO) {
                deferredDownload(
                    appDir,
                    tempDirPath,
                    file,
                    downloadedManifest,
                    update,
                    snapshotId,
                    null,
                    completedFilesCount,
                    diffDownloadFiles
                )
            }
        }
    // Waits for every download, then drops null responses and those without an error. An empty
    // list means no download reported an error.
    return deferredResponses.awaitAll().filterNotNull().filter { it.error != null }
}
