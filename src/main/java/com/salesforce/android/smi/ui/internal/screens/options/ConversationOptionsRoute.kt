/*
 * Shows the conversation options screen, which combines a search panel with a client menu. The
 * route composable builds a view model from the shared model's conversation, paged items and
 * result emitter, collects the view model's state flows while the lifecycle allows, and passes
 * plain values and callbacks to a stateless screen. Query edits, recent-query removal, result
 * picks and menu picks go back to the view model. Closing navigates to the chat feed.
 */
package com.salesforce.android.smi.ui.internal.screens.options

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.options.components.ClientMenu
import com.salesforce.android.smi.ui.internal.screens.options.components.SearchPanel
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
fun ConversationOptionsRoute(
    globalState: SMIGlobalState,
    sharedViewModel: ConversationOptionsRouteShared,
    onNavigate: (ChatFeedDestination) -> Unit = { globalState.navigate(it) }
) {
    // viewModel() calls this factory only when the store has no instance yet, so later
    // recompositions reuse the first view model and never pass it a newer onNavigate or shared
    // state.
    val viewModel: ConversationOptionsViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because create ignores modelClass and always builds a
            // ConversationOptionsViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ConversationOptionsViewModel(
                    conversation = sharedViewModel.conversation,
                    pagedItems = sharedViewModel.pagedItems,
                    emitResult = sharedViewModel::emitResult,
                    onNavigate = onNavigate
                ) as T
        }
    )

    // collectAsStateWithLifecycle stops collecting when the lifecycle falls below STARTED. Each
    // delegated read recomposes this route when its flow emits.
    val recentQueries by viewModel.recentQueries.collectAsStateWithLifecycle()
    val searchQuery by viewModel.query.collectAsStateWithLifecycle()
    val searchResults by viewModel.searchResults.collectAsStateWithLifecycle()
    val menuItems by viewModel.menuItems.collectAsStateWithLifecycle()
    // Keying remember on onNavigate keeps one close lambda across recompositions and builds a new
    // one only when onNavigate changes. ChatFeed(null) is the destination used for closing.
    val onClose = remember(onNavigate) {
        { onNavigate(ChatFeedDestination.ChatFeed(null)) }
    }
    ConversationOptionsScreen(
        recentQueries = recentQueries,
        searchQuery = searchQuery,
        searchResults = searchResults,
        onQueryChanged = viewModel::submitQuery,
        onRemoveRecentQuery = viewModel::removeRecentQuery,
        onSelectSearchResult = viewModel::selectSearchResult,
        menuItems = menuItems,
        onSelectMenuItem = viewModel::selectMenuItem,
        onClose = onClose
    )
}

/**
 * Holds no state of its own, so the preview can drive it with fixed data and no-op callbacks.
 */
@Composable
fun ConversationOptionsScreen(
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.RealEntry>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.RealEntry) -> Unit,
    menuItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
    onClose: () -> Unit,
) {
    val fragmentTitle = stringResource(R.string.smi_participant_client_menu_title)
    // The scaffold's second content parameter is ignored. Only innerPadding is applied, so the
    // panel lays out inside the scaffold's reserved space.
    ScreenScaffold(
        title = fragmentTitle,
        onClose = onClose,
        background = MaterialTheme.branding.options.participantClientMenuBackground
    ) { innerPadding, _ ->
        SearchPanel(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            recentQueries = recentQueries,
            searchQuery = searchQuery,
            searchResults = searchResults,
            onQueryChanged = onQueryChanged,
            onRemoveRecentQuery = onRemoveRecentQuery,
            onSelectSearchResult = onSelectSearchResult
        ) {
            // The client menu is passed to SearchPanel as its trailing content lambda, and
            // SearchPanel decides where it appears.
            ClientMenu(
                menuItems = menuItems,
                onSelectMenuItem = onSelectMenuItem
            )
        }
    }
}

@Preview
@Composable
private fun ConversationOptionsScreenPreview() {
    // For example, this produces "Recent 0", "Recent 1" and "Recent 2".
    val recentQueries = List(3) { "Recent $it" }
    // Wraps each sample entry as a ComposedEntry to fit the screen's RealEntry list.
    val searchResults = PreviewTestData.entryList.map { entry ->
        ChatFeedEntry.RealEntry.ComposedEntry(
            entry
        )
    }
    // This gives top-level items with entryIds item0 to item2, since parentId is null.
    val menuItems = List(3) { index ->
        OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem(
            entryId = "item$index",
            parentId = null,
            title = "Title $index",
        )
    }
    // SMITheme supplies MaterialTheme.branding, which the screen reads for its background.
    SMITheme {
        ConversationOptionsScreen(
            recentQueries = recentQueries,
            searchQuery = "test",
            searchResults = searchResults,
            onQueryChanged = {},
            onRemoveRecentQuery = {},
            onSelectSearchResult = {},
            menuItems = menuItems,
            onSelectMenuItem = {},
            onClose = {}
        )
    }
}
