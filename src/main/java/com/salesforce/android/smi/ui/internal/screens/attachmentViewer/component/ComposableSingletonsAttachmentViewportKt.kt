/*
 * Holds preview content that renders the attachment viewport for a file named test, with zoom and
 * click callbacks that do nothing.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.runtime.Composable
import java.io.File

/**
 * Preview content for [AttachmentViewport].
 */
internal object `ComposableSingletons$AttachmentViewportKt` {
    internal val `lambda$1814601018`: @Composable () -> Unit = {
        AttachmentViewport(
            file = File("test"),
            onZoomChanged = { _: Float -> },
            onClick = {}
        )
    }
}
