/*
 * Builds the conversation options screen, where the user can search the conversation, pick a
 * client menu item, open the transcript viewer or end the chat. ConversationOptionsRoute creates
 * or reuses a ConversationOptionsViewModel from the shared route object, collects its flows as
 * state, and passes plain values and callbacks to ConversationOptionsScreen. That screen holds one
 * piece of local state, whether the end-session dialog is open. While the dialog is open it shows
 * EndSessionLeaveDialog; otherwise it shows DefaultScreen, whose search panel lists the menu and
 * the buttons allowed by configuration. Back presses, search results and menu picks each return to
 * the chat feed.
 */
package com.salesforce.android.smi.ui.internal.screens.options

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogColors
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialog
import com.salesforce.android.smi.ui.internal.common.component.LeaveScreenDialogText
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.options.components.ClientMenu
import com.salesforce.android.smi.ui.internal.screens.options.components.SearchPanel
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * The model default only runs when a caller does not pass one. viewModel returns the instance
 * already held by the current ViewModelStoreOwner if there is one, so the factory below runs at
 * most once per owner.
 */
@Composable
internal fun ConversationOptionsRoute(
    globalState: SMIGlobalState,
    navigateToChatFeed: (String?) -> Unit,
    navigateToTranscriptViewer: () -> Unit,
    sharedViewModel: ConversationOptionsRouteShared,
    model: ConversationOptionsViewModel =
        viewModel(
            factory = object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a ConversationOptionsViewModel,
                // so the cast back to T is unchecked.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The view model gets the shared conversation, paged items and recent queries
                    // directly. It gets the end-session action as a lambda that forwards to
                    // sharedViewModel, so it never holds the shared object's method reference
                    // itself.
                    return ConversationOptionsViewModel(
                        sharedViewModel.conversation,
                        sharedViewModel.pagedItems,
                        sharedViewModel.recentQueries,
                        { sharedViewModel.endSession() },
                    ) as T
                }
            },
        ),
) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the lifecycle is
    // below STARTED, and the screen receives the latest values on recomposition.
    val recentQueries = model.recentQueries.collectAsStateWithLifecycle()
    val query = model.query.collectAsStateWithLifecycle()
    val entries = model.searchResults.collectAsStateWithLifecycle()
    val menuItems = model.menuItems.collectAsStateWithLifecycle()
    // Both flags are read straight from the global UI configuration on each composition rather
    // than collected as state, so a change only shows up when this route recomposes.
    val allowTranscriptDownload =
        globalState.uiConfiguration.transcriptConfiguration.allowTranscriptDownload
    val allowEndChat =
        globalState.uiConfiguration.conversationOptionsConfiguration.allowEndChat
    // Every callback is wrapped in remember keyed on the objects it uses, so the same reference is
    // passed on each recomposition until model, sharedViewModel or navigateToChatFeed changes. The
    // navigateToChatFeed passed down drops its argument and always sends null.
    ConversationOptionsScreen(
        allowTranscriptDownload = allowTranscriptDownload,
        allowEndChat = allowEndChat,
        recentQueries = recentQueries.value,
        searchQuery = query.value,
        searchResults = entries.value,
        onQueryChanged = remember(model) { model::submitQuery },
        onRemoveRecentQuery = remember(model) { model::removeRecentQuery },
        onSelectSearchResult = remember(model, navigateToChatFeed) {
            { entry ->
                model.selectSearchResult(entry)
                // The view model is told about the selection first, then the chat feed is opened
                // at the selected entry's entryId.
                navigateToChatFeed(entry.entryId)
            }
        },
        menuItems = menuItems.value,
        onSelectMenuItem = remember(model, navigateToChatFeed) {
            { item ->
                model.selectMenuItem(item)
                // Unlike a search result, a menu pick opens the chat feed with null, not with an
                // entry id.
                navigateToChatFeed(null)
            }
        },
        onNavigateToTranscriptViewer = navigateToTranscriptViewer,
        onEndSession = remember(sharedViewModel) { sharedViewModel::endSession },
        navigateToChatFeed = remember(navigateToChatFeed) { { _ -> navigateToChatFeed(null) } },
    )
}

