/*
 * Holds fixed composable lambdas, each rendering OutboundFooter for one delivery state so the
 * footer can be shown in every case without real conversation data. The first five step through
 * Sending, Sent, Delivered, Read and Error with no error object, and the last two pair Error with
 * a specific NetworkError. Each lambda is one stored instance, so callers reuse the same value
 * instead of building a new lambda on each use.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import java.util.Date

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$OutboundFooterKt` {
    /**
     * The timestamp comes from Date().time inside the lambda body, so it is the clock time when
     * the lambda runs, not when this object was created.
     */
    internal val `lambda$_1622600570`: @Composable () -> Unit = {
        OutboundFooter(
            status = ConversationEntryStatus.Sending,
            creationTimestamp = Date().time,
            error = null,
            attachmentConfiguration = AttachmentConfiguration(),
            fileType = null
        )
    }

    internal val `lambda$_2033971446`: @Composable () -> Unit = {
        OutboundFooter(
            status = ConversationEntryStatus.Sent,
            creationTimestamp = Date().time,
            error = null,
            attachmentConfiguration = AttachmentConfiguration(),
            fileType = null
        )
    }

    internal val `lambda$1791914204`: @Composable () -> Unit = {
        OutboundFooter(
            status = ConversationEntryStatus.Delivered,
            creationTimestamp = Date().time,
            error = null,
            attachmentConfiguration = AttachmentConfiguration(),
            fileType = null
        )
    }

    internal val `lambda$338651340`: @Composable () -> Unit = {
        OutboundFooter(
            status = ConversationEntryStatus.Read,
            creationTimestamp = Date().time,
            error = null,
            attachmentConfiguration = AttachmentConfiguration(),
            fileType = null
        )
    }

    /**
     * Error status with a null error reaches the footer's error state with no error details to
     * show.
     */
    internal val `lambda$1276131160`: @Composable () -> Unit = {
        OutboundFooter(
            status = ConversationEntryStatus.Error,
            creationTimestamp = Date().time,
            error = null,
            attachmentConfiguration = AttachmentConfiguration(),
            fileType = null
        )
    }

    /**
     * Same Error status, now with a FileSizeLimitError built from the literal "test" and 5.
     */
    internal val `lambda$_2052994601`: @Composable () -> Unit = {
        OutboundFooter(
            status = ConversationEntryStatus.Error,
            creationTimestamp = Date().time,
            error = NetworkError.FileSizeLimitError("test", 5),
            attachmentConfiguration = AttachmentConfiguration(),
            fileType = null
        )
    }

    /**
     * This is the only lambda that passes a non-null fileType, AttachmentType.Image, and pairs it
     * with an UnsupportedFileTypeError.
     */
    internal val `lambda$_399789022`: @Composable () -> Unit = {
        OutboundFooter(
            status = ConversationEntryStatus.Error,
            creationTimestamp = Date().time,
            error = NetworkError.UnsupportedFileTypeError("test"),
            attachmentConfiguration = AttachmentConfiguration(),
            fileType = AttachmentType.Image
        )
    }
}
