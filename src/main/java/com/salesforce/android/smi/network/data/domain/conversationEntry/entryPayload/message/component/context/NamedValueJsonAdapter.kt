/*
 * Converts NamedValue objects to and from JSON objects with the keys "name" and "value". The
 * constructor gets a String adapter and a StructuredValue adapter once from the given Moshi
 * instance. fromJson and toJson pass each field to one of these adapters. Reading accepts the keys
 * in any order and skips unknown keys. It throws if either key is missing or null, and writing
 * always emits "name" before "value".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.context

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value.StructuredValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NamedValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NamedValue>() {
  /**
   * The position of each key in this list is the index that selectName returns, so "name" is 0 and
   * "value" is 1, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val structuredValueAdapter: JsonAdapter<StructuredValue> =
      moshi.adapter<StructuredValue>(StructuredValue::class.java, emptySet(), "value")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("NamedValue").append(')') }

  override fun fromJson(reader: JsonReader): NamedValue {
    var name__: String? = null
    var value__: StructuredValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // On -1 the unknown key has not been consumed, so skipName must come before skipValue. If
      // the same key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> name__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> value__ = structuredValueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null was already rejected inside the loop, so a null here means the key never
    // appeared. For example, {"name":"a"} fails on the missing "value".
    return NamedValue(
        name = name__ ?: throw Util.missingProperty("name", "name", reader),
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * Passing null throws here instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NamedValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    structuredValueAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
