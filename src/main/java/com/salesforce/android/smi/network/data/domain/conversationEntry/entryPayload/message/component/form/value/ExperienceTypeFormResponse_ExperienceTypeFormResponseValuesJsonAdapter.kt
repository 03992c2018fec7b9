/*
 * Converts ExperienceTypeFormResponseValues to and from a JSON object that holds a single
 * "inputValues" key, whose value is a list of string-keyed maps. Reading matches names against the
 * one-entry options table and hands the value to a list adapter taken from Moshi. The object is
 * built only after the closing brace. Writing emits that same key through the same adapter.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ExperienceTypeFormResponse_ExperienceTypeFormResponseValuesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExperienceTypeFormResponse.ExperienceTypeFormResponseValues>() {
  private val options: JsonReader.Options = JsonReader.Options.of("inputValues")

  /**
   * Typed as List<Map<String, Any>>, so each list element is read as a JSON object with values of
   * any type.
   */
  private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), setOf(), "inputValues")

  public override fun toString(): String = buildString(81) {
      append("GeneratedJsonAdapter(").append("ExperienceTypeFormResponse.ExperienceTypeFormResponseValues").append(')')
  }

  public override fun fromJson(reader: JsonReader): ExperienceTypeFormResponse.ExperienceTypeFormResponseValues {
    var inputValues: List<Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "inputValues", the only entry in options, and any other name gives -1. If the
      // key repeats, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        // A JSON null here fails at once with unexpectedNull. A missing key fails later, after
        // endObject, with missingProperty.
        0 -> inputValues = listOfMapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inputValues", "inputValues",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExperienceTypeFormResponse.ExperienceTypeFormResponseValues(
        inputValues = inputValues ?: throw Util.missingProperty("inputValues", "inputValues",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: ExperienceTypeFormResponse.ExperienceTypeFormResponseValues?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inputValues")
    listOfMapOfStringAnyAdapter.toJson(writer, value_.inputValues)
    writer.endObject()
  }
}
