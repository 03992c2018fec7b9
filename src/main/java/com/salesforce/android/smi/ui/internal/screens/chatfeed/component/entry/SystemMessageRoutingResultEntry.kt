/*
 * Chooses how a routing result appears in the chat feed from its failure type and optional text
 * resource. A null resource renders nothing. Submission, routing and cancellation failures show
 * the primary text as a system message. None and Unknown show either a page-break row or a system
 * message with secondary text. The previews pass sample routing entries through the same path.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.ui.internal.common.domain.extensions.SMIStringResource
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.PageBreak
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun SystemMessageRoutingResultEntry(
    resource: SMIStringResource?,
    failureType: RoutingFailureType,
) {
    // The early return means an entry with no resolved text takes no space in the feed, whatever
    // its failure type.
    if (resource == null) return

    when (failureType) {
        RoutingFailureType.SubmissionError,
        RoutingFailureType.RoutingError,
        RoutingFailureType.Cancelled,
        -> SystemMessageTextEntry(resource.primaryText)
        RoutingFailureType.None,
        RoutingFailureType.Unknown,
        -> {
            // With no secondary text, the result appears as a separator-style transfer notice
            // instead of a message, so primaryText alone goes to TransferRequestedEntry.
            if (resource.secondaryText == null) {
                TransferRequestedEntry(resource.primaryText)
            } else {
                SystemMessageTextEntry(resource.primaryText, secondaryText = resource.secondaryText)
            }
        }
    }
}

@Composable
private fun TransferRequestedEntry(text: String) {
    PageBreak {
        // The text takes the branding separator color but forces full opacity, so it stays opaque
        // even when the separator color is translucent.
        Text(
            text = text,
            color = MaterialTheme.branding.chatFeed.chatSeparator.copy(alpha = 1f),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

// region Preview
@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun SystemMessageRoutingResultEntryPreview() {
    val testEntry = PreviewTestData.routingResultEntry
    // The cast assumes the sample entry carries a routing result payload; any other payload would
    // throw a ClassCastException when the preview renders.
    val payload = testEntry.payload as EntryPayload.RoutingResultPayload
    val failureType = payload.failureType

    SMITheme {
        SystemMessageRoutingResultEntry(testEntry.text!!, failureType)
    }
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun SystemMessageRoutingResultTransferEntryPreview() {
    val testEntry = PreviewTestData.routingResultTransferEntry
    val payload = testEntry.payload as EntryPayload.RoutingResultPayload
    val failureType = payload.failureType

    SMITheme {
        SystemMessageRoutingResultEntry(testEntry.text!!, failureType)
    }
}

// endregion