// Main screen scaffold; back closes the end-session dialog if open, otherwise returns to the chat feed
@Composable
internal fun ConversationOptionsScreen(
    allowTranscriptDownload: Boolean,
    allowEndChat: Boolean,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    menuItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
    onNavigateToTranscriptViewer: () -> Unit,
    onEndSession: suspend () -> Result<Unit>,
    navigateToChatFeed: (String?) -> Unit,
) {
    // The dialog flag lives only in this composition. It is not saved by the view model, so it
    // resets to false whenever this screen leaves composition.
    var isEndSessionDialogOpen by remember {
        mutableStateOf(false)
    }

    // The lambda is keyed only on navigateToChatFeed, yet it still sees the current dialog flag.
    // It reads isEndSessionDialogOpen through the delegated MutableState each time it is invoked,
    // not a value captured when it was created.
    val onBackInvoked: () -> Unit = remember(navigateToChatFeed) {
        {
            if (isEndSessionDialogOpen) {
                isEndSessionDialogOpen = false
            } else {
                navigateToChatFeed(null)
            }
        }
    }
    // The same handler serves the system back gesture and the scaffold's own back action, so both
    // follow one rule.
    BackHandler(onBack = onBackInvoked)

    ScreenScaffold(
        stringResource(R.string.smi_participant_client_menu_title),
        onBack = onBackInvoked,
        backgroundColor = MaterialTheme.branding.options.participantClientMenuBackground,
    ) {
        // The branch is either-or: while the dialog is open, DefaultScreen and its search panel
        // are not composed at all.
        if (isEndSessionDialogOpen) {
            // Whatever the outcome, closing always clears the flag first. For example, a Success
            // result clears the flag and then opens the chat feed with null.
            val closeDialog = remember(navigateToChatFeed) {
                { result: Result<Unit> ->
                    isEndSessionDialogOpen = false
                    // Any result other than Result.Success only closes the dialog and leaves the
                    // user on the options screen. For example, the Result.Empty returned in the
                    // preview does this.
                    if (result is Result.Success) {
                        navigateToChatFeed(null)
                    }
                }
            }
            // The dialog receives both the suspend end-session call and closeDialog. The result
            // that closeDialog is given decides whether navigation happens.
            EndSessionLeaveDialog(onEndSession, closeDialog)
        } else {
            // No remember keys are needed because this lambda only sets the delegated state. One
            // instance stays valid for the life of the composition.
            val openEndSessionDialog = remember { { isEndSessionDialogOpen = true } }
            DefaultScreen(
                allowTranscriptDownload = allowTranscriptDownload,
                allowEndChat = allowEndChat,
                recentQueries = recentQueries,
                searchQuery = searchQuery,
                searchResults = searchResults,
                onQueryChanged = onQueryChanged,
                onRemoveRecentQuery = onRemoveRecentQuery,
                onSelectSearchResult = onSelectSearchResult,
                menuItems = menuItems,
                onSelectMenuItem = onSelectMenuItem,
                onNavigateToTranscriptViewer = onNavigateToTranscriptViewer,
                onOpenMenu = openEndSessionDialog,
            )
        }
    }
}

/**
 * Lays out the search panel whose idle content is the client menu followed by the optional
 * transcript and end-chat buttons. Every callback is passed through unchanged.
 */
