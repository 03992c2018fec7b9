package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context

sealed class SessionContext {
    data class SessionContextSet(val contextVariables: List<NamedValue>) : SessionContext()
}
