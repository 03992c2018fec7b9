/*
 * Renders participant client menu options as a branded card menu and hands each tapped option back
 * to the caller. ClientMenu wraps CardMenu in accessibility semantics that group the menu and
 * announce it by a localized title. It then emits one CardMenuItem per option, with colors read
 * from the theme branding. A preview shows three sample items inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.CardMenu
import com.salesforce.android.smi.ui.internal.common.component.CardMenuItem
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.getBranding

@Composable
internal fun ClientMenu(
    modifier: Modifier = Modifier,
    menuItems: List<TypedOptionItem.ParticipantClientMenuOptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
) {
    // The label is resolved once and reused for both paneTitle and contentDescription, so
    // assistive services announce the pane and the card with the same localized title.
    val menuTitleAccessibilityLabel = stringResource(id = R.string.smi_participant_client_menu_title_accessibility)
    CardMenu(
        modifier = modifier.semantics {
            paneTitle = menuTitleAccessibilityLabel
            // Marking the card as a traversal group makes accessibility focus visit all of its
            // items before moving on to elements outside the menu.
            isTraversalGroup = true
            contentDescription = menuTitleAccessibilityLabel
        },
        areMenuItemsFocusable = true,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.getBranding().options.participantClientMenuItemBackground,
        ),
    ) {
        // isLastItem is true only for the final entry. With three items, index + 1 gives 1, 2 and
        // 3, so only index 2 matches a size of 3. An empty list emits no items.
        menuItems.forEachIndexed { index, menuItem ->
            CardMenuItem(
                text = menuItem.title,
                onClick = { onSelectMenuItem(menuItem) },
                isLastItem = index + 1 == menuItems.size,
                textAlign = TextAlign.Start,
                textStyle = MaterialTheme.typography.titleSmall.copy(
                    fontWeight = FontWeight.Normal,
                ),
                buttonColors = ButtonDefaults.textButtonColors(
                    containerColor = MaterialTheme.getBranding().options.participantClientMenuItemBackground,
                    contentColor = MaterialTheme.getBranding().options.participantClientMenuItemText,
                ),
                focusBackgroundColor = MaterialTheme.getBranding().options.participantClientMenuItemFocusBackground,
            )
        }
    }
}

@Preview
@Suppress("UnusedPrivateMember")
@ExcludeFromJacocoGeneratedReport
@Composable
private fun ClientMenuPreview() {
    // Builds three sample items with ids item0 to item2 and titles "Title 0" to "Title 2", passing
    // null as the second argument.
    val items = (0..2).map { index ->
        TypedOptionItem.ParticipantClientMenuOptionItem(
            "item$index",
            null,
            "Title $index",
        )
    }
    SMITheme {
        ClientMenu(
            menuItems = items,
            onSelectMenuItem = {},
        )
    }
}
