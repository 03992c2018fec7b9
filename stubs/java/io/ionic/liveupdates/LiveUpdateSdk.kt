// Stand-in for the missing classes of the Ionic Live Updates SDK (only fragments of it are in the
// repository; no registry serves it): the manager that keeps the app instances, checks the
// live-update server for a newer web build, downloads it through the repository's
// downloadDifferentials, and keeps the snapshot folders. The server is the local stub server
// (system property stub.server.url, see network.Client).
package io.ionic.liveupdates

import android.content.Context
import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.FailStep
import io.ionic.liveupdates.data.model.PayloadFile
import io.ionic.liveupdates.data.model.Snapshot
import io.ionic.liveupdates.data.model.Source
import io.ionic.liveupdates.data.model.SyncResult
import io.ionic.liveupdates.data.model.network.response.DownloadResponse
import io.ionic.liveupdates.data.model.network.response.ManifestResponse
import io.ionic.liveupdates.network.Client
import io.ionic.liveupdates.network.ProgressCallback
import io.ionic.liveupdates.network.SyncCallback
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

enum class Strategy { ZIP, DIFFERENTIAL }

enum class AppState { UNCHECKED, CHECKING, AVAILABLE, DOWNLOADING, DOWNLOADED, COPYING, COPIED, FAILED, CANCELED }

/** What the last check found on the server for an app. */
class AvailableUpdateState(val snapshotId: String, val buildId: String, val url: String)

internal object Logger {
    var enabled = true
    fun debug(message: String) { if (enabled) android.util.Log.d("LiveUpdates", message) }
    fun error(message: String) { if (enabled) android.util.Log.e("LiveUpdates", message) }
}

object LiveUpdateManager : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    internal val syncJobs = mutableMapOf<String, Job>()
    internal val syncSemaphore = Semaphore(1)
    internal val mainScope = MainScope()
    internal val liveUpdateIOScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val instances = mutableMapOf<String, LiveUpdate>()

    /** How many snapshot folders an app keeps. */
    var maxVersions: Int = 3

    private const val PREFS = "ionic_live_updates"

    @JvmStatic
    fun initialize(context: Context) {
        getLiveUpdatesDirectory(context).mkdirs()
    }

    @JvmStatic
    fun loggingEnabled(enabled: Boolean) {
        Logger.enabled = enabled
    }

    @JvmStatic
    fun addLiveUpdateInstance(context: Context, liveUpdate: LiveUpdate) {
        instances[liveUpdate.appId] = liveUpdate
    }

    fun getLiveUpdatesDirectory(context: Context): File = File(context.filesDir, "ionic_built_snapshots")

    fun setupSnapshotDirectory(context: Context, appId: String, name: String): File =
        File(File(getLiveUpdatesDirectory(context), appId), name).apply { mkdirs() }

    /** The folder of the app's newest complete snapshot, or null (the bundled assets are in use). */
    @JvmStatic
    fun getLatestAppDirectory(context: Context, appId: String): File? {
        val id = prefs(context).getString(appId, null) ?: return null
        val dir = File(File(getLiveUpdatesDirectory(context), appId), id)
        return if (dir.isDirectory) dir else null
    }

    /** Removes the app's snapshot folders that are not the latest one. */
    @JvmStatic
    fun cleanVersions(context: Context, appId: String) {
        val latest = getLatestAppDirectory(context, appId)
        File(getLiveUpdatesDirectory(context), appId).listFiles()?.forEach {
            if (it != latest) it.deleteRecursively()
        }
        if (latest == null) prefs(context).edit().remove(appId).apply()
    }

    /** Forgets every app's latest snapshot; without retainCache its folders go too. */
    @JvmStatic
    fun reset(context: Context, retainCache: Boolean) {
        prefs(context).edit().clear().apply()
        instances.values.forEach { it.appState = AppState.UNCHECKED }
        if (!retainCache) getLiveUpdatesDirectory(context).listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Checks and downloads one app; the callback hears onAppComplete, then onSyncComplete. */
    @JvmStatic
    fun sync(context: Context, appId: String, callback: SyncCallback?) {
        liveUpdateIOScope.launch {
            val entry = mapOf<String, Any>(appId to (instances[appId] ?: LiveUpdate(appId)))
            syncApps(entry, context, callback).forEach { it.join() }
            syncCompleted(callback)
        }
    }

    internal suspend fun syncApp(context: Context, appId: String, callback: SyncCallback?) {
        val instance = instances[appId] ?: LiveUpdate(appId).also { instances[appId] = it }
        instance.appState = AppState.CHECKING
        val check = Client.check(instance, prefs(context).getString(appId, null))
        if (check.data == null) {
            instance.appState = AppState.FAILED
            syncAppCheckFailed(callback, instance, check)
            return
        }
        val latest = getLatestAppDirectory(context, appId)
        val data = check.data
        if (!data.available) {
            instance.appState = AppState.UNCHECKED
            val snapshot = latest?.let { Snapshot(it.name, prefs(context).getString("$appId.build", "") ?: "") }
            callback?.onAppComplete(SyncResult(instance, snapshot, Source.CACHE, false))
            return
        }
        if (data.snapshot.isEmpty()) return syncAppSnapshotMissing(callback, instance)
        if (data.url.isEmpty()) return syncAppNoDownloadLocation(callback, instance)
        instance.availableUpdate = AvailableUpdateState(data.snapshot, data.build, data.url)
        instance.appState = AppState.AVAILABLE
        if (latest?.name == data.snapshot) {
            return syncAppCacheComplete(callback, instance, Snapshot(data.snapshot, data.build))
        }
        val failed = downloadDifferentials(instance, data.snapshot, data.url, context, null)
        if (failed != null) return syncAppSetFailed(instance, callback, failed)
        prefs(context).edit().putString(appId, data.snapshot).putString("$appId.build", data.build).commit()
        File(getLiveUpdatesDirectory(context), appId).listFiles()
            ?.filter { it.name != data.snapshot }
            ?.sortedByDescending { it.lastModified() }
            ?.drop((maxVersions - 1).coerceAtLeast(0))
            ?.forEach { it.deleteRecursively() }
        val source = kotlin.jvm.internal.Ref.ObjectRef<Source>().apply { element = Source.DOWNLOAD }
        syncAppComplete(callback, instance, Snapshot(data.snapshot, data.build), source)
    }

    suspend fun downloadFiles(
        files: Set<PayloadFile>,
        instance: LiveUpdate,
        snapshotId: String,
        manifest: ManifestResponse,
        appDir: File,
        tmpDir: String,
        callback: ProgressCallback?
    ): List<DownloadResponse?> = downloadDiffFiles(files, appDir, tmpDir, manifest, instance, snapshotId)

    suspend fun copyFilesFromAssets(
        context: Context,
        files: Set<PayloadFile>,
        assetPath: String?,
        appDir: File,
        tmpDir: String
    ): List<PayloadFile> = copyFilesFromAssets(files, appDir, tmpDir, assetPath ?: "", context)

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
