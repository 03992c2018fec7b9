package com.salesforce.android.smi.ui.internal.screens.prechat

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.prechat.FormField

/** What the pre-chat screen needs from the conversation it starts. */
internal interface PreChatRouteShared {
    /** The fields to fill, or those sent already when [submitted] is true. */
    suspend fun preChatFields(submitted: Boolean): List<FormField>

    /** Starts the conversation with the filled fields. */
    suspend fun submitPreChat(fields: List<FormField>): Result<*>
}

/** Why the form is shown; the same names as the navigation's PreChatMode. */
internal enum class PreChatViewMode {
    ConversationStart,
    SessionStart,
    SubmissionReceipt,
}

/** What happens when the form is sent: a receipt is only closed, a new form starts the conversation first. */
internal class PreChatRouteViewModelCallback(
    private val isReadOnly: Boolean,
    private val shared: PreChatRouteShared,
    private val navigateToChatFeed: () -> Unit,
) {
    suspend fun onSubmit(fields: List<FormField>): Result<*> {
        val result = if (isReadOnly) Result.Empty else shared.submitPreChat(fields)
        if (result !is Result.Error) navigateToChatFeed()
        return result
    }
}
