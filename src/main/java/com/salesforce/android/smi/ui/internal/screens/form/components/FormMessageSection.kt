/*
 * Renders one form section as a full-width column with a focusable centered title, an optional
 * hint and a scrollable box holding the section's single input control. Only a SingleInputSection
 * is drawn, and any other section type yields no UI. One scroll state is shared by a global layout
 * listener and the input's callback, and both jump to the bottom whenever more content lies below,
 * so a growing input stays in view. When the input id changes, focus is cleared and then, after a
 * short delay, moved to the title so accessibility services announce the new section.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.form.components.inputs.FormSingleInput
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.getBranding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws the section and forwards e unchanged to FormSingleInput as its inputError, so this
 * function only passes the validation result through.
 */
@Composable
internal fun FormMessageSection(
    modifier: Modifier = Modifier,
    section: InputSection,
    e: Input.ValidationError?,
) {
    val state = rememberScrollState()
    val scope = rememberCoroutineScope()
    val viewTreeObserver = LocalView.current.viewTreeObserver

    // Keyed on the view tree observer, so the listener is registered again if the hosting view
    // changes, and onDispose removes it so it never outlives this composable.
    DisposableEffect(viewTreeObserver) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs after every layout pass of the window, and the canScrollForward check skips
            // launching a coroutine when already at the end. For example, 1200px of content in an
            // 800px viewport gives maxValue 400, and the box scrolls there once.
            if (state.canScrollForward) {
                scope.launch { state.scrollTo(state.maxValue) }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Remembered so the same requester stays attached to the title across recompositions and the
    // LaunchedEffect below can target it.
    val requester = remember { FocusRequester() }
    val manager = LocalFocusManager.current

    (section as? InputSection.SingleInputSection)?.let {
        // The required value is compared with true, so both null and false count as not required
        // and show the plain label.
        val inputTitle = if (it.input.required == true) {
            stringResource(R.string.smi_form_message_required, it.input.label.title)
        } else {
            it.input.label.title
        }
        // A separate accessibility wording used only as the title's content description, while the
        // visible text uses inputTitle.
        val requiredSectionTitle = if (it.input.required == true) {
            stringResource(R.string.smi_form_message_section_required_acccessibility, it.input.label.title)
        } else {
            it.input.label.title
        }
        // Keyed on the input id, so it runs again only when a different input is shown, not on
        // every recomposition.
        LaunchedEffect(it.input.id) {
            manager.clearFocus(force = true)
            // Wait briefly before moving focus to the section title
            delay(100)
            // The title's focusRequester and focusable modifiers below are what make it a valid
            // focus target here.
            requester.requestFocus()
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp4),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Built from inputTitle, so the pane title spoken by screen readers includes the
            // required marker when there is one.
            val screenTitle = stringResource(
                R.string.smi_form_message_screen_accessibility,
                inputTitle,
            )
            // Screen title, exposed to accessibility as the pane title
            Text(
                text = inputTitle,
                modifier = modifier
                    .semantics {
                        // Setting paneTitle marks this node as a pane, so accessibility services
                        // report a pane change with this text.
                        paneTitle = screenTitle
                        this.contentDescription = requiredSectionTitle
                    }
                    .focusRequester(requester)
                    .focusable()
                    .fillMaxWidth()
                    .padding(SMIDimens.Padding.dp8),
                color = MaterialTheme.getBranding().form.formInputTitleText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            // The hint text is shown only when it is non-null, and otherwise the input box follows
            // the title directly.
            it.input.hintText?.let { hintText ->
                Text(
                    text = hintText,
                    modifier = Modifier.fillMaxWidth().padding(SMIDimens.Padding.dp8),
                    color = MaterialTheme.getBranding().form.formSubTitleText,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // This box is the scroll container whose state both the layout listener and the input
            // callback move.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.getBranding().form.formInputBackground)
                .verticalScroll(state),
                contentAlignment = Alignment.TopStart
            ) {
                // The trailing lambda repeats the bottom-scroll check, so whenever FormSingleInput
                // invokes it the view follows to the end of the content.
                FormSingleInput(input = it.input, inputError = e) {
                    if (state.canScrollForward) {
                        scope.launch { state.scrollTo(state.maxValue) }
                    }
                }
            }
        }
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview(showBackground = true)
@Composable
private fun FormMessageSectionPreview() {
    // Takes the first section of the preview form entry, cast to the single-input kind this
    // composable draws.
    val singleSection = (PreviewTestData.formEntry.messageContent as FormFormat.InputsFormat).sections.first() as InputSection.SingleInputSection

    // Makes 100 lines, "0" through "99", joined by newlines, which is tall enough to overflow the
    // box and exercise the auto-scroll.
    val texts = List(100) { i -> i.toString() }
    val joinToString = texts.joinToString(separator = "\n")

    (singleSection.input as Input.TextInput).value = joinToString

    // SMITheme supplies the branding colors that getBranding reads inside the section.
    SMITheme {
        FormMessageSection(section = singleSection, e = null)
    }
}
