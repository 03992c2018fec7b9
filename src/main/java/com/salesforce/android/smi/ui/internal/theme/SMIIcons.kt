package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * The SDK's icons, drawn from the Material icon set. A host can pass its own subclass to SMITheme.
 */
open class SMIIcons {
    open val add: Painter @Composable get() = painter(Icons.Default.Add)
    open val arrowBack: Painter @Composable get() = painter(Icons.AutoMirrored.Filled.ArrowBack)
    open val camera: Painter @Composable get() = painter(Icons.Default.Create)
    open val cancel: Painter @Composable get() = painter(Icons.Default.Close)
    open val check: Painter @Composable get() = painter(Icons.Default.Check)
    open val delete: Painter @Composable get() = painter(Icons.Default.Delete)
    open val download: Painter @Composable get() = painter(Icons.Default.KeyboardArrowDown)
    open val error: Painter @Composable get() = painter(Icons.Default.Warning)
    open val file: Painter @Composable get() = painter(Icons.AutoMirrored.Filled.List)
    open val form: Painter @Composable get() = painter(Icons.Default.Edit)
    open val jumpTo: Painter @Composable get() = painter(Icons.AutoMirrored.Filled.ArrowForward)
    open val noSearch: Painter @Composable get() = painter(Icons.Default.Search)
    open val photo: Painter @Composable get() = painter(Icons.Default.AccountBox)
    open val search: Painter @Composable get() = painter(Icons.Default.Search)
    open val send: Painter @Composable get() = painter(Icons.AutoMirrored.Filled.Send)
    open val share: Painter @Composable get() = painter(Icons.Default.Share)

    companion object {
        /** Shown while an image loads and when it cannot be loaded. */
        val placeholderImage: Painter @Composable get() = rememberVectorPainter(Icons.Default.Info)
    }
}

@Composable
private fun painter(vector: ImageVector): Painter = rememberVectorPainter(vector)

val LocalIcons = staticCompositionLocalOf { SMIIcons() }
