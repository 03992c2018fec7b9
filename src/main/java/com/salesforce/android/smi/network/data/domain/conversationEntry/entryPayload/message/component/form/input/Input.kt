package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/** One input of a form section; [value] holds what the user entered so far. */
sealed class Input {
    abstract val id: String
    abstract val label: TitleItem
    abstract val required: Boolean?
    abstract val hintText: String?

    /** Returns why the current value is not acceptable, or null. */
    open fun validate(): ValidationError? = null

    enum class ValidationError {
        Required,
        MaximumCharacterCount,
        InvalidFormat,
    }

    data class TextInput(
        override val id: String,
        override val label: TitleItem,
        override val required: Boolean? = null,
        override val hintText: String? = null,
        val textInputType: TextInputType = TextInputType.Singleline,
        val keyboardType: TextKeyboardType? = null,
        val maximumCharacterCount: Int? = null,
        val placeholder: String? = null,
        val prefixText: String? = null,
        var value: String? = null,
    ) : Input() {
        enum class TextInputType { Singleline, Multiline }

        enum class TextKeyboardType {
            Default, AsciiCapable, NumbersAndPunctuation, URL, NumberPad, PhonePad, NamePhonePad, EmailAddress, DecimalPad, Twitter, WebSearch,
        }

        override fun validate(): ValidationError? = when {
            required == true && value.isNullOrBlank() -> ValidationError.Required
            maximumCharacterCount != null && (value?.length ?: 0) > maximumCharacterCount -> ValidationError.MaximumCharacterCount
            else -> null
        }
    }

    data class DatePickerInput(
        override val id: String,
        override val label: TitleItem,
        override val required: Boolean? = null,
        override val hintText: String? = null,
        val dateOrTimeFormat: String = "yyyy-MM-dd",
        val startDate: String? = null,
        val minimumDate: String? = null,
        val maximumDate: String? = null,
        val isDateTimeValue: Boolean = false,
        var value: String? = null,
    ) : Input() {
        override fun validate(): ValidationError? = if (required == true && value == null) ValidationError.Required else null
    }

    data class OptionPickerInput(
        override val id: String,
        override val label: TitleItem,
        override val required: Boolean? = null,
        override val hintText: String? = null,
        val optionItems: List<OptionItem>,
        var value: OptionItem? = null,
    ) : Input() {
        override fun validate(): ValidationError? = if (required == true && value == null) ValidationError.Required else null
    }
}
