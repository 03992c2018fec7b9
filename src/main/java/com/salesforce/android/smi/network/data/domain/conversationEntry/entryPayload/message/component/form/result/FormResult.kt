package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

sealed class FormResult {
    enum class FormResultType { FormRecordsResult, FormErrorResult }

    data class FormRecordsResult(val recordIds: List<String>) : FormResult()

    data class FormErrorResult(val error: FormError) : FormResult()
}

sealed class FormError {
    enum class ErrorType { ApiResultErrorCode, FormRequestExpired, InternalServerError, InvalidFormResponse }

    data class ApiResultErrorCode(val code: String) : FormError()
    data object FormRequestExpired : FormError()
    data object InternalServerError : FormError()
    data object InvalidFormResponse : FormError()
}
