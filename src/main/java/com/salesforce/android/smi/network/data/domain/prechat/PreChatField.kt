package com.salesforce.android.smi.network.data.domain.prechat

import android.util.Patterns

/**
 * A pre-chat field of a deployment. Hidden fields are never shown; the host app fills them through
 * a PreChatValuesProvider.
 */
interface PreChatField : FormField {
    val name: String
    val order: Int
    val labels: PreChatLabels
    val type: PreChatFieldType
    val required: Boolean
    val maxLength: Int
    val isHidden: Boolean

    /** Fields already submitted with the conversation can no longer be changed. */
    val isEditable: Boolean

    override fun validate(): PreChatErrorType {
        val input = userInput.trim()
        return when {
            input.isEmpty() -> if (required) PreChatErrorType.RequiredField else PreChatErrorType.None
            maxLength > 0 && input.length > maxLength -> PreChatErrorType.MaxLength
            type == PreChatFieldType.Email && !Patterns.EMAIL_ADDRESS.matcher(input).matches() -> PreChatErrorType.EmailFormat
            type == PreChatFieldType.Phone && !Patterns.PHONE.matcher(input).matches() -> PreChatErrorType.PhoneFormat
            type == PreChatFieldType.Number && input.toBigDecimalOrNull() == null -> PreChatErrorType.NumberFormat
            else -> PreChatErrorType.None
        }
    }
}

internal data class CorePreChatField(
    override val name: String,
    override val order: Int,
    override val labels: PreChatLabels,
    override val type: PreChatFieldType,
    override val required: Boolean,
    override val maxLength: Int,
    override var userInput: String = "",
    override var errorType: PreChatErrorType = PreChatErrorType.None,
    override val isHidden: Boolean = false,
    override val isEditable: Boolean = true,
) : PreChatField
