/*
 * Reads and writes StaticContentFormat.ExperienceTypeFormat as a JSON object with a required
 * "message" string and a required "values" array of objects. Each array element becomes a
 * Map<String, Any> through an adapter built for List<Map<String, Any>>, so the contents of the
 * elements are not checked against any fixed shape. fromJson skips unknown keys and rejects
 * required keys that are null or absent. toJson writes message, then values.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StaticContentFormat_ExperienceTypeFormatJsonAdapter(moshi: Moshi) :
        JsonAdapter<StaticContentFormat.ExperienceTypeFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "values")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * Map values come back as whatever Moshi's built-in handling of Any produces, such as strings,
   * booleans, numbers as Double, and nested maps and lists.
   */
  private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(),
      "values")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.ExperienceTypeFormat")
      .append(')') }

  public override fun fromJson(reader: JsonReader): StaticContentFormat.ExperienceTypeFormat {
    var message: String? = null
    var values: List<Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                "message", reader)
        }
        1 -> {
            // An empty array is accepted and gives an empty list. Only JSON null is rejected here.
            values = listOfMapOfStringAnyAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("values", "values", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // message is checked before values, so when both keys are absent the error names message.
    return StaticContentFormat.ExperienceTypeFormat(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StaticContentFormat.ExperienceTypeFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("values")
    listOfMapOfStringAnyAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
