/*
 * Renders a pre-chat choice-list field as a dropdown and keeps the chosen value written back into
 * the field's userInput. The options are the field's choices plus a localized "none" entry, sorted
 * by order, and the first selection comes from prior user input or else a default value. Picking
 * an item updates the local index and value, writes the field, and optionally revalidates it.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormDropdownMenu
import com.salesforce.android.smi.ui.internal.screens.prechat.components.PreChatValidationError
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToContentDescription
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
fun PreChatSelectionField(
    modifier: Modifier = Modifier,
    hasUserInput: Boolean,
    preChatField: ChoiceListField,
    validateOnChange: Boolean = false,
    imeOptions: ImeOptions,
) {
    // Keyed on validateOnChange, so toggling validation re-reads the field's stored error instead
    // of keeping the old local one.
    val errorType = remember(validateOnChange) { mutableStateOf(preChatField.errorType) }

    val nonOption = ChoiceListValue(-1, "", "", true, stringResource(R.string.smi_pre_chat_choice_list_none))
    val dropdownExpanded = rememberSaveable { mutableStateOf(false) }
    // Built once, with no remember keys, so later changes to the field's choice list are not
    // picked up while this composable stays in the composition.
    val choiceListValues = remember {
        mutableStateOf(preChatField.choiceList.choiceListValues.plus(nonOption).sortedBy { it.order })
    }
    // With prior input the match is by value name; otherwise the last entry flagged as default in
    // sorted order wins. Either branch can yield null when nothing matches.
    val selectedValue = remember {
        mutableStateOf(
            if (hasUserInput) {
                choiceListValues.value.firstOrNull { it.choiceListValueName == preChatField.userInput }
            } else {
                choiceListValues.value.lastOrNull { it.isDefaultValue }
            },
        )
    }

    // Until an item has been picked, each recomposition copies the initial selection into the
    // field. onItemSelected sets this flag, which stops the copy so that only the handler writes
    // userInput from then on. It is saveable, so this survives configuration changes.
    if (!dropdownExpanded.value) {
        selectedValue.value?.choiceListValueName?.let { preChatField.userInput = it }
    }

    // Computed after the copy above, so it points at the initial selection, or -1 when userInput
    // matches no entry.
    val selectedIndex = remember {
        mutableIntStateOf(choiceListValues.value.indexOfFirst { it.choiceListValueName == preChatField.userInput })
    }

    val label = preChatField.mapToLabel()
    val contentDescription = preChatField.mapToContentDescription()

    FormDropdownMenu(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                this.contentDescription = contentDescription
                this.liveRegion = LiveRegionMode.Assertive
            },
        enabled = preChatField.isEditable && !hasUserInput,
        label = label,
        items = choiceListValues.value,
        error = errorType.value,
        supportingText = {
            PreChatValidationError(
                showValidation = validateOnChange,
                errorType = errorType.value,
                label = preChatField.labels.display,
            )
        },
        selectedIndex = selectedIndex.intValue,
        imeOptions = imeOptions,
        onItemSelected = { index, item ->
            selectedIndex.intValue = index
            selectedValue.value = item
            preChatField.userInput = selectedValue.value?.choiceListValueName ?: ""
            dropdownExpanded.value = true
            if (validateOnChange) {
                // The result is stored on the field first so it keeps the error, then mirrored
                // into local state to recompose the supporting text.
                preChatField.errorType = preChatField.validate()
                errorType.value = preChatField.errorType
            }
        },
    )
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true)
@Composable
private fun PreChatSelectionFieldPreview() {
    val choiceListField = PreviewTestData.choiceListField
    // Seeds a required-field error so that, with validateOnChange true, the preview shows the
    // validation message.
    choiceListField.errorType = PreChatErrorType.RequiredField
    SMITheme {
        PreChatSelectionField(
            hasUserInput = false,
            preChatField = choiceListField,
            imeOptions = ImeOptions.Default,
            validateOnChange = true,
        )
    }
}
