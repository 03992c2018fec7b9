package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Parts of the chat screens a host may draw its own way; each default draws the SDK's content.
 */
open class ViewComponents {
    @Composable
    open fun ChatTopAppBar(content: @Composable () -> Unit) = content()

    @Composable
    open fun ChatFeedEntry(entry: ChatFeedEntry, content: @Composable () -> Unit) = content()

    @Composable
    open fun MarkdownContent(text: String, content: @Composable () -> Unit) = content()

    @Composable
    open fun ConversationClosed(content: @Composable () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.branding.chatFeed.closedConversationBackground)
                .padding(SMIDimens.Padding.dp16),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.branding.chatFeed.closedConversationText) { content() }
        }
    }
}

val LocalViewComponents = staticCompositionLocalOf { ViewComponents() }
