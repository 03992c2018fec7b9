package com.salesforce.android.smi.ui.navigation

/** Why the pre-chat form is shown: to start a conversation or a session, or to review what was sent. */
enum class PreChatMode {
    ConversationStart,
    SessionStart,
    SubmissionReceipt;

    companion object {
        /** The mode by name; a missing or unknown name starts a conversation. */
        fun fromString(name: String?): PreChatMode = entries.firstOrNull { it.name == name } ?: ConversationStart
    }
}
