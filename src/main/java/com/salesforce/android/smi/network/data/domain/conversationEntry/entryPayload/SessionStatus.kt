package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class SessionStatus {
    New,
    Waiting,
    Active,
    Inactive,
    Paused,
    Consent,
    Ended,
    Error,
}
