package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.SessionStatus

/** Decides what the input bar offers, from the conversation's state. */
internal object ChatFeedStateManager {
    enum class ChatState {
        /** Messages can be sent. */
        Open,

        /** The pre-chat form must be sent before the conversation starts. */
        MidSessionPreChatRequired,

        /** The pre-chat form was sent; the conversation is being created. */
        MidSessionPreChatSubmitted,

        /** The session has ended; no more messages. */
        Closed,
    }

    fun chatState(entries: List<ConversationEntry>, isCreated: Boolean, preChatRequired: Boolean, preChatSubmitted: Boolean): ChatState {
        val lastStatus = entries.mapNotNull { (it.payload as? EntryPayload.SessionStatusChangedPayload)?.sessionStatus }.lastOrNull()
        return when {
            lastStatus == SessionStatus.Ended -> ChatState.Closed
            isCreated || !preChatRequired -> ChatState.Open
            preChatSubmitted -> ChatState.MidSessionPreChatSubmitted
            else -> ChatState.MidSessionPreChatRequired
        }
    }
}
