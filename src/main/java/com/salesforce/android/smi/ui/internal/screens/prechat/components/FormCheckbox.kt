/*
 * Renders a pre-chat form field as a checkbox with a label and a validation message beneath it,
 * keeping the field's userInput in sync with the box. Checked and error states are Compose state
 * seeded from the FormField. Each recomposition writes the checked state back to userInput. A tap
 * updates that state, then may run the field's validate() and mirror the result into local state
 * so the error text redraws.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.common.domain.extensions.properFocusTraversal
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatCheckboxField
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToChecked
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToContentDescription
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Checkbox for userinput of a boolean.
 *
 * @param formField the form field backing this checkbox
 * @param modifier composed modifiers to apply to composables
 * @param validate flag to indicate validation should occur
 * @param disabled flag to indicate that the component should be disabled, default is false
 * @param updateOnChange flag to indicate that the value should update on change, default is true
 */
@Composable
internal fun FormCheckbox(
    formField: FormField,
    modifier: Modifier = Modifier,
    validate: Boolean = false,
    disabled: Boolean = false,
    updateOnChange: Boolean = true,
) {
    val branding = MaterialTheme.branding.preChat
    // Keyed on validate, so switching validation on or off throws away any error set by a tap and
    // re-reads formField.errorType.
    var errorType by remember(validate) { mutableStateOf(formField.errorType) }
    // Unkeyed, so mapToChecked() is read only once per composition; later changes to the field do
    // not reset the box.
    var isChecked by remember { mutableStateOf(formField.mapToChecked()) }

    // stored on the data model object
    formField.userInput = if (isChecked.toString() == "true") {
        // Reached only when checked. The whole if-block reruns on every recomposition, so after
        // any tap userInput is rewritten from isChecked.
        isChecked.toString()
    } else {
        String.EMPTY_STRING // default for false
    }

    val iconLabel = formField.mapToLabel()
    val iconContentDescription = formField.mapToContentDescription()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // Assertive makes screen readers interrupt current speech to announce changes in
                // the merged row and error text, such as a new validation message.
                liveRegion = LiveRegionMode.Assertive
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The caller's modifier is applied here to the Checkbox, not to the Column, with
            // properFocusTraversal added.
            Checkbox(
                checked = isChecked,
                onCheckedChange = {
                    if (updateOnChange) {
                        // When updateOnChange is false, a tap leaves the box and userInput
                        // unchanged, but validation below still runs.
                        isChecked = it
                        // Written at once so the field already holds the new value when validate()
                        // runs below, before any recomposition.
                        formField.userInput = isChecked.toString()
                    }
                    if (validate) {
                        // The result is kept on the field and copied into errorType so the error
                        // text recomposes.
                        formField.errorType = formField.validate()
                        errorType = formField.errorType
                    }
                },
                modifier = modifier.properFocusTraversal(),
                enabled = !disabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = branding.prechatTextActive,
                    uncheckedColor = branding.prechatBorder,
                    disabledCheckedColor = branding.prechatDisabled
                )
            )
            Text(
                text = iconLabel,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // The text from mapToContentDescription() is what screen readers get for the
                    // label, and it is merged into the Column's node.
                    contentDescription = iconContentDescription
                },
                color = MaterialTheme.branding.preChat.prechatText
            )
        }

        // Only a PreChatField carries display labels; any other FormField passes an empty label.
        val label = (formField as? PreChatField)?.labels?.display ?: String.EMPTY_STRING
        PreChatValidationError(showValidation = validate, errorType = errorType, label = label)
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true)
@Composable
private fun FormCheckboxPreview() {
    // The sample field is marked with a RequiredField error before rendering, so the preview
    // starts from a field in that state.
    val field = PreviewTestData.preChatField
    field.errorType = PreChatErrorType.RequiredField

    SMITheme {
        PreChatCheckboxField(Modifier, field, updateOnChange = true)
    }
}
