package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error

data class ErrorDetails(val errorCode: String, val errorMessages: List<String>)
