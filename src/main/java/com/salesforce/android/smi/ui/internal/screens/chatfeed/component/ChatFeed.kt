/*
 * Renders the conversation as a bottom-anchored, reverse-layout list fed by Paging. A typing or
 * progress indicator row sits at the bottom, the paged entries sit above it, and a synthetic date
 * break sits at the top. Three launched effects drive scrolling: one jumps to the bottom when a
 * new outbound entry appears, one keeps the feed pinned to the bottom while the user has not
 * scrolled back, and one scrolls once to the focused entry after the first refresh settles. Every
 * row passes through OverridableEntryContainer, which hands the default rendering to the
 * LocalViewComponents provider, while EntryContainer picks that default renderer by entry type.
 * While the list is idle, the entry at the first fully visible position is offered to onRead.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.common.domain.extensions.asInternalModel
import com.salesforce.android.smi.ui.internal.common.domain.extensions.firstFullyVisibleItemIndex
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isScrolledBack
import com.salesforce.android.smi.ui.internal.common.domain.extensions.peekUnreadOrNull
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToBottom
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToEntryId
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.LocalEntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ProgressIndicatorEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading.ComposedEntryPlaceholder
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.navigation.PreChatMode

import java.util.Date

import kotlinx.coroutines.launch

/**
 * Extends ColumnScope so the feed can claim the remaining height of the parent column through
 * weight. Most callbacks pass straight down to the entry renderers, and onRead is the only one
 * invoked here.
 */
