/*
 * Copies unchanged payload files from the current live update directory into a temp directory
 * under appDir, using one IO coroutine per file. copyFiles launches the jobs, waits for all of
 * them, and returns the failures gathered in a shared synchronized list. Each job builds its
 * source and destination from the file's href and refuses any path whose canonical form leaves the
 * expected directory.
 */
package io.ionic.liveupdates

import io.ionic.liveupdates.data.model.PayloadFile
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Copies the given files from the current live update directory into the temp directory in parallel
 * and returns the files that failed to copy.
 */
suspend fun CoroutineScope.copyFiles(
    diffCopyFiles: Set<PayloadFile>,
    currentLiveUpdateDir: File,
    appDir: File,
    tempDirPath: String,
): List<PayloadFile> {
    // Every async job appends to this list from its own IO thread at the same time, so the list is
    // wrapped to be synchronized.
    val copyErrors: MutableList<PayloadFile> = Collections.synchronizedList(mutableListOf<PayloadFile>())
    val deferredPayloads = diffCopyFiles.map { payloadFile ->
        async(Dispatchers.IO) {
            copyExistingFile(
                currentLiveUpdateDir,
                payloadFile,
                appDir,
                tempDirPath,
                copyErrors,
            )
        }
    }
    // Each copy catches its own exceptions, so a failed file is recorded here instead of
    // cancelling the other jobs.
    deferredPayloads.awaitAll()
    return copyErrors
}

private fun copyExistingFile(
    currentLiveUpdateDir: File,
    payloadFile: PayloadFile,
    appDir: File,
    tempDirPath: String,
    copyErrors: MutableList<PayloadFile>,
) {
    Logger.debug("Copying existing web file from ${currentLiveUpdateDir.path}${File.separator}${payloadFile.href} to ${File(appDir, "$tempDirPath${File.separator}${payloadFile.href}").absolutePath}")
    try {
        val sourceFile = File("${currentLiveUpdateDir.path}${File.separator}${payloadFile.href}")
        val destinationFile = File(appDir, "$tempDirPath${File.separator}${payloadFile.href}")
        // Both checks compare canonical paths, so an href such as ../x that escapes the directory
        // throws here and is reported as a copy error.
        require(isWithinDirectory(currentLiveUpdateDir, sourceFile)) {
            "Source path is outside of the live update directory: ${payloadFile.href}"
        }
        require(isWithinDirectory(File(appDir, tempDirPath), destinationFile)) {
            "Destination path is outside of the temp directory: ${payloadFile.href}"
        }
        sourceFile.copyTo(
            destinationFile,
            true
        )
    } catch (e: Exception) {
        copyErrors.add(payloadFile)
        Logger.error("Copy error for file ${payloadFile.href}")
        Logger.error(e.toString())
    }
}

/**
 * The trailing separator keeps a base of /a/b from accepting /a/bc/x, and the base path itself
 * also counts as inside.
 */
private fun isWithinDirectory(baseDir: File, target: File): Boolean {
    val basePath = baseDir.canonicalPath
    val targetPath = target.canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return targetPath == basePath || targetPath.startsWith(prefix)
}
