package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/** A submitted answer to one input. */
sealed class InputValue {
    abstract val inputId: String

    enum class InputValueType { SingleInputValue, SelectedOptionsInputValue }

    data class SingleInputValue(override val inputId: String, val value: String?) : InputValue()

    data class SelectedOptionsInputValue(override val inputId: String, val selectedOptions: List<OptionItem>) : InputValue()
}
