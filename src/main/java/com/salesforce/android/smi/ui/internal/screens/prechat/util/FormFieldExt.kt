/*
 * Turns pre-chat domain values into the text, checkbox state and keyboard type that the Compose
 * pre-chat screen shows. Error types and view modes map to string resources. Each form field gets
 * a visible label and an accessibility description, and the description reuses the label unless
 * the field is required. The functions marked @Composable call stringResource, so they can only
 * run during composition. mapToChecked and mapToKeyboardType are plain functions that can be
 * called anywhere.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatViewMode

@Composable
internal fun PreChatErrorType.mapToString(): String? {
    // Any error type without a case here returns null, so the caller gets no message text for it.
    return when (this) {
        PreChatErrorType.RequiredField -> stringResource(id = R.string.smi_pre_chat_error_field_required)
        PreChatErrorType.EmailFormat -> stringResource(id = R.string.smi_pre_chat_error_valid_email_format)
        PreChatErrorType.NumberFormat -> stringResource(id = R.string.smi_pre_chat_error_valid_number_format)
        PreChatErrorType.PhoneFormat -> stringResource(id = R.string.smi_pre_chat_error_valid_phone_format)
        PreChatErrorType.RequiresTermsAccepted -> stringResource(id = R.string.smi_terms_and_conditions_error)
        else -> null
    }
}

@Composable
internal fun PreChatViewMode.mapToString(): String {
    return when (this) {
        // Both start modes share one title; only the receipt view has its own.
        PreChatViewMode.ConversationStart,
        PreChatViewMode.SessionStart -> stringResource(id = R.string.smi_pre_chat_title)
        PreChatViewMode.SubmissionReceipt -> stringResource(id = R.string.smi_pre_chat_submission_review_title)
    }
}

@Composable
internal fun FormField.mapToLabel(): String {
    // A required PreChatField shows its display label inside the required-marker resource, and an
    // optional one shows the bare label. Any FormField that is neither PreChatField nor
    // TermsAndConditions gets an empty label.
    return when (this) {
        is PreChatField -> if (required) stringResource(id = R.string.smi_pre_chat_required, labels.display) else labels.display
        is TermsAndConditions -> stringResource(id = R.string.smi_terms_and_conditions_accept)
        else -> ""
    }
}

@Composable
internal fun FormField.mapToContentDescription(): String {
    return when (this) {
        is PreChatField -> {
            // Only required fields get the accessibility resource. A null here makes the next line
            // fall back to mapToLabel, which for an optional field is labels.display.
            val reqDescription = if (required) stringResource(R.string.smi_pre_chat_required_accessibility, labels.display) else null
            reqDescription ?: mapToLabel()
        }
        else -> mapToLabel()
    }
}

internal fun FormField.mapToChecked(): Boolean {
    // Only the exact string "true" counts as checked; a null, "True" or any other input is
    // unchecked.
    return userInput == "true"
}

/**
 * An extension function which is converting a PreChatFieldType object to a corresponding KeyboardType
 * based on the type of the PreChatField.
 * @return the [KeyboardType] corresponding to the type of the [PreChatField].
 */
internal fun PreChatField.mapToKeyboardType(): KeyboardType = when (type) {
    // A field type with no case in this when falls back to KeyboardType.Ascii.
    PreChatFieldType.Email -> KeyboardType.Email
    PreChatFieldType.Phone -> KeyboardType.Phone
    PreChatFieldType.Text -> KeyboardType.Text
    PreChatFieldType.Number -> KeyboardType.Number
    else -> KeyboardType.Ascii
}
