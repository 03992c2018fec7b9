package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.ConfirmSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class FormFormat {
    data class InputsFormat(
        val formTitle: TitleItem.DefaultTitleItem,
        val message: TitleItem.DefaultTitleItem,
        val sections: List<InputSection>,
    ) : FormFormat()

    data class ExperienceTypeFormat(
        val message: String?,
        val inputs: List<Map<String, Any>>,
        val confirm: ConfirmSection? = null,
    ) : FormFormat() {
        var value: List<Map<String, Any>>? = null
    }
}
