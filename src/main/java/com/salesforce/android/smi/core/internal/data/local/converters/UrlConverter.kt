/*
 * Room type converter that stores nullable URL columns as their string form.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import java.net.MalformedURLException
import java.net.URL

internal object UrlConverter {
    @TypeConverter
    @JvmStatic
    fun urlToString(url: URL?): String? {
        return url?.toString()
    }

    @TypeConverter
    @JvmStatic
    fun stringToUrl(value: String?): URL? {
        return try {
            // A string the URL constructor rejects as malformed reads back as null and does not
            // fail the query.
            URL(value)
        } catch (e: MalformedURLException) {
            null
        }
    }
}
