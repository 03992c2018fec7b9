package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class ConversationEntryType {
    Message,
    MessageUpdated,
    TypingStartedIndicator,
    TypingStoppedIndicator,
    ProgressIndicator,
    DeliveryAcknowledgement,
    ReadAcknowledgement,
    ParticipantChanged,
    RoutingResult,
    RoutingWorkResult,
    SessionStatusChanged,
    SessionContext,
    CloseConversation,
    UnknownEntry,
}
