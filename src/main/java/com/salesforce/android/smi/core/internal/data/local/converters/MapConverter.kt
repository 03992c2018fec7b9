/*
 * Room type converter that stores a Map<String, String> column as a JSON object string, using one
 * Moshi instance.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object MapConverter {

    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * The parameterized type keeps keys and values typed as String, and the one adapter is reused
     * by both conversions.
     */
    private val mapOfStringsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
    )

    /**
     * A JSON null literal decodes to null, which becomes an empty map.
     */
    @TypeConverter
    @JvmStatic
    fun stringToMap(data: String): Map<String, String> = mapOfStringsAdapter.fromJson(data) ?: emptyMap()

    @TypeConverter
    @JvmStatic
    fun mapToString(map: Map<String, String>): String = mapOfStringsAdapter.toJson(map)
}
