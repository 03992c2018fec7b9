package com.salesforce.android.smi.ui.internal.screens.options

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getRawText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** What the options screen needs from the open conversation. */
internal interface ConversationOptionsRouteShared {
    val conversation: ConversationClient

    /** The feed's rows, newest first. */
    val pagedItems: StateFlow<List<ChatFeedEntry>>

    /** The recent search queries, newest first: kept with the conversation, so they outlive the options screen. */
    val recentQueries: MutableStateFlow<List<String>>

    suspend fun endSession(): Result<Unit>
}

/**
 * The options screen: search in the conversation's messages (newest first) with the recent
 * queries, and the client menus of the other participants, as the conversation brings them.
 */
internal class ConversationOptionsViewModel(
    private val conversation: ConversationClient,
    pagedItems: StateFlow<List<ChatFeedEntry>>,
    private val _recentQueries: MutableStateFlow<List<String>>,
    private val endSession: suspend () -> Result<Unit>,
) : ViewModel() {

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    val recentQueries: StateFlow<List<String>> = _recentQueries

    val searchResults: StateFlow<List<ChatFeedEntry.ConversationEntryModel>> =
        combine(pagedItems, _query) { rows, query ->
            if (query.isBlank()) {
                emptyList()
            } else {
                rows.filterIsInstance<ChatFeedEntry.ConversationEntryModel>()
                    .filter { it.getRawText()?.contains(query.trim(), ignoreCase = true) == true }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _menuItems = MutableStateFlow<List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>>(emptyList())
    val menuItems: StateFlow<List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>> = _menuItems

    init {
        viewModelScope.launch {
            conversation.conversation.collect { current ->
                _menuItems.value = current?.participants.orEmpty().filterNot { it.isLocal }.flatMap { it.clientMenu }
            }
        }
    }

    /** A search left for a blank query (cleared) is kept at the top of the recent ones. */
    fun submitQuery(query: String) {
        if (query.isBlank()) recordQuery()
        _query.value = query
    }

    fun removeRecentQuery(index: Int) {
        _recentQueries.value = _recentQueries.value.filterIndexed { i, _ -> i != index }
    }

    /** A chosen result keeps its query at the top of the recent ones. */
    fun selectSearchResult(entry: ChatFeedEntry.ConversationEntryModel) = recordQuery()

    private fun recordQuery() {
        val query = _query.value.trim()
        if (query.isNotEmpty()) _recentQueries.value = (listOf(query) + _recentQueries.value.filter { it != query }).take(MAX_RECENT)
    }

    fun selectMenuItem(item: OptionItem) {
        viewModelScope.launch { conversation.sendReply(item) }
    }

    private companion object {
        const val MAX_RECENT = 5
    }
}
