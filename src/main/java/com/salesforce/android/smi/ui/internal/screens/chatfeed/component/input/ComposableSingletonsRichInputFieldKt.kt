/*
 * Stores three RichInputField bodies, each built once when the object loads, all with empty send
 * and removal lambdas. Two show an empty hint and no attachments, with gallery selection on and
 * off. The third turns gallery selection on and adds a "Hello World!" hint plus one attachment.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment

object `ComposableSingletons$RichInputFieldKt` {
    /**
     * Gallery selection enabled, empty hint and an empty attachment list.
     */
    internal val `lambda$555941834`: Function2<Composer, Int, Any?> = composableLambdaInstance(555941834, false, @Composable { RichInputField(gallerySelectionEnabled = true, hint = "", attachments = emptyList<Attachment>(), onSendMessage = {}, onRemoveAttachment = {}) })

    /**
     * Only gallerySelectionEnabled differs from the field above.
     */
    internal val `lambda$_1231554663`: Function2<Composer, Int, Any?> = composableLambdaInstance(-1231554663, false, @Composable { RichInputField(gallerySelectionEnabled = false, hint = "", attachments = emptyList<Attachment>(), onSendMessage = {}, onRemoveAttachment = {}) })

    /**
     * The single attachment carries an empty type string alongside the non-empty hint.
     */
    internal val `lambda$_1326018307`: Function2<Composer, Int, Any?> = composableLambdaInstance(-1326018307, false, @Composable { RichInputField(gallerySelectionEnabled = true, hint = "Hello World!", attachments = listOf(Attachment(Uri.parse("content://temp1"), "")), onSendMessage = {}, onRemoveAttachment = {}) })
}
