/*
 * Renders one single-input form section as a full-height column, with the input content on top and
 * a footer holding a Back button, a progress bar and a Next or Submit button. The section's
 * validation error is kept in state inside the container. The primary button writes that state
 * after validating, and both the input content and the column's accessibility description read it.
 * Moving between sections is only reported to the caller through moveSection. After a successful
 * advance, focus is requested on the column that carries the description.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.form.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Lays out one section and owns its validation-error state; the caller supplies progress and
 * decides what each SectionDirection does.
 */
@Composable
internal fun FormMessageSectionContainer(
    modifier: Modifier = Modifier,
    progress: Float,
    moveSection: (SectionDirection) -> Unit,
    section: InputSection.SingleInputSection
) {
    // Remember our validation error within this section. We reset the validation error per section so we
    // don't show errors on sections that haven't been visited.
    val validationError = remember(section) {
        // Starts as null and is keyed on section, so passing a different section object discards
        // the old error and starts clean.
        mutableStateOf<Input.ValidationError?>(null)
    }
    // view and context can be used for getString and resources
    val view = LocalView.current
    val context = view.context

    // non compose accessibility
    val title = section.input.label.title
    // With no error this falls back to an empty string, so the description is built whether or not
    // validation has failed.
    val error = validationError.value?.mapToString(view.context) ?: ""
    // Recomputed on every recomposition, so once onValidated stores an error the description
    // carries both the title and the mapped error text.
    val contentDescription = context.getString(R.string.smi_form_error_accessibility, title, error)

    // A null submitForm counts as false, which gives the primary button the Next label and colors.
    val isSubmit = section.submitForm ?: false
    // Remembered without a key, so the same requester survives section changes and is shared with
    // FormProgressButton to refocus the column.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(SMIDimens.Padding.dp12)
            .background(MaterialTheme.branding.form.formBackground)
            .semantics(mergeDescendants = false) {
                this.contentDescription = contentDescription
                // Assertive mode asks accessibility services to interrupt and read changes to this
                // description as soon as they happen.
                this.liveRegion = LiveRegionMode.Assertive
            }
            .focusRequester(focusRequester),
        verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Format the message form
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The error is null until the primary button is pressed for this section.
            FormMessageSection(section = section, e = validationError.value)
        }
        // Footer for moving between sections
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp12),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back skips validation and always reports SectionDirection.Back, even while the
            // current section shows an error.
            ActionButton(
                text = stringResource(id = R.string.smi_form_message_footer_back),
                containerColor = MaterialTheme.branding.form.formBackButton,
                contentColor = MaterialTheme.branding.form.formBackButtonText,
                contentPadding = PaddingValues(SMIDimens.Padding.dp4),
                onClick = {
                    moveSection.invoke(SectionDirection.Back)
                },
            )
            // Progress is read through a lambda; with 0.5f the bar fills half of the width left
            // between the two buttons.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = MaterialTheme.branding.form.formProgressBarForeground,
                trackColor = MaterialTheme.branding.form.formCellIconBackgroundDisabled
            )
            // Validation results flow back through onValidated into this container's state.
            FormProgressButton(
                isSubmit = isSubmit,
                section = section,
                moveSection = moveSection,
                requester = focusRequester,
                onValidated = { err -> validationError.value = err }
            )
        }
    }
}

/**
 * Chooses Submit or Next styling and, on click, validates the section and advances only when
 * validate returns null.
 */
@Composable
private fun FormProgressButton(
    isSubmit: Boolean,
    section: InputSection,
    moveSection: (SectionDirection) -> Unit,
    requester: FocusRequester,
    onValidated: (Input.ValidationError?) -> Unit,
) {
    // The colors and the label below all switch on the same isSubmit flag.
    val primaryContainerColor = when (isSubmit) {
        true -> MaterialTheme.branding.form.formSubmitButton
        false -> MaterialTheme.branding.form.formNextButton
    }

    val primaryLabelColor = when (isSubmit) {
        true -> MaterialTheme.branding.form.formSubmitButtonText
        false -> MaterialTheme.branding.form.formNextButtonText
    }

    val primaryButtonText = stringResource(
        id = when (isSubmit) {
            true -> R.string.smi_form_message_footer_submit
            false -> R.string.smi_form_message_footer_next
        }
    )

    // On click, the steps run in order: validate, report the result, then move and refocus only if
    // it passed.
    ActionButton(
        text = primaryButtonText,
        containerColor = primaryContainerColor,
        contentColor = primaryLabelColor,
        primary = true,
        contentPadding = PaddingValues(SMIDimens.Padding.dp4),
        onClick = {
            val validationError = section.validate()
            onValidated(validationError)
            if (validationError == null) {
                when (isSubmit) {
                    true -> moveSection.invoke(SectionDirection.Submit)
                    false -> moveSection.invoke(SectionDirection.Next)
                }
                // Runs after moveSection, so focus lands on the column once the caller has been
                // told to change section.
                requester.requestFocus()
            }
        },
    )
}

/**
 * Preview only, with navigation ignored.
 */
@Preview
@ExcludeFromJacocoGeneratedReport
@Composable
private fun FormMessageSectionContainerPreview() {
    // The casts assume the first sample section is a single text input; different preview data
    // would throw a ClassCastException here.
    val format = PreviewTestData.formEntry.messageContent as FormFormat.InputsFormat
    val section = format.sections.first() as InputSection.SingleInputSection
    (section.input as Input.TextInput).value = (0 until 100).map { it.toString() }.joinToString("\n")

    // The theme has to wrap the container because the branding colors come from MaterialTheme.
    SMITheme {
        FormMessageSectionContainer(
            progress = 0.5f,
            moveSection = { },
            section = section
        )
    }
}
