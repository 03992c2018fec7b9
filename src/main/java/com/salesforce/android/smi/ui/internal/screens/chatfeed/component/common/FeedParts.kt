package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding

/** A file picked to send, by its content URI. */
internal data class Attachment(val uri: Uri?, val mimeType: String?)

/** The entry to show first and whether the feed has scrolled to it. */
internal class EntryFocusState(val entryId: String?, var isScrolled: Boolean = false)

internal val LocalEntryFocusState = compositionLocalOf { EntryFocusState(null) }

/** A line across the feed with [pageBreakText] in its middle. */
@Composable
internal fun PageBreak(pageBreakText: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = SMIDimens.Padding.dp8),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.dp8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val line = MaterialTheme.branding.chatFeed.chatSeparator.copy(alpha = 0.4f)
        HorizontalDivider(modifier = Modifier.weight(1f), color = line)
        pageBreakText()
        HorizontalDivider(modifier = Modifier.weight(1f), color = line)
    }
}

/** Sender and time under a received message. */
@Composable
internal fun InboundFooter(displayName: String, serverTimestamp: Long, footerColor: Color = MaterialTheme.branding.chatFeed.chatSeparator) {
    Text(
        text = "$displayName · ${DateUtils.timestampToTimeFormat(serverTimestamp)}",
        color = footerColor,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier.padding(bottom = SMIDimens.Padding.dp4),
    )
}

/**
 * Delivery state and time under a sent message; a failed one says why and, when [onRetry] is
 * given, can be tapped to send it again.
 */
@Composable
internal fun OutboundFooter(
    status: ConversationEntryStatus,
    creationTimestamp: Long,
    error: NetworkError?,
    attachmentConfiguration: AttachmentConfiguration,
    fileType: AttachmentType?,
    onRetry: (() -> Unit)? = null,
) {
    val time = DateUtils.timestampToTimeFormat(creationTimestamp)
    val failed = status == ConversationEntryStatus.Error
    val text = when {
        !failed -> "${status.name} · $time"
        error is NetworkError.FileSizeLimitError -> "${error.name} is larger than ${error.limitInMegabytes} MB"
        error is NetworkError.UnsupportedFileTypeError && attachmentConfiguration.endUserToAgent ->
            "${error.name}: ${fileType?.name ?: "this"} files cannot be sent"
        onRetry != null -> "Not sent · Tap to retry"
        else -> "Not sent"
    }
    Row(modifier = Modifier.fillMaxWidth().padding(bottom = SMIDimens.Padding.dp4), horizontalArrangement = Arrangement.End) {
        Text(
            text = text,
            color = if (failed) MaterialTheme.colorScheme.error else MaterialTheme.branding.chatFeed.chatSeparator,
            style = MaterialTheme.typography.labelSmall,
            modifier = if (failed && onRetry != null) Modifier.clickable(onClick = onRetry) else Modifier,
        )
    }
}

/** The numbered sources of a message's citations, each opening its link. */
@Composable
internal fun CitationFooter(content: CitationContent, onClick: (String) -> Unit) {
    Column(modifier = Modifier.padding(top = SMIDimens.Padding.dp8)) {
        content.citations.forEach { (key, url) ->
            Text(
                text = "[$key] $url",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.clickable { onClick(url) },
            )
        }
    }
}

/** The preview of an attached image or PDF file. */
@Composable
internal fun AttachmentRendering(
    modifier: Modifier = Modifier,
    imageUri: Any?,
    contentDescription: String?,
    contentScale: ContentScale = ContentScale.Fit,
) {
    AttachmentPreview(modifier = modifier, attachment = imageUri, contentScale = contentScale, contentDescription = contentDescription)
}
