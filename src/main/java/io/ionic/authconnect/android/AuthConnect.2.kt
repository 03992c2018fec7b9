package io.ionic.authconnect.android

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.net.URLConnection
import kotlin.io.readText
import kotlin.io.reader
import kotlin.io.use
import org.json.JSONObject

/**
 * Each entry is appended as an encoded query parameter, so a query already in url is kept and
 * repeated keys are added again rather than replaced.
 */
fun buildURLParams(url: String, params: MutableMap<String, String>): String {
    val uriBuilder = Uri.parse(url).buildUpon()
    params.forEach {
        uriBuilder.appendQueryParameter(it.key, it.value)
    }
    return uriBuilder.toString()
}

@Throws(AuthConnectErrors.ManifestError::class)
fun fetchManifest(discoveryURL: String, logger: Logger?): JSONObject {
    if (discoveryURL.isEmpty()) {
        throw AuthConnectErrors.ManifestError("Discovery Url is empty")
    }

    try {
        val url = URL(discoveryURL)
        val connection: URLConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
        // Both timeouts are in milliseconds: the fetch fails after 3 seconds spent connecting, or
        // 3 seconds of silence while reading.
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        var jsonString: String
        connection.inputStream.use {
            jsonString = it.reader().readText()
        }

        logger?.debug("Fetched Manifest", JSONObject(jsonString))
        return JSONObject(jsonString)
    } catch (e: Exception) {
        throw AuthConnectErrors.ManifestError("Could Not Fetch Manifest from Discovery Url: ${e.message}")
    }
}
