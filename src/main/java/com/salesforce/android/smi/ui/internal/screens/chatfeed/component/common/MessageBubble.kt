package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * The bubble of one message: on the right in the sent colours for outbound messages, on the left
 * with a border otherwise. [avatar] is drawn at the bubble's start and [trailing] after [content].
 */
@Composable
internal fun MessageBubble(
    modifier: Modifier = Modifier,
    isOutbound: Boolean,
    entryId: String,
    avatar: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    val branding = MaterialTheme.branding.chatFeed
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = SMIDimens.Padding.dp4).testTag("entry-$entryId"),
        horizontalArrangement = if (isOutbound) Arrangement.End else Arrangement.Start,
    ) {
        Surface(
            modifier = Modifier.widthIn(max = 300.dp),
            shape = RoundedCornerShape(SMIDimens.Radius.dp16),
            color = if (isOutbound) branding.sentBubbleBackground else branding.receivedBubbleBackground,
            border = if (isOutbound) null else BorderStroke(SMIDimens.Stroke.dp1, branding.receivedBubbleBorder),
        ) {
            // An avatar or trailing part fills the content's height; an image's minimum intrinsic height is 0, so
            // a bubble of content alone takes the content's own height.
            val height = if (avatar != null || trailing != null) Modifier.height(IntrinsicSize.Min) else Modifier
            Row(modifier = height, verticalAlignment = Alignment.CenterVertically) {
                avatar?.invoke()
                Box(modifier = Modifier.padding(SMIDimens.Padding.dp12)) { content() }
                trailing?.let { Box(modifier = Modifier.padding(end = SMIDimens.Padding.dp12)) { it() } }
            }
        }
    }
}
