/*
 * Reads and writes StaticContentFormat.AttachmentsFormat as a JSON object with an optional "text"
 * string and a required "attachments" array of FileAsset values, each handled by an adapter taken
 * from the Moshi instance. fromJson collects both keys in any order and skips others, then checks
 * the required one before constructing. toJson always writes both keys.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StaticContentFormat_AttachmentsFormatJsonAdapter(moshi: Moshi) :
        JsonAdapter<StaticContentFormat.AttachmentsFormat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "attachments")

  /**
   * Nullable adapter: "text" may be absent or JSON null, and in either case the result's text is
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val listOfFileAssetAdapter: JsonAdapter<List<FileAsset>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FileAsset::class.java), emptySet(),
      "attachments")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("StaticContentFormat.AttachmentsFormat").append(')') }

  public override fun fromJson(reader: JsonReader): StaticContentFormat.AttachmentsFormat {
    var text: String? = null
    var attachments: List<FileAsset>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        1 -> {
            // Unlike text, an explicit null for attachments is rejected. An empty array is
            // accepted and gives an empty list.
            attachments = listOfFileAssetAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("attachments", "attachments", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StaticContentFormat.AttachmentsFormat(
        text = text,
        attachments = attachments ?: throw Util.missingProperty("attachments", "attachments",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StaticContentFormat.AttachmentsFormat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    // A null text goes to the nullable adapter, so whether "text": null appears in the output
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("attachments")
    listOfFileAssetAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