@Composable
private fun DefaultScreen(
    allowTranscriptDownload: Boolean,
    allowEndChat: Boolean,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ChatFeedEntry.ConversationEntryModel>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    menuItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
    onSelectMenuItem: (OptionItem) -> Unit,
    onNavigateToTranscriptViewer: () -> Unit,
    onOpenMenu: () -> Unit,
) {
    // The column below is supplied as inactiveSearchContent. The search-related values and
    // callbacks go to SearchPanel itself.
    SearchPanel(
        recentQueries = recentQueries,
        searchQuery = searchQuery,
        searchResults = searchResults,
        onQueryChanged = onQueryChanged,
        onRemoveRecentQuery = onRemoveRecentQuery,
        onSelectSearchResult = onSelectSearchResult,
        inactiveSearchContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
                horizontalAlignment = Alignment.Start,
            ) {
                // The client menu is placed first, so the optional buttons always appear beneath
                // it, spaced by the dp12 padding token.
                ClientMenu(
                    menuItems = menuItems,
                    onSelectMenuItem = onSelectMenuItem,
                )
                // The transcript button appears only when transcript download is enabled in
                // configuration, and it navigates directly with no confirmation.
                if (allowTranscriptDownload) {
                    ActionButton(
                        text = stringResource(R.string.smi_transcript_request_button),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onNavigateToTranscriptViewer,
                        containerColor = MaterialTheme.branding.options.participantClientMenuButton,
                        contentColor = MaterialTheme.branding.options.participantClientMenuButtonText,
                        shape = RoundedCornerShape(SMIDimens.Radius.dp16),
                        border = BorderStroke(SMIDimens.Stroke.dp1, MaterialTheme.branding.options.participantClientMenuButtonBorder),
                        contentPadding = PaddingValues(SMIDimens.Padding.dp8),
                    )
                }
                // The end-chat button does not end the session itself. Through onOpenMenu it only
                // sets the dialog flag in ConversationOptionsScreen, which swaps this content for
                // the confirmation dialog.
                if (allowEndChat) {
                    ActionButton(
                        text = stringResource(R.string.smi_end_chat_menu_button),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onOpenMenu,
                        containerColor = MaterialTheme.branding.options.participantClientMenuButton,
                        contentColor = MaterialTheme.branding.options.participantClientMenuButtonText,
                        shape = RoundedCornerShape(SMIDimens.Radius.dp16),
                        border = BorderStroke(SMIDimens.Stroke.dp1, MaterialTheme.branding.options.participantClientMenuButtonBorder),
                        contentPadding = PaddingValues(SMIDimens.Padding.dp8),
                    )
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Fills LeaveScreenDialog with the options branding colors and the end-chat strings, and forwards
 * onEndSession as its onLeaveScreen action and closeDialog unchanged.
 */
@Composable
private fun EndSessionLeaveDialog(
    onEndSession: suspend () -> Result<Unit>,
    closeDialog: (Result<Unit>) -> Unit,
) {
    // The error-message and loading strings are supplied here along with the title and button
    // texts, so the dialog can report a failed end-chat attempt and a pending one.
    LeaveScreenDialog(
        colors = LeaveScreenDialogColors(
            baseDialogColor = MaterialTheme.branding.options.endChatConfirmationBackground,
            confirmButtonBackgroundColor = MaterialTheme.branding.options.endChatConfirmationButtonBackground,
            confirmButtonTextColor = MaterialTheme.branding.options.endChatConfirmationButtonText,
            confirmButtonBorder = MaterialTheme.branding.options.endChatConfirmationButtonBorder,
            cancelButtonBackgroundColor = MaterialTheme.branding.options.endChatConfirmationButtonCancelBackground,
            cancelButtonTextColor = MaterialTheme.branding.options.endChatConfirmationButtonCancelText,
            cancelButtonBorder = MaterialTheme.branding.options.endChatConfirmationButtonCancelBorder,
        ),
        strings = LeaveScreenDialogText(
            title = stringResource(R.string.smi_end_chat_title),
            description = stringResource(R.string.smi_end_chat_subtitle),
            confirmButtonText = stringResource(R.string.smi_end_chat_confirmation_button),
            cancelButtonText = stringResource(R.string.smi_end_chat_cancel),
            loadingIndicatorContentDescription = stringResource(R.string.smi_loading_screen_accessibility),
            leaveConversationErrorMessage = stringResource(R.string.smi_end_chat_error_message),
        ),
        closeDialog = closeDialog,
        onLeaveScreen = onEndSession,
    )
}

/**
 * Preview with both flags on, so the transcript and end-chat buttons both render, plus three
 * recent queries and three menu items.
 */
@Composable
@ExcludeFromJacocoGeneratedReport
@Preview
private fun ConversationOptionsScreenPreview() {
    SMITheme {
        // Search results wrap each PreviewTestData entry in ComposedEntryModel to match the list
        // type the screen expects. onEndSession returns Result.Empty, so confirming in the preview
        // closes the dialog without navigating.
        ConversationOptionsScreen(
            allowTranscriptDownload = true,
            allowEndChat = true,
            recentQueries = List(3) { "Recent $it" },
            searchQuery = "test",
            searchResults = PreviewTestData.entryList.map { InternalChatFeedEntry.ComposedEntryModel(it) },
            onQueryChanged = { },
            onRemoveRecentQuery = { },
            onSelectSearchResult = { },
            menuItems = List(3) {
                // Arguments are positional: an id of item0, item1 or item2, null for the second
                // parameter, and a title of Title 0, Title 1 or Title 2.
                OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem(
                    "item$it",
                    null,
                    "Title $it",
                )
            },
            onSelectMenuItem = { },
            onNavigateToTranscriptViewer = { },
            onEndSession = { Result.Empty },
            navigateToChatFeed = { },
        )
    }
}
