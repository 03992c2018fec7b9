/*
 * Builds a single InputFieldAttachments body once, stored for reuse. It is fed five sample
 * Attachment entries with content URIs and assorted type strings: image, PDF, CSV, Word and the
 * non-MIME text "error". Its trailing callback is empty.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment

object `ComposableSingletons$InputFieldAttachmentsKt` {
    internal val `lambda$2094397881`: Function2<Composer, Int, Any?> = composableLambdaInstance(2094397881, false, @Composable {
        InputFieldAttachments(listOf(Attachment(Uri.parse("content://temp1"), "image/png"), Attachment(Uri.parse("content://temp2"), "application/pdf"), Attachment(Uri.parse("content://temp3"), "text/csv"), Attachment(Uri.parse("content://temp4"), "application/msword"), Attachment(Uri.parse("content://temp5"), "error")), {})
    })
}
