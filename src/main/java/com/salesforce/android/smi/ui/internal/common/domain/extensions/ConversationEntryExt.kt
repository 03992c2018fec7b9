package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType as CoreRoleType
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry

/** The format of the entry's message (its content), or null for entries that are no message. */
internal val ConversationEntry.messageContent: Any?
    get() = when (val content = (payload as? EntryPayload.MessagePayload)?.content) {
        is Message.StaticContentMessage -> content.content
        is Message.ChoicesMessage -> content.content
        is Message.ChoicesResponseMessage -> content.content
        is Message.FormMessage -> content.content
        is Message.FormResponseMessage -> content.content
        is Message.StreamingToken -> content.content
        null -> null
    }

@JvmName("messageContentOf")
internal fun ConversationEntry.getMessageContent(): Any? = messageContent

/** The plain text of the entry, as search and accessibility read it, or null. */
internal fun ConversationEntry.getRawText(): String? = when (val content = messageContent) {
    is StaticContentFormat.TextFormat -> content.text
    is StaticContentFormat.AttachmentsFormat -> content.text ?: content.attachments.joinToString { it.name }
    is StaticContentFormat.RichLinkFormat -> content.linkItem.titleItem.title
    is StaticContentFormat.ErrorMessageFormat -> content.title
    is StaticContentFormat.ExperienceTypeFormat -> content.message
    is ChoicesFormat.QuickRepliesFormat -> content.text
    is ChoicesFormat.ButtonsFormat -> content.text
    is ChoicesFormat.ExperienceTypeFormat -> content.message
    is FormFormat.InputsFormat -> content.formTitle.title
    is FormResponseFormat.InputsFormResponseFormat -> content.formTitle.title
    else -> null
}

/** The text the feed shows for the entry: the message text, or the line of an event. */
internal val ConversationEntry.text: SMIStringResource?
    get() = when (val payload = payload) {
        is EntryPayload.RoutingResultPayload -> when (payload.failureType) {
            RoutingFailureType.None, RoutingFailureType.Unknown -> SMIStringResource("Transferring you to the next available agent", payload.failureReason)
            else -> SMIStringResource(payload.failureReason ?: "Your conversation could not be routed")
        }
        else -> getRawText()?.let { SMIStringResource(it) }
    }

@JvmName("textOf")
internal fun ConversationEntry.getText(): SMIStringResource? = text

/** Who sent the entry, as the feed names them. */
internal fun ConversationEntry.getDisplayName(): String =
    senderDisplayName.ifEmpty { sender.displayName ?: sender.roleType.name }

/** Whether the entry was sent from this device. */
internal val ConversationEntry.isOutbound: Boolean get() = sender.isLocal || sender.roleType == CoreRoleType.EndUser

/** The quick replies the entry offers. */
internal val ConversationEntry.quickReplies: List<OptionItem.TypedOptionItem>
    get() = (messageContent as? ChoicesFormat.QuickRepliesFormat)?.optionItems.orEmpty()

/** How the feed draws the entry: messages as bubbles, session and routing events as lines. */
internal fun ConversationEntry.toInternalModel(): InternalChatFeedEntry = when (payload) {
    is EntryPayload.MessagePayload -> InternalChatFeedEntry.ComposedEntryModel(this)
    is EntryPayload.SessionStatusChangedPayload,
    is EntryPayload.RoutingResultPayload,
    -> InternalChatFeedEntry.AutomatedEntryModel(this)
    else -> InternalChatFeedEntry.IgnoredEntryModel(this)
}

internal val ChatFeedEntry.ConversationEntryModel.asInternalModel: InternalChatFeedEntry
    get() = this as? InternalChatFeedEntry ?: entry.toInternalModel()

/** Turns each "[n]" that has a citation into a markdown link to it. */
internal fun CitationContent.insertInlineCitations(text: String): String =
    citations.entries.fold(text) { acc, (key, url) -> acc.replace("[$key]", "[[$key]]($url)") }

internal fun TitleItem.plain(): String = title
