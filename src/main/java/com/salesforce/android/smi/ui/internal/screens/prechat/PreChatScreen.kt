/*
 * Builds the pre-chat form screen in Compose. PreChatRoute creates a PreChatViewModel through a
 * local factory, collects its view mode, visible fields and validation-error flag as
 * lifecycle-aware state, and passes them to the stateless PreChatScreen. The screen shows the form
 * and, except in submission-receipt mode, a submit button that hides the keyboard and then calls
 * validate followed by submit on the view model. The preview functions render the screen with
 * sample fields, with and without a terms-and-conditions field.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import android.text.SpannableString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import com.salesforce.android.smi.ui.navigation.PreChatMode

@Composable
internal fun PreChatRoute(
    globalState: SMIGlobalState,
    navigateBack: () -> Unit,
    navigateToChatFeed: () -> Unit,
    preChatMode: PreChatMode,
    sharedViewModel: PreChatRouteShared,
) {
    // True only when the route opens a submission receipt; the flag is handed to the view model
    // callback rather than used for layout here.
    val isReadOnly = preChatMode == PreChatMode.SubmissionReceipt

    // A factory is needed because PreChatViewModel takes constructor arguments. The viewModel call
    // below runs create only when no instance is stored for this owner, so later recompositions
    // reuse the first view model and ignore whatever this object captures then.
    val viewModelFactory = object : ViewModelProvider.Factory {
        // The cast is unchecked because create returns a PreChatViewModel whatever modelClass is
        // asked for.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PreChatViewModel(
                preChatRouteShared = sharedViewModel,
                mode = PreChatViewMode.valueOf(preChatMode.name),
                fieldValueProvider = globalState.preChatFieldValueProvider,
                callback = PreChatRouteViewModelCallback(isReadOnly, sharedViewModel, navigateToChatFeed)
            ) as T
        }
    }

    val viewModel = viewModel<PreChatViewModel>(factory = viewModelFactory)

    // These three flows are collected only while the lifecycle is at least STARTED, and each
    // change recomposes PreChatScreen.
    val mode by viewModel.viewMode.collectAsStateWithLifecycle()
    val configForm by viewModel.visibleFields.collectAsStateWithLifecycle()
    val displayValidationErrors by viewModel.displayValidationErrors.collectAsStateWithLifecycle()
    // Keyed on viewModel, the same lambda instance survives recompositions, which keeps the
    // button's remember key stable. On every tap validation runs first, then submit.
    val onSubmitForm = remember(viewModel) {
        {
            viewModel.validate()
            viewModel.submit()
        }
    }

    PreChatScreen(
        mode,
        configForm,
        displayValidationErrors,
        navigateBack,
        onSubmitForm,
    )
}

@Suppress("LongParameterList")
@Composable
internal fun PreChatScreen(
    mode: PreChatViewMode,
    visibleFields: List<FormField>,
    displayValidationErrors: Boolean,
    navigateBack: () -> Unit,
    onSubmitForm: () -> Unit,
) {
    // Only ConversationStart shows a back arrow. Every other mode puts the delete icon in the back
    // slot, which still calls navigateBack.
    val iconDescription = if (mode == PreChatViewMode.ConversationStart) {
        MaterialTheme.icons.arrowBack
    } else {
        MaterialTheme.icons.delete
    }

    ScreenScaffold(
        title = R.string.smi_chat_feed_title,
        onBack = navigateBack,
        backArrowIcon = iconDescription,
        backgroundColor = MaterialTheme.branding.preChat.prechatBackground,
    ) {
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        // The string is read here because semantics blocks are not composable and cannot call
        // stringResource themselves.
        val pane = stringResource(R.string.smi_chat_feed_accessibility)
        // paneTitle lets accessibility services announce this pane under the given string.
        Column(
            modifier = Modifier.semantics { paneTitle = pane },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) makes the form take the column's remaining height, so the submit row
                // below it keeps its own size.
                PreChatFormContainer(
                    modifier = Modifier.weight(1f),
                    visibleFields = visibleFields,
                    displayValidationErrors = displayValidationErrors,
                    mode = mode
                )

                // A submission receipt is read-only, so no submit button is shown in that mode.
                if (mode != PreChatViewMode.SubmissionReceipt) {
                    Row(
                        modifier = Modifier.padding(SMIDimens.Padding.dp16),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        ActionButton(
                            text = stringResource(R.string.smi_pre_chat_submit_button),
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonColors(
                                containerColor = MaterialTheme.branding.preChat.prechatButton,
                                contentColor = MaterialTheme.branding.preChat.prechatButtonText,
                                disabledContainerColor = ButtonDefaults.buttonColors().disabledContainerColor,
                                disabledContentColor = ButtonDefaults.buttonColors().disabledContentColor,
                            ),
                            textStyle = MaterialTheme.typography.titleMedium,
                            onClick = remember(softwareKeyboardController, onSubmitForm) {
                                {
                                    // The controller can be null when no keyboard controller is
                                    // provided, hence the safe call. The keyboard is hidden before
                                    // submitting so it is closed whatever the submit leads to.
                                    softwareKeyboardController?.hide()
                                    onSubmitForm()
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview with a single ordinary field, no validation errors and no-op callbacks.
 */
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun PreChatScreenPreview() {
    SMITheme {
        PreChatScreen(
            mode = PreChatViewMode.ConversationStart,
            visibleFields = listOf(
                // common fields
                PreviewTestData.preChatField,
            ),
            displayValidationErrors = false,
            navigateBack = remember { {} },
            onSubmitForm = remember { {} },
        )
    }
}
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun PreChatScreenWithTermsPreview() {
    // spannableString is set from the label after construction, so the terms field has text to
    // display in the preview.
    val termsAndConditions = TermsAndConditions(required = true, readOnly = true, label = "Terms test").also { it.spannableString = SpannableString(it.label) }
    SMITheme {
        PreChatScreen(
            mode = PreChatViewMode.ConversationStart,
            visibleFields = listOf(
                // common fields
                PreviewTestData.preChatField,
                termsAndConditions,
            ),
            displayValidationErrors = false,
            navigateBack = remember { {} },
            onSubmitForm = remember { {} },
        )
    }
}

/**
 * Preview with the terms field as the only visible field, to show the layout without any ordinary
 * input.
 */
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun PreChatScreenOnlyTermsPreview() {
    val termsAndConditions = TermsAndConditions(required = true, readOnly = true, label = "Terms test").also { it.spannableString = SpannableString(it.label) }
    SMITheme {
        PreChatScreen(
            mode = PreChatViewMode.ConversationStart,
            visibleFields = listOf(
                termsAndConditions,
            ),
            displayValidationErrors = false,
            navigateBack = remember { {} },
            onSubmitForm = remember { {} },
        )
    }
}
