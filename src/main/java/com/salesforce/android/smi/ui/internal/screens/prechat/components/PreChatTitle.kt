/*
 * Shows a centered, full-width title above the pre-chat fields, with its text taken from the view
 * mode and its color and titleLarge style from the theme's pre-chat branding.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatViewMode
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Title shown above the group of pre-chat fields.
 *
 * @param viewMode controls which title message is used
 */
@Composable
internal fun PreChatTitle(viewMode: PreChatViewMode) {
    Text(
        text = viewMode.mapToString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(SMIDimens.Padding.dp12)
            .semantics(mergeDescendants = false) {
                // Polite waits for current speech to finish before announcing a title change,
                // unlike the assertive checkbox column.
                liveRegion = LiveRegionMode.Polite
            },
        color = MaterialTheme.branding.preChat.prechatText,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge
    )
}