@Composable
internal fun ColumnScope.ChatFeed(
    defaultTimestamp: Long,
    pagingItems: LazyPagingItems<ChatFeedEntry>,
    activeProgressIndicator: ChatFeedEntry.ProgressIndicatorModel?,
    typingIndicator: ChatFeedEntry.ProgressIndicatorModel?,
    unreadCount: Int,
    networkIndicatorState: NetworkIndicatorManager.NetworkIndicatorState,
    showServiceUnavailableBanner: Boolean,
    focusedEntryId: String?,
    lastOutboundEntry: ChatFeedEntry?,
    shouldExpandProgressIndicator: Boolean,
    attachmentConfiguration: AttachmentConfiguration,
    navigateToPreChat: (PreChatMode) -> Unit,
    navigateToAttachmentViewer: (String?) -> Unit,
    navigateToForm: (String) -> Unit,
    onRead: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit,
    onCancel: (ChatFeedEntry.ConversationEntryModel) -> Unit,
) {
    // This one list state is shared by the read tracking, all three scroll effects and the badge's
    // scroll action.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Wrapping these reads in derivedStateOf recomposes ChatFeed only when the derived value
    // changes, not on every scroll frame.
    val isListScrolledBack by remember { derivedStateOf { listState.isScrolledBack() } }
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
    val firstVisibleItem by remember { derivedStateOf { listState.firstFullyVisibleItemIndex } }
    // With reverseLayout the last snapshot item is drawn at the top of the feed; the snapshot
    // holds only loaded items, so this is null when nothing has loaded.
    val lastItem =
        pagingItems.itemSnapshotList.items.lastOrNull() as ChatFeedEntry?
    val syntheticTimeEntry =
        ChatFeedEntry.DateBreakModel(lastItem?.timestamp ?: defaultTimestamp)
    // Holds the outbound keyId the feed last scrolled for, so the effect below scrolls once per
    // new outbound entry.
    val scrolledToEntryId = remember { mutableStateOf<String?>(null) }
    // Built from focusedEntryId on first composition only, so later values of focusedEntryId do
    // not replace it; the same object reaches conversation entries through LocalEntryFocusState.
    val isFocusStateScrolled = remember { mutableStateOf(EntryFocusState(focusedEntryId)) }

    // Runs on each recomposition while the list is idle, so entries passed during a fling are not
    // reported until scrolling stops; whatever peekUnreadOrNull returns for the first fully
    // visible index goes to onRead.
    if (!isScrolling) {
        pagingItems.peekUnreadOrNull(firstVisibleItem)?.let {
            onRead(it)
        }
    }

    // Keyed on the keyId, so it reruns only when the latest outbound entry changes. On first
    // composition scrolled is null, so the feed scrolls to the bottom once; after that it scrolls
    // whenever the keyId differs from the stored one, a change to null included.
    LaunchedEffect(lastOutboundEntry?.keyId) {
        val scrolled = scrolledToEntryId.value
        when {
            scrolled == null || lastOutboundEntry?.keyId != scrolled -> {
                scrolledToEntryId.value = lastOutboundEntry?.keyId

                // Scroll to the bottom of the list
                listState.scrollToBottom()
            }
        }
    }
    // Restarts when the refresh state, the indicator's activity or the scrolled-back flag changes.
    // It hands scrollToBottom a condition that is true only if the user has not scrolled back and
    // either an indicator is active or the refresh is idle. For example, a user reading history
    // has isListScrolledBack true, so a newly active indicator does not pull the list down.
    LaunchedEffect(
        pagingItems.loadState.source.refresh,
        activeProgressIndicator?.isActive(),
        isListScrolledBack
    ) {
        // Read when the effect starts; because the effect restarts on every refresh change, the
        // value stays current.
        val isRefreshNotLoading = pagingItems.loadState.source.refresh is LoadState.NotLoading
        listState.scrollToBottom(pagingItems) {
            !isListScrolledBack &&
                    (activeProgressIndicator?.isActive() == true || isRefreshNotLoading)
        }
    }

    // Provide initial scroll to history position
    LaunchedEffect(pagingItems.loadState.source.refresh) {
        // The isScrolled flag makes this a one-time jump, so later refreshes that reach NotLoading
        // skip it. Waiting for NotLoading means the first page has loaded before scrollToEntryId
        // runs against pagingItems.
        when {
            pagingItems.loadState.source.refresh is LoadState.NotLoading &&
                    isFocusStateScrolled.value.isScrolled != true  -> {
                listState.scrollToEntryId(isFocusStateScrolled.value.entryId, pagingItems)
                // Set only after scrollToEntryId returns, so if the effect is cancelled while that
                // call is suspended, the flag stays unset and the next NotLoading tries again.
                isFocusStateScrolled.value.isScrolled = true
            }
        }
    }

    // Resolved during composition because the semantics block below is not a composable scope.
    val describeTitle = stringResource(R.string.smi_chat_feed_accessibility)

    // Bottom-center alignment places the notification badge over the bottom edge of the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // Drawn above the list in the bottom-arranged column, so the list keeps the rest of
            // the height.
            ServiceUnavailableBanner(networkIndicatorState, showServiceUnavailableBanner)
            // reverseLayout puts index 0 at the bottom and starts the list there, so the items
            // below run from the bottom of the screen upward. isTraversalGroup scopes the per-row
            // traversalIndex values to this feed.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = SMIDimens.Padding.dp12
                    )
                    .semantics {
                        paneTitle = describeTitle
                        isTraversalGroup = true
                    },
                state = listState,
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(SMIDimens.zero)
            ) {
                // Always present as index 0, the bottom-most row, even when both indicators are
                // null; its fixed key keeps it stable while paged items shift.
                item(key = "typingIndicator") {
                    OverridableEntryContainer(activeProgressIndicator) {
                        ProgressIndicatorEntry(
                            activeProgressIndicator,
                            typingIndicator,
                            shouldExpandProgressIndicator
                        )
                    }
                }
                // Keying by keyId lets Compose keep row state and scroll position as pages are
                // inserted, and itemKey and itemContentType cover positions Paging has not loaded.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.itemKey { entry -> entry.keyId },
                    contentType = pagingItems.itemContentType { entry -> entry.contentType }
                ) { index ->
                    val entry = pagingItems[index]
                    // entry is null for a position Paging has not loaded yet, and both containers
                    // handle that case.
                    OverridableEntryContainer(entry) {
                        EntryContainer(
                            entry,
                            attachmentConfiguration,
                            isFocusStateScrolled.value,
                            navigateToPreChat,
                            navigateToAttachmentViewer,
                            navigateToForm,
                            onRetry,
                            onSelection,
                            onCancel
                        )
                    }
                }
                // As the last index, this row renders at the top, above the oldest loaded entry.
                item(key = syntheticTimeEntry.keyId) {
                    OverridableEntryContainer(syntheticTimeEntry) {
                        SyntheticEntryContainer(syntheticTimeEntry, navigateToPreChat)
                    }
                }
            }
        }
        // The tap handler runs outside any effect, so the scroll is launched in the composition's
        // coroutine scope.
        NotificationBadge(isListScrolledBack, unreadCount) {
            scope.launch {
                listState.scrollToBottom()
            }
        }
    }
}

