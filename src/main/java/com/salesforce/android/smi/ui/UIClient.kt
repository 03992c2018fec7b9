package com.salesforce.android.smi.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.client.UIClientFactory

/** Opens the chat screens for one [UIConfiguration]. */
interface UIClient {
    val configuration: UIConfiguration

    /** An intent for [MessagingInappActivity], which shows the conversation of this client. */
    fun createOpenConversationIntent(context: Context): Intent

    /** The chat screens; [onExit] is called when the user leaves the first one. */
    @Composable
    fun MessagingInAppUI(onExit: () -> Unit)

    interface Factory {
        /** Makes the client the current instance and returns it. */
        fun create(config: UIConfiguration): UIClient

        /** The client created last, or null. */
        fun instance(): UIClient?
    }

    companion object {
        val factory: Factory = UIClientFactory
    }
}
