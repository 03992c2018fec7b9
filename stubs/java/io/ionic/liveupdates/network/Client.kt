// Stand-in for the Live Updates SDK's network layer (see LiveUpdateSdk.kt): the live-update
// server is the local stub server, whose address is the system property stub.server.url.
package io.ionic.liveupdates.network

import io.ionic.liveupdates.LiveUpdate
import io.ionic.liveupdates.data.model.FailResult
import io.ionic.liveupdates.data.model.PayloadFile
import io.ionic.liveupdates.data.model.SyncResult
import io.ionic.liveupdates.data.model.network.response.ApiError
import io.ionic.liveupdates.data.model.network.response.CheckResponse
import io.ionic.liveupdates.data.model.network.response.DownloadResponse
import io.ionic.liveupdates.data.model.network.response.ManifestResponse
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.serialization.json.Json

interface SyncCallback {
    fun onAppComplete(result: SyncResult)
    fun onAppComplete(result: FailResult)
    fun onSyncComplete()
}

interface ProgressCallback {
    fun onProgress(percent: Int)
}

internal object Client {
    private val json = Json { ignoreUnknownKeys = true }

    private fun base(): String = System.getProperty("stub.server.url", "") + "/liveupdates"

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /** Asks whether the app's channel has a build newer than the snapshot the device has; a refusal's body is its ApiError. */
    fun check(liveUpdate: LiveUpdate, currentSnapshot: String?): CheckResponse = try {
        val url = "${base()}/apps/${enc(liveUpdate.appId)}/channels/check?channel=${enc(liveUpdate.channelName)}" +
            (currentSnapshot?.let { "&snapshot=${enc(it)}" } ?: "")
        val connection = URL(url).openConnection() as HttpURLConnection
        if (connection.responseCode >= 400) {
            CheckResponse(error = json.decodeFromString(ApiError.serializer(), read(connection)))
        } else {
            json.decodeFromString(CheckResponse.serializer(), read(connection))
        }
    } catch (e: Exception) {
        CheckResponse(error = ApiError.of("NetworkError", e.toString()))
    }

    /** The snapshot's file list, with the address its files are served from. */
    fun getManifest(appId: String, snapshotId: String, downloadURL: String): ManifestResponse = try {
        json.decodeFromString(ManifestResponse.serializer(), get(downloadURL))
    } catch (e: Exception) {
        ManifestResponse(error = ApiError.of("NetworkError", e.toString()))
    }

    /** Writes one file of the snapshot below dir (its href as the relative path). */
    fun downloadFile(
        appId: String,
        snapshotId: String,
        href: String,
        url: String,
        query: String?,
        dir: File
    ): DownloadResponse = try {
        val connection = URL(if (query.isNullOrEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        if (connection.responseCode != 200) {
            DownloadResponse(ApiError.of("HttpError", "HTTP ${connection.responseCode} for $href"))
        } else {
            val target = File(dir, href)
            target.parentFile?.mkdirs()
            connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
            DownloadResponse(null)
        }
    } catch (e: Exception) {
        DownloadResponse(ApiError.of("NetworkError", e.toString()))
    }

    private fun get(url: String): String = read(URL(url).openConnection() as HttpURLConnection)

    private fun read(connection: HttpURLConnection): String {
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return stream.bufferedReader().use { it.readText() }
    }
}
