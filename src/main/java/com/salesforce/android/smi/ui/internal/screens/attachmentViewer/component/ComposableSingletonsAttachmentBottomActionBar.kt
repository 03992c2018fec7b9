/*
 * Holds fixed composable lambdas for the attachment viewer's bottom action bar. Three of them draw
 * an icon (jump-to, download, share) taken from the theme's icon set, with an accessibility
 * description from string resources. Each tint comes from the branding's call-to-action button
 * settings for that same icon. The last lambda runs with a PermissionGateScope receiver and wraps
 * the download icon in an IconButton whose click calls the scope's requestPermissions.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.PermissionGateScope
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

internal object ComposableSingletonsAttachmentBottomActionBar {
    /**
     * Each lambda passes the painter it draws to tintable, so the tint is worked out for that
     * specific icon.
     */
    val lambda1252350912: @Composable () -> Unit = { ->
        androidx.compose.material3.Icon(
            painter = MaterialTheme.icons.jumpTo,
            contentDescription = stringResource(id = R.string.smi_image_viewer_jump_to_photo_accessibility),
            tint = MaterialTheme.branding.common.ctaButtons.tintable(MaterialTheme.icons.jumpTo)
        )
    }

    val lambda540745114: @Composable () -> Unit = { ->
        androidx.compose.material3.Icon(
            painter = MaterialTheme.icons.download,
            contentDescription = stringResource(id = R.string.smi_image_viewer_download_photo_accessibility),
            tint = MaterialTheme.branding.common.ctaButtons.tintable(MaterialTheme.icons.download)
        )
    }

    val lambda286866793: @Composable () -> Unit = { ->
        androidx.compose.material3.Icon(
            painter = MaterialTheme.icons.share,
            contentDescription = stringResource(id = R.string.smi_image_viewer_share_photo_accessibility),
            tint = MaterialTheme.branding.common.ctaButtons.tintable(MaterialTheme.icons.share)
        )
    }

    /**
     * Reuses lambda540745114 as its content, so this button shows the download icon;
     * requestPermissions resolves on the PermissionGateScope receiver.
     */
    val lambda499860488: @Composable PermissionGateScope.() -> Unit = { ->
        androidx.compose.material3.IconButton(
            onClick = requestPermissions,
            content = lambda540745114
        )
    }
}
