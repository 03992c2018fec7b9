/*
 * Restores payload files from the app's bundled assets into the temp directory under appDir, using
 * one IO coroutine per file. copyFilesFromAssets starts the jobs, waits for all of them, and
 * returns the payload files that failed, collected in a synchronized list. Each job first checks
 * that its destination stays inside the temp directory, then streams the asset into the file.
 */
package io.ionic.liveupdates

import android.content.Context
import io.ionic.liveupdates.data.model.PayloadFile
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Copies the given files from the bundled assets into the temp directory in parallel
 * and returns the files that failed to copy.
 */
suspend fun CoroutineScope.copyFilesFromAssets(
    diffCopyFiles: Set<PayloadFile>,
    appDir: File,
    tempDirPath: String,
    originalAssetsPath: String,
    context: Context,
): List<PayloadFile> {
    // The IO jobs append to this list concurrently, so it is wrapped to be synchronized.
    val copyErrors: MutableList<PayloadFile> = Collections.synchronizedList(mutableListOf<PayloadFile>())
    val deferredPayloads = diffCopyFiles.map { payloadFile ->
        async(Dispatchers.IO) {
            copyFromAssetsFile(
                appDir,
                tempDirPath,
                payloadFile,
                originalAssetsPath,
                context,
                copyErrors,
            )
        }
    }
    // Each job catches its own exceptions, so awaitAll returns once every copy has either finished
    // or been recorded as a failure.
    deferredPayloads.awaitAll()
    return copyErrors
}

private fun copyFromAssetsFile(
    appDir: File,
    tempDirPath: String,
    payloadFile: PayloadFile,
    originalAssetsPath: String,
    context: Context,
    copyErrors: MutableList<PayloadFile>,
) {
    val fileToCreate = File(appDir, "$tempDirPath${File.separator}${payloadFile.href}")
    Logger.debug("Copying existing web file from asset path $originalAssetsPath${File.separator}${payloadFile.href} to ${fileToCreate.absolutePath}")

    try {
        // Only the destination is checked here, because the source is read through the asset
        // manager from originalAssetsPath joined with the href.
        require(isWithinDirectory(File(appDir, tempDirPath), fileToCreate)) {
            "Destination path is outside of the temp directory: ${payloadFile.href}"
        }
        // The use block closes the asset stream even when creating or writing the destination file
        // throws.
        context.assets.open("$originalAssetsPath${File.separator}${payloadFile.href}")
            .use { inputStream ->
                fileToCreate.parentFile?.mkdirs()
                // Parent directories are made first. createNewFile does nothing if the file
                // already exists, and FileOutputStream then truncates it, so an existing file is
                // overwritten.
                fileToCreate.createNewFile()
                FileOutputStream(fileToCreate).use { outputStream -> inputStream.copyTo(outputStream) }
            }
    } catch (e: Exception) {
        copyErrors.add(payloadFile)
        Logger.error("Copy error for file ${payloadFile.href}")
        Logger.error(e.toString())
    }
}

/**
 * Canonical paths resolve .. segments and symlinks, and the separator prefix rejects sibling
 * names, so a base of /tmp/a does not accept /tmp/ab.
 */
private fun isWithinDirectory(baseDir: File, target: File): Boolean {
    val basePath = baseDir.canonicalPath
    val targetPath = target.canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return targetPath == basePath || targetPath.startsWith(prefix)
}
