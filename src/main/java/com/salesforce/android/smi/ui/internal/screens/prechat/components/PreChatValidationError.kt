package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToString

/** The message of a field's error, once errors are shown; [label] names the field for screen readers. */
@Composable
internal fun PreChatValidationError(showValidation: Boolean, errorType: PreChatErrorType, label: String) {
    if (!showValidation) return
    val message = errorType.mapToString() ?: return
    Text(
        text = message,
        modifier = Modifier.semantics { contentDescription = "$label: $message" },
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.labelSmall,
    )
}
