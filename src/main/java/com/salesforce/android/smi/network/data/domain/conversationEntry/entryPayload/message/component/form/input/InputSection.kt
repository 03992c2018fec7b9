package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

sealed class InputSection {
    abstract val submitForm: Boolean?

    /** Checks every input of the section; the first problem found, or null. */
    abstract fun validate(): Input.ValidationError?

    enum class SectionType { SingleInputSection }

    data class SingleInputSection(val input: Input, override val submitForm: Boolean? = null) : InputSection() {
        override fun validate(): Input.ValidationError? = input.validate()
    }
}

data class ConfirmSection(val title: String, val message: String? = null)
