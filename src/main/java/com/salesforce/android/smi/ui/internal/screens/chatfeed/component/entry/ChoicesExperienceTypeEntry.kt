/*
 * Renders a chat-feed bubble for a choices message: the message text is drawn as markdown,
 * followed either by a fixed confirmation line or by a tappable list of options with an optional
 * cancel action. The public composable picks the bubble text colour from branding according to
 * direction and provides it as the local text style for the markdown. It then hands the options,
 * that colour and the click callback to the private option renderer. Options appear only when
 * onOptionClick is non-null and the option list is non-empty, and the cancel row also needs
 * onCancel.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.markdown.MarkdownRoot
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun ChoicesExperienceTypeEntry(
    isSent: Boolean,
    entryId: String,
    content: ChoicesFormat.ExperienceTypeFormat,
    onOptionClick: ((OptionItem) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
) {
    MessageBubble(
        modifier = Modifier.semantics {
            // A null message falls back to an empty description, so the bubble still gets a
            // semantics entry.
            contentDescription = content.message ?: ""
        },
        isOutbound = isSent,
        entryId = entryId,
    ) {
        // Sent and received bubbles use separate branding colours, and the same colour also tints
        // the dividers and the options header below.
        val bubbleTextColor = when (isSent) {
            true -> MaterialTheme.branding.chatFeed.sentBubbleText
            false -> MaterialTheme.branding.chatFeed.receivedBubbleText
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Composables in this block that read LocalTextStyle get bodyMedium in the bubble
            // colour; the option and cancel texts sit outside it and set their own style.
            CompositionLocalProvider(
                LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
                    color = bubbleTextColor,
                ),
            ) {
                // MarkdownContent runs with the current view components as receiver and gets
                // MarkdownRoot as its trailing content, and both receive the same text with null
                // mapped to empty.
                LocalViewComponents.current.run {
                    MarkdownContent(text = content.message ?: "") {
                        MarkdownRoot(
                            text = content.message ?: "",
                            isOutbound = isSent,
                        )
                    }
                }
            }

            // A null handler hides the options and the cancel action even when optionItems is
            // non-empty.
            if (onOptionClick == null) {
                // Without a selection handler the entry only reports that a choice was made
                Text("Selection made.")
            } else {
                // Render options if this message supports selection
                if (content.optionItems.isNotEmpty()) {
                    Spacer(Modifier.height(SMIDimens.Padding.dp8))
                    // An alpha of 0.2 makes the divider a faint version of the text colour rather
                    // than a separate theme colour.
                    HorizontalDivider(color = bubbleTextColor.copy(alpha = 0.2f))
                    Spacer(Modifier.height(SMIDimens.Padding.dp8))
                    RenderOptions(content.optionItems, bubbleTextColor, onOptionClick)

                    // Because this check is nested inside the non-empty branch, Cancel can never
                    // appear without the options above it.
                    if (onCancel != null) {
                        Spacer(Modifier.height(SMIDimens.Padding.dp8))
                        HorizontalDivider(color = bubbleTextColor.copy(alpha = 0.2f))
                        Spacer(Modifier.height(SMIDimens.Padding.dp8))

                        // The error colour sets Cancel apart from the options, which use the
                        // primary colour.
                        val cancelTextColor = MaterialTheme.colorScheme.error
                        Text(
                            text = "Cancel",
                            modifier = Modifier.clickable { onCancel() },
                            color = cancelTextColor,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun RenderOptions(
    list: List<OptionItem>,
    color: Color,
    onOptionClick: (OptionItem) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = SMIDimens.Padding.dp4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Options:",
            color = color,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
        )

        // Options are shown in list order, each with a 4dp gap above it.
        list.forEach { option ->
            Spacer(Modifier.height(SMIDimens.Padding.dp4))

            // The visible label is the optionId, while a tap passes the whole OptionItem back to
            // the caller.
            Text(
                text = option.optionId,
                modifier = Modifier.clickable {
                    onOptionClick(option)
                },
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Preview
@Composable
private fun ChoicesExperienceTypeEntryPreview() = SMITheme {
    // Both callbacks are left null, so the preview shows the message followed by "Selection made."
    // and no options.
    ChoicesExperienceTypeEntry(
        isSent = true,
        entryId = "",
        content = rememberChoicesFormatExperienceType().value,
    )
}
