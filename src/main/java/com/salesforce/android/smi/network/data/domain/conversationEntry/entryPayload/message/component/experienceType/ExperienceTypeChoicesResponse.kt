package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType

sealed class ExperienceTypeChoicesResponse {
    data class ExperienceTypeChoicesResponseSelection(val selectedValues: List<Map<String, Any>>) : ExperienceTypeChoicesResponse()
}
