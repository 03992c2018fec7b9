/*
 * Renders quick-reply choices in the chat feed as a wrapping row of bordered text buttons that
 * stays visible until a message is supplied. Data flows one way: QuickRepliesEntry keeps only the
 * title-bearing options and passes them to QuickRepliesFlowRow, which emits one QuickReplyButton
 * per option. A button tap calls back into the caller's onSelection with the chosen option.
 * Colours and border come from the branding theme, styled like a received chat bubble.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.theme.SMIDimens.Padding
import com.salesforce.android.smi.ui.internal.theme.SMIDimens.Radius
import com.salesforce.android.smi.ui.internal.theme.SMIDimens.Stroke
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * An entry in the chat feed that displays a list of quick replies.
 * The list is only visible while no message is given.
 */
@Composable
internal fun QuickRepliesEntry(
    optionItems: List<OptionItem.TypedOptionItem>,
    message: Message?,
    onSelection: (OptionItem) -> Unit,
) {
    // The row appears instantly with no enter animation, and fades out once a non-null message is
    // passed in.
    AnimatedVisibility(
        visible = message == null,
        enter = EnterTransition.None,
        exit = fadeOut()
    ) {
        // Typed options that are not TitleOptionItem get no button. For example, three options
        // with one non-title item yield two buttons.
        QuickRepliesFlowRow(
            optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>(),
            onSelection,
        )
    }
}

/**
 * Places buttons left to right and wraps them onto new lines, with 8dp gaps both between buttons
 * and between lines. An empty list renders only the padded, empty row.
 */
@Composable
internal fun QuickRepliesFlowRow(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    onSelection: (OptionItem) -> Unit,
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = Padding.dp8,
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = Padding.dp8,
            alignment = Alignment.Start,
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = Padding.dp8,
            alignment = Alignment.Top,
        ),
    ) {
        // Buttons keep the list order, and each click hands the whole option item to onSelection,
        // not just its title text.
        optionItems.forEach { optionItem ->
            QuickReplyButton(optionItem.titleItem.title) { onSelection(optionItem) }
        }
    }
}

@Composable
private fun QuickReplyButton(text: String, onClick: () -> Unit) {
    // The enabled colours reuse the received-bubble background with the branding button text
    // colour.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.branding.chatFeed.receivedBubbleBackground,
        contentColor = MaterialTheme.branding.common.buttonText,
        disabledContainerColor = MaterialTheme.branding.chatFeed.receivedBubbleBackground,
        disabledContentColor = MaterialTheme.branding.common.buttonDisabledText,
    )

    // The 16dp corner radius and the received-bubble border colour make each reply resemble an
    // incoming message bubble.
    TextButton(
        onClick = onClick,
        shape = RoundedCornerShape(Radius.dp16),
        colors = buttonColors,
        border = BorderStroke(
            width = Stroke.dp1,
            color = MaterialTheme.branding.chatFeed.receivedBubbleBorder,
        ),
        contentPadding = PaddingValues(Padding.dp16),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun QuickRepliesEntryPreview() {
    // This builds ten options with ids "0" to "9" and titles "Option 1" to "Option 10".
    val options = List(10) {
        OptionItem.TypedOptionItem.TitleOptionItem(
            it.toString(),
            null,
            TitleItem.DefaultTitleItem("Option ${it + 1}")
        )
    }
    SMITheme {
        // Passing a null message keeps the quick replies visible in the preview.
        QuickRepliesEntry(
            optionItems = options,
            message = null,
            onSelection = {}
        )
    }
}
