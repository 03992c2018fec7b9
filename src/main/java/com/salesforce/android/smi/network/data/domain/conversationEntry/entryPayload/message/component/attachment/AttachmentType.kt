package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

enum class AttachmentType {
    Image,
    Pdf,
    Other;

    companion object {
        fun enumValueOfOrDefault(name: String?): AttachmentType = entries.firstOrNull { it.name.equals(name, true) } ?: Other
    }
}
