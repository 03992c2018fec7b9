package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

/** Why an outgoing entry could not be sent. */
sealed class NetworkError(open val name: String) {
    data class FileSizeLimitError(override val name: String, val limitInMegabytes: Int) : NetworkError(name)
    data class UnsupportedFileTypeError(override val name: String) : NetworkError(name)
    data class RequestError(override val name: String, val code: Int?) : NetworkError(name)
}
