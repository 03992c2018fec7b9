/*
 * Puts a throttle in front of each ConversationClient call that the UI uses, so each public
 * suspend function hands its arguments to a matching Throttle.first wrapper built with
 * THROTTLE_INTERVAL instead of calling the client directly. Calls with several arguments are
 * packed into a Triple or Pair, because each wrapper takes a single argument. The shared instance
 * comes from the companion through SingletonHolder, built from a ConversationClient.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.Context
import android.net.Uri
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.common.internal.util.Throttle
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Wraps the conversationClient, adding throttling logic to its functions.
 */
internal class ThrottledConversationClient private constructor(
    private val conversationClient: ConversationClient
) {

    /**
     * The companion is how callers get the instance, because the constructor is private;
     * THROTTLE_INTERVAL is the interval passed to every wrapper below.
     */
    companion object : SingletonHolder<ThrottledConversationClient, ConversationClient>({ ThrottledConversationClient(it) }) {
        const val THROTTLE_INTERVAL = 100L
    }

    private val sendReply = Throttle.first(THROTTLE_INTERVAL, conversationClient::sendReply)
    private val sendMessage = Throttle.first(THROTTLE_INTERVAL, conversationClient::sendMessage)
    private val sendForm = Throttle.first(THROTTLE_INTERVAL, conversationClient::sendForm)
    private val sendCancel = Throttle.first(THROTTLE_INTERVAL, conversationClient::sendCancel)
    /**
     * A Unit parameter is used because each wrapper is called with exactly one argument, even when
     * the client call takes none.
     */
    private val retrieveTranscript = Throttle.first(THROTTLE_INTERVAL) { _: Unit -> conversationClient.retrieveTranscript() }
    private val sendAttachments = Throttle.first(THROTTLE_INTERVAL) { (context, attachments, message): Triple<Context, List<Uri>, String?> ->
        val results = withContext(Dispatchers.Main) {
            // Starts one coroutine per attachment and waits for all of them; awaitAll keeps the
            // results in the same order as the input list, so two URIs give a two-element list.
            attachments.map { attachment -> async { sendAttachment(context, attachment, message) } }.awaitAll()
        }
        // The result is Success even when some attachments failed; each failure stays inside the
        // list as its own Result.Error.
        Result.Success(results)
    }

    // Falls back to retrying without a configuration when none is given or the configured retry yields nothing
    private val retryEntry = Throttle.first(THROTTLE_INTERVAL) { (entry, config): Pair<ConversationEntry, RemoteConfiguration?> ->
        config?.let { conversationClient.retryEntry(entry, it) } ?: conversationClient.retryEntry(entry)
    }

    suspend fun sendReply(reply: OptionItem) = sendReply.async(reply)

    suspend fun sendMessage(message: String) = sendMessage.async(message)

    suspend fun sendForm(form: Message.FormMessage) = sendForm.async(form)

    suspend fun sendCancel(entry: ConversationEntry) = sendCancel.async(entry)

    suspend fun sendAttachments(context: Context, attachmentList: List<Uri>, message: String?) =
        sendAttachments.async(Triple(context, attachmentList, message))

    suspend fun retrieveTranscript() = retrieveTranscript.async(Unit)

    /**
     * Leaving remoteConfiguration as null sends the call down the retry path that takes no
     * configuration.
     */
    suspend fun retryEntry(conversationEntry: ConversationEntry, remoteConfiguration: RemoteConfiguration? = null) =
        retryEntry.async(conversationEntry to remoteConfiguration)

    /**
     * Does the file work on Dispatchers.IO; a null uri, or writeToFile returning null, gives the
     * "File not found" error instead of a send.
     */
    private suspend fun sendAttachment(context: Context, uri: Uri?, message: String? = null) = withContext(Dispatchers.IO) {
        uri?.let { context.writeToFile(it) }
            ?.let { conversationClient.sendFile(it, message) }
            ?: Result.Error(Exception("File not found"))
    }
}
