package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/** While the feed is scrolled back: a button to the newest entry, with the count of unread ones. */
@Composable
internal fun NotificationBadge(isListScrolledBack: Boolean, unreadCount: Int, onClick: () -> Unit) {
    if (!isListScrolledBack) return
    Box(modifier = Modifier.padding(SMIDimens.Padding.dp16)) {
        BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
            SmallFloatingActionButton(onClick = onClick) {
                Icon(painter = MaterialTheme.icons.download, contentDescription = null)
            }
        }
    }
}

/** A banner saying the server cannot be reached, while that is so and [show] allows it. */
@Composable
internal fun ServiceUnavailableBanner(state: NetworkIndicatorManager.NetworkIndicatorState, show: Boolean) {
    if (!show || state == NetworkIndicatorManager.NetworkIndicatorState.Connected) return
    Text(
        text = "Waiting for network",
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.errorContainer).padding(SMIDimens.Padding.dp8),
        color = MaterialTheme.colorScheme.onErrorContainer,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** The line in the feed that stands for the submitted pre-chat form; tapping it shows the form. */
@Composable
internal fun PreChatReceipt(modifier: Modifier = Modifier) {
    PageBreak {
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.smi_pre_chat_submission_review_title),
            modifier = modifier,
            color = MaterialTheme.branding.chatFeed.chatSeparator,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
