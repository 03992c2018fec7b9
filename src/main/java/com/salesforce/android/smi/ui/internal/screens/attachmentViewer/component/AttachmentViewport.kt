package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AttachmentPreview

/**
 * One image (or PDF page) filling the view, zoomable and movable; [onProgress] gets 1 while it is
 * at normal size and less while zoomed in, so a pager can stop paging.
 */
@Composable
internal fun AttachmentViewport(
    modifier: Modifier = Modifier,
    data: Any?,
    onProgress: (Float) -> Unit = {},
    onClick: () -> Unit = {},
    label: String? = null,
) {
    BoxWithConstraints(modifier = modifier) {
        AttachmentPreview(
            attachment = data,
            contentDescription = label,
            enableZoom = true,
            enableRotate = false,
            enablePan = true,
            containerConstraints = IntSize(constraints.maxWidth, constraints.maxHeight),
            onTransformChanged = { scale, _, _ -> onProgress(1f / scale) },
            onClick = onClick,
        )
    }
}
