/*
 * Maps a CloseConversationPayload to a JSON object with keys id, conversationIdentifier and
 * entryType, and back, through Moshi. fromJson collects values in any order and skips unrecognized
 * keys. It throws on explicit nulls or a missing id or conversationIdentifier, then builds the
 * payload and sets serializableEntryType only when entryType was present. The conversationId
 * property is carried under the JSON key conversationIdentifier in both directions.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.UUID

public class EntryPayload_CloseConversationPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<EntryPayload.CloseConversationPayload>() {
  /**
   * The index order here drives the when branches in fromJson: 0 id, 1 conversationIdentifier, 2
   * entryType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "conversationIdentifier",
      "entryType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Parsing and writing the UUID is delegated to whatever UUID adapter the supplied Moshi instance
   * resolves.
   */
  private val uuidAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(),
      "conversationId")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "serializableEntryType")

  /**
   * The capacity of 59 is the exact result length: 21 for the prefix, 37 for the type name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("EntryPayload.CloseConversationPayload").append(')')
  }

  public override fun fromJson(reader: JsonReader): EntryPayload.CloseConversationPayload {
    var id: String? = null
    var conversationId: UUID? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // The value comes from the conversationIdentifier key, but errors name conversationId, the
        // property it fills.
        1 -> conversationId = uuidAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversationIdentifier", reader)
        2 -> entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serializableEntryType", "entryType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EntryPayload.CloseConversationPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversationIdentifier", reader)
    ).apply {
      // An absent entryType leaves the payload's own serializableEntryType value in place.
      this.serializableEntryType = entryType ?: this.serializableEntryType
    }
  }

  public override fun toJson(writer: JsonWriter, value_: EntryPayload.CloseConversationPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    // The property is written back under conversationIdentifier, so the output can be read again
    // by fromJson.
    writer.name("conversationIdentifier")
    uuidAdapter.toJson(writer, value_.conversationId)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.serializableEntryType)
    writer.endObject()
  }
}
