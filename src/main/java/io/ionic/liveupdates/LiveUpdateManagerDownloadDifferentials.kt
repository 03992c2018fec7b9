package io.ionic.liveupdates

import android.content.Context
import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.data.model.Manifest
import io.ionic.liveupdates.data.model.PayloadFile
import io.ionic.liveupdates.network.Client
import io.ionic.liveupdates.network.ProgressCallback
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * Returns null on success and a FailResult on failure. It tries to diff against the latest
 * previous snapshot first, then against the bundled assets, and falls back to a full download.
 */
@Suppress("LongMethod", "ReturnCount", "TooGenericExceptionCaught", "SwallowedException", "ComplexMethod")
suspend fun downloadDifferentials(
    instance : LiveUpdate,
    snapshotId: String,
    downloadURL: String,
    context: Context,
    callback: ProgressCallback?
): FailResult? {

    instance.appState = AppState.DOWNLOADING
    // Attempt a differential download if possible. Return null if successful,
    // or an error result if it fails.
    Logger.debug("Differential download process started")

    val downloadedManifest = Client.getManifest(
        instance.appId,
        snapshotId,
        downloadURL
    )

    val manifestError = downloadedManifest.error
    if (manifestError != null) {
        // the manifest request returned an error
        return FailResult(
            instance,
            FailStep.DOWNLOAD,
            "${manifestError.error.type}: ${manifestError.error.message}. File download failed.",
        )
    }

    // A missing file list counts as empty, and an empty list fails rather than producing an empty
    // snapshot.
    val downloadedPayload = downloadedManifest.files.orEmpty()
    if (downloadedPayload.isEmpty()) {
        return FailResult(
            instance,
            FailStep.DOWNLOAD,
            "Manifest from Appflow does not contain any files to download. File download failed.",
        )
    }

    val responseURL = downloadedManifest.responseURL
    val manifestHref = downloadedManifest.manifestHref
    // Both values are needed to build the manifest URL and the per-file URLs, so neither may be
    // missing.
    if (responseURL == null || manifestHref == null) {
        return FailResult(
            instance,
            FailStep.DOWNLOAD,
            "Manifest from Appflow does not contain a valid responseURL or manifestHref. File download failed.",
        )
    }

    // the manager singleton
    val liveupdateManager = io.ionic.liveupdates.LiveUpdateManager

    // root location for LiveUpdate downloads on the filesystem
    val appDir = File(liveupdateManager.getLiveUpdatesDirectory(context), instance.appId)

    // temporary location for the file downloads while in process before they are put into place
    val tmpDir: String = "tmp_$snapshotId"
    val tmpDirectory = liveupdateManager.setupSnapshotDirectory(context, instance.appId, tmpDir)
    // A temp directory that can't be renamed into place fails the update at the given step.
    fun placeSnapshot(step: FailStep, what: String): FailResult? =
        if (tmpDirectory.renameTo(File(appDir, snapshotId))) null
        else FailResult(instance, step, "Snapshot directory could not be put in place. File $what failed.")

    // see if manifest has been downloaded, if not, download it
    val manifestFileName = "live-update-manifest.json"
    // The parts are joined with a single "/", so responseURL "u" and manifestHref "m.json" give
    // "u/m.json".
    val manifestURLString = "${downloadedManifest.responseURL}/${manifestHref}"
    val manifestFile = File(tmpDirectory, manifestFileName)
    // The separator is appended so a sibling such as tmp_10 cannot pass the prefix test for tmp_1.
    // A href that resolves to the directory itself, or escapes it with "..", is rejected too.
    val tmpDirectoryRoot = File(appDir, tmpDir).canonicalFile
    if (!File(tmpDirectoryRoot, manifestHref).canonicalPath.startsWith(tmpDirectoryRoot.path + File.separator)) {
        Logger.error("Live Update manifest location resolves outside of the tmp directory.")
        tmpDirectory.deleteRecursively()
        return FailResult(
            instance,
            FailStep.DOWNLOAD,
            "Live Update manifest file download failed."
        )
    }
    // The tmp directory name depends only on snapshotId, so a manifest left by an earlier
    // interrupted attempt is reused instead of fetched again.
    if (!manifestFile.exists()) {
        val manifestDownloadResult = Client.downloadFile(
            instance.appId,
            snapshotId,
            manifestHref,
            manifestURLString,
            downloadedManifest.responseQuery,
            File(appDir, tmpDir)
        )
        val error = manifestDownloadResult.error
        if (error != null) {
            Logger.error("Problems downloading the Live Update manifest.")
            Logger.error(error.error.toString())
            tmpDirectory.deleteRecursively()
            return FailResult(
                instance,
                FailStep.DOWNLOAD,
                "Live Update manifest file download failed."
            )
        }
    }

    // find the previous download based on the app id
    val previousDir = liveupdateManager.getLatestAppDirectory(context, instance.appId)

    // get local manifest from this app id
    if (previousDir != null && File(previousDir.path + File.separator + manifestFileName).exists()) {
        // we have a previous download to compare against, try to diff
        Logger.debug("Attempting differential update from a previous live update $previousDir")
        // get both manifests' payloads to see what has been updated
        val previousManifestFile = File(previousDir.path + File.separator + manifestFileName)
        // These sets rely on PayloadFile equality. A file counts as unchanged only if it is equal
        // to an entry in both manifests.
        val localPayload : Set<PayloadFile>

        val filesNew: Set<PayloadFile>
        val filesInCommon: Set<PayloadFile>
        try {
            val content: String = previousManifestFile.readText(charset = Charsets.UTF_8)
            val manifest = Json.decodeFromString<Manifest>(string = content)
            localPayload = manifest.decodedPayload.toSet()

            // do the diffing to see what files are new and which we can copy from previous download
            val downloadPayload = downloadedPayload.toSet()
            // For example, local {a, b} and download {b, c} give new {c} and common {b}. The file
            // a is not carried into the new snapshot.
            filesNew = downloadPayload.minus(localPayload)
            filesInCommon = localPayload.intersect(downloadPayload)
        } catch (exception: java.lang.Exception) {
            // clean up temp dir if files have been downloaded already
            tmpDirectory.deleteRecursively()
            // A previous manifest that cannot be read or parsed aborts the whole update instead of
            // falling back to a full download.
            Logger.error("Problem opening or deserializing the previous live update manifest")
            Logger.error(exception.toString())
            // get out of here
            return FailResult(
                instance,
                FailStep.DOWNLOAD,
                "Live update manifest path broken or file malformed. File download failed.",
            )
        }

        // loop over only new files to download them
        val downloadErrors =
            liveupdateManager.downloadFiles(
                filesNew,
                instance,
                snapshotId,
                downloadedManifest,
                appDir,
                tmpDir,
                null,
            )
        // The tmp directory is kept here, and files already fetched are skipped on a later attempt
        // because deferredDownload ignores existing files.
        if (downloadErrors.isNotEmpty()) {
            Logger.error("Problems downloading files for ")
            Logger.error(downloadErrors.toString())
            return FailResult(
                instance,
                FailStep.DOWNLOAD,
                "${downloadErrors.size} file(s) were unable to be downloaded. File download failed."
            )
        }

        // DOWNLOADED is set and at once replaced by COPYING.
        instance.appState = AppState.DOWNLOADED
        instance.appState = AppState.COPYING

        // Copy previous build files needed to build full new version from the current download
        val copyErrors = liveupdateManager.copyFiles(
            filesInCommon,
            previousDir,
            appDir,
            tmpDir,
        )
        // Unlike a download failure, a copy failure discards the tmp directory, including the
        // downloaded files.
        if (copyErrors.isNotEmpty()) {
            tmpDirectory.deleteRecursively()
            return FailResult(
                instance,
                FailStep.COPY,
                "${copyErrors.size} file(s) were unable to be copied. File copy failed.",
            )
        }

        // Rename the temp directory to be an actual variant directory
        placeSnapshot(FailStep.COPY, "copy")?.let { return it }

        Logger.debug("Differential update from a previous live update was successful")
        // The diff paths end in COPIED, while the full download path ends in DOWNLOADED.
        instance.appState = AppState.COPIED
        return null  // success
    }
    // no previous live update: does the app have a bundle
    else if (previousDir == null && !instance.assetPath.isNullOrEmpty()) {
        // This branch is reached only when there is no previous snapshot at all. A previous
        // directory without a manifest skips the bundle and goes straight to a full download.
        val assetList = context.assets.list(instance.assetPath!!)

        // An empty branch falls through to the full download below.
        if (assetList.isNullOrEmpty() || !assetList.contains(manifestFileName)) {
            // no assets to diff against, skip down to last option
        }
        else {
            // try to find a local dir with a manifest, find the manifest, and see what is there
            Logger.debug("Attempting differential update from bundled web assets")

            // get local manifest from this app id
            val localPayload: Set<PayloadFile>

            val filesNew: Set<PayloadFile>
            val filesInCommon: Set<PayloadFile>
            try {
                // read the manifest from the local bundle
                val localManifest =
                    context.assets.open(instance.assetPath + File.separator + manifestFileName).use { inputStream ->
                        Json.decodeFromStream<Manifest>(inputStream)
                    }
                localPayload = localManifest.decodedPayload.toSet()

                // do the diffing to see what files are new and which we can copy from previous download
                val downloadPayload = downloadedPayload.toSet()
                filesNew = downloadPayload.minus(localPayload)
                filesInCommon = localPayload.intersect(downloadPayload)
            } catch (exception: java.lang.Exception) {
                // clean up temp dir if files have been downloaded already
                tmpDirectory.deleteRecursively()
                // A bundled manifest that is present but unreadable fails the update instead of
                // falling back to a full download.
                Logger.error("Problem opening or deserializing the bundled web assets live update manifest")
                Logger.error(exception.toString())
                // get out of here
                return FailResult(
                    instance,
                    FailStep.DOWNLOAD,
                    "Live update manifest path broken or file malformed. File download failed.",
                )
            }

            // loop over only new files to download them
            val downloadErrors = liveupdateManager.downloadFiles(
                filesNew,
                instance,
                snapshotId,
                downloadedManifest,
                appDir,
                tmpDir,
                null,
            )
            if (downloadErrors.isNotEmpty()) {
                Logger.error("Problems downloading files for ")
                Logger.error(downloadErrors.toString())
                return FailResult(
                    instance,
                    FailStep.DOWNLOAD,
                    "${downloadErrors.size} file(s) were unable to be downloaded. File download failed."
                )
            }

            instance.appState = AppState.DOWNLOADED
            instance.appState = AppState.COPYING

            // Copy bundled asset files needed to build full new version from the current download
            val copyErrors = liveupdateManager.copyFilesFromAssets(
                context,
                filesInCommon,
                instance.assetPath,
                appDir,
                tmpDir
            )
            if (copyErrors.isNotEmpty()) {
                tmpDirectory.deleteRecursively()
                return FailResult(
                    instance,
                    FailStep.COPY,
                    "${copyErrors.size} file(s) were unable to be copied. File copy failed.",
                )
            }

            // Rename the temp directory to be an actual variant directory
            placeSnapshot(FailStep.COPY, "copy")?.let { return it }

            Logger.debug("Differential update from bundled web assets was successful")
            instance.appState = AppState.COPIED
            return null  // success
        }
    }

    // download everything, no previous live update or bundled assets to diff against

    Logger.debug("Attempting a full download using differential live updates")

    // Every file in the manifest is requested. Files already present in the tmp directory from an
    // earlier attempt are still skipped.
    val downloadInfo = downloadedPayload.toSet()
    val downloadErrors =
        liveupdateManager.downloadFiles(
            downloadInfo,
            instance,
            snapshotId,
            downloadedManifest,
            appDir,
            tmpDir,
            null,
        )
    if (downloadErrors.isNotEmpty()) {
        Logger.error("Problems downloading files for ")
        Logger.error(downloadErrors.toString())
        return FailResult(
            instance,
            FailStep.DOWNLOAD,
            "${downloadErrors.size} file(s) were unable to be downloaded. File download failed."
        )
    }

    // Rename the temp directory to be an actual variant directory
    placeSnapshot(FailStep.DOWNLOAD, "download")?.let { return it }

    Logger.debug("Full download using differential live updates was successful")

    // set the instance state and do not set it to ready
    instance.appState = AppState.DOWNLOADED
    // Leaving the state at DOWNLOADED marks a full download, as opposed to the COPIED state of the
    // diff paths.
    return null // success
}
