package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File

/** The number of pages of this PDF file, or null when it cannot be read as one. */
internal fun File.getPdfPageCount(): Int? = runCatching {
    ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_ONLY).use { fd -> PdfRenderer(fd).use { it.pageCount } }
}.getOrNull()

/** Page [page] of a PDF file drawn on white, or null when it cannot be drawn. */
internal fun Context.renderPdfPage(file: File, page: Int): Drawable? = runCatching {
    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
        PdfRenderer(fd).use { renderer ->
            renderer.openPage(page).use { pdfPage ->
                val scale = resources.displayMetrics.densityDpi / 72f
                val bitmap = Bitmap.createBitmap((pdfPage.width * scale).toInt(), (pdfPage.height * scale).toInt(), Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                BitmapDrawable(resources, bitmap)
            }
        }
    }
}.getOrNull()

/** What an image view shows for page [page] of a PDF file. */
internal fun Context.asPdfPageReference(file: File, page: Int): Any? = renderPdfPage(file, page)

/** Copies the content at [uri] into a file of the cache, under its display name; null when it cannot be read. */
internal fun Context.writeToFile(uri: Uri): File? = runCatching {
    val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    } ?: uri.lastPathSegment ?: "attachment"
    val file = File(cacheDir, File(name).name)
    contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
    file
}.getOrNull()
