/*
 * Shows a message-search panel built on the Material3 SearchBar. While collapsed, the bar sits
 * above caller-supplied content. While expanded, its content slot shows one of four states, chosen
 * by whether the query is blank and whether the relevant list is empty. The caller owns the query,
 * the recent queries and the results, and is told of changes only through callbacks. The panel
 * itself keeps just the expanded flag and a FocusRequester. That requester wraps the input field,
 * so picking a recent query can move focus back into the field.
 */
package com.salesforce.android.smi.ui.internal.screens.options.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.ChatFeedEntry.ConversationEntryModel
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getDisplayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getRawText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.accessibleFocusIndicator
import com.salesforce.android.smi.ui.internal.common.domain.extensions.properFocusTraversal
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.markdown.DefaultMarkdownRoot
import com.salesforce.android.smi.ui.internal.common.markdown.defaultMarkdownTypography
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Stateless as to the query text: every edit, clear or picked recent query goes out through
 * onQueryChanged and must come back in as searchQuery. The expanded flag is the one piece of local
 * state. `active` is read only when that state is first remembered, because remember has no key.
 * After the first composition, changing `active` has no effect, and expansion follows
 * onActiveChange alone.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun SearchPanel(
    modifier: Modifier = Modifier,
    recentQueries: List<String>,
    searchQuery: String,
    searchResults: List<ConversationEntryModel>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    onSelectSearchResult: (ConversationEntryModel) -> Unit,
    active: Boolean = false,
    inactiveSearchContent: @Composable () -> Unit,
) {
    val inputBackground = MaterialTheme.branding.options.messageSearch.inputBackground
    // Copying with alpha 1.0 draws the branded text, cursor and icon colour fully opaque. For
    // example, a configured alpha of 0.4 still renders at full strength. The background colour on
    // the line above keeps its configured alpha.
    val inputBarColor = MaterialTheme.branding.options.messageSearch.inputBar.copy(alpha = 1.0F)
    // The placeholder colour is also forced opaque, but it stays a separate colour from the input
    // text.
    val inputPlaceholderColor = MaterialTheme.branding.options.messageSearch.inputPlaceholder.copy(alpha = 1.0F)

    // Seeded once from `active`. After that it changes only through onActiveChange, which is
    // called by the SearchBar, the input field or the Escape handler.
    var isSearchActive by remember { mutableStateOf(active) }

    // Remembered so the same requester survives recomposition. It is attached to the Box around
    // the input field and passed down to RecentQueries, which asks it for focus after a recent
    // query is chosen.
    val focusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
        horizontalAlignment = Alignment.Start,
    ) {
        // A single setter is shared by the bar, the input field and the key handler, so every path
        // writes the same expanded state.
        val onActiveChange: (Boolean) -> Unit = { isSearchActive = it }
        // One colour covers the text, cursor and both icons in focused and unfocused states, so
        // focus changes do not shift these colours. Only the placeholder uses its own colour.
        val inputFieldColors =
            SearchBarDefaults.inputFieldColors(
                // Text colors
                focusedTextColor = inputBarColor,
                unfocusedTextColor = inputBarColor,
                cursorColor = inputBarColor,
                // Icon colors
                focusedLeadingIconColor = inputBarColor,
                unfocusedLeadingIconColor = inputBarColor,
                focusedTrailingIconColor = inputBarColor,
                unfocusedTrailingIconColor = inputBarColor,
                // Placeholder colors
                focusedPlaceholderColor = inputPlaceholderColor,
                unfocusedPlaceholderColor = inputPlaceholderColor,
            )
        // The trailing lambda is the bar's expanded content slot. The input field is passed
        // separately, so it stays visible in both states.
        SearchBar(
            inputField = {
                Box(modifier = Modifier.focusRequester(focusRequester)) {
                    SearchInputField(
                        searchQuery = searchQuery,
                        onQueryChanged = onQueryChanged,
                        isSearchActive = isSearchActive,
                        onActiveChange = onActiveChange,
                        colors = inputFieldColors,
                    )
                }
            },
            expanded = isSearchActive,
            onExpandedChange = onActiveChange,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal =
                            if (isSearchActive) {
                                // No horizontal inset while expanded, so the open search surface
                                // spans the full width.
                                SMIDimens.zero
                            } else {
                                // A 12dp inset while collapsed. This matches the padding of the
                                // inactive content box below, so the two line up.
                                SMIDimens.Padding.dp12
                            },
                    ).onPreviewKeyEvent { keyEvent ->
                        if (keyEvent.key == Key.Escape && keyEvent.type == KeyEventType.KeyDown && isSearchActive) {
                            // Collapses through the shared setter. The query itself is not
                            // cleared, so reopening the bar shows the same query.
                            onActiveChange(false)
                            true // Consume the event
                        } else {
                            false // Do NOT consume the event, let other handlers process it
                        }
                    },
            shape = SearchBarDefaults.inputFieldShape,
            colors =
                SearchBarDefaults.colors(
                    containerColor = inputBackground,
                ),
            tonalElevation = SearchBarDefaults.TonalElevation,
            shadowElevation = SearchBarDefaults.ShadowElevation,
            windowInsets = SearchBarDefaults.windowInsets,
        ) {
            SearchContent(
                scope = this,
                searchQuery = searchQuery,
                recentQueries = recentQueries,
                onQueryChanged = onQueryChanged,
                onRemoveRecentQuery = onRemoveRecentQuery,
                searchResults = searchResults,
                onSelectSearchResult = onSelectSearchResult,
                focusRequester = focusRequester,
            )
        }

        // The caller's content is composed only while collapsed. The Column places it below the
        // bar with 12dp spacing.
        if (!isSearchActive) {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(color = MaterialTheme.branding.options.participantClientMenuBackground)
                        .padding(horizontal = SMIDimens.Padding.dp12),
                contentAlignment = Alignment.TopStart,
            ) {
                inactiveSearchContent()
            }
        }
    }
}

