package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import com.salesforce.android.smi.ui.internal.common.domain.extensions.detectMultiplePointerTransformGestures
import com.salesforce.android.smi.ui.internal.common.domain.imageLoader.getImageLoader
import com.salesforce.android.smi.ui.internal.theme.SMIIcons
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Displays an image preview for a remote attachment url.
 *
 * @param modifier The [Modifier] that will be applied to the attachment preview container
 * @param attachment accepts a drawable resource like [Drawable], [Bitmap], [File] url, remote url or [Uri].
 * @param contentScale The content scale to apply to the preview image.
 * @param placeholder The placeholder image to display while an image is loading.
 * @param error The error image to display if an image fails to load.
 * @param contentDescription The content description for the attachment preview.
 */
@Composable
internal fun AttachmentPreview(
    modifier: Modifier = Modifier,
    attachment: Any?,
    contentScale: ContentScale = ContentScale.FillWidth,
    placeholder: Painter = SMIIcons.placeholderImage,
    error: Painter? = placeholder,
    contentDescription: String? = null,
) {
    var isImageLoaded by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val imageLoader = getImageLoader(context)

    // A null attachment produces a null model rather than a request.
    val imageRequest = attachment?.let {
        ImageRequest.Builder(context)
            .data(it)
            .crossfade(true)
            .build()
    }
    // Tint the placeholder until the image has loaded
    val tint = if (!isImageLoaded) {
        // The flag is set only on success, so a failed load leaves the error painter tinted as
        // well.
        ColorFilter.tint(MaterialTheme.branding.chatFeed.placeholderBackground)
    } else {
        null
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        onSuccess = remember(isImageLoaded) { { _: AsyncImagePainter.State.Success -> isImageLoaded = true } },
        contentScale = contentScale,
        colorFilter = tint,
    )
}

/**
 * Displays an image preview for a remote attachment url.
 *
 * @param modifier The [Modifier] that will be applied to the attachment preview container
 * @param attachment accepts a drawable resource like [Drawable], [Bitmap], [File] url, remote url or [Uri].
 * @param contentScale The content scale to apply to the preview image.
 * @param placeholder The placeholder image to display while an image is loading.
 * @param error The error image to display if an image fails to load.
 * @param contentDescription The content description for the attachment preview.
 * @param enableZoom If true, allows the user to zoom in and out of the image.
 * @param enableRotate If true, allows the user to rotate the image.
 * @param maxScale The maximum scale to apply to the image when zooming.
 * @param enablePan If true, allows the user to pan the image.
 * @param containerConstraints The constraints of the container in which the image is displayed.
 * @param onTransformChanged A callback to be called when the image is transformed.
 * @param onClick A callback to be called when the image is clicked.
 */
