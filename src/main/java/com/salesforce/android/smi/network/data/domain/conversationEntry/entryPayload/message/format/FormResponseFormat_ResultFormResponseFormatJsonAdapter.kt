/*
 * Converts FormResponseFormat.ResultFormResponseFormat to and from a JSON object with one required
 * key, result, whose value goes through a FormResult adapter taken from Moshi at construction.
 * fromJson skips unknown keys and throws if result is JSON null or absent.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FormResponseFormat_ResultFormResponseFormatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FormResponseFormat.ResultFormResponseFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val formResultAdapter: JsonAdapter<FormResult> = moshi.adapter<FormResult>(FormResult::class.java, emptySet(),
      "result")

  override fun toJson(writer: JsonWriter, value: FormResponseFormat.ResultFormResponseFormat?) {
    // A null object is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    formResultAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  /**
   * Capacity 65 matches the text built: 21 for the prefix, 43 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("FormResponseFormat.ResultFormResponseFormat").append(')') }

  override fun fromJson(reader: JsonReader): FormResponseFormat.ResultFormResponseFormat? {
    return reader.run {
      beginObject()
      var result: FormResult? = null
      while (hasNext()) {
        when (selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
          // A JSON null throws here, naming result; a repeated key keeps the last value read.
          0 -> result = formResultAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("result", "result", reader)
        }
      }
      endObject()
      // Reached only after the whole object is consumed, so a missing result is reported at the
      // end of the object.
      FormResponseFormat.ResultFormResponseFormat(
          result = result ?: throw Util.missingProperty("result", "result", reader)
      )
    }
  }
}
