/*
 * Converts an AcknowledgeDeliveryPayload to and from a JSON object with Moshi. fromJson reads keys
 * in any order into nullable locals and skips unknown keys. It fails on an explicit null or a
 * missing required key, and otherwise builds the payload. toJson writes the same four keys in a
 * fixed order. The entryType key is bound to the serializableEntryType property, which is assigned
 * after construction instead of being passed to the constructor.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_AcknowledgeDeliveryPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.AcknowledgeDeliveryPayload>() {
  /**
   * Indices follow this key order and must match the when branches in fromJson: 0 is id, 1 is the
   * acknowledged entry identifier, 2 is the timestamp and 3 is entryType; selectName returns -1
   * for any other key.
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
   * The capacity of 61 is the exact result length: 21 characters for the prefix, 39 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeDeliveryPayload").append(')')
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeDeliveryPayload {
    var id: String? = null
    var acknowledgedConversationEntryIdentifier: String? = null
    var acknowledgementTimestamp: Long? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails at once through unexpectedNull, before
        // the missing-property checks run.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> acknowledgedConversationEntryIdentifier = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acknowledgedConversationEntryIdentifier",
                "acknowledgedConversationEntryIdentifier", reader)
        2 -> acknowledgementTimestamp = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acknowledgementTimestamp", "acknowledgementTimestamp",
                reader)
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
    // An absent id, entry identifier or timestamp throws missingProperty here; entryType may be
    // absent because the constructor does not take it.
    return EntryPayload.AcknowledgeDeliveryPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        acknowledgedConversationEntryIdentifier =
            acknowledgedConversationEntryIdentifier ?: throw
            Util.missingProperty("acknowledgedConversationEntryIdentifier",
            "acknowledgedConversationEntryIdentifier", reader),
        acknowledgementTimestamp = acknowledgementTimestamp ?:
            throw Util.missingProperty("acknowledgementTimestamp", "acknowledgementTimestamp",
            reader)
    ).apply {
      // When entryType was absent, this keeps whatever value the payload object already holds in
      // serializableEntryType.
      this.serializableEntryType = entryType ?: this.serializableEntryType
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.AcknowledgeDeliveryPayload?) {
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
    // entryType is always written, so reading this output back restores serializableEntryType even
    // though it bypasses the constructor.
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
