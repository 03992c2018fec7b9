package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.common.domain.extensions.ThrottledConversationClient
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toInternalModel
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isOutbound
import com.salesforce.android.smi.ui.internal.screens.options.ConversationOptionsRouteShared
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRouteShared
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * The state of the open conversation that every chat screen shares: its feed (with its typing,
 * unread and network states), what the input bar offers, the pre-chat form and sending.
 */
internal class ChatFeedViewModel(private val globalState: SMIGlobalState) :
    ViewModel(), PreChatRouteShared, ConversationOptionsRouteShared {

    override val conversation: ConversationClient = globalState.conversationClient
    private val throttled = ThrottledConversationClient.getInstance(conversation)

    private val remoteConfiguration = CompletableDeferred<RemoteConfiguration?>()
    private val preChatRequired = MutableStateFlow(false)
    private var submittedFields: List<FormField>? = null
    private val preChatSubmitted = MutableStateFlow(false)
    private var preChatShown = false

    val attachmentConfiguration get() = globalState.uiConfiguration.attachmentConfiguration

    /** The feed's rows, newest first. */
    override val pagedItems: StateFlow<List<ChatFeedEntry>> =
        combine(conversation.entries, preChatSubmitted) { entries, submitted -> rows(entries, submitted) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    override val recentQueries = MutableStateFlow<List<String>>(emptyList())

    private var source: PagingSource<Int, ChatFeedEntry>? = null

    /** The rows as pages, loaded again whenever the conversation changes. */
    val pagingData: Flow<PagingData<ChatFeedEntry>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) { RowsPagingSource(pagedItems.value).also { source = it } }
            .flow
            .cachedIn(viewModelScope)

    val chatState: StateFlow<ChatFeedStateManager.ChatState> =
        combine(conversation.entries, conversation.isCreated, preChatRequired, preChatSubmitted) { entries, created, required, submitted ->
            ChatFeedStateManager.chatState(entries, created, required, submitted)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ChatFeedStateManager.ChatState.Open)

    /** Shown while the other side's last entry says it started typing. */
    val typingIndicator: StateFlow<ChatFeedEntry.ProgressIndicatorModel?> =
        conversation.entries.map { entries ->
            entries.lastOrNull { !it.isOutbound }
                ?.takeIf { it.payload is EntryPayload.TypingStartedIndicatorPayload }
                ?.let { ChatFeedEntry.ProgressIndicatorModel(it.entryId, null, it.timestamp) }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The messages received that the user has not seen in the feed yet. */
    val unreadCount: StateFlow<Int> =
        conversation.entries.map { entries ->
            entries.count { !it.isOutbound && it.payload is EntryPayload.MessagePayload && it.status != ConversationEntryStatus.Read }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** Whether the device has a network to reach the server. */
    val networkState: StateFlow<NetworkIndicatorManager.NetworkIndicatorState> =
        NetworkIndicatorManager.networkState(globalState.navController.context)
            .stateIn(viewModelScope, SharingStarted.Eagerly, NetworkIndicatorManager.NetworkIndicatorState.Connected)

    /** The last entry sent from this device; the feed scrolls down when it changes. */
    val lastOutboundEntry: StateFlow<ChatFeedEntry?> =
        pagedItems.map { rows -> rows.firstOrNull { it is ChatFeedEntry.ConversationEntryModel && it.isOutbound } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch { pagedItems.collect { source?.invalidate() } }
        viewModelScope.launch {
            val config = (globalState.coreClient.retrieveRemoteConfiguration() as? Result.Success)?.data
            preChatRequired.value = globalState.uiConfiguration.isPreChatEnabled && config != null &&
                (config.preChatFields.isNotEmpty() || config.termsAndConditions?.isTermsAndConditionsEnabled == true)
            remoteConfiguration.complete(config)
        }
    }

    /** True once, for a new conversation whose deployment asks for the pre-chat form. */
    suspend fun shouldOpenPreChat(): Boolean {
        remoteConfiguration.await()
        if (preChatShown || conversation.isCreated.value || !preChatRequired.value) return false
        preChatShown = true
        return true
    }

    fun send(context: Context, text: String, attachments: List<Uri>) {
        viewModelScope.launch {
            if (text.isNotBlank()) throttled.sendMessage(text)
            if (attachments.isNotEmpty()) throttled.sendAttachments(context, attachments, null)
        }
    }

    fun read(entry: ChatFeedEntry.ConversationEntryModel) {
        viewModelScope.launch { conversation.markAsRead(entry.entry) }
    }

    fun select(option: OptionItem) {
        viewModelScope.launch { throttled.sendReply(option) }
    }

    fun retry(entry: ChatFeedEntry.ConversationEntryModel) {
        viewModelScope.launch { throttled.retryEntry(entry.entry, remoteConfiguration.await()) }
    }

    fun cancel(entry: ChatFeedEntry.ConversationEntryModel) {
        viewModelScope.launch { throttled.sendCancel(entry.entry) }
    }

    fun submitForm(form: Message.FormMessage) {
        viewModelScope.launch { throttled.sendForm(form) }
    }

    fun entry(entryId: String?): ConversationEntry? = conversation.entries.value.firstOrNull { it.entryId == entryId }

    override suspend fun preChatFields(submitted: Boolean): List<FormField> {
        if (submitted) return submittedFields.orEmpty()
        val config = remoteConfiguration.await() ?: return emptyList()
        return config.preChatFields + listOfNotNull(config.termsAndConditions?.takeIf { it.isTermsAndConditionsEnabled })
    }

    override suspend fun submitPreChat(fields: List<FormField>): Result<*> {
        submittedFields = fields
        preChatSubmitted.value = true
        val result = conversation.create(fields.filterIsInstance<PreChatField>())
        if (result is Result.Error) preChatSubmitted.value = false
        return result
    }

    override suspend fun endSession(): Result<Unit> = conversation.endSession()

    private fun rows(entries: List<ConversationEntry>, submitted: Boolean): List<ChatFeedEntry> {
        val models = entries.mapIndexed { index, entry ->
            val model = entry.toInternalModel()
            if (model is InternalChatFeedEntry.ComposedEntryModel) {
                val next = entries.getOrNull(index + 1)
                model.lastInGroup = next == null || next.sender.subject != entry.sender.subject
            }
            model as ChatFeedEntry
        }
        val receipt = if (submitted) listOf(ChatFeedEntry.PreChatReceiptModel(conversation.conversationId.toString(), entries.firstOrNull()?.timestamp ?: 0L)) else emptyList()
        return (receipt + models).reversed()
    }

    /** Pages of a snapshot of the rows; the key is the index of a page's first row. */
    private class RowsPagingSource(private val rows: List<ChatFeedEntry>) : PagingSource<Int, ChatFeedEntry>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChatFeedEntry> = withContext(Dispatchers.Default) {
            val start = params.key ?: 0
            val end = minOf(start + params.loadSize, rows.size)
            LoadResult.Page(
                data = rows.subList(start, end),
                prevKey = if (start == 0) null else maxOf(0, start - params.loadSize),
                nextKey = if (end >= rows.size) null else end,
            )
        }

        override fun getRefreshKey(state: PagingState<Int, ChatFeedEntry>): Int? = null
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
