package com.salesforce.android.smi.network.data.domain.conversationEntry

/** The delivery state of an entry, stored by its [value]. */
enum class ConversationEntryStatus(val value: Int) {
    Sending(0),
    Sent(1),
    Delivered(2),
    Read(3),
    Error(4);

    companion object {
        fun fromValue(value: Int): ConversationEntryStatus = entries.firstOrNull { it.value == value } ?: Error
    }
}
