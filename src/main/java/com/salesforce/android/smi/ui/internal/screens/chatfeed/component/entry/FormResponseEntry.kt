/*
 * Draws an outbound chat bubble for a form response, with a status icon beside the text. The
 * public entry point reads the entry's primary text and, only when it exists, passes it to the
 * internal overload. That overload puts the text in a sent bubble and places a caller-supplied
 * slot to its right. For a real entry, the slot shows an icon picked from the message content and
 * entry status. Every icon goes through one shared sizing and tint helper.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getMessageContent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
fun FormResponseEntry(entryId: String, entry: ConversationEntry) {
    // When the entry has no primary text, nothing is drawn at all, not even the status icon.
    val text = entry.getText()?.primaryText

    if (text != null) {
        FormResponseEntry(entryId, text) {
            ResultIcon(entry = entry)
        }
    }
}

@Composable
internal fun FormResponseEntry(
    entryId: String,
    primaryText: String,
    content: @Composable (() -> Unit),
) {
    // The trailing box fills the bubble's height and centers its content, so the icon sits
    // vertically centered next to the text with 12dp of spacing.
    MessageBubble(
        entryId = entryId,
        isOutbound = true,
        trailing = {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = SMIDimens.Padding.dp12),
                contentAlignment = Alignment.Center,
            ) {
                content.invoke()
            }
        }
    ) {
        Text(
            text = primaryText,
            color = MaterialTheme.branding.chatFeed.sentBubbleText,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Error icon shown in the trailing content of a form response
 */
@Composable
private fun FormError() {
    FormResponseIcon(
        painter = MaterialTheme.icons.error,
        tint = MaterialTheme.branding.common.iconError
    )
}

@Composable
private fun FormSuccess() {
    FormResponseIcon(
        painter = MaterialTheme.icons.form,
    )
}

/**
 * This is internal rather than private so callers outside this file can pass it as the trailing
 * content. The spinner uses the sent-bubble text color on the form progress track color.
 */
@Composable
internal fun FormLoading() {
    CircularProgressIndicator(
        modifier = Modifier.size(SMIDimens.Icon.dp24),
        color = MaterialTheme.branding.chatFeed.sentBubbleText,
        trackColor = MaterialTheme.branding.form.formProgressBarForeground,
    )
}

@Composable
private fun ResultIcon(entry: ConversationEntry) {
    // Cases: an inputs response with Error status shows the error icon, and any other status shows
    // the spinner. A result response shows the error or form icon depending on its result type.
    // Any other content shows the error icon.
    when (val format = entry.getMessageContent()) {
        is FormResponseFormat.InputsFormResponseFormat -> {
            when (entry.status) {
                ConversationEntryStatus.Error -> FormError()
                else -> FormLoading()
            }
        }
        is FormResponseFormat.ResultFormResponseFormat -> {
            when (format.result) {
                is FormResult.FormErrorResult -> FormError()
                is FormResult.FormRecordsResult -> FormSuccess()
            }
        }
        else -> FormError()
    }
}

/**
 * The default tint is the common icon foreground, which FormError overrides with the error color.
 * The null content description leaves the icon unlabeled for accessibility.
 */
@Composable
private fun FormResponseIcon(
    painter: Painter,
    tint: Color = MaterialTheme.branding.common.iconForeground,
) {
    Icon(
        painter,
        null,
        Modifier.size(SMIDimens.Icon.dp24),
        tint.tintable(painter),
    )
}

/**
 * Previews render the icons alone inside the theme, without a bubble or entry.
 */
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun FormResponseEntryErrorPreview() {
    SMITheme {
        FormError()
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun FormResponseEntryLoadingPreview() {
    SMITheme {
        FormLoading()
    }
}
