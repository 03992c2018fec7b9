/*
 * Reads and writes AttachmentUploadResult.Completed, which has no fields. Any JSON object is
 * accepted and its contents are thrown away, and a non-null value is always written as an empty
 * object.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttachmentUploadResult_CompletedJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttachmentUploadResult.Completed>() {
  /**
   * Empty, so selectName returns -1 for every name and the loop below skips each one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AttachmentUploadResult.Completed").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttachmentUploadResult.Completed {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttachmentUploadResult.Completed()
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentUploadResult.Completed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes "{}" for any non-null value.
    writer.beginObject()
    writer.endObject()
  }
}
