/*
 * Holds fixed composable bodies, each built once when the object is first loaded and kept in a
 * val, so every read returns the same lambda instance. One body draws the closed-conversation
 * banner. The others place ChatFeedInputBar or its placeholder in a top-start Column with no-op
 * callbacks, and they vary only the chat state and the Boolean passed to AttachmentConfiguration.
 * No field holds mutable state, so the fields can be read in any order.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

object `ComposableSingletons$ChatFeedInputBarKt` {
    /**
     * Placeholder body, with AttachmentConfiguration constructed with true.
     */
    internal val `lambda$_204336118`: Function2<Composer, Int, Any?> = composableLambdaInstance(-204336118, false, @Composable {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            ChatFeedInputBarPlaceholder(AttachmentConfiguration(true))
        }
    })

    /**
     * Closed-conversation banner: a Row tinted with the branding closed-conversation background
     * and padded on every side by SMIDimens.Padding.dp16.
     */
    internal val `lambda$_700431932`: Function2<Composer, Int, Any?> = composableLambdaInstance(-700431932, false, @Composable {
        Row(modifier = Modifier
            .background(color = MaterialTheme.branding.chatFeed.closedConversationBackground)
            .padding(SMIDimens.Padding.dp16), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The Text fills the row's width, so TextAlign.Center centers the localized message
            // across the whole banner. Without fillMaxWidth, the Row's Arrangement.Start would
            // leave it at the left edge.
            Text(text = stringResource(R.string.smi_chat_closed_conversation), modifier = Modifier.fillMaxWidth(), color = MaterialTheme.branding.chatFeed.closedConversationText, textAlign = TextAlign.Center)
        }
    })

    /**
     * Input bar in the ChatFeed state with the attachment flag false. Every callback is an empty
     * lambda and the Boolean argument is false, so anything the bar fires does nothing.
     */
    internal val `lambda$_1794343280`: Function2<Composer, Int, Any?> = composableLambdaInstance(-1794343280, false, @Composable {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) { ChatFeedInputBar(ChatFeedStateManager.ChatState.ChatFeed, AttachmentConfiguration(false), { _, _ -> }, {}, false, {}) }
    })

    /**
     * Differs from the field above only in passing true to AttachmentConfiguration.
     */
    internal val `lambda$_1947812899`: Function2<Composer, Int, Any?> = composableLambdaInstance(-1947812899, false, @Composable {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) { ChatFeedInputBar(ChatFeedStateManager.ChatState.ChatFeed, AttachmentConfiguration(true), { _, _ -> }, {}, false, {}) }
    })

    /**
     * Keeps the true attachment flag but switches the state to MidSessionPreChatRequired.
     */
    internal val `lambda$_418229269`: Function2<Composer, Int, Any?> = composableLambdaInstance(-418229269, false, @Composable {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) { ChatFeedInputBar(ChatFeedStateManager.ChatState.MidSessionPreChatRequired, AttachmentConfiguration(true), { _, _ -> }, {}, false, {}) }
    })

    /**
     * Closed state with the attachment flag false, using the same empty callbacks and false
     * argument as the other input-bar bodies.
     */
    internal val `lambda$2141188137`: Function2<Composer, Int, Any?> = composableLambdaInstance(2141188137, false, @Composable {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) { ChatFeedInputBar(ChatFeedStateManager.ChatState.Closed, AttachmentConfiguration(false), { _, _ -> }, {}, false, {}) }
    })
}
