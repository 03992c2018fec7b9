/*
 * Draws the pre-chat start button as a Compose component. When isVisible is true it shows a
 * full-width, rounded button inside a padded row, labelled from the start_chat_label string
 * resource, and each tap calls onClick. When isVisible is false it emits nothing.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

@Composable
fun PreChatButton(isVisible: Boolean = true, onClick: () -> Unit) {
    // When hidden, the row leaves composition entirely and keeps no space, so the surrounding
    // layout closes the gap.
    if (isVisible) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier = Modifier.padding(SMIDimens.Padding.dp16)) {
            Button(
                onClick = { onClick() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(SMIDimens.Radius.dp4),
            ) {
                Text(text = stringResource(R.string.start_chat_label))
            }
        }
    }
}
