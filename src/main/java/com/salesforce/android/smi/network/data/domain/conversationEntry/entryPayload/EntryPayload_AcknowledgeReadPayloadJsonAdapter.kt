/*
 * Serializes an AcknowledgeReadPayload to JSON with Moshi and rebuilds it from JSON, using the
 * same four keys and the same null and missing-key rules as the delivery adapter. fromJson fills
 * locals as keys arrive, skips keys it does not know and checks required values only after
 * endObject. It then builds the payload and assigns serializableEntryType separately. toJson emits
 * id, acknowledged identifier, timestamp and entryType in that order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_AcknowledgeReadPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.AcknowledgeReadPayload>() {
  /**
   * Positions in this list are the numbers that selectName returns and that the when branches in
   * fromJson switch on, so reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "acknowledgedConversationEntryIdentifier", "acknowledgementTimestamp", "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "acknowledgementTimestamp")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  /**
   * The capacity of 57 is the exact result length: 21 for the prefix, 35 for the type name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeReadPayload").append(')')
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeReadPayload {
    var id: String? = null
    var acknowledgedConversationEntryIdentifier: String? = null
    var acknowledgementTimestamp: Long? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value under a known key is rejected here, while a key that never appears is
        // caught only when the payload is built.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> acknowledgedConversationEntryIdentifier = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acknowledgedConversationEntryIdentifier",
                "acknowledgedConversationEntryIdentifier", reader)
        2 -> acknowledgementTimestamp = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acknowledgementTimestamp", "acknowledgementTimestamp",
                reader)
        // The error reports serializableEntryType as the property and entryType as the JSON key,
        // matching how the value is later assigned.
        3 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serializableEntryType", "entryType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The three constructor values throw missingProperty if their keys never appeared; entryType
    // is not required.
    return EntryPayload.AcknowledgeReadPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        acknowledgedConversationEntryIdentifier =
            acknowledgedConversationEntryIdentifier ?: throw
            Util.missingProperty("acknowledgedConversationEntryIdentifier",
            "acknowledgedConversationEntryIdentifier", reader),
        acknowledgementTimestamp = acknowledgementTimestamp ?:
            throw Util.missingProperty("acknowledgementTimestamp", "acknowledgementTimestamp",
            reader)
    ).apply {
      // If entryType was absent, the payload keeps its existing serializableEntryType value.
      this.serializableEntryType = entryType ?: this.serializableEntryType
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.AcknowledgeReadPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("acknowledgedConversationEntryIdentifier")
    stringAdapter.toJson(writer, value_.acknowledgedConversationEntryIdentifier)
    writer.name("acknowledgementTimestamp")
    longAdapter.toJson(writer, value_.acknowledgementTimestamp)
    // The type is written under entryType, the same key fromJson reads back into
    // serializableEntryType.
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
