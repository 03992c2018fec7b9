/*
 * Converts ErrorDetails to and from a JSON object with "errorCode" (a string) and "errorMessages"
 * (a list of strings). The constructor resolves one adapter per field type from Moshi, and
 * fromJson and toJson delegate each field to it. Keys may come in any order, and extra keys are
 * skipped. Both keys are required and must be non-null, or fromJson throws. toJson always writes
 * "errorCode" first and then "errorMessages".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ErrorDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorDetails>() {
  /**
   * The index of each name here must match the branch numbers in fromJson: "errorCode" is 0 and
   * "errorMessages" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorMessages")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "errorCode")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "errorMessages")

  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("ErrorDetails").append(')') }

  override fun fromJson(reader: JsonReader): ErrorDetails {
    var errorCode__: String? = null
    var errorMessages__: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The string adapter rejects a non-string token such as a number, and a JSON null falls
        // through to unexpectedNull.
        0 -> errorCode__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "errorCode", reader)
        1 -> errorMessages__ = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("errorMessages", "errorMessages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only after endObject. For example,
    // {"errorCode":"E1","extra":true} reads fully and then throws because "errorMessages" is
    // absent.
    return ErrorDetails(
        errorCode = errorCode__ ?: throw Util.missingProperty("errorCode", "errorCode", reader),
        errorMessages = errorMessages__ ?: throw Util.missingProperty("errorMessages", "errorMessages", reader)
    )
  }

  /**
   * A null ErrorDetails throws instead of being written as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ErrorDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCode")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.name("errorMessages")
    listOfStringAdapter.toJson(writer, value_.errorMessages)
    writer.endObject()
  }
}
