package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error.ErrorDetails
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem

sealed class StaticContentFormat {
    data class TextFormat(val text: String) : StaticContentFormat()

    data class AttachmentsFormat(val text: String?, val attachments: List<FileAsset>) : StaticContentFormat()

    data class RichLinkFormat(val linkItem: LinkItem) : StaticContentFormat()

    data class CancelActionFormat(val inReplyToMessageId: String, val sequenceId: Int = 0, val timestamp: Long = 0) : StaticContentFormat()

    data class ErrorMessageFormat(val title: String, val errorDetails: ErrorDetails) : StaticContentFormat()

    data class ExperienceTypeFormat(val message: String, val values: List<Map<String, Any>>) : StaticContentFormat()
}
