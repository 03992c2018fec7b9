package com.salesforce.android.smi.network.data.domain.prechat

/**
 * A field the user fills in before a conversation starts.
 */
interface FormField {
    var userInput: String
    var errorType: PreChatErrorType

    /** Checks [userInput] and returns the first rule it breaks, or [PreChatErrorType.None]. */
    fun validate(): PreChatErrorType
}
