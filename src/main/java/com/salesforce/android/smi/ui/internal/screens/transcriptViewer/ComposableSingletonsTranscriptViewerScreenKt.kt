/*
 * Keeps each composable lambda used around the transcript viewer screen in a field of one object,
 * so every use shares a single instance. The first three lambdas draw the download and share
 * icons: one as a bare icon, and one download icon inside a button that calls the
 * PermissionGateScope's requestPermissions. The last three render TranscriptViewerScreen with a
 * fixed title and no-op callbacks. They show the success, loading and error states in turn.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons
import java.io.File

@Suppress("ktlint:standard:function-naming")
@Stable
object ComposableSingletonsTranscriptViewerScreenKt {
    @Stable
    @JvmField
    val lambda163381603: @Composable () -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable {
            // The tint comes from tintable, which takes both the branding CTA button colors and
            // the icon painter.
            Icon(
                painter = MaterialTheme.icons.download,
                contentDescription = stringResource(R.string.smi_transcript_save_button_accessibility),
                tint = tintable(MaterialTheme.branding.common.ctaButtons, MaterialTheme.icons.download)
            )
        }

    /**
     * This lambda has PermissionGateScope as its receiver, so it only runs inside that scope, and
     * requestPermissions comes from the scope.
     */
    @Stable
    @JvmField
    val lambda701665541: @Composable PermissionGateScope.() -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable
        {
            // Tapping this button asks for permissions through the gate; it does not start the
            // download itself.
            IconButton(onClick = requestPermissions) {
                Icon(
                    painter = MaterialTheme.icons.download,
                    contentDescription = stringResource(R.string.smi_transcript_save_button_accessibility),
                    tint = tintable(MaterialTheme.branding.common.ctaButtons, MaterialTheme.icons.download)
                )
            }
        }

    @Stable
    @JvmField
    val lambda1133546707: @Composable () -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable {
            // The share icon uses the same tint rule as the download icon, with its own painter
            // and accessibility text.
            Icon(
                painter = MaterialTheme.icons.share,
                contentDescription = stringResource(R.string.smi_transcript_share_button_accessibility),
                tint = tintable(MaterialTheme.branding.common.ctaButtons, MaterialTheme.icons.share)
            )
        }

    @Stable
    @JvmField
    val lambda1348255369: @Composable () -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable {
            // This renders the success state, holding a File result.
            TranscriptViewerScreen(
                resultState = Result.Success(File("")),
                title = "title",
                onShareTranscript = {},
                onDownloadTranscript = { _, _ -> },
                onBackButtonClick = {}
            )
        }

    @Stable
    @JvmField
    val lambda1409245634: @Composable () -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable {
            // This renders the loading state, which carries no file.
            TranscriptViewerScreen(
                resultState = Result.Loading,
                title = "title",
                onShareTranscript = {},
                onDownloadTranscript = { _, _ -> },
                onBackButtonClick = {}
            )
        }

    @Stable
    @JvmField
    val lambda1985073648: @Composable () -> Unit =
        @Suppress("ktlint:standard:function-naming")
        @Composable {
            // This renders the error state with a wrapped Exception. Every callback is empty, so
            // the buttons do nothing here.
            TranscriptViewerScreen(
                resultState = Result.Error(Exception("Fake error")),
                title = "title",
                onShareTranscript = {},
                onDownloadTranscript = { _, _ -> },
                onBackButtonClick = {}
            )
        }
}
