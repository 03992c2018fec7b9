/*
 * Converts between a JSON object holding one boolean, "agentAvailable", and AgentAvailabilityInfo
 * using Moshi's streaming reader and writer. fromJson scans the object's names against a
 * precomputed table, decodes the match through a boolean adapter from Moshi, and skips any other
 * key. It throws if the value is null or the key is absent. toJson writes that single field back
 * and refuses a null value.
 */
package com.salesforce.android.smi.network.internal.dto.response.agentavailability

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AgentAvailabilityInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgentAvailabilityInfo>() {
  /**
   * selectName returns 0 for "agentAvailable" and -1 for any other name, which is what the when
   * branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agentAvailable")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "agentAvailable")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AgentAvailabilityInfo").append(')') }

  public override fun fromJson(reader: JsonReader): AgentAvailabilityInfo {
    var agentAvailable: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, so a null value and an absent key fail with different errors.
        0 -> agentAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentAvailable",
            "agentAvailable", reader)
        -1 -> {
          // Both the name and its value must be skipped so that the reader stays on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached only after endObject, so a missing key is reported once the whole object has
    // been consumed.
    return AgentAvailabilityInfo(
        agentAvailable = agentAvailable ?: throw Util.missingProperty("agentAvailable",
            "agentAvailable", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AgentAvailabilityInfo?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentAvailable")
    booleanAdapter.toJson(writer, value_.agentAvailable)
    writer.endObject()
  }
}
