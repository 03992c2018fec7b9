/*
 * Maps a JSON object with numeric "startTime" and "endTime" keys to BusinessHours and back through
 * Moshi's streaming API. Both fields share one Long adapter obtained from Moshi. fromJson accepts
 * the keys in any order and skips unknown ones. It throws if either value is null or missing.
 * toJson writes startTime and then endTime, and rejects a null value.
 */
package com.salesforce.android.smi.network.internal.dto.response.businesshours

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BusinessHoursJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusinessHours>() {
  /**
   * The index order matches the when branches in fromJson: "startTime" gives 0, "endTime" gives 1,
   * and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "startTime")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BusinessHours").append(')') }

  public override fun fromJson(reader: JsonReader): BusinessHours {
    var startTime: Long? = null
    var endTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key is decoded again, and the later value overwrites the earlier one.
        0 -> startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        1 -> endTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
            "endTime", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run only after endObject, so {"startTime":5} consumes the whole
    // object and then throws for endTime.
    return BusinessHours(
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BusinessHours?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    longAdapter.toJson(writer, value_.endTime)
    writer.endObject()
  }
}
