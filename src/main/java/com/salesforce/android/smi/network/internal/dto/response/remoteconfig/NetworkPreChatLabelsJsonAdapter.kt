/*
 * Converts between JSON objects and NetworkPreChatLabels. fromJson reads only the display key,
 * skipping any other names, and rejects the object if display is null or absent. toJson always
 * writes an object holding just display.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkPreChatLabelsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPreChatLabels>() {
  private val options: JsonReader.Options = JsonReader.Options.of("display")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "display")

  public override fun toString(): String =
      buildString(42) {
        append("GeneratedJsonAdapter(").append("NetworkPreChatLabels").append(')')
      }

  public override fun fromJson(reader: JsonReader): NetworkPreChatLabels {
    var display: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is display, the only entry in options; a repeated display key keeps the last
        // value.
        0 -> display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
            "display", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkPreChatLabels(
        display = display ?: throw Util.missingProperty("display", "display", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkPreChatLabels?): Unit {
    // A null value is refused here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display")
    stringAdapter.toJson(writer, value_.display)
    writer.endObject()
  }
}
