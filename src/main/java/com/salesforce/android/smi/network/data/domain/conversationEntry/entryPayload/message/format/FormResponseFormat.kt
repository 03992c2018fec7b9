package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.ExperienceTypeFormResponse
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class FormResponseFormat {
    data class InputsFormResponseFormat(val formTitle: TitleItem, val inputValues: List<InputValue>) : FormResponseFormat()

    data class ResultFormResponseFormat(val result: FormResult) : FormResponseFormat()

    data class ExperienceTypeResponseFormat(val experienceTypeResponse: ExperienceTypeFormResponse) : FormResponseFormat()
}