@Composable
internal fun AttachmentPreview(
    modifier: Modifier = Modifier,
    attachment: Any?,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: Painter = SMIIcons.placeholderImage,
    error: Painter? = placeholder,
    contentDescription: String? = null,
    enableZoom: Boolean,
    enableRotate: Boolean,
    enablePan: Boolean,
    containerConstraints: IntSize,
    onTransformChanged: ((scale: Float, offset: Offset, rotation: Float) -> Unit)? = null,
    onClick: () -> Unit = {},
    maxScale: Float = 4f,
) {
    val interactionSource = remember { MutableInteractionSource() }

    var isImageLoaded by remember { mutableStateOf(false) }
    // With every gesture disabled, this falls back to the static preview, which has no double-tap
    // handling. Clicks are delivered through the modifier.
    if (!enableZoom && !enableRotate && !enablePan) {
        AttachmentPreview(
            modifier = modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
            attachment = attachment,
            contentScale = contentScale,
            placeholder = placeholder,
            error = error,
            contentDescription = contentDescription,
        )
        return
    }

    val context = LocalContext.current
    // The container size is used only for the pan bounds below.
    val width = containerConstraints.width
    val height = containerConstraints.height

    // These states are remembered without keys, so the transform persists when attachment changes.
    val mutableScale = remember { mutableFloatStateOf(1f) }
    val rotation = remember { mutableFloatStateOf(0f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val contentSize = remember { mutableStateOf(IntSize.Zero) }

    // Keyed on all three values, this reports every change after composition. It also reports the
    // initial 1, Zero and 0 once.
    LaunchedEffect(mutableScale.floatValue, rotation.floatValue, offset.value) {
        onTransformChanged?.invoke(mutableScale.floatValue, offset.value, rotation.floatValue)
    }

    val imageLoader = getImageLoader(context)

    val imageRequest = attachment?.let {
        ImageRequest.Builder(context)
            .data(it)
            .crossfade(true)
            .build()
    }

    // This chain is what AsyncImage receives. It extends the caller's modifier.
    val modifier = modifier
        .fillMaxSize()
        .clipToBounds()
        .combinedClickable(
            interactionSource = interactionSource,
            indication = null,
            onDoubleClick = remember(mutableScale, offset, maxScale) {
                {
                    // Double-tap toggles between zoom levels. When zoomed in, it resets scale and
                    // offset. Otherwise it doubles the scale, clamped to maxScale, so 1 becomes 2.
                    // Rotation is never reset here.
                    if (mutableScale.floatValue > 1f) {
                        offset.value = Offset.Zero
                        mutableScale.floatValue = 1f
                    } else {
                        mutableScale.floatValue = (mutableScale.floatValue * 2).coerceIn(1f, maxScale)
                    }
                }
            },
            onClick = onClick,
        )
        .graphicsLayer(
            scaleX = mutableScale.floatValue,
            scaleY = mutableScale.floatValue,
            translationX = offset.value.x,
            translationY = offset.value.y,
            rotationZ = rotation.floatValue,
        )
        .pointerInput(Unit) {
            // onGestureStart returns true only while the image is zoomed past 1x.
            detectMultiplePointerTransformGestures(
                onGestureStart = { mutableScale.floatValue > 1f },
                consume = true,
                onGesture = { _, pan, zoom, rotate ->
                    // Calculate the new scale
                    if (enableZoom) {
                        val newScale = mutableScale.floatValue * zoom
                        // Scale stays within 1..maxScale. For example, 3.5 * 1.5 = 5.25 becomes 4
                        // with the default maxScale.
                        mutableScale.floatValue = newScale.coerceIn(1f, maxScale)
                    }
                    // Calculate the new rotation
                    if (enableRotate) {
                        // Rotation accumulates without bounds and is never reset in this function.
                        rotation.floatValue += rotate
                    }
                    // Calculate the new offset
                    if (enablePan) {
                        // The pan uses the scale just updated above, so the bounds below follow
                        // the new zoom level.
                        val newOffset = offset.value + pan * mutableScale.floatValue
                        // Ensure the image doesn't pan beyond the container
                        val maximumXPan =
                            ((contentSize.value.width - ((width - contentSize.value.width) / 2f)) * (mutableScale.floatValue - 1f)) / 2f
                        val minimumXPan = maximumXPan * -1f
                        val maximumYPan =
                            ((contentSize.value.height - ((height - contentSize.value.height) / 2f)) * (mutableScale.floatValue - 1f)) / 2f
                        val minimumYPan = maximumYPan * -1f
                        offset.value = Offset(
                            newOffset.x.coerceIn(minimumXPan.coerceAtMost(0f), maximumXPan.coerceAtLeast(0f)),
                            newOffset.y.coerceIn(minimumYPan.coerceAtMost(0f), maximumYPan.coerceAtLeast(0f)),
                        )
                    }
                },
            )
        }
        .onSizeChanged { newSize ->
            contentSize.value = newSize
        }

    // Tint the placeholder until the image has loaded
    val tint = if (!isImageLoaded) {
        // The flag is set only on success, so a failed load leaves the error painter tinted as
        // well.
        ColorFilter.tint(MaterialTheme.branding.chatFeed.placeholderBackground)
    } else {
        null
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        onSuccess = remember(isImageLoaded) { { _: AsyncImagePainter.State.Success -> isImageLoaded = true } },
        contentScale = contentScale,
        colorFilter = tint,
    )
}