/**
 * Chooses what the expanded bar shows. A blank query gives either recent queries or a placeholder
 * saying nothing was entered. A non-blank query gives either results or a no-results placeholder.
 * isBlank treats whitespace as blank: a query of "   " shows recent queries even if searchResults
 * is non-empty.
 */
@ExperimentalMaterial3Api
@ExperimentalFoundationApi
@Composable
private fun SearchContent(
    scope: ColumnScope,
    searchQuery: String,
    recentQueries: List<String>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    searchResults: List<ConversationEntryModel>,
    onSelectSearchResult: (ConversationEntryModel) -> Unit,
    focusRequester: FocusRequester,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.branding.options.participantClientMenuBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        // Query blankness is tested first, so searchResults is ignored entirely while the query is
        // blank. Likewise recentQueries is ignored once any non-space character is typed.
        when {
            // Search query is blank
            searchQuery.isBlank() -> {
                when {
                    // No recent queries
                    recentQueries.isEmpty() -> {
                        NoResultsPlaceholder(
                            titleRes = R.string.smi_nothing_entered_in_search,
                            bodyRes = R.string.smi_no_recent_searches,
                        )
                    }

                    // Recent queries
                    else -> {
                        RecentQueries(
                            recentQueries = recentQueries,
                            onQueryChanged = onQueryChanged,
                            onRemoveRecentQuery = onRemoveRecentQuery,
                            focusRequester = focusRequester,
                        )
                    }
                }
            }

            // Search query is not blank
            else -> {
                when {
                    // No search results
                    searchResults.isEmpty() -> {
                        NoResultsPlaceholder(
                            titleRes = R.string.smi_no_search_results,
                            bodyRes = R.string.smi_no_matching_results,
                        )
                    }

                    // Search results
                    else -> {
                        SearchResults(
                            searchResults = searchResults,
                            onSelectSearchResult = onSelectSearchResult,
                        )
                    }
                }
            }
        }
    }
}

/**
 * A centred empty-state view with a decorative icon, a title and a body, each from the string
 * resource ids passed in. The icon has no content description, so a screen reader reads only the
 * two texts.
 */
