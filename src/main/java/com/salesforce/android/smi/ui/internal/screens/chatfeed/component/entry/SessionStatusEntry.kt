/*
 * Renders a conversation session status change in the chat feed. Only the Ended status draws a
 * date-break style row with the fixed "session ended" string, and every other status draws
 * nothing.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.SessionStatus
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
internal fun SessionStatusEntry(
    timestamp: Long,
    status: SessionStatus,
) {
    when (status) {
        SessionStatus.Ended -> DateBreakEntry(timestamp, false, R.string.smi_session_status_changed_ended)
        else -> {
            // Do nothing.
        }
    }
}

// region Previews
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun SessionStatusEntryPreview() {
    // The preview wraps an empty theme body, so it renders no session status entry.
    SMITheme {
    }
}

// endregion
