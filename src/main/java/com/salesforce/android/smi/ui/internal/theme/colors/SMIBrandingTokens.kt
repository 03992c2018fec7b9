package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.ui.graphics.Color

/** The colour of every part of the SDK's screens, by screen. */
data class SMIBrandingTokens(
    val common: Common,
    val chatFeed: ChatFeed,
    val form: Form,
    val options: Options,
    val preChat: PreChat,
) {
    data class Common(
        val navigationBackground: Color,
        val navigationText: Color,
        val navigationIcon: Color,
        val buttonText: Color,
        val buttonDisabledText: Color,
        val buttonFocusBackground: Color,
        val cancelButtonActive: Color,
        val cancelButtonBgActive: Color,
        val ctaButtons: Color,
        val iconBackground: Color,
        val iconForeground: Color,
        val iconDisabled: Color,
        val iconError: Color,
    )

    data class ChatFeed(
        val chatBackground: Color,
        val chatSeparator: Color,
        val closedConversationBackground: Color,
        val closedConversationText: Color,
        val placeholderBackground: Color,
        val receivedBubbleBackground: Color,
        val receivedBubbleBorder: Color,
        val receivedBubbleText: Color,
        val sentBubbleBackground: Color,
        val sentBubbleText: Color,
    )

    data class Form(
        val formBackground: Color,
        val formBackButton: Color,
        val formBackButtonText: Color,
        val formNextButton: Color,
        val formNextButtonText: Color,
        val formSubmitButton: Color,
        val formSubmitButtonText: Color,
        val formCellIconBackgroundDisabled: Color,
        val formCellIconDisabled: Color,
        val formDatePickerIcon: Color,
        val formInputBackground: Color,
        val formInputBorder: Color,
        val formInputBorderActive: Color,
        val formInputBorderError: Color,
        val formInputFooterLabel: Color,
        val formInputText: Color,
        val formInputTitleText: Color,
        val formProgressBarForeground: Color,
        val formSubTitleText: Color,
        val formTitleText: Color,
    )

    data class Options(
        val participantClientMenuBackground: Color,
        val participantClientMenuButton: Color,
        val participantClientMenuButtonBorder: Color,
        val participantClientMenuButtonText: Color,
        val participantClientMenuItemBackground: Color,
        val participantClientMenuItemFocusBackground: Color,
        val participantClientMenuItemText: Color,
        val endChatConfirmationBackground: Color,
        val endChatConfirmationButtonBackground: Color,
        val endChatConfirmationButtonBorder: Color,
        val endChatConfirmationButtonText: Color,
        val endChatConfirmationButtonCancelBackground: Color,
        val endChatConfirmationButtonCancelBorder: Color,
        val endChatConfirmationButtonCancelText: Color,
        val messageSearch: MessageSearch,
    )

    data class MessageSearch(
        val avatarIconBackground: Color,
        val avatarIconForeground: Color,
        val emptyHeader: Color,
        val emptyIcon: Color,
        val emptyText: Color,
        val historyDismiss: Color,
        val historyHeader: Color,
        val historyText: Color,
        val inputBackground: Color,
        val inputBar: Color,
        val inputPlaceholder: Color,
        val resultText: Color,
        val resultTimestamp: Color,
        val urlText: Color,
    )

    data class PreChat(
        val prechatBackground: Color,
        val prechatBorder: Color,
        val prechatButton: Color,
        val prechatButtonText: Color,
        val prechatDisabled: Color,
        val prechatError: Color,
        val prechatInputBackground: Color,
        val prechatText: Color,
        val prechatTextActive: Color,
    )

    companion object {
        /** Tokens derived from a scheme's base colours. */
        fun from(c: SMIColorTokens): SMIBrandingTokens = SMIBrandingTokens(
            common = Common(
                navigationBackground = c.primary, navigationText = c.onPrimary, navigationIcon = c.onPrimary,
                buttonText = c.primary, buttonDisabledText = c.muted, buttonFocusBackground = c.primary.copy(alpha = 0.24f),
                cancelButtonActive = c.onPrimary, cancelButtonBgActive = c.muted, ctaButtons = c.primary,
                iconBackground = c.primary, iconForeground = c.onPrimary, iconDisabled = c.surfaceVariant, iconError = c.error,
            ),
            chatFeed = ChatFeed(
                chatBackground = c.background, chatSeparator = c.muted,
                closedConversationBackground = c.surface, closedConversationText = c.onSurface,
                placeholderBackground = c.surfaceVariant,
                receivedBubbleBackground = c.surface, receivedBubbleBorder = c.outline, receivedBubbleText = c.onSurface,
                sentBubbleBackground = c.primary, sentBubbleText = c.onPrimary,
            ),
            form = Form(
                formBackground = c.background,
                formBackButton = c.surface, formBackButtonText = c.onSurface,
                formNextButton = c.primary, formNextButtonText = c.onPrimary,
                formSubmitButton = c.primary, formSubmitButtonText = c.onPrimary,
                formCellIconBackgroundDisabled = c.surfaceVariant, formCellIconDisabled = c.muted,
                formDatePickerIcon = c.primary, formInputBackground = c.background,
                formInputBorder = c.outline, formInputBorderActive = c.primary, formInputBorderError = c.error,
                formInputFooterLabel = c.muted, formInputText = c.onBackground, formInputTitleText = c.onBackground,
                formProgressBarForeground = c.primary, formSubTitleText = c.muted, formTitleText = c.onBackground,
            ),
            options = Options(
                participantClientMenuBackground = c.background,
                participantClientMenuButton = c.background, participantClientMenuButtonBorder = c.outline,
                participantClientMenuButtonText = c.primary,
                participantClientMenuItemBackground = c.surface, participantClientMenuItemFocusBackground = c.surfaceVariant,
                participantClientMenuItemText = c.onSurface,
                endChatConfirmationBackground = c.background,
                endChatConfirmationButtonBackground = c.error, endChatConfirmationButtonBorder = c.error,
                endChatConfirmationButtonText = c.onPrimary,
                endChatConfirmationButtonCancelBackground = c.background, endChatConfirmationButtonCancelBorder = c.outline,
                endChatConfirmationButtonCancelText = c.primary,
                messageSearch = MessageSearch(
                    avatarIconBackground = c.surfaceVariant, avatarIconForeground = c.onSurface,
                    emptyHeader = c.onBackground, emptyIcon = c.muted, emptyText = c.muted,
                    historyDismiss = c.muted, historyHeader = c.onBackground, historyText = c.onBackground,
                    inputBackground = c.surface, inputBar = c.surface, inputPlaceholder = c.muted,
                    resultText = c.onBackground, resultTimestamp = c.muted, urlText = c.primary,
                ),
            ),
            preChat = PreChat(
                prechatBackground = c.background, prechatBorder = c.outline,
                prechatButton = c.primary, prechatButtonText = c.onPrimary, prechatDisabled = c.muted,
                prechatError = c.error, prechatInputBackground = c.background,
                prechatText = c.onBackground, prechatTextActive = c.primary,
            ),
        )
    }
}
