package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormCheckbox
import com.salesforce.android.smi.ui.internal.screens.prechat.components.PreChatTitle
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatCheckboxField
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatSelectionField
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatTextField
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToKeyboardType
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** The title and one input per field, by the field's type; a receipt shows them read-only. */
@Composable
internal fun PreChatFormContainer(
    modifier: Modifier = Modifier,
    visibleFields: List<FormField>,
    displayValidationErrors: Boolean,
    mode: PreChatViewMode,
) {
    val readOnly = mode == PreChatViewMode.SubmissionReceipt
    Column(
        modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(SMIDimens.Padding.dp16),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
    ) {
        PreChatTitle(mode)
        visibleFields.forEachIndexed { index, field ->
            val imeAction = if (index == visibleFields.lastIndex) ImeAction.Done else ImeAction.Next
            when {
                field is ChoiceListField -> PreChatSelectionField(
                    hasUserInput = readOnly,
                    preChatField = field,
                    validateOnChange = displayValidationErrors,
                    imeOptions = ImeOptions(imeAction = imeAction),
                )
                field is PreChatField && field.type == PreChatFieldType.Checkbox -> PreChatCheckboxField(
                    formField = field,
                    validate = displayValidationErrors,
                    disabled = readOnly,
                )
                field is PreChatField -> PreChatTextField(
                    preChatField = field,
                    readOnly = readOnly,
                    showValidation = displayValidationErrors,
                    keyboardActions = KeyboardActions(),
                    imeOptions = ImeOptions(keyboardType = field.mapToKeyboardType(), imeAction = imeAction),
                )
                field is TermsAndConditions -> FormCheckbox(formField = field, validate = displayValidationErrors, disabled = readOnly || field.readOnly)
            }
        }
    }
}