@Composable
private fun NoResultsPlaceholder(
    titleRes: Int,
    bodyRes: Int,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = SMIDimens.Padding.dp32,
                        vertical = SMIDimens.Padding.dp16,
                    ),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tint comes from the branded empty-icon colour, given the same painter that is
            // drawn here.
            Icon(
                painter = MaterialTheme.icons.noSearch,
                contentDescription = null,
                tint =
                    MaterialTheme.branding.options.messageSearch.emptyIcon.tintable(
                        MaterialTheme.icons.noSearch,
                    ),
            )
            Text(
                text = stringResource(id = titleRes),
                color = MaterialTheme.branding.options.messageSearch.emptyHeader,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(id = bodyRes),
                color = MaterialTheme.branding.options.messageSearch.emptyText,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Wraps the Material3 input field with the branded colours. Results are driven only by
 * onQueryChanged on each edit, so submitting from the keyboard does nothing extra.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun SearchInputField(
    searchQuery: String,
    onQueryChanged: (String) -> Unit,
    isSearchActive: Boolean,
    onActiveChange: (Boolean) -> Unit,
    colors: TextFieldColors,
) {
    // These focus modifiers apply to the text field itself. The FocusRequester is attached to the
    // outer Box in SearchPanel.
    val modifier = Modifier
        .properFocusTraversal()
        .accessibleFocusIndicator()

    SearchBarDefaults.InputField(
        query = searchQuery,
        onQueryChange = onQueryChanged,
        onSearch = { /* No Action */ },
        expanded = isSearchActive,
        onExpandedChange = onActiveChange,
        modifier = modifier,
        enabled = true,
        placeholder = { Text(text = stringResource(id = R.string.smi_search_placeholder_text)) },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
            )
        },
        // Clear button, only shown while the search is active
        trailingIcon = if (isSearchActive) {
            {
                // Clearing sends an empty string through the normal query callback. The query then
                // becomes blank, so the content switches to recent queries or the "nothing
                // entered" placeholder. The bar stays expanded.
                IconButton(onClick = { onQueryChanged(String.EMPTY_STRING) }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            }
        } else {
            // With no trailing icon while collapsed, the clear button appears only once the bar is
            // open.
            null
        },
        colors = colors,
    )
}

/**
 * Lists recent queries as rows, each with a tappable query text and a remove button. Tapping a
 * query replaces the whole query with that text and then requests focus on the input field, so
 * typing continues there. Removal reports only the row's index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RecentQueries(
    recentQueries: List<String>,
    onQueryChanged: (String) -> Unit,
    onRemoveRecentQuery: (Int) -> Unit,
    focusRequester: FocusRequester,
) {
    LazyColumn(
        modifier =
            Modifier
                .padding(SMIDimens.Padding.dp12),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
    ) {
        // This empty Text adds a blank first row one text line high above the queries.
        item { Text(text = String.EMPTY_STRING) }
        // Items are created by count with no keys. The index given to onRemoveRecentQuery is the
        // position in the list as passed in. For example, removing index 1 of ["a", "b", "c"] must
        // leave ["a", "c"], so the caller has to remove by that same ordering.
        items(recentQueries.size) { index ->
            val recentQuery = recentQueries[index]
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // A weight of 1 gives the text button all leftover width, which keeps the remove
                // icon pinned at the row's end however long the query is.
                TextButton(
                    onClick = { onQueryChanged(recentQuery); focusRequester.requestFocus() },
                    modifier = Modifier.weight(weight = 1.0F, fill = true),
                    colors =
                        ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.branding.options.messageSearch.historyText,
                        ),
                ) {
                    Text(
                        text = recentQuery,
                        modifier = Modifier.weight(weight = 1.0F, fill = true),
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Start,
                    )
                }
                // The index is captured when the row is composed. It stays in step with the data
                // only while the caller recomposes with the updated list after each removal.
                IconButton(onClick = { onRemoveRecentQuery(index) }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

/**
 * Shows matching entries in a lazy list that accessibility services treat as one group and
 * announce when it changes.
 */
@Composable
private fun SearchResults(
    searchResults: List<ConversationEntryModel>,
    onSelectSearchResult: (ConversationEntryModel) -> Unit,
) {
    // The list label reuses the search placeholder string instead of a dedicated resource.
    val listA11yLabel = stringResource(id = R.string.smi_search_placeholder_text)
    LazyColumn(
        modifier =
            Modifier
                .padding(SMIDimens.Padding.dp12)
                .semantics {
                    // Group the results for accessibility traversal
                    isTraversalGroup = true

                    // Announce the list change immediately
                    liveRegion = LiveRegionMode.Assertive

                    // Identify so the user can tell it is updating
                    contentDescription = listA11yLabel
                },
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp16),
    ) {
        // Like the recent-queries list, results are keyed by position, not by entry identity.
        items(searchResults.size) { index ->
            SearchResultItem(
                model = searchResults[index],
                onSelectSearchResult = onSelectSearchResult,
            )
        }
    }
}

/**
 * Draws one result as an avatar beside the message text and footer. The whole row is one clickable
 * button that returns the model through onSelectSearchResult. Entries whose raw text is null
 * compose nothing at all, so they cannot be selected.
 */
