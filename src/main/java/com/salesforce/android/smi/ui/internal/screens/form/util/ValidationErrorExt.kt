package com.salesforce.android.smi.ui.internal.screens.form.util

import android.content.Context
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.R

/** The message of a form input's error. */
internal fun Input.ValidationError?.mapToString(context: Context): String? = when (this) {
    null -> null
    Input.ValidationError.Required -> context.getString(R.string.smi_pre_chat_error_field_required)
    Input.ValidationError.MaximumCharacterCount -> "Too many characters"
    Input.ValidationError.InvalidFormat -> "Check the format of this answer"
}
