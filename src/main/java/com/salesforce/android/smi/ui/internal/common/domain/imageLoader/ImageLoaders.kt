package com.salesforce.android.smi.ui.internal.common.domain.imageLoader

import android.content.Context
import coil.ImageLoader

private var loader: Pair<Context, ImageLoader>? = null

/** The image loader of the SDK: images, and the first page of PDF files as their preview. */
@Synchronized
internal fun getImageLoader(context: Context): ImageLoader {
    val app = context.applicationContext
    return loader?.takeIf { it.first === app }?.second
        ?: ImageLoader.Builder(app)
            .components { add(PdfPreviewDecoder.Factory.getInstance(app)) }
            .build()
            .also { loader = app to it }
}
