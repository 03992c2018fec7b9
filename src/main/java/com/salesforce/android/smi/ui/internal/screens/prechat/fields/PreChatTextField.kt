/*
 * Renders one pre-chat form field as a multi-line outlined text field that keeps a local copy of
 * the typed text and writes each edit back into the PreChatField. Each change is cut to the
 * field's maxLength, stored in userInput, and then revalidated only while showValidation is true.
 * The error type is mirrored into local state, which drives the red border, the counter colour and
 * the validation message. Below the field, editable fields show a character counter near the limit
 * together with the validation message.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.properFocusTraversal
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.components.PreChatValidationError
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToContentDescription
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Test tag used to find the character counter node in UI tests.
 */
const val PRE_CHAT_CHAR_COUNT = "PRE_CHAT_CHAR_COUNT"

@Composable
internal fun PreChatTextField(
    modifier: Modifier = Modifier,
    preChatField: PreChatField,
    readOnly: Boolean = false,
    showValidation: Boolean = false,
    keyboardActions: KeyboardActions,
    imeOptions: ImeOptions,
) {
    val branding = MaterialTheme.branding.preChat
    // Seeds the text from the field's stored input with the cursor at the end, so "abc" starts at
    // TextRange(3); remember has no key, so later outside changes to userInput are not picked up.
    var input by remember { mutableStateOf(TextFieldValue(preChatField.userInput, TextRange(preChatField.userInput.length))) }
    // Keyed on showValidation, so toggling it re-reads the field's stored errorType; otherwise
    // only onValueChange updates this value.
    var errorInput by remember(showValidation) { mutableStateOf(preChatField.errorType) }
    val label = preChatField.mapToLabel()
    val contentDescription = preChatField.mapToContentDescription()
    // Maps pre-chat branding onto the text field colours, with the error state keeping the normal
    // input background.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = branding.prechatText,
        unfocusedTextColor = branding.prechatText,
        disabledTextColor = branding.prechatText,
        focusedContainerColor = branding.prechatInputBackground,
        unfocusedContainerColor = branding.prechatInputBackground,
        errorContainerColor = branding.prechatInputBackground,
        focusedBorderColor = branding.prechatTextActive,
        disabledBorderColor = branding.prechatBorder,
        errorBorderColor = branding.prechatError,
        focusedLabelColor = branding.prechatTextActive,
        unfocusedLabelColor = branding.prechatText,
        disabledLabelColor = branding.prechatText,
        errorPlaceholderColor = branding.prechatError,
    )
    Column {
        // onValueChange keeps only the first maxLength characters, so pasting 15 characters into a
        // field with maxLength 10 stores just the first 10.
        OutlinedTextField(
            value = input,
            onValueChange = {
                // Truncate the input to the field's maximum length
                val newInput = it.copy(text = it.text.substring(0, preChatField.maxLength.coerceAtMost(it.text.length)))
                preChatField.userInput = newInput.text
                input = newInput
                if (showValidation) {
                    // userInput is assigned first so that validate() judges the new, truncated
                    // text; the result is stored on the field and copied into errorInput to
                    // trigger recomposition.
                    preChatField.errorType = preChatField.validate()
                    errorInput = preChatField.errorType
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .semantics {
                    // An assertive live region asks accessibility services to announce changes to
                    // this node right away.
                    liveRegion = LiveRegionMode.Assertive
                }
                .properFocusTraversal(),
            enabled = !readOnly && preChatField.isEditable,
            readOnly = readOnly,
            label = {
                Text(
                    text = label,
                    modifier = Modifier.semantics {
                        // Screen readers hear the mapped content description instead of the
                        // visible label text.
                        this.contentDescription = contentDescription
                    },
                )
            },
            supportingText = {
                if (!readOnly) {
                    // Supporting content is built only when the field is not read-only, so
                    // read-only fields show no counter or error message.
                    Column(modifier = Modifier.fillMaxWidth().background(Color.Transparent)) {
                        // The division is done in Double so it is not truncated to zero: with
                        // maxLength 100, 80 characters gives 0.8 and shows the counter, while 79
                        // gives 0.79 and hides it.
                        val maxLength = preChatField.maxLength
                        // Show the character count once 80% of the limit is reached
                        val isClose = (input.text.length / maxLength.toDouble()) >= 0.8

                        if (isClose) {
                            // Formats the current length and the limit with the divider string
                            // resource, for example 85 and 100.
                            val charLimit = stringResource(id = R.string.smi_form_message_divider, input.text.length, maxLength)
                            Text(
                                text = charLimit,
                                modifier = Modifier
                                    .background(Color.Transparent)
                                    .testTag(PRE_CHAT_CHAR_COUNT),
                                color = when (errorInput) {
                                    // The counter stays in the branding text colour only when
                                    // there is no error; any other error type turns it the theme
                                    // error colour.
                                    PreChatErrorType.None -> branding.prechatText
                                    else -> MaterialTheme.colorScheme.error
                                },
                                textAlign = TextAlign.End,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        // The validation message gets the current error and the field's display
                        // label, and is rendered whether or not the counter is shown.
                        PreChatValidationError(
                            showValidation = showValidation,
                            errorType = errorInput,
                            label = preChatField.labels.display,
                        )
                    }
                }
            },
            isError = errorInput != PreChatErrorType.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = imeOptions.keyboardType,
                imeAction = imeOptions.imeAction,
            ),
            keyboardActions = keyboardActions,
            singleLine = false,
            colors = colors,
        )
    }
}

// region Previews
@ExcludeFromJacocoGeneratedReport
@Composable
@Preview(showBackground = true)
private fun PreChatTextFieldPreview() {
    // The preview renders the shared sample field inside SMITheme with default keyboard actions
    // and IME options.
    val field = PreviewTestData.preChatField
    SMITheme { PreChatTextField(modifier = Modifier, preChatField = field, keyboardActions = KeyboardActions(), imeOptions = ImeOptions()) }
}
// endregion
