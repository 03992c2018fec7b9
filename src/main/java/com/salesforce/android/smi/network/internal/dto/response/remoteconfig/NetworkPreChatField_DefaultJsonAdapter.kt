/*
 * Converts between JSON objects and NetworkPreChatField.Default values. fromJson walks the
 * object's keys once and matches each against options. It hands each value to a per-type adapter
 * taken from Moshi at construction and skips unknown keys. The result is built only after
 * endObject. toJson writes all six keys in a fixed order through the same adapters. Only labels
 * may be absent or null; the other five fields make parsing fail when missing or null.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkPreChatField_DefaultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPreChatField.Default>() {
  /**
   * Key order here fixes the index selectName returns, so 0 is name and 5 is maxLength, matching
   * the when branches below; reordering one without the other mixes up fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "order", "labels",
      "type", "required", "maxLength")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")


  /**
   * Shared by order and maxLength, since both are plain Ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "order")


  private val nullableNetworkPreChatLabelsAdapter: JsonAdapter<NetworkPreChatLabels?> =
      moshi.adapter(NetworkPreChatLabels::class.java, emptySet(), "labels")


  private val networkPreChatFieldTypeAdapter: JsonAdapter<NetworkPreChatFieldType> =
      moshi.adapter(NetworkPreChatFieldType::class.java, emptySet(), "type")


  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "required")

  public override fun toString(): String =
      buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkPreChatField.Default").append(')')
      }

  public override fun fromJson(reader: JsonReader): NetworkPreChatField.Default {
    var name: String? = null
    var order: Int? = null
    var labels: NetworkPreChatLabels? = null
    var type: NetworkPreChatFieldType? = null
    var required: Boolean? = null
    var maxLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)

        // The only field whose null is accepted; an absent or null labels key leaves it null.
        2 -> labels = nullableNetworkPreChatLabelsAdapter.fromJson(reader)

        3 -> type = networkPreChatFieldTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "type", "type", reader)

        4 -> required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
            "required", reader)

        5 -> maxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxLength",
            "maxLength", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field never seen in the loop is still null here and raises a missing-property
    // error naming it.
    return NetworkPreChatField.Default(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader),
        labels = labels,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        required = required ?: throw Util.missingProperty("required", "required", reader),
        maxLength = maxLength ?: throw Util.missingProperty("maxLength", "maxLength", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkPreChatField.Default?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("labels")
    nullableNetworkPreChatLabelsAdapter.toJson(writer, value_.labels)
    writer.name("type")
    networkPreChatFieldTypeAdapter.toJson(writer, value_.type)
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.name("maxLength")
    intAdapter.toJson(writer, value_.maxLength)
    writer.endObject()
  }
}
