package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

enum class AttachmentUploadErrorType {
    FileSizeLimit,
    UnsupportedFileType,
    Unknown,
}
