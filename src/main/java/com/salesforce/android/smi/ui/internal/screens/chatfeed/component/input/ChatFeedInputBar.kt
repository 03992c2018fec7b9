/*
 * Renders the chat feed's bottom input area as one of three variants picked from the chat state: a
 * closed-conversation notice, a mid-session pre-chat button, or an active composer with text and
 * attachments. Every variant sits inside InputBarContainer, which sets the accessibility traversal
 * order. The active composer keeps the draft text and the bottom-sheet flag as local state. It
 * shares one snapshot attachment list: the bottom sheet appends to it, the input field removes
 * from it by index, and sending clears it. The placeholder reuses the composer with input disabled
 * and no-op callbacks, and the previews render each variant.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState.Closed
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState.MidSessionPreChatRequired
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState.MidSessionPreChatSubmitted
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState.Open
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Entry point that picks the variant. onSend receives the draft text and the attachment URIs, and
 * onMidSessionStart is wired only to the pre-chat button.
 */
@Composable
internal fun ChatFeedInputBar(
    chatState: ChatState,
    attachmentConfiguration: AttachmentConfiguration,
    onSend: (String, List<Uri>) -> Unit,
    onMidSessionStart: () -> Unit,
    isBottomSheetVisible: Boolean = false,
    sendTypingEvent: () -> Unit,
    onTextChanged: (String) -> Unit = {},
    attachments: List<Attachment> = emptyList(),
) {
    // Keyless remember copies the attachments argument once, on first composition, so later
    // changes to that parameter are ignored. The state list makes every add, remove or clear
    // trigger recomposition.
    val attachmentList = remember { attachments.toMutableStateList() }
    // Both mid-session states show the pre-chat button. Being in the submitted state only decides
    // whether that button is disabled.
    val isMidSessionPreChatRequired = chatState == MidSessionPreChatRequired
    val isPreChatSubmitted = chatState == MidSessionPreChatSubmitted
    val isMidSessionPreChat = isMidSessionPreChatRequired || isPreChatSubmitted

    InputBarContainer {
        // Closed is checked first, and every state that is neither closed nor mid-session,
        // including Open, falls through to the active composer.
        when {
            chatState == Closed -> {
                CloseConversationMessage()
            }
            isMidSessionPreChat -> {
                PreChatRequiredButton(
                    isPreChatSubmitted = isPreChatSubmitted,
                    onClick = onMidSessionStart,
                )
            }
            else -> {
                ActiveChatInputBar(
                    isBottomSheetVisible = isBottomSheetVisible,
                    onSend = onSend,
                    configuration = attachmentConfiguration,
                    sendTypingEvent = sendTypingEvent,
                    onTextChanged = onTextChanged,
                    attachments = attachmentList,
                )
            }
        }
    }
}

/**
 * Shows the closed text inside whatever ConversationClosed slot the current LocalViewComponents
 * provides.
 */
