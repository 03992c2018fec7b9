package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.screens.form.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/** The input of a single-input section, by its type. */
@Composable
internal fun FormSingleInput(input: Input, inputError: Input.ValidationError?, onInputChanged: () -> Unit) {
    when (input) {
        is Input.TextInput -> FormTextInput(textInput = input, validationError = inputError, onInputChanged = onInputChanged)
        is Input.DatePickerInput -> FormDatePickerInput(input, inputError)
        is Input.OptionPickerInput -> FormOptionPickerInput(input, inputError)
    }
}

/** The options of a picker, the chosen one marked with [icon]; tapping one passes it to [onSelect]. */
@Composable
internal fun FormOptionPicker(
    options: List<OptionItem>,
    input: OptionItem?,
    validationError: Input.ValidationError?,
    icon: Painter,
    onSelect: (OptionItem) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4)) {
        options.forEach { option ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(option) }.padding(SMIDimens.Padding.dp12),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
            ) {
                Icon(painter = icon, contentDescription = null, modifier = Modifier.size(SMIDimens.Icon.dp20), tint = if (option == input) MaterialTheme.colorScheme.primary else Color.Transparent)
                Text(text = (option as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title ?: option.optionValue ?: option.optionId)
            }
        }
        validationError?.mapToString(LocalContext.current)?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
    }
}
