/*
 * Adapts a list of conversation entries to a lazy-list item callback: invoking it with an index
 * looks up that entry and draws it as a SearchResultItem wired to the selection callback.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.salesforce.android.smi.ui.ChatFeedEntry

internal class SearchResultItemContent(
    private val items: List<ChatFeedEntry.ConversationEntryModel>,
    private val selectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the list lookup throws.
        val item = items[index]
        SearchResultItem(
            item,
            selectSearchResult,
        )
    }
}
