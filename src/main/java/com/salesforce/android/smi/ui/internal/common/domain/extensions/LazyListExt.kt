package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.ui.ChatFeedEntry

/** The feed lies bottom-up: index 0 is the newest row, at the bottom. */
internal fun LazyListState.isScrolledBack(): Boolean = firstVisibleItemIndex > 1

/** The first row shown whole (bottom-up), or the first visible one. */
internal val LazyListState.firstFullyVisibleItemIndex: Int
    get() = layoutInfo.visibleItemsInfo.firstOrNull { it.offset >= 0 }?.index ?: firstVisibleItemIndex

internal suspend fun LazyListState.scrollToBottom() = scrollToItem(0)

/** Scrolls to the bottom when [condition] holds and the feed has rows. */
internal suspend fun LazyListState.scrollToBottom(items: LazyPagingItems<ChatFeedEntry>, condition: () -> Boolean) {
    if (items.itemCount > 0 && condition()) scrollToItem(0)
}

/** Scrolls to the row of entry [entryId]; the typing row takes index 0, so entries start at 1. */
internal suspend fun LazyListState.scrollToEntryId(entryId: String?, items: LazyPagingItems<ChatFeedEntry>) {
    if (entryId == null) return
    val index = items.itemSnapshotList.items.indexOfFirst { it.keyId == entryId }
    if (index >= 0) scrollToItem(index + 1)
}

/** The received entry at or below row [index] that is not read yet, or null. */
internal fun LazyPagingItems<ChatFeedEntry>.peekUnreadOrNull(index: Int): ChatFeedEntry.ConversationEntryModel? =
    itemSnapshotList.items.drop((index - 1).coerceAtLeast(0))
        .filterIsInstance<ChatFeedEntry.ConversationEntryModel>()
        .firstOrNull { !it.isOutbound && it.status != ConversationEntryStatus.Read }
