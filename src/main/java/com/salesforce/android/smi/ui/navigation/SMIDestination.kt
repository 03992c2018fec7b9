package com.salesforce.android.smi.ui.navigation

import kotlinx.serialization.Serializable

/** The routes of the chat screens. */
@Serializable
sealed class SMIDestination {
    /** The conversation; [entryId] is the entry to scroll to. */
    @Serializable
    data class ChatFeed(val entryId: String? = null) : SMIDestination()

    @Serializable
    data class PreChat(val mode: String = PreChatMode.ConversationStart.name) : SMIDestination()

    /** The options graph: the options screen and the transcript viewer. */
    @Serializable
    data object OptionsDestination : SMIDestination() {
        @Serializable
        data object Options : SMIDestination()

        @Serializable
        data object TranscriptViewer : SMIDestination()
    }

    /** The attachments of the conversation; [entryId] is the entry shown first. */
    @Serializable
    data class AttachmentViewer(val entryId: String? = null) : SMIDestination()

    /** The form message of entry [entryId]. */
    @Serializable
    data class Form(val entryId: String) : SMIDestination()
}
