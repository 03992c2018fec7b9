/*
 * Builds a fixed set of composable lambdas once, as private fields of a singleton object: tinted
 * 24dp icons for photo, camera and file, matching 24dp spacers, and a bottom sheet menu. Each
 * lambda is exposed through an internal getter that returns the stored field, so callers share one
 * instance instead of allocating a new lambda on each recomposition.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Shared composable lambdas (menu icons and spacers) used by [BottomSheetMenu].
 */
@Suppress("LongMethod")
public object `ComposableSingletons$BottomSheetMenuKt` {
    /**
     * The icon has no content description, so accessibility services skip it. Its tint is the
     * ambient LocalContentColor passed through tintable together with the same painter, so it
     * follows whatever content color surrounds the call site.
     */
    private val photoIconLambda: @Composable () -> Unit = {
        Icon(
            painter = MaterialTheme.icons.photo,
            contentDescription = null,
            modifier = Modifier.size(SMIDimens.Size.dp24),
            tint = LocalContentColor.current.tintable(MaterialTheme.icons.photo),
        )
    }
    /**
     * This spacer is exactly the 24dp used for the icons, so it occupies the same square as one of
     * them.
     */
    private val spacerLambda161: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(SMIDimens.Size.dp24))
    }
    /**
     * Built the same way as the photo icon: same size, null description and content-color tint,
     * with only the painter changed.
     */
    private val cameraIconLambda: @Composable () -> Unit = {
        Icon(
            painter = MaterialTheme.icons.camera,
            contentDescription = null,
            modifier = Modifier.size(SMIDimens.Size.dp24),
            tint = LocalContentColor.current.tintable(MaterialTheme.icons.camera),
        )
    }
    private val spacerLambda183: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(SMIDimens.Size.dp24))
    }
    /**
     * Built the same way as the other icons, using the file painter for both drawing and tinting.
     */
    private val tintedFileIconLambda: @Composable () -> Unit = {
        Icon(
            painter = MaterialTheme.icons.file,
            contentDescription = null,
            modifier = Modifier.size(SMIDimens.Size.dp24),
            tint = LocalContentColor.current.tintable(MaterialTheme.icons.file),
        )
    }
    private val spacerLambda202: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(SMIDimens.Size.dp24))
    }

    // Bottom sheet menu with no-op callbacks and default attachment configuration.
    private val bottomSheetMenuLambda: @Composable () -> Unit = {
        BottomSheetMenu(
            true,
            3,
            {},
            {},
            {},
            AttachmentConfiguration(),
            DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
        )
    }

    /**
     * Every read returns the same private field, so each access yields the identical lambda
     * object.
     */
    internal val `lambda$-13862384`: @Composable () -> Unit
        get() = photoIconLambda

    internal val `lambda$1652011311`: @Composable () -> Unit
        get() = spacerLambda161

    internal val `lambda$-439952135`: @Composable () -> Unit
        get() = cameraIconLambda

    internal val `lambda$-1558132648`: @Composable () -> Unit
        get() = spacerLambda183

    internal val `lambda$185246091`: @Composable () -> Unit
        get() = tintedFileIconLambda

    internal val `lambda$-1269079190`: @Composable () -> Unit
        get() = spacerLambda202

    /**
     * The dialog properties turn off the platform default width and set decorFitsSystemWindows to
     * false, so the sheet's width and insets are not fitted by the platform window.
     */
    internal val `lambda$845753822`: @Composable () -> Unit
        get() = bottomSheetMenuLambda
}
