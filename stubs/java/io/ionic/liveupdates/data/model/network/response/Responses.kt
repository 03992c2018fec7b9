// Stand-in for the Live Updates SDK's server answers (see LiveUpdateSdk.kt).
package io.ionic.liveupdates.data.model.network.response

import io.ionic.liveupdates.data.model.PayloadFile
import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetail(val type: String = "", val message: String = "")

@Serializable
data class ApiError(val error: ErrorDetail = ErrorDetail()) {
    companion object {
        fun of(type: String, message: String) = ApiError(ErrorDetail(type, message))
    }
}

@Serializable
data class CheckData(
    val available: Boolean = false,
    val snapshot: String = "",
    val build: String = "",
    val url: String = ""
)

/** A failed check has no data, and its error says why. */
@Serializable
data class CheckResponse(val data: CheckData? = null, val error: ApiError = ApiError())

@Serializable
data class ManifestResponse(
    val files: List<PayloadFile>? = null,
    val responseURL: String? = null,
    val manifestHref: String? = null,
    val responseQuery: String? = null,
    val error: ApiError? = null
)

class DownloadResponse(val error: ApiError?)
