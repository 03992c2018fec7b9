/*
 * Renders one text field of a form message with Material 3. It keeps the typed text in remembered
 * Compose state and copies that text back into the input model on every recomposition. Edits go
 * through onValueChange, which cuts them to the maximum character count before storing them and
 * then calls onInputChanged. The label, accessibility description, error footer and character
 * counter all come from the input and the validation error passed in. A private mapper turns the
 * input's keyboard type into a Compose KeyboardType, and a preview shows the field with test data.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.form.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun FormTextInput(
    modifier: Modifier = Modifier,
    textInput: Input.TextInput,
    validationError: Input.ValidationError?,
    onInputChanged: () -> Unit,
) {
    // Initialize TextFieldValue with text and set cursor at end
    val textFieldValue: MutableState<TextFieldValue> =
        remember(
            textInput.id,
        ) {
            // Keyed on the input id, so typed text survives recomposition but is rebuilt when a
            // different input is shown. A null value gives empty text with the cursor at 0; a
            // value "abc" gives the cursor at 3.
            mutableStateOf(
                TextFieldValue(
                    text = textInput.value ?: "",
                    selection = TextRange(textInput.value?.length ?: 0),
                ),
            )
        }
    var textFieldValueState by textFieldValue
    // Writes the displayed text into the passed model object on each recomposition, so
    // textInput.value always matches what the field shows.
    textInput.value = textFieldValueState.text

    val textInputType = textInput.textInputType
    // A null textInputType counts as single line, because only Multiline turns single-line mode
    // off.
    val isSingleLine = textInputType != Input.TextInput.TextInputType.Multiline
    val labelText =
        if (textInput.required == true) {
            stringResource(R.string.smi_form_message_required, textInput.label.title)
        } else {
            textInput.label.title
        }
    // Read by accessibility services instead of the visible label; its wording also depends on
    // whether the field is required.
    val elementContentDescription =
        if (textInput.required == true) {
            stringResource(
                R.string.smi_form_message_text_input_required_accessibility,
                textInput.label.title,
            )
        } else {
            stringResource(
                R.string.smi_form_message_text_input_accessibility,
                textInput.label.title,
            )
        }
    OutlinedTextField(
        modifier =
            modifier
                .fillMaxWidth()
                .semantics { contentDescription = elementContentDescription },
        value = textFieldValueState,
        label = { Text(text = labelText) },
        supportingText = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Falls back to empty text when there is no error, so the row keeps its layout.
                // The weight lets the message take the leftover width and pushes the counter to
                // the end.
                Text(text = validationError.mapToString(LocalContext.current) ?: "", modifier = Modifier.weight(1f))
                input@ textInput.maximumCharacterCount?.let { maxCharacterCount ->
                    if ((textFieldValueState.text.length.toDouble() / maxCharacterCount.toInt()) >= 0.8) {
                        Text(
                            text = stringResource(R.string.smi_form_message_divider, textFieldValueState.text.length, maxCharacterCount.toInt()),
                            color = validationError?.let { MaterialTheme.colorScheme.error } ?: MaterialTheme.branding.form.formInputFooterLabel,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        },
        singleLine = isSingleLine,
        placeholder = { textInput.placeholder?.let { Text(text = it) } },
        prefix = { textInput.prefixText?.let { Text(text = it) } },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = mapToKeyboardType(textInput.keyboardType)),
        onValueChange = { value ->
            // Cut the entered text down to the maximum character count, if one is set
            textFieldValueState =
                textInput.maximumCharacterCount?.let {
                    // Keeps characters from 0 up to the smaller of the limit and the text length.
                    // With a limit of 10, a 15-character paste keeps the first 10, while a
                    // 7-character entry is kept whole. Only the text changes; the selection from
                    // the new value is copied as it is.
                    value.copy(
                        text =
                            value.text.substring(
                                startIndex = 0,
                                endIndex =
                                    it.toInt().coerceAtMost(
                                        maximumValue = value.text.length,
                                    ),
                            ),
                    )
                } ?: value
            onInputChanged()
        },
        isError = validationError != null,
        colors =
            OutlinedTextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.branding.form.formInputText,
                unfocusedTextColor = MaterialTheme.branding.form.formInputText,
                focusedLabelColor = MaterialTheme.branding.form.formTitleText,
                unfocusedLabelColor = MaterialTheme.branding.form.formTitleText,
                focusedBorderColor = MaterialTheme.branding.form.formInputBorderActive,
                unfocusedBorderColor = MaterialTheme.branding.form.formInputBorder,
                errorBorderColor = MaterialTheme.branding.form.formInputBorderError,
            ),
    )
}

/**
 * Translates the form's keyboard kinds into Compose keyboard types. Kinds that have no matching
 * Compose type fall back to Text.
 */
private fun mapToKeyboardType(
    keyboardType: Input.TextInput.TextKeyboardType?,
): KeyboardType =
    when (keyboardType) {
        // A missing keyboard type is treated the same as Default.
        Input.TextInput.TextKeyboardType.Default, null -> KeyboardType.Text
        Input.TextInput.TextKeyboardType.AsciiCapable -> KeyboardType.Ascii
        // Both NumbersAndPunctuation and DecimalPad map to the Decimal keyboard.
        Input.TextInput.TextKeyboardType.NumbersAndPunctuation -> KeyboardType.Decimal
        Input.TextInput.TextKeyboardType.URL -> KeyboardType.Uri
        Input.TextInput.TextKeyboardType.NumberPad -> KeyboardType.Number
        Input.TextInput.TextKeyboardType.PhonePad -> KeyboardType.Phone
        Input.TextInput.TextKeyboardType.NamePhonePad -> KeyboardType.Text
        Input.TextInput.TextKeyboardType.EmailAddress -> KeyboardType.Email
        Input.TextInput.TextKeyboardType.DecimalPad -> KeyboardType.Decimal
        Input.TextInput.TextKeyboardType.Twitter -> KeyboardType.Text
        Input.TextInput.TextKeyboardType.WebSearch -> KeyboardType.Text
    }

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true)
@Composable
private fun FormTextInputPreview() {
    // Uses shared preview data with no validation error and a no-op change callback, so only the
    // initial rendering can be checked.
    val input = PreviewTestData.input
    SMITheme {
        FormTextInput(
            textInput = input,
            validationError = null,
            onInputChanged = {},
        )
    }
}
