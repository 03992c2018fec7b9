/*
 * Draws a form as an inbound message bubble, with an icon tile in the avatar slot and the form
 * title in the trailing slot. The enabled flag only picks the two icon colors before the bubble is
 * built. The title's text style is the same whether or not the form is enabled.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Chat feed entry showing a form in a message bubble; a disabled form uses the disabled icon colors.
 */
@Composable
internal fun FormMessageEntry(
    entryId: String,
    title: String,
    enabled: Boolean
) {
    // The disabled background comes from the common palette, while the disabled foreground below
    // comes from the form palette. Both branding groups therefore shape the disabled look.
    val iconBackground = when (enabled) {
        true -> MaterialTheme.branding.common.iconBackground
        false -> MaterialTheme.branding.common.iconDisabled
    }
    val iconForeground = when (enabled) {
        true -> MaterialTheme.branding.common.iconForeground
        false -> MaterialTheme.branding.form.formCellIconDisabled
    }
    // isOutbound is fixed to false, so forms are laid out as incoming messages whatever the
    // enabled state.
    MessageBubble(
        isOutbound = false,
        entryId = entryId,
        avatar = {
            Box(
                modifier = Modifier
                    .background(color = iconBackground)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // contentDescription is null because the title text beside the icon carries the
                // meaning. The tint goes through tintable with the same form painter, so swapping
                // the icon means changing both references.
                Icon(
                    painter = MaterialTheme.icons.form,
                    contentDescription = null,
                    modifier = Modifier.padding(SMIDimens.Padding.dp12),
                    tint = iconForeground.tintable(MaterialTheme.icons.form)
                )
            }
        },
        trailing = {
            Text(
                style = MaterialTheme.typography.bodyMedium,
                text = title,
            )
        }
    )
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun FormMessageEntryPreview() {
    SMITheme {
        // Preview uses an empty entry id and the enabled colors.
        FormMessageEntry("", "Chat with a human", true)
    }
}
