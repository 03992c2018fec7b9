/*
 * Lets Coil show a PDF attachment as an image of its first page. Coil asks the Factory for each
 * fetched source, and the Factory returns a decoder only when the MIME type equals the PDF asset
 * type. Otherwise it returns null so other decoders can handle the source. The decoder reads the
 * source as a file and renders page index 0 through renderPdfPage. It yields null when no drawable
 * comes back or any exception is thrown.
 */
package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import android.content.Context

import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options

import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.common.domain.extensions.renderPdfPage

import java.util.logging.Logger

import kotlinx.coroutines.runInterruptible

internal class PdfPreviewDecoder private constructor(
    private val source: ImageSource,
    private val context: Context
) : Decoder {

    private val logger = Logger.getLogger(
        PdfPreviewDecoder::class.java.name
    )

    override suspend fun decode(): DecodeResult? {
        // Runs the blocking file access and rendering so that cancelling the image request
        // interrupts them.
        return runInterruptible {
            try {
                val file = source.file().toFile()
                val drawable = context.renderPdfPage(file, 0)
                if (drawable != null) {
                    logger.info("Successfully decoded PDF to a drawable preview")
                    // isSampled = true tells Coil the drawable may be smaller than the source, so
                    // a cached copy is not reused for larger requests.
                    DecodeResult(drawable = drawable, isSampled = true)
                } else {
                    null
                }
            } catch (e: Exception) {
                // Failures are only logged, and Coil then sees a null result.
                logger.warning(e.message)
                null
            }
        }
    }

    class Factory(private val context: Context) : Decoder.Factory {
        companion object : SingletonHolder<Decoder.Factory, Context>(::Factory)

        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? {
            return if (result.mimeType != FileAsset.PdfAsset.PdfMimeType.PDF.value) null else {
                PdfPreviewDecoder(
                    source = result.source,
                    context = context
                )
            }
        }

        /**
         * Every Factory counts as equal whatever its context, and hashCode uses the class hash to
         * stay consistent with that.
         */
        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            return Factory::class.java.hashCode()
        }
    }
}
