/*
 * Renders the synthetic chat-feed entries, pre-chat receipts and date breaks, inside a full-width,
 * centered row with vertical padding. The public composable hands a row-building lambda to
 * RenderEntryType, which picks the child composable for the entry's type and calls the lambda only
 * for supported types. Receipt rows are made clickable and route through entryClickAction to open
 * the pre-chat screen in submission-receipt mode.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.DateBreakEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.navigation.PreChatMode

import java.util.logging.Logger

/**
 * Logs entries that reach RenderEntryType with an unsupported type.
 */
private val logger = Logger.getLogger("SyntheticEntryContainer")

@Composable
fun SyntheticEntryContainer(
    entry: ChatFeedEntry,
    navigateToPreChat: (PreChatMode) -> Unit,
) {
    // The lambda's argument is the entry's child composable; an unsupported entry never reaches
    // this lambda, so it emits no Row at all.
    RenderEntryType(entry) {
        Row(
            modifier = Modifier
                .then(
                    when (entry) {
                        is ChatFeedEntry.PreChatReceiptModel -> {
                            // indication = null shows no press feedback; the remembered
                            // interaction source keeps the same instance across recompositions.
                            Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { entryClickAction(entry, navigateToPreChat) },
                            )
                        }
                        else -> Modifier.then(Modifier)
                    }
                )
                .fillMaxWidth()
                .padding(vertical = SMIDimens.Padding.dp8),
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Bottom,
        ) {
            it()
        }
    }
}

/**
 * Wraps the composable chosen for the entry in content, so the caller controls the layout while
 * this function controls what is drawn.
 */
@Composable
private fun RenderEntryType(
    entry: ChatFeedEntry,
    content: @Composable (@Composable () -> Unit) -> Unit
) {
    when (entry) {
        is ChatFeedEntry.PreChatReceiptModel -> content { PreChatReceipt(modifier = Modifier) }
        is ChatFeedEntry.DateBreakModel -> content { DateBreakEntry(timestamp = entry.timestamp) }
        else -> logger.info("Can not render incompatible entry of type: ${entry.contentType}")
    }
}

/**
 * Maps a tapped entry to navigation; only receipt entries trigger it, so any other type does
 * nothing.
 */
private fun entryClickAction(entry: ChatFeedEntry, navigateToPreChat: (PreChatMode) -> Unit) {
    when (entry) {
        is ChatFeedEntry.PreChatReceiptModel -> navigateToPreChat(PreChatMode.SubmissionReceipt)
        else -> Unit // NO-OP
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun SyntheticDateBreakPreview() {
    // Previews a date break whose timestamp is null.
    SMITheme {
        SyntheticEntryContainer(
            entry = ChatFeedEntry.DateBreakModel(
                id = "id",
                timestamp = null,
            ),
            navigateToPreChat = { },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun SyntheticPreChatPreview() {
    SMITheme {
        SyntheticEntryContainer(
            entry = ChatFeedEntry.PreChatReceiptModel(id = "id"),
            navigateToPreChat = { },
        )
    }
}
