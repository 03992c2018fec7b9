package com.salesforce.android.smi.ui.internal

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.ui.ChatFeedEntry

/**
 * How the feed draws a conversation entry: composed by a participant (a message bubble), automated
 * (events such as the session ending) or not shown.
 */
internal sealed interface InternalChatFeedEntry {
    class ComposedEntryModel(entry: ConversationEntry) : ChatFeedEntry.ConversationEntryModel(entry), InternalChatFeedEntry {
        /** Whether this is the last entry of a run from one sender; only the last shows its footer. */
        var lastInGroup: Boolean = true
    }

    class AutomatedEntryModel(entry: ConversationEntry) : ChatFeedEntry.ConversationEntryModel(entry), InternalChatFeedEntry

    class IgnoredEntryModel(entry: ConversationEntry) : ChatFeedEntry.ConversationEntryModel(entry), InternalChatFeedEntry
}
