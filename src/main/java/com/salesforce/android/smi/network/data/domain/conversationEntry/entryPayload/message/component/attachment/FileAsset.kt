package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

/** A file sent with a message, as the server lists it. */
sealed class FileAsset {
    abstract val id: String
    abstract val name: String
    abstract val mimeType: String
    abstract val url: String?

    data class ImageAsset(override val id: String, override val name: String, override val mimeType: String, override val url: String?) : FileAsset()

    data class PdfAsset(override val id: String, override val name: String, override val url: String?) : FileAsset() {
        override val mimeType: String = PdfMimeType.PDF.value

        enum class PdfMimeType(val value: String) { PDF("application/pdf") }
    }

    data class GenericAsset(override val id: String, override val name: String, override val mimeType: String, override val url: String?) : FileAsset()
}
