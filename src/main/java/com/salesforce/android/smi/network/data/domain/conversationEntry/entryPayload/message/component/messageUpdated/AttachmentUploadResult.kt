package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import java.util.UUID

sealed class AttachmentUploadResult {
    class Completed : AttachmentUploadResult()

    data class Pending(val referenceId: UUID = UUID.randomUUID()) : AttachmentUploadResult()

    data class Error(val errorMessage: String? = null, val errorType: AttachmentUploadErrorType) : AttachmentUploadResult()
}
