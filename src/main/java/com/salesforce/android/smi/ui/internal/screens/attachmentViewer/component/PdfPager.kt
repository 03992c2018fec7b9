/*
 * Shows a PDF file as a vertically swiped pager, with one full-size page at a time. PdfPager reads
 * the page count and draws nothing when the count is missing or not positive. For each page index,
 * it builds a page reference from the Context and passes it to AttachmentViewport. Progress values
 * reported by a page update one boolean state, shared by all pages, that turns user scrolling on
 * or off. Each value is then passed on to the caller's onProgress.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.internal.common.domain.extensions.asPdfPageReference
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getPdfPageCount
import com.salesforce.android.smi.ui.internal.common.preview.ExcludeFromJacocoGeneratedReport
import com.salesforce.android.smi.ui.internal.theme.SMITheme

import java.io.File

@Composable
fun PdfPager(
    modifier: Modifier = Modifier,
    file: File,
    onProgress: (Float) -> Unit = {},
    onClick: () -> Unit = {},
    label: String? = null,
) {
    // Starts true, so the pager can be swiped before any page reports progress.
    val status = remember { mutableStateOf(true) }
    // A null count is treated as 0, and the early return below then leaves the screen empty.
    val numPages = file.getPdfPageCount() ?: 0
    if (numPages <= 0) return

    // The count lambda is remembered by numPages, so it is only rebuilt when the count changes.
    val pagerState = rememberPagerState(
        pageCount = remember(numPages) { { numPages } }
    )
    // Each page's label gets its index appended; for example, "Doc" becomes "Doc - 2" for index 2,
    // and a null label stays null.
    VerticalPager(
        state = pagerState,
        modifier = modifier.background(Color.White),
        userScrollEnabled = status.value
    ) { page ->
        PdfPage(
            file = file,
            page = page,
            // Paging is only allowed while the page reports a value of exactly 1
            onProgress = remember(onProgress) { {
                // Any other value, for example 0.5f, locks swiping until a later call passes 1f;
                // the value is forwarded either way.
                status.value = it == 1f
                onProgress(it)
            } },
            onClick = onClick,
            label = label?.let { "$it - $page" }
        )
    }
}

@Composable
private fun PdfPage(file: File, page: Int, onProgress: (Float) -> Unit, onClick: () -> Unit, label: String? = null) {
    val context = LocalContext.current
    // onProgress and onClick are passed by position, so they must keep matching
    // AttachmentViewport's parameter order.
    AttachmentViewport(modifier = Modifier.fillMaxSize(), data = context.asPdfPageReference(file, page), onProgress, onClick, label)
}

@ExcludeFromJacocoGeneratedReport
@Preview
@Composable
private fun PdfPagerPreview() {
    SMITheme {
        val file = File("test")
        // If this file yields no page count, the pager returns early and the preview is blank.
        PdfPager(file = file, onProgress = {}, onClick = {})
    }
}
