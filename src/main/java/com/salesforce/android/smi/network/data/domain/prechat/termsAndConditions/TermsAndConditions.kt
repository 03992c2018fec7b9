package com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions

import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

/**
 * The terms the user must accept before a conversation starts; [userInput] is "true" once accepted.
 */
data class TermsAndConditions(
    val isTermsAndConditionsEnabled: Boolean,
    val isTermsAndConditionsRequired: Boolean,
    val label: String,
    override var userInput: String = "",
    override var errorType: PreChatErrorType = PreChatErrorType.None,
) : FormField {
    override fun validate(): PreChatErrorType =
        if (isTermsAndConditionsEnabled && isTermsAndConditionsRequired && userInput != "true") {
            PreChatErrorType.RequiresTermsAccepted
        } else {
            PreChatErrorType.None
        }
}
