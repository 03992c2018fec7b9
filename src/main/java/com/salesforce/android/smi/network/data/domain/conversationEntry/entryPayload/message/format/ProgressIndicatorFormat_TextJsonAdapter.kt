/*
 * Converts a ProgressIndicatorFormat.Text to and from a JSON object whose only key is "text",
 * using Moshi's string adapter for the value. fromJson walks the object's keys, keeps the "text"
 * value, skips every other key and then builds the result. toJson writes the one key back.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProgressIndicatorFormat_TextJsonAdapter(moshi: Moshi) :
        JsonAdapter<ProgressIndicatorFormat.Text>() {
  /**
   * selectName matches against this list, so 0 below means "text" and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ProgressIndicatorFormat.Text").append(')') }

  public override fun fromJson(reader: JsonReader): ProgressIndicatorFormat.Text {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for "text" fails here. If the key appears twice, the later
            // value wins.
            text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // text is still null here only when the key never appeared, which fails as a missing property.
    return ProgressIndicatorFormat.Text(
        text = text ?: throw Util.missingProperty("text", "text", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProgressIndicatorFormat.Text?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
