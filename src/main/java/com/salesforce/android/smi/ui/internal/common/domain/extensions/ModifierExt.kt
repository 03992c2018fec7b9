package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.focusable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp

/** Tab and shift-tab move the focus to the next and previous field instead of typing a tab. */
internal fun Modifier.properFocusTraversal(): Modifier = composed {
    val focusManager = LocalFocusManager.current
    onPreviewKeyEvent { event ->
        if (event.key == Key.Tab && event.type == KeyEventType.KeyDown) {
            focusManager.moveFocus(if (event.isShiftPressed) FocusDirection.Previous else FocusDirection.Next)
        } else {
            false
        }
    }
}

/** Draws a border in the primary colour while the element has the focus. */
internal fun Modifier.accessibleFocusIndicator(): Modifier = composed {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val color = MaterialTheme.colorScheme.primary
    this.border(2.dp, if (focused) color else Color.Transparent).focusable(interactionSource = interaction)
}

/** The tint for [painter]: this colour for vector icons, none for pictures, which keep their own colours. */
internal fun Color.tintable(painter: Painter): Color = if (painter is VectorPainter) this else Color.Unspecified

@JvmName("tintableColor")
internal fun tintable(color: Color, painter: Painter): Color = color.tintable(painter)