@Composable
private fun SearchResultItem(
    model: ConversationEntryModel,
    onSelectSearchResult: (ConversationEntryModel) -> Unit,
) {
    // The formatted time is used only in the spoken description. The visible footer below receives
    // the raw timestamp.
    val timestamp = DateUtils.timestampToTimeFormat(timestamp = model.timestamp)
    val message = model.getRawText()
    message?.let { text ->
        val a11y = stringResource(
            id = R.string.smi_message_search_result_item_accessibility,
            model.getDisplayName(),
            timestamp,
            message,
        )
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .semantics {
                        contentDescription = a11y
                        role = Role.Button
                    }
                    .clickable { onSelectSearchResult(model) },
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            verticalAlignment = Alignment.Bottom,
        ) {
            ParticipantAvatar(
                displayName = model.getDisplayName(),
                roleType = model.sender.roleType,
                iconForeground = MaterialTheme.branding.options.messageSearch.avatarIconForeground,
                iconBackground = MaterialTheme.branding.options.messageSearch.avatarIconBackground,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
                horizontalAlignment = Alignment.Start,
            ) {
                // Sets the ambient text style, bodyMedium in the branded result colour, for
                // everything composed inside, including the markdown renderer.
                CompositionLocalProvider(
                    LocalTextStyle provides
                        MaterialTheme.typography.bodyMedium
                            .copy(color = MaterialTheme.branding.options.messageSearch.resultText),
                ) {
                    // The view-components instance from the composition local gets the text and a
                    // default renderer. That default draws the markdown with link text in the
                    // branded URL colour.
                    LocalViewComponents.current.MarkdownContent(text = text) {
                        DefaultMarkdownRoot(
                            text = text,
                            typography =
                                defaultMarkdownTypography(
                                    linkText = MaterialTheme.branding.options.messageSearch.urlText,
                                ),
                        )
                    }
                }

                // The footer gets the same display name as the avatar and the server timestamp,
                // shown in the branded timestamp colour.
                InboundFooter(
                    displayName = model.getDisplayName(),
                    serverTimestamp = model.timestamp,
                    footerColor = MaterialTheme.branding.options.messageSearch.resultTimestamp,
                )
            }
        }
    }
}
// region: Previews - DisableForScreenshotTests

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true)
@Composable
private fun SearchPanelPreview() {
    // Collapsed with empty data, so only the bar and an empty inactive box render.
    SMITheme {
        SearchPanel(
            recentQueries = emptyList(),
            searchQuery = String.EMPTY_STRING,
            searchResults = emptyList(),
            onQueryChanged = { /* No Action, Preview */ },
            onRemoveRecentQuery = { /* No Action, Preview */ },
            onSelectSearchResult = { /* No Action, Preview */ },
            inactiveSearchContent = { },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview()
@Composable
private fun SearchPanelActiveRecentsPreview() {
    // Three queries, "Recent 0" to "Recent 2". With active = true and a blank query, the expanded
    // bar shows the recent-queries list.
    val recentQueries = MutableList(3) { index -> "Recent $index" }
    SMITheme {
        SearchPanel(
            recentQueries = recentQueries,
            searchQuery = "",
            searchResults = emptyList(),
            onQueryChanged = { /* No Action, Preview */ },
            onRemoveRecentQuery = { /* No Action, Preview */ },
            onSelectSearchResult = { /* No Action, Preview */ },
            active = true,
            inactiveSearchContent = { },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun SearchPanelActiveResultsPreview() {
    // Preview entries are wrapped as search results. The non-blank query with a non-empty list
    // selects the results branch.
    val searchResults = PreviewTestData.entryList.map { InternalChatFeedEntry.ComposedEntryModel(it) }
    SMITheme {
        SearchPanel(
            recentQueries = emptyList(),
            searchQuery = "test query",
            searchResults = searchResults,
            onQueryChanged = { /* No Action, Preview */ },
            onRemoveRecentQuery = { /* No Action, Preview */ },
            onSelectSearchResult = { /* No Action, Preview */ },
            active = true,
            inactiveSearchContent = { },
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun SearchPanelNoResultsPreview() {
    SMITheme {
        // `active` defaults to false and the query is empty, so this renders the same collapsed
        // state as SearchPanelPreview. Even if expanded, a blank query would pick the "nothing
        // entered" placeholder, not the no-results one.
        SearchPanel(
            recentQueries = emptyList(),
            searchQuery = String.EMPTY_STRING,
            searchResults = emptyList(),
            onQueryChanged = { /* No Action, Preview */ },
            onRemoveRecentQuery = { /* No Action, Preview */ },
            onSelectSearchResult = { /* No Action, Preview */ },
            inactiveSearchContent = { },
        )
    }
}

// endregion: Previews - DisableForScreenshotTests
