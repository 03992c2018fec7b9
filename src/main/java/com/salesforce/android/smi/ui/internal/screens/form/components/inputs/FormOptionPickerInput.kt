/*
 * Renders a single-choice option picker whose selection lives in Compose state keyed by the
 * input's id and is copied into the input object on every recomposition. Tapping the option that
 * is already selected clears it.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.OptionPickerInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.ValidationError
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun FormOptionPickerInput(
    optionPickerInput: OptionPickerInput,
    e: ValidationError?
) {
    // Keying on the id makes a different input in this slot start from its own value, not from the
    // previous input's selection.
    val value = remember(optionPickerInput.id) { mutableStateOf(optionPickerInput.value) }
    optionPickerInput.value = value.value

    FormOptionPicker(
        options = optionPickerInput.optionItems,
        input = value.value,
        validationError = e,
        icon = MaterialTheme.icons.check
    ) {
        // Choosing the current option deselects it (null), and any other option replaces it.
        value.value = if (value.value == it) null else it
    }
}
