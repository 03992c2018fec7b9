package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getDisplayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getRawText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isOutbound
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentRendering
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.OutboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ChoicesExperienceTypeEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormMessageEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormResponseEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.QuickRepliesEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SessionStatusEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageRoutingResultEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.TextEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/**
 * A message from a participant: its content by format, then (for the last of a run) who sent it
 * and when, or its delivery state.
 */
@Composable
internal fun ComposedEntryContainer(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    attachmentConfiguration: AttachmentConfiguration,
    navigateToAttachmentViewer: (String?) -> Unit,
    navigateToForm: (String) -> Unit,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit,
    onCancel: (ChatFeedEntry.ConversationEntryModel) -> Unit,
) {
    val outbound = entry.isOutbound
    Column(modifier = Modifier.fillMaxWidth()) {
        when (val content = entry.messageContent) {
            is ChoicesFormat.QuickRepliesFormat -> {
                TextEntry(isOutbound = outbound, entryId = entry.entryId, text = content.text, contentDescription = content.text)
                QuickRepliesEntry(optionItems = content.optionItems, message = null, onSelection = onSelection)
            }
            is ChoicesFormat.ExperienceTypeFormat ->
                ChoicesExperienceTypeEntry(isSent = outbound, entryId = entry.entryId, content = content, onOptionClick = onSelection, onCancel = { onCancel(entry) })
            is FormFormat.InputsFormat -> Column(modifier = Modifier.clickable { navigateToForm(entry.entryId) }) {
                FormMessageEntry(entryId = entry.entryId, title = content.formTitle.title, enabled = true)
            }
            is FormResponseFormat -> FormResponseEntry(entry.entryId, entry)
            is StaticContentFormat.AttachmentsFormat -> {
                content.attachments.forEach { asset ->
                    MessageBubble(
                        modifier = Modifier.clickable { navigateToAttachmentViewer(entry.entryId) },
                        isOutbound = outbound,
                        entryId = entry.entryId,
                    ) {
                        AttachmentRendering(modifier = Modifier.heightIn(max = SMIDimens.Size.dp96), imageUri = asset.url, contentDescription = asset.name)
                    }
                }
                content.text?.let { TextEntry(isOutbound = outbound, entryId = entry.entryId, text = it, contentDescription = it) }
            }
            else -> entry.getRawText()?.let { TextEntry(isOutbound = outbound, entryId = entry.entryId, text = it, contentDescription = it) }
        }
        if (entry.lastInGroup) {
            if (outbound) {
                val attachments = (entry.messageContent as? StaticContentFormat.AttachmentsFormat)?.attachments
                OutboundFooter(
                    status = entry.status,
                    creationTimestamp = entry.timestamp,
                    error = entry.error,
                    attachmentConfiguration = attachmentConfiguration,
                    fileType = attachments?.firstOrNull()?.let { AttachmentType.enumValueOfOrDefault(it.mimeType.substringAfter('/')) },
                    onRetry = { onRetry(entry) },
                )
            } else {
                InboundFooter(displayName = entry.getDisplayName(), serverTimestamp = entry.timestamp, footerColor = MaterialTheme.colorScheme.outline)
            }
        }
    }
}

/** An event of the conversation, drawn as a line across the feed. */
@Composable
internal fun AutomatedEntryContainer(entry: InternalChatFeedEntry.AutomatedEntryModel) {
    when (val payload = entry.payload) {
        is EntryPayload.SessionStatusChangedPayload -> SessionStatusEntry(entry.timestamp, payload.sessionStatus)
        is EntryPayload.RoutingResultPayload -> SystemMessageRoutingResultEntry(entry.text, payload.failureType)
        else -> Unit
    }
}
