package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

enum class RoutingWorkType {
    Assigned,
    Accepted,
    Declined,
    Transferred,
    TransferError,
    Cancelled,
    Closed,
    Unknown,
}
