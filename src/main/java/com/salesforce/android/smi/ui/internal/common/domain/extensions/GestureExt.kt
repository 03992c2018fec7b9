package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Reports pan, zoom and rotation while one or more pointers move. A one-finger drag is reported
 * only when [onGestureStart] allows it (e.g. while zoomed in), so it can scroll a pager otherwise;
 * pinches are always reported. With [consume] the reported changes are consumed.
 */
internal suspend fun PointerInputScope.detectMultiplePointerTransformGestures(
    onGestureStart: () -> Boolean = { true },
    consume: Boolean = true,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Unit,
) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            val pressed = event.changes.count { it.pressed }
            if (pressed > 1 || onGestureStart()) {
                val zoom = event.calculateZoom()
                val rotation = event.calculateRotation()
                val pan = event.calculatePan()
                if (zoom != 1f || rotation != 0f || pan != Offset.Zero) {
                    onGesture(event.calculateCentroid(useCurrent = false), pan, zoom, rotation)
                    if (consume) event.changes.forEach { if (it.positionChanged()) it.consume() }
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
