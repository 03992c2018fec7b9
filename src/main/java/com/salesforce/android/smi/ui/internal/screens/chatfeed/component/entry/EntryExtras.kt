package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** A system line across the feed, with an optional second line. */
@Composable
internal fun SystemMessageTextEntry(primaryText: String, secondaryText: String? = null) {
    PageBreak {
        Column {
            Text(text = primaryText, color = MaterialTheme.branding.chatFeed.chatSeparator, style = MaterialTheme.typography.bodySmall)
            secondaryText?.let { Text(text = it, color = MaterialTheme.branding.chatFeed.chatSeparator, style = MaterialTheme.typography.labelSmall) }
        }
    }
}

/** What the other side is doing: the active progress text, or the typing indicator. */
@Composable
internal fun ProgressIndicatorEntry(
    activeProgressIndicator: ChatFeedEntry.ProgressIndicatorModel?,
    typingIndicator: ChatFeedEntry.ProgressIndicatorModel?,
    shouldExpand: Boolean,
) {
    val indicator = activeProgressIndicator?.takeIf { it.isActive() } ?: typingIndicator?.takeIf { it.isActive() } ?: return
    Row(modifier = Modifier.padding(vertical = SMIDimens.Padding.dp8)) {
        Column {
            if (shouldExpand) indicator.text?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
            LinearProgressIndicator()
        }
    }
}

/** A sample choices message for previews. */
@Composable
internal fun rememberChoicesFormatExperienceType(): State<ChoicesFormat.ExperienceTypeFormat> = remember {
    mutableStateOf(
        ChoicesFormat.ExperienceTypeFormat(
            message = "Which service do you need?",
            optionItems = listOf(OptionItem.ExperienceTypeOptionItem("Towing", "towing"), OptionItem.ExperienceTypeOptionItem("Battery", "battery")),
        ),
    )
}
