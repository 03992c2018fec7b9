package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.salesforce.android.smi.network.data.domain.prechat.CorePreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

/** One choice of a choice-list field; [choiceListValueName] is what is submitted. */
data class ChoiceListValue(
    val order: Int,
    val choiceListValueId: String,
    val choiceListValueName: String,
    val isDefaultValue: Boolean,
    val label: String,
)

data class ChoiceList(val choiceListValues: List<ChoiceListValue>)

/** A pre-chat field whose input is one of [choiceList]'s values. */
data class ChoiceListField(
    private val field: PreChatField,
    val choiceList: ChoiceList,
) : PreChatField by field {
    constructor(name: String, order: Int, labels: PreChatLabels, required: Boolean, choiceList: ChoiceList) :
        this(CorePreChatField(name, order, labels, PreChatFieldType.ChoiceList, required, 0), choiceList)

    override fun validate(): PreChatErrorType = when {
        userInput.isEmpty() -> if (required) PreChatErrorType.RequiredField else PreChatErrorType.None
        choiceList.choiceListValues.none { it.choiceListValueName == userInput } -> PreChatErrorType.RequiredField
        else -> PreChatErrorType.None
    }
}
