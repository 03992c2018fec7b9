package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed class ChoicesResponseFormat {
    data class SelectionsFormat(val selectedOptions: List<OptionItem>) : ChoicesResponseFormat()
}
