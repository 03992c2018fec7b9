/*
 * Downloads a single manifest file into a snapshot's temporary directory and retries failed
 * requests with growing delays. Hrefs whose canonical path leaves the tmp directory, and files
 * already present there, return null without a request. After the final failed attempt, any
 * partial file is deleted and the error response is returned. A success increments the counter
 * shared across calls and reports overall percent progress.
 */
package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.PayloadFile
import io.ionic.liveupdates.data.model.network.response.DownloadResponse
import io.ionic.liveupdates.data.model.network.response.ManifestResponse
import io.ionic.liveupdates.network.ProgressCallback
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay

@Suppress("ReturnCount") suspend fun deferredDownload(
    appDir: File,
    tmpDirectoryPath: String,
    file: PayloadFile,
    downloadedManifest: ManifestResponse,
    instance: LiveUpdate,
    variantId: String,
    callback: ProgressCallback?,
    counter: AtomicInteger,
    downloadInfo: Set<PayloadFile>,
): DownloadResponse? {
    try {
        val destinationFile = File(appDir, tmpDirectoryPath + File.separator + file.href)
        val tmpDirectory = File(appDir, tmpDirectoryPath).canonicalFile
        // The trailing separator means "tmp_a" does not match "tmp_ab", and paths such as "../x"
        // are rejected once canonicalized.
        if (!destinationFile.canonicalPath.startsWith(tmpDirectory.path + File.separator)) {
            Logger.error("File ${file.href} resolves outside of the tmp directory. Skipping download.")
            return null
        }
        val existingFile = destinationFile.exists()
        if (existingFile) {
            Logger.debug("File ${file.href} already exists in the tmp directory. Skipping download.")
            return null
        }

        val downloadURLString = "${downloadedManifest.responseURL}/${file.href}"

        // this is basically a do-while loop, based on the response of the downloadFile call
        // we will retry up to 3 times if the response error indicates a failure
        var response: DownloadResponse? = null
        val maxRetries = 3
        var attempt = 0

        // Because response starts as null, at least one request is always made.
        while (response == null || response.error != null) {
            response = io.ionic.liveupdates.network.Client.downloadFile(
                instance.appId,
                variantId,
                file.href,
                downloadURLString,
                downloadedManifest.responseQuery,
                File(appDir, tmpDirectoryPath),
            )

            if (response.error == null) {
                break // Success
            }
            // This counts failures, so there are at most four requests: the first plus three
            // retries. After the fourth failure, attempt becomes 4, which is more than 3, so the
            // loop exits without waiting.
            attempt++
            if (attempt > maxRetries) {
                break // give up after 3 retries
            }
            delay(attempt * 333L * 2) // back off 666ms, 1332ms, 1998ms
        }

        val error = response?.error
        if (error != null) {
            // Clean up the file if it was created during the download process if it exists
            if (destinationFile.exists()) {
                try {
                    destinationFile.delete()
                } catch (exception: Exception) {
                    Logger.error("Failed to clean up file after download error: ${destinationFile.path}")
                    Logger.error(exception.toString())
                }
            }
        } else {
            // Uses integer percent of the whole set. For example, the third success out of 12
            // files reports 3*100/12 = 25.
            callback?.onProgress(counter.incrementAndGet() * 100 / downloadInfo.size)
        }
        return response
    } catch (exception: Exception) {
        // Any exception here, from path resolution, the request or the delay, gives the same null
        // as a skipped file.
        return null
    }
}
