package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value

sealed class ExperienceTypeFormResponse {
    data class ExperienceTypeFormResponseValues(val inputValues: List<Map<String, Any>>) : ExperienceTypeFormResponse()
}
