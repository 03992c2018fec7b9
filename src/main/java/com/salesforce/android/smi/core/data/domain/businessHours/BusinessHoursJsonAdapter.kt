/*
 * Reads and writes BusinessHours as a JSON object with the long fields startTime and endTime,
 * through Moshi. Reading matches key names against a prebuilt options table, skips unknown keys,
 * and throws on a null or absent field. Writing emits both fields in a fixed order.
 */
package com.salesforce.android.smi.core.data.domain.businessHours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BusinessHoursJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusinessHours>() {
  /**
   * These positions map to the 0 and 1 branches in fromJson, so the key order here must match
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "startTime")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BusinessHours").append(')') }

  override fun fromJson(reader: JsonReader): BusinessHours {
    // A null here means the field has not been seen yet, so the checks after the loop can detect
    // missing keys.
    var startTime: Long? = null
    var endTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        1 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
            "endTime", reader)
        -1 -> {
          // selectName returned -1 for an unknown key; skipping both the name and its value keeps
          // the reader at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BusinessHours(
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: BusinessHours?) {
    // A null value is rejected; to write nullable values, wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    longAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    longAdapter.toJson(writer, value.endTime)
    writer.endObject()
  }
}
