/*
 * Converts ExperienceTypeChoicesResponseSelection to and from a JSON object with the single key
 * "selectedValues". That key holds an array of objects with arbitrary values. The List<Map<String,
 * Any>> adapter is obtained once from Moshi and shared by both directions. Reading skips unknown
 * keys and throws when "selectedValues" is missing or null. Writing emits the list as-is under
 * that key, so any Map values must be types Moshi can serialize.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.experienceType.ExperienceTypeChoicesResponse.ExperienceTypeChoicesResponseSelection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class
ExperienceTypeChoicesResponse_ExperienceTypeChoicesResponseSelectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExperienceTypeChoicesResponseSelection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selectedValues")

  // Map values typed as Any are read by Moshi's generic object handling. For example,
  // [{"id":1,"tags":["a"]}] becomes a list of one map where "id" is 1.0 as a Double and "tags" is
  // a List.
  private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> =
      moshi.adapter<List<Map<String, Any>>>(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "selectedValues")

  override fun toString(): String = buildString(90) { append("GeneratedJsonAdapter(").append("ExperienceTypeChoicesResponse.ExperienceTypeChoicesResponseSelection").append(')') }

  override fun fromJson(reader: JsonReader): ExperienceTypeChoicesResponseSelection {
    var selectedValues__: List<Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is valid and yields an empty list, but a JSON null for the key throws.
        0 -> selectedValues__ = listOfMapOfStringAnyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("selectedValues", "selectedValues", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null value at this point means the key never appeared, because an explicit null already
    // threw inside the loop.
    return ExperienceTypeChoicesResponseSelection(
        selectedValues = selectedValues__ ?: throw
            Util.missingProperty("selectedValues", "selectedValues", reader)
    )
  }

  // Null input throws here, so callers needing nullable output must wrap this adapter with
  // nullSafe().
  override fun toJson(writer: JsonWriter, value_: ExperienceTypeChoicesResponseSelection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedValues")
    listOfMapOfStringAnyAdapter.toJson(writer, value_.selectedValues)
    writer.endObject()
  }
}
