package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageContent
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component.AttachmentViewport
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.navigation.SMIDestination

/** The files of a message, one page each, zoomable; back returns to that message. */
@Composable
internal fun AttachmentViewerRoute(
    onBack: (String?) -> Unit,
    backStackEntry: NavBackStackEntry,
    viewModel: ChatFeedViewModel,
) {
    val entryId = remember(backStackEntry) { backStackEntry.toRoute<SMIDestination.AttachmentViewer>().entryId }
    val assets = (viewModel.entry(entryId)?.messageContent as? StaticContentFormat.AttachmentsFormat)?.attachments.orEmpty()
    val pagerState = rememberPagerState(pageCount = { assets.size })
    var zoomProgress by remember { mutableFloatStateOf(1f) }
    ScreenScaffold(title = R.string.smi_image_preview_accessibility, onBack = { onBack(entryId) }) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = zoomProgress == 1f) { page ->
            val asset = assets[page]
            AttachmentViewport(modifier = Modifier.fillMaxSize(), data = asset.url, onProgress = { if (page == pagerState.currentPage) zoomProgress = it }, onClick = {}, label = asset.name)
        }
    }
}