@Composable
private fun CloseConversationMessage() {
    LocalViewComponents.current.ConversationClosed {
        Text(
            text = stringResource(R.string.smi_chat_conversation_closed),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Full-width, centred row that every variant is placed in.
 */
@Composable
private fun InputBarContainer(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            // used to ensure chat input will still be traversable by accessibility services
            .semantics {
                // traversalIndex 1f orders this group after siblings left at the default index 0,
                // so a screen reader reaches the input after the feed content.
                isTraversalGroup = true
                traversalIndex = 1f
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * Composer row laid out as an optional add button, a weighted text field, a send button and the
 * attachment bottom sheet. isInputEnabled false greys out and disables both buttons.
 */
@Composable
private fun ActiveChatInputBar(
    isInputEnabled: Boolean = true,
    isBottomSheetVisible: Boolean,
    configuration: AttachmentConfiguration,
    onSend: (String, List<Uri>) -> Unit,
    sendTypingEvent: () -> Unit,
    attachments: MutableList<Attachment>,
    onTextChanged: (String) -> Unit = {},
) {
    // The parameter only seeds the initial value, because remember has no key. After that, the add
    // button sets it true and the sheet's dismiss request sets it false.
    var isBottomSheetOpen by remember {
        mutableStateOf(isBottomSheetVisible)
    }
    // Plain remember, not rememberSaveable, so the draft is lost if this composable leaves
    // composition. Sending resets it to empty.
    var text by remember {
        mutableStateOf(String.EMPTY_STRING)
    }
    Row(
        modifier =
        Modifier
            .background(MaterialTheme.branding.common.navigationBackground)
            .padding(vertical = SMIDimens.Padding.dp8),
        horizontalArrangement =
        Arrangement.spacedBy(
            SMIDimens.zero,
            Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.Bottom,
    ) {
        // The add button appears only when configuration.endUserToAgent is true. The text field's
        // start padding below depends on the same flag.
        if (configuration.endUserToAgent) {
            IconButton(
                onClick = { isBottomSheetOpen = true },
                modifier = Modifier.padding(vertical = SMIDimens.Padding.dp4),
                enabled = isInputEnabled,
            ) {
                // Uses the disabled colour when input is off, as in the placeholder.
                val iconBackground = if (isInputEnabled) {
                    MaterialTheme.branding.common.iconBackground
                } else {
                    MaterialTheme.branding.common.iconDisabled
                }
                Icon(
                    modifier =
                    Modifier
                        .size(SMIDimens.Icon.dp24)
                        .background(iconBackground, CircleShape)
                        .padding(SMIDimens.Padding.dp4),
                    painter = MaterialTheme.icons.add,
                    contentDescription = stringResource(R.string.smi_chat_add_button),
                    tint = MaterialTheme.branding.common.iconForeground.tintable(
                        MaterialTheme.icons.add,
                    ),
                )
            }
        }

        // Weight 1f gives the field all width left between the buttons. Its start padding is zero
        // beside the add button and 8dp when the field is the leftmost item. Each text change also
        // fires sendTypingEvent, and removal deletes the attachment at the given index.
        RichInputField(
            modifier =
            Modifier
                .weight(weight = 1f)
                .padding(
                    start =
                    if (configuration.endUserToAgent) {
                        SMIDimens.zero
                    } else {
                        SMIDimens.Padding.dp8
                    },
                ),
            isInputEnabled = isInputEnabled,
            text = text,
            attachments = attachments,
            onTextChange = {
                text = it
                sendTypingEvent.invoke()
            },
            onAttachmentRemove = {
                attachments.removeAt(it)
            },
        )

        // Sending needs enabled input plus text or attachments. For example, empty text with one
        // attachment gives true, and empty text with no attachments gives false. Whitespace-only
        // text counts as non-empty.
        val canSend = isInputEnabled && (text.isNotEmpty() || attachments.isNotEmpty())

        // mapNotNull builds a new list of the non-null attachment URIs before clear() runs, so
        // clearing does not empty what was passed to onSend. Attachments without a URI are dropped
        // from the send.
        IconButton(
            onClick = {
                onSend.invoke(text, attachments.mapNotNull { it.uri }.toList())
                text = String.EMPTY_STRING
                attachments.clear()
            },
            modifier = Modifier.padding(vertical = SMIDimens.Padding.dp4),
            enabled = canSend,
        ) {
            // Unlike the add icon, the colour here is applied as the icon's tint rather than as a
            // circle background.
            val iconBackground = if (canSend) {
                MaterialTheme.branding.common.iconBackground
            } else {
                MaterialTheme.branding.common.iconDisabled
            }
            Icon(
                modifier = Modifier.size(SMIDimens.Icon.dp24),
                painter = MaterialTheme.icons.send,
                contentDescription = stringResource(R.string.smi_feed_input_button),
                tint = iconBackground.tintable(MaterialTheme.icons.send),
            )
        }
        // The menu gets the current attachment count and appends picked attachments to the shared
        // list. The outer onTextChanged callback is passed here, not to the text field.
        BottomSheetMenu(
            isBottomSheetOpen = isBottomSheetOpen,
            itemCount = attachments.size,
            onDismissRequest = { isBottomSheetOpen = false },
            onAttachmentAdd = { attachments.addAll(it) },
            onTextChange = onTextChanged,
            configuration = configuration,
        )
    }
}

/**
 * Full-width start-conversation button for the mid-session pre-chat states.
 */
@Composable
private fun PreChatRequiredButton(
    isPreChatSubmitted: Boolean,
    onClick: () -> Unit,
) {
    // Once the mid session prechat has been submitted the button stays disabled
    var isDisabled by remember { mutableStateOf(false) }
    // Once true, the flag stays true for as long as this composable remains composed, even if the
    // state returns to MidSessionPreChatRequired. Leaving composition resets it to false.
    isDisabled = isDisabled || isPreChatSubmitted

    Row(
        modifier =
        Modifier
            .background(MaterialTheme.branding.chatFeed.chatBackground)
            .padding(SMIDimens.Padding.dp16),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The click is forwarded unchanged. Enabled colours come from pre-chat branding, and
        // disabled colours come from the Material defaults.
        ActionButton(
            text = stringResource(R.string.smi_chat_start_conversation),
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            textStyle = MaterialTheme.typography.titleMedium,
            enabled = !isDisabled,
            colors =
            ButtonColors(
                containerColor = MaterialTheme.branding.preChat.prechatButton,
                contentColor = MaterialTheme.branding.preChat.prechatButtonText,
                disabledContainerColor = ButtonDefaults.buttonColors().disabledContainerColor,
                disabledContentColor = ButtonDefaults.buttonColors().disabledContentColor,
            ),
        )
    }
}

/**
 * Disabled input bar shown as a placeholder.
 */
@Composable
internal fun ChatFeedInputBarPlaceholder(attachmentConfiguration: AttachmentConfiguration) {
    // Passes isInputEnabled false, so both buttons are disabled and the empty plain list is never
    // modified through the UI.
    InputBarContainer {
        ActiveChatInputBar(
            isInputEnabled = false,
            isBottomSheetVisible = false,
            configuration = attachmentConfiguration,
            onSend = { _, _ -> },
            sendTypingEvent = {},
            attachments = mutableListOf(),
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ChatFeedInputBarPreview() {
    SMITheme {
        // Open state renders the active composer. Whether the add button appears depends on
        // AttachmentConfiguration's default endUserToAgent.
        ChatFeedInputBar(
            chatState = Open,
            attachmentConfiguration = AttachmentConfiguration(),
            onSend = { _, _ -> },
            sendTypingEvent = {},
            onTextChanged = {},
            onMidSessionStart = {},
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ChatFeedInputBarNoButtonPreview() {
    SMITheme {
        // Same Open state, but it omits onTextChanged and so falls back to its empty default.
        ChatFeedInputBar(
            chatState = Open,
            attachmentConfiguration = AttachmentConfiguration(),
            onSend = { _, _ -> },
            onMidSessionStart = {},
            sendTypingEvent = {},
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ChatFeedInputBarMidSessionPreview() {
    SMITheme {
        // MidSessionPreChatRequired shows the pre-chat button in its enabled state.
        ChatFeedInputBar(
            chatState = MidSessionPreChatRequired,
            attachmentConfiguration = AttachmentConfiguration(),
            onSend = { _, _ -> },
            onMidSessionStart = {},
            sendTypingEvent = {},
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ChatFeedInputBarClosedPreview() {
    SMITheme {
        // Closed state shows only the conversation-closed message.
        ChatFeedInputBar(
            chatState = Closed,
            attachmentConfiguration = AttachmentConfiguration(),
            onSend = { _, _ -> },
            onMidSessionStart = {},
            sendTypingEvent = {},
        )
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun ChatFeedInputBarPlaceholderPreview() {
    SMITheme {
        // Shows the disabled placeholder composer.
        ChatFeedInputBarPlaceholder(attachmentConfiguration = AttachmentConfiguration())
    }
}
