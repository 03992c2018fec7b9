package com.salesforce.android.smi.common.internal.util

/** Mime-type checks for attachments. */
object FileUtil {
    fun getParentMimeType(mimeType: String?): String? = mimeType?.substringBefore('/')

    fun isImage(mimeType: String?): Boolean = getParentMimeType(mimeType) == "image"

    fun isPdf(mimeType: String?): Boolean = mimeType == "application/pdf"
}
