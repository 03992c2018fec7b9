package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** The grey block that stands in for an entry that is not loaded yet. */
@Composable
internal fun ComposedEntryPlaceholder() {
    Box(
        modifier = Modifier
            .padding(vertical = SMIDimens.Padding.dp4)
            .fillMaxWidth(0.6f)
            .height(SMIDimens.Size.dp64)
            .background(MaterialTheme.branding.chatFeed.placeholderBackground, RoundedCornerShape(SMIDimens.Radius.dp16)),
    )
}
