package com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions

import android.text.SpannableString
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
    val readOnly: Boolean = false,
) : FormField {
    constructor(required: Boolean, readOnly: Boolean, label: String) :
        this(isTermsAndConditionsEnabled = true, isTermsAndConditionsRequired = required, label = label, readOnly = readOnly)

    /** The label as shown, with its links. */
    var spannableString: SpannableString? = null

    override fun validate(): PreChatErrorType =
        if (isTermsAndConditionsEnabled && isTermsAndConditionsRequired && userInput != "true") {
            PreChatErrorType.RequiresTermsAccepted
        } else {
            PreChatErrorType.None
        }
}
