package com.salesforce.android.smi.ui

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/**
 * One row of the conversation feed: a conversation entry, or a row the feed adds itself (date
 * breaks, the pre-chat receipt, indicators). [keyId] is unique in the feed.
 */
sealed class ChatFeedEntry {
    abstract val keyId: String
    abstract val timestamp: Long
    open val contentType: String get() = javaClass.simpleName

    /** A date line above the entries of a day; a null [timestamp] means now. */
    class DateBreakModel(val id: String, timestamp: Long?) : ChatFeedEntry() {
        constructor(timestamp: Long) : this("dateBreak-$timestamp", timestamp)

        override val keyId: String get() = id
        override val timestamp: Long = timestamp ?: System.currentTimeMillis()
    }

    data class PreChatReceiptModel(val id: String, override val timestamp: Long = 0L) : ChatFeedEntry() {
        override val keyId: String get() = "preChatReceipt-$id"
    }

    data class TypingIndicatorModel(val entry: ConversationEntry) : ChatFeedEntry() {
        override val keyId: String get() = "typing-${entry.entryId}"
        override val timestamp: Long get() = entry.timestamp
    }

    /** An indicator that shows while the other side works; [text] says what it does. */
    data class ProgressIndicatorModel(val id: String, val text: String?, override val timestamp: Long, private val active: Boolean = true) : ChatFeedEntry() {
        override val keyId: String get() = "progress-$id"

        fun isActive(): Boolean = active
    }

    /** A conversation entry shown in the feed; it reads like the entry itself. */
    abstract class ConversationEntryModel(val entry: ConversationEntry) : ChatFeedEntry(), ConversationEntry by entry {
        override val keyId: String get() = entry.entryId
        override val timestamp: Long get() = entry.timestamp
    }
}
