package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value

sealed class Value {
    enum class ValueType { TextValue, IntegerValue, DoubleValue, DateValue, DateTimeValue, UrlValue, StructuredValue }

    data class TextValue(val value: String) : Value()
    data class IntegerValue(val value: Long) : Value()
    data class DoubleValue(val value: Double) : Value()
    data class DateValue(val value: String) : Value()
    data class DateTimeValue(val value: String) : Value()
    data class UrlValue(val value: String) : Value()
    data class StructuredValue(val value: Map<String, Any?>) : Value()
}
