package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import androidx.paging.compose.collectAsLazyPagingItems
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isOutbound
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ChatFeed
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.ChatFeedInputBar
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import com.salesforce.android.smi.ui.navigation.PreChatMode
import com.salesforce.android.smi.ui.navigation.SMIDestination

/**
 * The conversation screen: the feed and the input bar under the top bar, whose action opens the
 * conversation options. A new conversation whose deployment asks for it opens the pre-chat form
 * first; links in messages open through [onLocationTap].
 */
@Composable
internal fun ChatFeedRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    onBack: () -> Unit,
    onOptions: () -> Unit,
    seeAllAttachments: (String?) -> Unit,
    onLocationTap: (String) -> Unit,
    onFormLinkClick: (String) -> Unit,
    viewModel: ChatFeedViewModel,
) {
    val context = LocalContext.current
    val focusedEntryId = remember(backStackEntry) { backStackEntry.toRoute<SMIDestination.ChatFeed>().entryId }
    val chatState by viewModel.chatState.collectAsStateWithLifecycle()
    val lastOutbound by viewModel.lastOutboundEntry.collectAsStateWithLifecycle()
    val typingIndicator by viewModel.typingIndicator.collectAsStateWithLifecycle()
    val unreadCount by viewModel.unreadCount.collectAsStateWithLifecycle()
    val networkState by viewModel.networkState.collectAsStateWithLifecycle()
    val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()
    // While the newest row shown is the user's sent message, the feed shows that an answer is awaited.
    val newest = pagingItems.itemSnapshotList.items.firstOrNull() as? ChatFeedEntry.ConversationEntryModel
    val awaitingAnswer = newest?.takeIf { it.isOutbound && it.status == ConversationEntryStatus.Sent }
        ?.let { ChatFeedEntry.ProgressIndicatorModel(it.entryId, null, it.timestamp) }
    val uriHandler = remember(onLocationTap) { object : UriHandler { override fun openUri(uri: String) = onLocationTap(uri) } }

    LaunchedEffect(viewModel) {
        if (viewModel.shouldOpenPreChat()) globalState.navigateToPreChat(PreChatMode.ConversationStart)
    }

    ScreenScaffold(
        title = R.string.smi_chat_feed_title,
        onBack = onBack,
        actions = {
            IconButton(onClick = onOptions) {
                Icon(
                    painter = MaterialTheme.icons.search,
                    contentDescription = stringResource(R.string.smi_participant_client_menu_title),
                    tint = MaterialTheme.branding.common.navigationIcon,
                )
            }
        },
        backgroundColor = MaterialTheme.branding.chatFeed.chatBackground,
    ) {
        CompositionLocalProvider(LocalUriHandler provides uriHandler) {
            Column(modifier = Modifier.fillMaxSize()) {
                ChatFeed(
                    defaultTimestamp = System.currentTimeMillis(),
                    pagingItems = pagingItems,
                    activeProgressIndicator = awaitingAnswer,
                    typingIndicator = typingIndicator,
                    unreadCount = unreadCount,
                    networkIndicatorState = networkState,
                    // The banner matters while messages can still be sent.
                    showServiceUnavailableBanner = chatState != ChatFeedStateManager.ChatState.Closed,
                    focusedEntryId = focusedEntryId,
                    lastOutboundEntry = lastOutbound,
                    shouldExpandProgressIndicator = false,
                    attachmentConfiguration = viewModel.attachmentConfiguration,
                    navigateToPreChat = globalState::navigateToPreChat,
                    navigateToAttachmentViewer = seeAllAttachments,
                    navigateToForm = onFormLinkClick,
                    onRead = viewModel::read,
                    onRetry = viewModel::retry,
                    onSelection = viewModel::select,
                    onCancel = viewModel::cancel,
                )
                ChatFeedInputBar(
                    chatState = chatState,
                    attachmentConfiguration = viewModel.attachmentConfiguration,
                    onSend = { text, uris -> viewModel.send(context, text, uris) },
                    onMidSessionStart = { globalState.navigateToPreChat(PreChatMode.ConversationStart) },
                    sendTypingEvent = {},
                )
            }
        }
    }
}
