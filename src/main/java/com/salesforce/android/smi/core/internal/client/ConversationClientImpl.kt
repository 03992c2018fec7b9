package com.salesforce.android.smi.core.internal.client

import android.net.Uri
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.api.rest.CreateConversationRequest
import com.salesforce.android.smi.network.internal.api.rest.SendMessageRequest
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.File
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * A conversation kept in the local Room store and synchronised with the server: sent entries show
 * at once as Sending, then Sent or Error; the server's entries are fetched every [POLL_MILLIS]
 * while someone observes [entries], from the inbound high watermark on. A client opened on a stored
 * conversation starts from its stored entries.
 */
internal class ConversationClientImpl(
    private val core: CoreClientImpl,
    override val conversationId: UUID,
) : ConversationClient {

    private val api get() = core.messagingService.api
    private val mapper by lazy { EntryMapper(core.messagingService.moshi) }
    private val localParticipant = CoreParticipant(LOCAL_SUBJECT, ParticipantRoleType.EndUser, isLocal = true)

    private val _entries = MutableStateFlow<List<ConversationEntry>>(emptyList())
    override val entries: StateFlow<List<ConversationEntry>> = _entries

    private val _isCreated = MutableStateFlow(false)
    override val isCreated: StateFlow<Boolean> = _isCreated

    @Volatile
    private var since = 0L

    /** The choice id each option reply was sent with, by entry id, so that a resend carries it again. */
    private val choiceIds = ConcurrentHashMap<String, String>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val conversations by lazy { ConversationRepositoryDao.create(core.configuration, core.database) }
    private val entryDao get() = core.database.conversationEntryDao()

    override val conversation: Flow<Conversation?> get() = conversations.readAsFlow(conversationId)

    /** The stored conversation and entries, read once; every call that uses them waits for it. */
    private val restored = scope.async {
        if (conversations.readAsFlow(conversationId).first() != null) {
            val stored = entryDao.readList(conversationId, -1).map(mapper::map)
            _entries.update { list -> (stored.filterNot { entry -> list.any { it.entryId == entry.entryId } } + list).sortedBy { it.timestamp } }
            since = conversations.readInboundHighWatermark(conversationId) ?: 0L
            _isCreated.value = true
        }
    }

    init {
        scope.launch {
            _entries.subscriptionCount.collectLatest { observers ->
                while (observers > 0) {
                    if (_isCreated.value) refresh()
                    delay(POLL_MILLIS)
                }
            }
        }
    }

    override suspend fun create(preChatFields: List<PreChatField>): Result<UUID> = call {
        restored.await()
        if (!_isCreated.value) {
            val hidden = core.hiddenPreChatValuesProvider?.let { provider ->
                when (val config = core.retrieveRemoteConfiguration()) {
                    is Result.Success -> provider.setValues(config.data.hiddenPreChatFields)
                    else -> emptyList()
                }
            }.orEmpty()
            val attributes = (preChatFields + hidden).filter { it.userInput.isNotEmpty() }.associate { it.name to it.userInput }
            val config = core.configuration
            val response = api.createConversation(
                CreateConversationRequest(conversationId.toString(), config.organizationId, config.developerName, attributes)
            )
            check(response.isSuccessful) { "Conversation was not created: ${response.code()}" }
            conversations.saveWith(conversationId, preChatFields + hidden)
            _isCreated.value = true
            refresh()
        }
        conversationId
    }

    override suspend fun sendMessage(message: String): Result<ConversationEntry> =
        send(Message.StaticContentMessage(UUID.randomUUID().toString(), StaticContentFormat.TextFormat(message)), message)

    override suspend fun sendReply(reply: OptionItem): Result<ConversationEntry> {
        val title = when (reply) {
            is OptionItem.TypedOptionItem.TitleOptionItem -> reply.titleItem.title
            is OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem -> reply.title
            else -> reply.optionValue ?: reply.optionId
        }
        return send(Message.StaticContentMessage(UUID.randomUUID().toString(), StaticContentFormat.TextFormat(title)), title, choiceId = reply.optionId)
    }

    override suspend fun sendForm(form: Message.FormMessage): Result<ConversationEntry> {
        val answers = (form.content as? FormFormat.InputsFormat)?.sections.orEmpty()
            .filterIsInstance<InputSection.SingleInputSection>()
            .joinToString("\n") { "${it.input.label.title}: ${it.input.answer()}" }
        return send(Message.StaticContentMessage(UUID.randomUUID().toString(), StaticContentFormat.TextFormat(answers)), answers, inReplyTo = form.id)
    }

    override suspend fun sendCancel(entry: ConversationEntry): Result<ConversationEntry> {
        val id = UUID.randomUUID().toString()
        return send(Message.StaticContentMessage(id, StaticContentFormat.CancelActionFormat(entry.entryId)), CANCEL_TEXT, inReplyTo = entry.entryId)
    }

    /** The file shows at once from its local copy; once sent, the entry is the server's, with the file's address there. */
    override suspend fun sendFile(file: File, message: String?): Result<ConversationEntry> {
        val id = UUID.randomUUID().toString()
        val mimeType = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        val asset = mapper.asset(id, file.name, mimeType, Uri.fromFile(file).toString())
        val content = Message.StaticContentMessage(id, StaticContentFormat.AttachmentsFormat(message, listOf(asset)))
        return deliver(content, message ?: file.name, null) {
            mapper.map(api.sendFile(conversationId.toString(), id, file.name, message, file.asRequestBody(mimeType.toMediaType())))
        }
    }

    override suspend fun markAsRead(entry: ConversationEntry) {
        _entries.update { list -> list.map { if (it.entryId == entry.entryId && it is CoreConversationEntry) it.copy(status = ConversationEntryStatus.Read) else it } }
        withContext(Dispatchers.IO) { entryDao.updateStatus(entry.entryId, ConversationEntryStatus.Read) }
    }

    override suspend fun retryEntry(entry: ConversationEntry): Result<ConversationEntry> {
        val payload = entry.payload as? EntryPayload.MessagePayload
        val content = (payload?.content as? Message.StaticContentMessage)?.content
        val text = (content as? StaticContentFormat.TextFormat)?.text
            ?: return Result.Error(IllegalArgumentException("Only text messages can be sent again"))
        _entries.update { list -> list.filterNot { it.entryId == entry.entryId } }
        (entry as? CoreConversationEntry)?.let { withContext(Dispatchers.IO) { entryDao.delete(mapper.mapToDatabase(it)) } }
        return send(
            Message.StaticContentMessage(UUID.randomUUID().toString(), StaticContentFormat.TextFormat(text)),
            text,
            choiceId = choiceIds.remove(entry.entryId),
            inReplyTo = payload?.inReplyToMessageId,
        )
    }

    override suspend fun retryEntry(entry: ConversationEntry, remoteConfiguration: RemoteConfiguration): Result<ConversationEntry> =
        retryEntry(entry)

    override suspend fun retrieveTranscript(): Result<File> = call {
        val bytes = api.transcript(conversationId.toString()).bytes()
        File(core.context.cacheDir, "transcript-$conversationId.pdf").apply { writeBytes(bytes) }
    }

    override suspend fun endSession(): Result<Unit> = call {
        val response = api.endSession(conversationId.toString())
        check(response.isSuccessful) { "Session was not ended: ${response.code()}" }
        refresh()
        Unit
    }

    override suspend fun refresh(): Result<List<ConversationEntry>> = call {
        restored.await()
        val received = api.entries(conversationId.toString(), since).entries.map(mapper::map)
        if (received.isNotEmpty()) {
            since = maxOf(since, received.maxOf { it.transcriptedTimestamp ?: it.clientTimestamp })
            conversations.saveWithParticipants(conversationId, received.map { it.sender }.distinctBy { it.subject })
            entryDao.save(received.map(mapper::mapToDatabase))
            val latest = received.maxBy { it.timestamp }
            conversations.updateInboundWatermark(conversationId, latest.entryId)
            conversations.updateLastActivityTimestamp(conversationId, latest)
            val ids = received.map { it.entryId }.toSet()
            _entries.update { list -> (list.filterNot { it.entryId in ids } + received).sortedBy { it.timestamp } }
        }
        received
    }

    private suspend fun send(
        message: Message,
        text: String,
        choiceId: String? = null,
        inReplyTo: String? = null,
    ): Result<ConversationEntry> {
        choiceId?.let { choiceIds[message.id] = it }
        return deliver(message, text, inReplyTo) {
            val response = api.sendMessage(conversationId.toString(), SendMessageRequest(message.id, text, inReplyTo, choiceId))
            if (!response.isSuccessful) throw IllegalStateException("Message was not sent: ${response.code()}")
            null
        }
    }

    /** Shows [message] as Sending, [post]s it (which may answer with the server's entry), then shows it Sent or failed. */
    private suspend fun deliver(
        message: Message,
        text: String,
        inReplyTo: String?,
        post: suspend () -> CoreConversationEntry?,
    ): Result<ConversationEntry> {
        val local = CoreConversationEntry(
            entryId = message.id,
            conversationId = conversationId,
            sender = localParticipant,
            senderDisplayName = "",
            payload = EntryPayload.MessagePayload(message.id, message, inReplyToMessageId = inReplyTo),
            status = ConversationEntryStatus.Sending,
        )
        var answered: CoreConversationEntry? = null
        val result: Result<Unit> = call {
            restored.await()
            _entries.update { it + local }
            if (!_isCreated.value) create().also { check(it is Result.Success) { "Conversation was not created" } }
            entryDao.save(mapper.mapToDatabase(local))
            answered = post()
        }
        val sent = when (result) {
            is Result.Success -> answered ?: local.copy(status = ConversationEntryStatus.Sent)
            is Result.Error -> local.copy(status = ConversationEntryStatus.Error, error = NetworkError.RequestError(text, null))
            else -> local
        }
        _entries.update { list -> list.map { if (it.entryId == local.entryId && it.status == ConversationEntryStatus.Sending) sent else it } }
        val stored = answered
        if (stored != null) {
            withContext(Dispatchers.IO) { entryDao.save(mapper.mapToDatabase(stored)) }
        } else if (sent !== local) {
            withContext(Dispatchers.IO) { entryDao.updateStatus(sent.entryId, sent.status) }
        }
        sent.error?.let { withContext(Dispatchers.IO) { entryDao.updateError(sent.entryId, it.name, (it as? NetworkError.RequestError)?.code) } }
        return if (result is Result.Error) result else Result.Success(sent)
    }

    private fun Input.answer(): String = when (this) {
        is Input.TextInput -> value.orEmpty()
        is Input.DatePickerInput -> value.orEmpty()
        is Input.OptionPickerInput -> (value as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title ?: value?.optionId.orEmpty()
    }

    private suspend fun <T> call(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
        try {
            Result.Success(block())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    private companion object {
        const val POLL_MILLIS = 1000L
        const val LOCAL_SUBJECT = "local"
        const val CANCEL_TEXT = "Cancel"
    }
}