/**
 * Picks the default renderer for a paged row: a placeholder while the entry is unloaded, synthetic
 * containers for pre-chat receipts and date breaks, and automated or composed containers for
 * conversation entries mapped through asInternalModel.
 */
@Composable
private fun EntryContainer(
    entry: ChatFeedEntry?,
    attachmentConfig: AttachmentConfiguration,
    isFocusStateScrolled: EntryFocusState,
    navigateToPreChat: (PreChatMode) -> Unit,
    navigateToAttachmentViewer: (String?) -> Unit,
    navigateToForm: (String) -> Unit,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit,
    onCancel: (ChatFeedEntry.ConversationEntryModel) -> Unit
) {
    when {
        entry == null -> {
            ComposedEntryPlaceholder()
        }

        else -> {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                when (entry) {
                    is ChatFeedEntry.PreChatReceiptModel -> {
                        SyntheticEntryContainer(entry, navigateToPreChat)
                    }

                    is ChatFeedEntry.TypingIndicatorModel,
                    is ChatFeedEntry.ProgressIndicatorModel -> {
                        // Ignored; indicators are shown by their own list item
                    }

                    is ChatFeedEntry.DateBreakModel -> {
                        SyntheticEntryContainer(entry, navigateToPreChat)
                    }

                    is ChatFeedEntry.ConversationEntryModel -> {
                        // Conversation renderers read the shared focus state from this local
                        // rather than from a parameter.
                        CompositionLocalProvider(LocalEntryFocusState provides isFocusStateScrolled) {
                            when (val internalEntry = entry.asInternalModel) {
                                is InternalChatFeedEntry.AutomatedEntryModel -> {
                                    AutomatedEntryContainer(internalEntry)
                                }

                                is InternalChatFeedEntry.ComposedEntryModel -> {
                                    ComposedEntryContainer(
                                        internalEntry,
                                        attachmentConfig,
                                        navigateToAttachmentViewer,
                                        navigateToForm,
                                        onRetry,
                                        onSelection,
                                        onCancel
                                    )
                                }

                                is InternalChatFeedEntry.IgnoredEntryModel -> { }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wraps each row in a full-width box that merges its descendants into one accessibility node. A
 * non-null entry goes, together with its default content, to the ChatFeedEntry of
 * LocalViewComponents, which decides what to show. A null entry renders the default content
 * directly.
 */
@Composable
private fun OverridableEntryContainer(
    entry: ChatFeedEntry?,
    content: @Composable () -> Unit
) {
    val components = LocalViewComponents.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                if (entry != null) {
                    // Within the feed's traversal group, rows with lower timestamps are visited
                    // first, whatever their position on screen in the reversed list.
                    traversalIndex = entry.timestamp.toFloat()
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        if(entry == null) {
            content()
        }
        else {
            components.ChatFeedEntry(
                entry = entry,
                content = content
            )
        }
    }
}

/**
 * Previews the feed over paged sample data, with a disconnected network state and the
 * service-unavailable banner shown.
 */
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ChatFeedPreview() {
    val fakeList = PreviewTestData.entriesPagingDataFlow.collectAsLazyPagingItems()
    SMITheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ChatFeed(
                Date().time,
                fakeList,
                null,
                null,
                0,
                NetworkIndicatorManager.NetworkIndicatorState.Disconnected,
                true,
                null,
                null,
                true,
                AttachmentConfiguration(),
                {},
                {},
                {},
                {},
                {},
                {},
                {}
            )
        }
    }
}
