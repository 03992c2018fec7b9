/*
 * Renders one chat text entry as a themed message bubble whose body is shown as markdown,
 * optionally with inline citation markers and a footer of citation links. TextEntry chooses the
 * bubble's accessibility semantics and text colour from its arguments, then provides a bodyMedium
 * style in that colour to everything inside the bubble. The raw text and a default MarkdownRoot
 * renderer both go to LocalViewComponents.current.MarkdownContent. The previews wrap sample
 * outbound, inbound, cited and phone-number entries in SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.extensions.insertInlineCitations
import com.salesforce.android.smi.ui.internal.common.markdown.MarkdownRoot
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.CitationFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun TextEntry(
    isOutbound: Boolean,
    entryId: String,
    text: String,
    content: CitationContent? = null,
    contentDescription: String? = null,
) {

    // Without an explicit description the bubble is hidden from accessibility services
    val accessibilityModifier = if (contentDescription != null) {
        // mergeDescendants is false, so the bubble's children keep their own semantics nodes
        // instead of being folded into this one.
        Modifier.semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
        }
    } else {
        // Only a null description lands here; the previews pass an empty string, which takes the
        // branch above and sets an empty description.
        Modifier.semantics(mergeDescendants = false) {
            this.hideFromAccessibility()
        }
    }

    // Read at the top level of the composable so its openUri can later be passed to the citation
    // footer as the click callback.
    val uriHandler = LocalUriHandler.current

    MessageBubble(
        modifier = Modifier.then(accessibilityModifier),
        isOutbound = isOutbound,
        entryId = entryId,
    ) {

        // The entry's direction alone picks the branding colour: sent entries get the sent bubble
        // text colour and received ones the received colour.
        val bubbleTextColor = when (isOutbound) {
            true -> MaterialTheme.branding.chatFeed.sentBubbleText
            false -> MaterialTheme.branding.chatFeed.receivedBubbleText
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Text inside this scope that reads LocalTextStyle gets bodyMedium in the bubble
            // colour.
            CompositionLocalProvider(
                LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
                    color = bubbleTextColor,
                ),
            ) {

                // With no citation content the text is used unchanged. MarkdownContent is still
                // given the original text, while only the default renderer gets the
                // citation-inserted version.
                val insertedText = content?.insertInlineCitations(text) ?: text
                LocalViewComponents.current.MarkdownContent(text) {
                    MarkdownRoot(text = insertedText, isOutbound = isOutbound)
                }
            }

            // The footer needs both non-null content and at least one citation; an empty citation
            // map shows no footer.
            if (content != null && content.citations.isNotEmpty()) {
                CitationFooter(content, uriHandler::openUri)
            }
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun TextBubbleOutboundPreview() {
    SMITheme {
        TextEntry(
            entryId = "1",
            isOutbound = true,
            text = "How may I be of service?",
            contentDescription = "",
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun TextBubbleInboundPreview() {
    SMITheme {
        TextEntry(
            entryId = "1",
            isOutbound = false,
            text = "You're welcome. Enjoy your stay!",
            contentDescription = "",
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun TextBubbleInboundMultipleCitationsPreview() {
    // The map keys "1" and "2" pair with the [1] and [2] markers in the text, and two citations
    // make the footer appear.
    val testContent = CitationContent(
        text = "Here are some interesting facts[1] about the Eiffel Tower[2]. It is one of the most iconic structures in the world.",
        citations = mapOf(
            "1" to "https://example.com/facts",
            "2" to "https://en.wikipedia.org/wiki/Eiffel_Tower",
        ),
    )

    SMITheme {
        TextEntry(
            entryId = "1",
            isOutbound = false,
            text = testContent.text,
            content = testContent,
            contentDescription = "",
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun TextBubbleInboundPhoneNumberPreview() {
    // No content is passed, so this entry renders plain markdown with no citation footer.
    SMITheme {
        TextEntry(
            entryId = "1",
            isOutbound = false,
            text = "Our salesperson is standing by, reach them by calling 1-800-555-0100 or simply text back",
            contentDescription = "",
        )
    }
}
