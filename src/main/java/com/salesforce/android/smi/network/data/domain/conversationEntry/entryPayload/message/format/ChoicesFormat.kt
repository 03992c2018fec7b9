package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed class ChoicesFormat {
    abstract val optionItems: List<OptionItem>

    data class QuickRepliesFormat(val text: String, override val optionItems: List<OptionItem.TypedOptionItem>) : ChoicesFormat()

    data class ButtonsFormat(val text: String, override val optionItems: List<OptionItem.TypedOptionItem>) : ChoicesFormat()

    data class ExperienceTypeFormat(val message: String?, override val optionItems: List<OptionItem>) : ChoicesFormat()
}
