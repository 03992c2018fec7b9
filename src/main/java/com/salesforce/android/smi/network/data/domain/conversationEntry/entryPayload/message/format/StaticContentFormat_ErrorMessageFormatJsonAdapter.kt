/*
 * Converts StaticContentFormat.ErrorMessageFormat to and from a JSON object holding a "title"
 * string and a nested "errorDetails" object, whose parsing and writing go to the ErrorDetails
 * adapter from the same Moshi instance. fromJson accepts the keys in any order and skips unknown
 * ones. Both fields are required: a JSON null fails as soon as it is read, and an absent key fails
 * after the object closes. toJson writes title first, then errorDetails.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error.ErrorDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StaticContentFormat_ErrorMessageFormatJsonAdapter(moshi: Moshi) :
        JsonAdapter<StaticContentFormat.ErrorMessageFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "errorDetails")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Looked up once, when the adapter is constructed, so Moshi must be able to supply an
   * ErrorDetails adapter at that point or construction fails.
   */
  private val errorDetailsAdapter: JsonAdapter<ErrorDetails> =
      moshi.adapter(ErrorDetails::class.java, emptySet(), "errorDetails")

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.ErrorMessageFormat").append(')') }

  public override fun fromJson(reader: JsonReader): StaticContentFormat.ErrorMessageFormat {
    var title: String? = null
    var errorDetails: ErrorDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                reader)
        }
        1 -> {
            // A nested null is rejected here instead of being passed to the constructor.
            errorDetails = errorDetailsAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("errorDetails", "errorDetails", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // title is checked before errorDetails, so when both are missing the error names title.
    return StaticContentFormat.ErrorMessageFormat(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        errorDetails = errorDetails ?: throw Util.missingProperty("errorDetails", "errorDetails", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StaticContentFormat.ErrorMessageFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("errorDetails")
    errorDetailsAdapter.toJson(writer, value_.errorDetails)
    writer.endObject()
  }
}
